/*
 * Static greenDAO access to stored WXToken rows, treated as a single record. getToken queries with
 * no filter and expects at most one row, so inserting a second row makes it answer null. Writes
 * print exceptions and continue, with inserts returning -1 on failure.
 */
package com.zaltevik.coach.modle.helper;

import com.zaltevik.coach.greendao.WXTokenDao;
import com.zaltevik.coach.modle.response.wx.WXToken;

public class WXTokenHelper {

    private static WXTokenDao getDao() {
        return GreenDaoManager.getInstance()
                .getmDaoSession()
                .getWXTokenDao();
    }

    /**
     * 添加一个实体
     *
     * @param wxToken
     */
    public static Long insert(WXToken wxToken) {
        try {
            return getDao().insert(wxToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1l;
    }

    /**
     * 添加一个实体
     *
     * @param wxToken
     */
    public static Long insertOrReplace(WXToken wxToken) {
        // Keeps the table at one row only when the token carries the key of the existing row; a
        // new key adds a second row.
        try {
            return getDao().insertOrReplace(wxToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1l;
    }

    /**
     * 更新实体
     *
     * @param wxToken
     */
    public static void updateToken(WXToken wxToken) {
        try {
            getDao().update(wxToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取Token
     */
    public static WXToken getToken() {
        try {
            // With no filter, unique() returns the only row, or null on an empty table. It throws
            // when there are several rows, which the catch turns into null.
            return getDao().queryBuilder()
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除全部
     */
    public static void deleteAll() {
        // Errors propagate here. Clearing before inserting keeps the one-row assumption getToken
        // relies on.
        getDao().deleteAll();
    }


}
