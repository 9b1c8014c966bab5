/*
 * Stores a WeChat user's profile as a greenDAO entity keyed by openid, the same key WXToken uses,
 * so a token row and a profile row for one user share that value. It extends BaseWX for errcode,
 * which is not stored. The eight columns have getters and setters.
 */
package com.zaltevik.coach.modle.response.wx;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 微信用户信息（sns/userinfo），本地保存在表 WXUSER_INFO（见 WXUserInfoDao）。
 * sex：1 男，2 女，0 未知。
 */
@Entity
public class WXUserInfo extends BaseWX {

    @Id
    private String openid;
    private String nickname;
    /**
     * An int, unlike the coach's String sex in UserInfo: for example, 2 means female and 0 means
     * the value is unknown.
     */
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    /**
     * Stored as its own column beside openid; neither field is derived from the other here.
     */
    private String unionid;

    /**
     * The no-argument constructor yields an empty profile that the setters fill; the
     * eight-argument one rebuilds a stored row in column order.
     */
    public WXUserInfo() {
    }

    /**
     * All columns, in table order; used by WXUserInfoDao.readEntity.
     */
    public WXUserInfo(String openid, String nickname, int sex, String province, String city,
                      String country, String headimgurl, String unionid) {
        this.openid = openid;
        this.nickname = nickname;
        this.sex = sex;
        this.province = province;
        this.city = city;
        this.country = country;
        this.headimgurl = headimgurl;
        this.unionid = unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
