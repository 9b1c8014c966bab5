package com.zaltevik.coach.modle.helper;

import android.content.Context;

import com.zaltevik.coach.greendao.DaoMaster;
import com.zaltevik.coach.greendao.DaoSession;

/**
 * 本地数据库（greenDAO）的单例：App.onCreate 调用 init 打开数据库，各 Helper 通过 getmDaoSession 取 DAO。
 */
public class GreenDaoManager {

    private static final String DB_NAME = "coach.db";

    private static GreenDaoManager instance;

    private DaoSession mDaoSession;

    private GreenDaoManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Opens the database; called once from App.onCreate. A new call replaces the instance, so
     * every Application (for example one per test) gets a session on its own database.
     */
    public static void init(Context context) {
        instance = new GreenDaoManager(context);
    }

    /**
     * Null until init has run.
     */
    public static GreenDaoManager getInstance() {
        return instance;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
