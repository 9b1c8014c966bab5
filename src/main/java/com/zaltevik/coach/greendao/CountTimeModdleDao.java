/*
 * Maps CountTimeModdle objects to rows of the COUNT_TIME_MODDLE table for greenDAO. Properties
 * gives each field's column ordinal and name. bindValues writes an entity into a statement at
 * 1-based slots, and readKey and readEntity read a row back from a cursor at 0-based offsets in
 * the same column order. The key is a nullable Long: after an entity with a null id is inserted,
 * updateKeyAfterInsert gives it the SQLite row id.
 */
package com.zaltevik.coach.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaltevik.coach.modle.response.CountTimeModdle;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COUNT_TIME_MODDLE".
*/
public class CountTimeModdleDao extends AbstractDao<CountTimeModdle, Long> {

    public static final String TABLENAME = "COUNT_TIME_MODDLE";

    /**
     * Properties of entity CountTimeModdle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. Ordinals 3 to 5 map to primitives and are NOT NULL in the
         * schema; the rest are nullable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudentId = new Property(1, String.class, "studentId", false, "STUDENT_ID");
        public final static Property Courseid = new Property(2, String.class, "courseid", false, "COURSEID");
        public final static Property AutoFlag = new Property(3, boolean.class, "autoFlag", false, "AUTO_FLAG");
        public final static Property Millis = new Property(4, long.class, "millis", false, "MILLIS");
        public final static Property StartTime = new Property(5, long.class, "startTime", false, "START_TIME");
        public final static Property MyId = new Property(6, String.class, "myId", false, "MY_ID");
    }


    public CountTimeModdleDao(DaoConfig config) {
        super(config);
    }
    
    public CountTimeModdleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the row ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNT_TIME_MODDLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STUDENT_ID\" TEXT," + // 1: studentId
                "\"COURSEID\" TEXT," + // 2: courseid
                "\"AUTO_FLAG\" INTEGER NOT NULL ," + // 3: autoFlag
                "\"MILLIS\" INTEGER NOT NULL ," + // 4: millis
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: startTime
                "\"MY_ID\" TEXT);"); // 6: myId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNT_TIME_MODDLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountTimeModdle entity) {
        // Clearing matters because the statement is reused: each null field below is skipped, and
        // without the clear it would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, which is NULL, so SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(2, studentId);
        }
 
        String courseid = entity.getCourseid();
        if (courseid != null) {
            stmt.bindString(3, courseid);
        }
        // Stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(4, entity.getAutoFlag() ? 1L: 0L);
        stmt.bindLong(5, entity.getMillis());
        stmt.bindLong(6, entity.getStartTime());
 
        String myId = entity.getMyId();
        if (myId != null) {
            stmt.bindString(7, myId);
        }
    }

    /**
     * Same binding as the overload above, for a plain Android SQLiteStatement; both overloads must
     * change together when a column is added.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CountTimeModdle entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(2, studentId);
        }
 
        String courseid = entity.getCourseid();
        if (courseid != null) {
            stmt.bindString(3, courseid);
        }
        stmt.bindLong(4, entity.getAutoFlag() ? 1L: 0L);
        stmt.bindLong(5, entity.getMillis());
        stmt.bindLong(6, entity.getStartTime());
 
        String myId = entity.getMyId();
        if (myId != null) {
            stmt.bindString(7, myId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, for example 0 for a plain
        // query; the id is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CountTimeModdle readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order.
        // Primitive columns are read without a null check because the schema forbids NULL there.
        CountTimeModdle entity = new CountTimeModdle(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // studentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // courseid
            cursor.getShort(offset + 3) != 0, // autoFlag
            cursor.getLong(offset + 4), // millis
            cursor.getLong(offset + 5), // startTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // myId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CountTimeModdle entity, int offset) {
        // Fills an existing instance in place instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCourseid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAutoFlag(cursor.getShort(offset + 3) != 0);
        entity.setMillis(cursor.getLong(offset + 4));
        entity.setStartTime(cursor.getLong(offset + 5));
        entity.setMyId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CountTimeModdle entity, long rowId) {
        // Copies the row id into the entity so that it now has a key and later updates find its
        // row; for example, the first insert into an empty table gives id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CountTimeModdle entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CountTimeModdle entity) {
        // An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
