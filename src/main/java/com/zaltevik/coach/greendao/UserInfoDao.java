/*
 * Maps UserInfo objects to the USER_INFO table for greenDAO, where all ten columns are text.
 * bindValues writes the fields into a statement at 1-based slots, readKey and readEntity read them
 * back at 0-based cursor offsets in the same order, and the Properties constants carry each
 * column's ordinal and name for queries. The key is not a numeric row id but the String id, which
 * the caller must set before insert.
 */
package com.zaltevik.coach.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaltevik.coach.modle.response.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, String> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id column is the primary key and is stored as TEXT. Ordinals 0 to 9 fix the order
         * used by every bind and read below.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Sign = new Property(1, String.class, "sign", false, "SIGN");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Logo = new Property(4, String.class, "logo", false, "LOGO");
        public final static Property Sex = new Property(5, String.class, "sex", false, "SEX");
        public final static Property Birth = new Property(6, String.class, "birth", false, "BIRTH");
        public final static Property Driveage = new Property(7, String.class, "driveage", false, "DRIVEAGE");
        public final static Property Motto = new Property(8, String.class, "motto", false, "MOTTO");
        public final static Property Money = new Property(9, String.class, "money", false, "MONEY");
    }


    /**
     * Constructor without a session, for using the DAO on its config alone.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing when USER_INFO already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so an insert whose id is null fails with a constraint
        // error instead of getting a generated key; the other nine columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"SIGN\" TEXT," + // 1: sign
                "\"PHONE\" TEXT," + // 2: phone
                "\"NAME\" TEXT," + // 3: name
                "\"LOGO\" TEXT," + // 4: logo
                "\"SEX\" TEXT," + // 5: sex
                "\"BIRTH\" TEXT," + // 6: birth
                "\"DRIVEAGE\" TEXT," + // 7: driveage
                "\"MOTTO\" TEXT," + // 8: motto
                "\"MONEY\" TEXT);"); // 9: money
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // The previous entity's bindings are cleared first because each null field below is
        // skipped, not bound; skipped slots then read as NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        // Slot numbers are the property ordinal plus one; for example, id at ordinal 0 binds at
        // slot 1 and money at ordinal 9 binds at slot 10.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String sign = entity.getSign();
        // Every field uses the same null check because none of the nine non-key columns is NOT
        // NULL.
        if (sign != null) {
            stmt.bindString(2, sign);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(5, logo);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
 
        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(7, birth);
        }
 
        String driveage = entity.getDriveage();
        if (driveage != null) {
            stmt.bindString(8, driveage);
        }
 
        String motto = entity.getMotto();
        if (motto != null) {
            stmt.bindString(9, motto);
        }
 
        String money = entity.getMoney();
        if (money != null) {
            stmt.bindString(10, money);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a plain SQLiteStatement; the slot order in both
     * must match the column order in createTable.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(2, sign);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(5, logo);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
 
        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(7, birth);
        }
 
        String driveage = entity.getDriveage();
        if (driveage != null) {
            stmt.bindString(8, driveage);
        }
 
        String motto = entity.getMotto();
        if (motto != null) {
            stmt.bindString(9, motto);
        }
 
        String money = entity.getMoney();
        if (money != null) {
            stmt.bindString(10, money);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is at offset + 0; offset is 0 when this table's columns start the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the UserInfo constructor order, which must match the column order; a
        // NULL column becomes a null field.
        UserInfo entity = new UserInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sign
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // logo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // birth
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // driveage
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // motto
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // money
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refills an existing instance instead of creating one, reading the same ten columns in
        // the same order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSign(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLogo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBirth(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDriveage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMotto(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMoney(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(UserInfo entity, long rowId) {
        // rowId is ignored: for a String key the stored key is the id already on the entity, so
        // nothing is written back to it.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserInfo entity) {
        // A null entity and an entity without an id both yield null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserInfo entity) {
        // A null id means the entity cannot be looked up or updated by key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Rows of this table may be updated in place through the DAO.
        return true;
    }
    
}
