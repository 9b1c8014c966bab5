/*
 * Maps VideoBean objects to and from the VIDEO_BEAN table for greenDAO's AbstractDao, keyed by the
 * path string. The base class calls bindValues to fill insert and update statements, and it calls
 * readKey or readEntity to turn cursor rows back into objects. Column positions 0 and 1 are shared
 * by the table definition, the Properties ordinals, the bind calls (as 1-based parameters) and the
 * cursor reads, so all of them must change together. The entity supplies its own key, so an
 * insert's row id is ignored.
 */
package com.zaltevik.coach.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaltevik.coach.modle.response.VideoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIDEO_BEAN".
*/
public class VideoBeanDao extends AbstractDao<VideoBean, String> {

    public static final String TABLENAME = "VIDEO_BEAN";

    /**
     * Properties of entity VideoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make PATH the primary-key column; this ordinal must match
         * the cursor offset used by readKey and readEntity.
         */
        public final static Property Path = new Property(0, String.class, "path", true, "PATH");
        public final static Property Size = new Property(1, String.class, "size", false, "SIZE");
    }


    public VideoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public VideoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "VIDEO_BEAN"
        // (...), so calling it when the table exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_BEAN\" (" +
                "\"PATH\" TEXT PRIMARY KEY NOT NULL ," + // 0: path
                "\"SIZE\" TEXT);"); // 1: size
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoBean entity) {
        // Clearing first means a null field, whose bind is skipped below, is written as SQL NULL
        // rather than keeping a value bound earlier on the same statement.
        stmt.clearBindings();
 
        String path = entity.getPath();
        if (path != null) {
            // Bind parameters are 1-based, so column 0 (PATH) goes to parameter 1; a null path
            // stays unbound, which the NOT NULL primary key rejects on insert.
            stmt.bindString(1, path);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(2, size);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; both must
     * stay in step with the column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoBean entity) {
        stmt.clearBindings();
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(1, path);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(2, size);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row (0 for a plain query); the
        // key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the (path, size) constructor order, and each text column maps SQL NULL
        // to a Java null.
        VideoBean entity = new VideoBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // path
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // size
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoBean entity, int offset) {
        entity.setPath(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSize(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VideoBean entity, long rowId) {
        // The key is the path itself, so the SQLite rowId from the insert is unused and the
        // entity's key is returned unchanged.
        return entity.getPath();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VideoBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getPath();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VideoBean entity) {
        // Unlike getKey this dereferences entity, so a null entity throws NullPointerException.
        return entity.getPath() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
