/*
 * Per-session holder for the five DAOs. The constructor clones each DAO config from the master's
 * map, gives the clone an identity scope of the requested type, builds the DAO on it with this
 * session, and registers the DAO under its entity class so that session-level calls can find it by
 * entity type. The getters return these same instances for the life of the session.
 */
package com.zaltevik.coach.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.zaltevik.coach.modle.response.CountTimeModdle;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.modle.response.VideoBean;
import com.zaltevik.coach.modle.response.wx.WXToken;
import com.zaltevik.coach.modle.response.wx.WXUserInfo;

/**
 * Session of the app database: one DAO per entity, each with its own identity scope.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Clones of the master's configs, so each session keeps its own identity scope.
     */
    private final DaoConfig countTimeModdleDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig videoBeanDaoConfig;
    private final DaoConfig wXTokenDaoConfig;
    private final DaoConfig wXUserInfoDaoConfig;

    /**
     * Final, so each DAO and its identity cache last as long as this session.
     */
    private final CountTimeModdleDao countTimeModdleDao;
    private final UserInfoDao userInfoDao;
    private final VideoBeanDao videoBeanDao;
    private final WXTokenDao wXTokenDao;
    private final WXUserInfoDao wXUserInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone() keeps the master's shared config free of this session's cache, and
        // initIdentityScope(type) then attaches a fresh cache of that type.
        countTimeModdleDaoConfig = daoConfigMap.get(CountTimeModdleDao.class).clone();
        countTimeModdleDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        videoBeanDaoConfig = daoConfigMap.get(VideoBeanDao.class).clone();
        videoBeanDaoConfig.initIdentityScope(type);

        wXTokenDaoConfig = daoConfigMap.get(WXTokenDao.class).clone();
        wXTokenDaoConfig.initIdentityScope(type);

        wXUserInfoDaoConfig = daoConfigMap.get(WXUserInfoDao.class).clone();
        wXUserInfoDaoConfig.initIdentityScope(type);

        // Built only after all configs exist; passing this lets each DAO reach the session.
        countTimeModdleDao = new CountTimeModdleDao(countTimeModdleDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        videoBeanDao = new VideoBeanDao(videoBeanDaoConfig, this);
        wXTokenDao = new WXTokenDao(wXTokenDaoConfig, this);
        wXUserInfoDao = new WXUserInfoDao(wXUserInfoDaoConfig, this);

        // Keyed by entity class, so inserting a UserInfo through the session goes to userInfoDao,
        // for example.
        registerDao(CountTimeModdle.class, countTimeModdleDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(VideoBean.class, videoBeanDao);
        registerDao(WXToken.class, wXTokenDao);
        registerDao(WXUserInfo.class, wXUserInfoDao);
    }
    
    public CountTimeModdleDao getCountTimeModdleDao() {
        return countTimeModdleDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public VideoBeanDao getVideoBeanDao() {
        return videoBeanDao;
    }

    public WXTokenDao getWXTokenDao() {
        return wXTokenDao;
    }

    public WXUserInfoDao getWXUserInfoDao() {
        return wXUserInfoDao;
    }

}
