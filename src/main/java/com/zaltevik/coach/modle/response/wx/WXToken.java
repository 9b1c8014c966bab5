/*
 * Stores a WeChat OAuth token as a greenDAO entity keyed by openid. It extends BaseWX, so a parsed
 * response also exposes errcode, which is not a column. Every field is a String with a getter and
 * a setter.
 */
package com.zaltevik.coach.modle.response.wx;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 微信 access_token（sns/oauth2/access_token、refresh_token），本地保存在表 WXTOKEN（见 WXTokenDao）。
 */
@Entity
public class WXToken extends BaseWX {

    private String access_token;
    /**
     * A String; convert it to a number before adding it to a time.
     */
    private String expires_in;
    private String refresh_token;
    /**
     * Keying on openid, not access_token, gives one row per WeChat user, so a refreshed token for
     * the same openid addresses the existing row.
     */
    @Id
    private String openid;
    private String scope;

    public WXToken() {
    }

    /**
     * All columns, in table order; used by WXTokenDao.readEntity.
     */
    public WXToken(String access_token, String expires_in, String refresh_token, String openid, String scope) {
        this.access_token = access_token;
        this.expires_in = expires_in;
        this.refresh_token = refresh_token;
        this.openid = openid;
        this.scope = scope;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
