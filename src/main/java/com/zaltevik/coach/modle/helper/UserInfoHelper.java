/*
 * Static greenDAO access to stored UserInfo rows. The current user is the row whose phone equals
 * the phone saved in shared preferences under PreferencesTag.PHONE. getUserId and getSign build on
 * that lookup, and CountTimeHelper scopes its queries by that id. Writes print and swallow
 * exceptions, and inserts return -1 on failure.
 */
package com.zaltevik.coach.modle.helper;

import com.zaltevik.coach.constant.PreferencesTag;
import com.zaltevik.coach.greendao.UserInfoDao;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.utils.SharedPreferencesUtils;

public class UserInfoHelper {
    private static UserInfoDao getDao () {
        return GreenDaoManager.getInstance()
                .getmDaoSession()
                .getUserInfoDao();
    }
    
    /**
     * 添加一个实体
     *
     * @param userInfo
     */
    public static Long insert(UserInfo userInfo) {
        try {
            return getDao().insert(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 signals the insert failed.
        return -1l;
    }

    /**
     * 添加一个实体
     *
     * @param userInfo
     */
    public static Long insertOrReplace(UserInfo userInfo) {
        try {
            return getDao().insertOrReplace(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1l;
    }

    /**
     * 更新实体
     *
     * @param userInfo
     */
    public static void update(UserInfo userInfo) {
        try {
            getDao().update(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取当前登入的用户信息
     */
    public static UserInfo getUserInfo() {
        try {
            // unique() yields null if no row has this phone and throws for duplicates, which the
            // catch also turns into null.
            String phone = SharedPreferencesUtils.getString(PreferencesTag.PHONE);
            return getDao().queryBuilder()
                    .where(UserInfoDao.Properties.Phone.eq(phone))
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
        // Not wrapped in try/catch, so database errors reach the caller.
        getDao().deleteAll();
    }

    /**
     * Precondition: a current user must exist. A null from getUserInfo is dereferenced directly
     * and throws NullPointerException to the caller.
     */
    public static String getUserId() {
        UserInfo userInfo = getUserInfo();
        return userInfo.getId();
    }

    /**
     * Same precondition as getUserId; each call repeats the phone lookup.
     */
    public static String getSign() {
        return getUserInfo().getSign();
    }
}
