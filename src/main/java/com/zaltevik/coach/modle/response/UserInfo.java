/*
 * Models the logged-in coach's profile as a greenDAO entity. The String id is the primary key, and
 * the other nine columns are Strings with getters and setters. The no-argument constructor builds
 * an empty profile that the setters can fill, while the ten-argument constructor rebuilds a row in
 * column order.
 */
package com.zaltevik.coach.modle.response;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登录教练的资料（Teacher_home/User/details），本地保存在表 USER_INFO（见 UserInfoDao），
 * 当前用户是 phone 等于偏好设置 PHONE 的那一行。sex 为 "男"/"女"，money 单位为分。
 */
@Entity
public class UserInfo {

    /**
     * As the key, id must be unique across rows; two profiles with the same id address the same
     * row.
     */
    @Id
    private String id;
    private String sign;
    private String phone;
    private String name;
    private String logo;
    /**
     * Holds the Chinese characters themselves, not a code number, so comparisons are made against
     * those two strings.
     */
    private String sex;
    private String birth;
    private String driveage;
    private String motto;
    /**
     * Cents kept as a String, so "1250" means 12.50; parse it before doing arithmetic.
     */
    private String money;

    public UserInfo() {
    }

    /**
     * All columns, in table order; used by UserInfoDao.readEntity.
     */
    public UserInfo(String id, String sign, String phone, String name, String logo, String sex,
                    String birth, String driveage, String motto, String money) {
        this.id = id;
        this.sign = sign;
        this.phone = phone;
        this.name = name;
        this.logo = logo;
        this.sex = sex;
        this.birth = birth;
        this.driveage = driveage;
        this.motto = motto;
        this.money = money;
    }

    /**
     * Every column has a setter, so a loaded instance can be changed one field at a time.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getDriveage() {
        return driveage;
    }

    public void setDriveage(String driveage) {
        this.driveage = driveage;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
