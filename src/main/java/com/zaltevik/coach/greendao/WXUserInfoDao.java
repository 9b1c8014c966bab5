/*
 * Maps WXUserInfo objects to and from the WXUSER_INFO table for greenDAO's AbstractDao, keyed by
 * the openid string. bindValues fills an insert or update statement from the getters, and readKey
 * and both readEntity forms rebuild objects from a cursor row. The eight column positions are
 * shared by createTable, the Properties ordinals, the 1-based bind parameters and the cursor
 * offsets, so a column that is added or moved must change in all of them. Seven columns are
 * nullable text, and sex is the only primitive, stored as a NOT NULL integer.
 */
package com.zaltevik.coach.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaltevik.coach.modle.response.wx.WXUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WXUSER_INFO".
*/
public class WXUserInfoDao extends AbstractDao<WXUserInfo, String> {

    public static final String TABLENAME = "WXUSER_INFO";

    /**
     * Properties of entity WXUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag: openid is both the first column and the entity's
         * key.
         */
        public final static Property Openid = new Property(0, String.class, "openid", true, "OPENID");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        /**
         * Declared as int.class, so unlike the other properties it can never hold null; the table
         * marks the column NOT NULL to match.
         */
        public final static Property Sex = new Property(2, int.class, "sex", false, "SEX");
        public final static Property Province = new Property(3, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(4, String.class, "city", false, "CITY");
        public final static Property Country = new Property(5, String.class, "country", false, "COUNTRY");
        public final static Property Headimgurl = new Property(6, String.class, "headimgurl", false, "HEADIMGURL");
        public final static Property Unionid = new Property(7, String.class, "unionid", false, "UNIONID");
    }


    public WXUserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public WXUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the offsets that readEntity uses, OPENID at 0 through UNIONID at
        // 7; ifNotExists adds IF NOT EXISTS so an existing table is left alone.
        db.execSQL("CREATE TABLE " + constraint + "\"WXUSER_INFO\" (" +
                "\"OPENID\" TEXT PRIMARY KEY NOT NULL ," + // 0: openid
                "\"NICKNAME\" TEXT," + // 1: nickname
                "\"SEX\" INTEGER NOT NULL ," + // 2: sex
                "\"PROVINCE\" TEXT," + // 3: province
                "\"CITY\" TEXT," + // 4: city
                "\"COUNTRY\" TEXT," + // 5: country
                "\"HEADIMGURL\" TEXT," + // 6: headimgurl
                "\"UNIONID\" TEXT);"); // 7: unionid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WXUSER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WXUserInfo entity) {
        // Clearing all bindings first means each null text field, whose bind is skipped, goes in
        // as SQL NULL instead of a value left over from an earlier bind.
        stmt.clearBindings();
 
        String openid = entity.getOpenid();
        if (openid != null) {
            // Parameter numbers are the column index plus one: openid in column 0 binds to
            // parameter 1, and unionid in column 7 binds to parameter 8.
            stmt.bindString(1, openid);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
        // sex is bound without a null check because an int cannot be null; the int widens to long
        // for bindLong, so 2 binds as 2L.
        stmt.bindLong(3, entity.getSex());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(4, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(6, country);
        }
 
        String headimgurl = entity.getHeadimgurl();
        if (headimgurl != null) {
            stmt.bindString(7, headimgurl);
        }
 
        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(8, unionid);
        }
    }

    /**
     * Identical to the DatabaseStatement overload above but for the platform SQLiteStatement; a
     * change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WXUserInfo entity) {
        stmt.clearBindings();
 
        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(1, openid);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
        stmt.bindLong(3, entity.getSex());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(4, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(6, country);
        }
 
        String headimgurl = entity.getHeadimgurl();
        if (headimgurl != null) {
            stmt.bindString(7, headimgurl);
        }
 
        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(8, unionid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, starting at offset; a NULL there
        // yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WXUserInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order; text
        // columns map SQL NULL to null, while sex is read with getInt directly because its column
        // is NOT NULL.
        WXUserInfo entity = new WXUserInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // openid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickname
            cursor.getInt(offset + 2), // sex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // province
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // city
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // country
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // headimgurl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // unionid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WXUserInfo entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column offsets as
        // the constructor form.
        entity.setOpenid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSex(cursor.getInt(offset + 2));
        entity.setProvince(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountry(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeadimgurl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnionid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(WXUserInfo entity, long rowId) {
        // openid is assigned by the caller, not generated, so the insert's rowId is ignored and
        // the key stays the openid.
        return entity.getOpenid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(WXUserInfo entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getOpenid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WXUserInfo entity) {
        // An entity without an openid counts as keyless; a null entity throws NullPointerException
        // here.
        return entity.getOpenid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
