/*
 * Static greenDAO access to the stored WXUserInfo row, treated as a single record. getWXUserInfo
 * reads without a filter and expects at most one row. Writes print exceptions and continue, with
 * inserts returning -1 on failure.
 */
package com.zaltevik.coach.modle.helper;

import com.zaltevik.coach.greendao.WXUserInfoDao;
import com.zaltevik.coach.modle.response.wx.WXUserInfo;

public class WXUserHelper {
    private static WXUserInfoDao getDao () {
        return GreenDaoManager.getInstance()
                .getmDaoSession()
                .getWXUserInfoDao();
    }
    
    /**
     * 添加一个实体
     *
     * @param wxUserInfo
     */
    public static Long insert(WXUserInfo wxUserInfo) {
        try {
            return getDao().insert(wxUserInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1l;
    }

    /**
     * 添加一个实体
     *
     * @param wxUserInfo
     */
    public static Long insertOrReplace(WXUserInfo wxUserInfo) {
        try {
            // Overwrites a row only when the key matches; a different key adds another row and
            // breaks the single-row read.
            return getDao().insertOrReplace(wxUserInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1l;
    }

    /**
     * 更新实体
     *
     * @param wxUserInfo
     */
    public static void update(WXUserInfo wxUserInfo) {
        // Updates by entity key; errors are printed and dropped.
        try {
            getDao().update(wxUserInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取微信用户信息
     */
    public static WXUserInfo getWXUserInfo() {
        try {
            // unique() gives the sole row or null on an empty table. More than one row throws, and
            // the catch returns null.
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
        // Errors propagate to the caller here.
        getDao().deleteAll();
    }


}
