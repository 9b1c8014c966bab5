/*
 * Static greenDAO access to stored VideoBean rows: insert, insert-or-replace, update, read all and
 * delete all. Failures in writes and reads are printed and swallowed, while deleteAll lets them
 * propagate.
 */
package com.zaltevik.coach.modle.helper;

import com.zaltevik.coach.greendao.VideoBeanDao;
import com.zaltevik.coach.modle.response.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频数据
 */

public class VideoBeanHelper {

    private static VideoBeanDao getDao() {
        return GreenDaoManager.getInstance()
                .getmDaoSession()
                .getVideoBeanDao();
    }

    /**
     * 添加一个实体
     *
     * @param videoBean
     */
    public static Long insert(VideoBean videoBean) {
        try {
            return getDao().insert(videoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1l;
    }

    /**
     * Replaces an existing row with the same key instead of failing. Returns the row id, or -1 on
     * error.
     */
    public static Long insertOrReplace(VideoBean videoBean) {
        try {
            return getDao().insertOrReplace(videoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1l;
    }

    /**
     * greenDAO matches the row by the entity's key; errors are printed and dropped.
     */
    public static void update(VideoBean videoBean) {
        try {
            getDao().update(videoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<VideoBean> getVideobean() {
        // Starts as an empty list so a failed query returns an empty list rather than null.
        List<VideoBean> videoBeanList = new ArrayList<>();
        try {
            // No where clause, so every stored video comes back.
            videoBeanList = getDao().queryBuilder().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoBeanList;
    }

    /**
     * No try/catch here, unlike the other methods, so errors reach the caller.
     */
    public static void deleteAll() {
        getDao().deleteAll();
    }
}
