/*
 * Maps WXToken objects to rows of the WXTOKEN SQLite table through greenDAO's AbstractDao, keyed
 * by the openid string. The Properties ordinals, the column order in createTable, the 1-based bind
 * indices in both bindValues overloads and the cursor offsets in readKey and readEntity all follow
 * one order: access_token, expires_in, refresh_token, openid, scope. Adding or moving a column
 * therefore means changing every one of these places together. Because the key is a text column
 * rather than a row id, an insert keeps the entity's own openid as its key.
 */
package com.zaltevik.coach.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaltevik.coach.modle.response.wx.WXToken;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WXTOKEN".
*/
public class WXTokenDao extends AbstractDao<WXToken, String> {

    /**
     * Table name used by greenDAO for this DAO; createTable and dropTable also spell it literally
     * in their SQL, so a rename must touch all three.
     */
    public static final String TABLENAME = "WXTOKEN";

    /**
     * Properties of entity WXToken.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which must equal the column's position in createTable
         * and the offset readEntity reads it from.
         */
        public final static Property Access_token = new Property(0, String.class, "access_token", false, "ACCESS_TOKEN");
        public final static Property Expires_in = new Property(1, String.class, "expires_in", false, "EXPIRES_IN");
        public final static Property Refresh_token = new Property(2, String.class, "refresh_token", false, "REFRESH_TOKEN");
        /**
         * Only this property passes true for the primary-key flag, matching OPENID TEXT PRIMARY
         * KEY NOT NULL in createTable; its ordinal 3 is the offset readKey reads.
         */
        public final static Property Openid = new Property(3, String.class, "openid", true, "OPENID");
        public final static Property Scope = new Property(4, String.class, "scope", false, "SCOPE");
    }


    public WXTokenDao(DaoConfig config) {
        super(config);
    }
    
    public WXTokenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WXTOKEN\" (" +
                "\"ACCESS_TOKEN\" TEXT," + // 0: access_token
                "\"EXPIRES_IN\" TEXT," + // 1: expires_in
                "\"REFRESH_TOKEN\" TEXT," + // 2: refresh_token
                "\"OPENID\" TEXT PRIMARY KEY NOT NULL ," + // 3: openid
                "\"SCOPE\" TEXT);"); // 4: scope
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WXTOKEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WXToken entity) {
        // Clearing first matters because the statement is reused: a null field is skipped below,
        // so without this it would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(1, access_token);
        }
 
        String expires_in = entity.getExpires_in();
        if (expires_in != null) {
            stmt.bindString(2, expires_in);
        }
 
        String refresh_token = entity.getRefresh_token();
        if (refresh_token != null) {
            stmt.bindString(3, refresh_token);
        }
 
        String openid = entity.getOpenid();
        if (openid != null) {
            // Bind indices are 1-based, so openid, cursor column 3, goes to parameter 4; a null
            // openid stays NULL, which the NOT NULL key column does not accept.
            stmt.bindString(4, openid);
        }
 
        String scope = entity.getScope();
        if (scope != null) {
            stmt.bindString(5, scope);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WXToken entity) {
        // Same binding as the DatabaseStatement overload above, for the platform SQLiteStatement;
        // the two must stay identical in index order.
        stmt.clearBindings();
 
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(1, access_token);
        }
 
        String expires_in = entity.getExpires_in();
        if (expires_in != null) {
            stmt.bindString(2, expires_in);
        }
 
        String refresh_token = entity.getRefresh_token();
        if (refresh_token != null) {
            stmt.bindString(3, refresh_token);
        }
 
        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(4, openid);
        }
 
        String scope = entity.getScope();
        if (scope != null) {
            stmt.bindString(5, scope);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 3, so with offset 0 it reads column 3, OPENID; a SQL NULL
        // gives a null key.
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }    

    /** @inheritdoc */
    @Override
    public WXToken readEntity(Cursor cursor, int offset) {
        // Builds the entity through its five-argument constructor in column order, mapping SQL
        // NULL to a Java null explicitly for each column.
        WXToken entity = new WXToken(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // access_token
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // expires_in
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // refresh_token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // openid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // scope
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WXToken entity, int offset) {
        // Refills an existing entity in place from the same columns, so an object already held can
        // be refreshed without creating a new one.
        entity.setAccess_token(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExpires_in(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRefresh_token(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOpenid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScope(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(WXToken entity, long rowId) {
        // The row id SQLite assigns is ignored: the key is the text openid already on the entity,
        // so it comes back unchanged.
        return entity.getOpenid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(WXToken entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getOpenid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WXToken entity) {
        // An entity counts as keyed only once its openid is set.
        return entity.getOpenid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
