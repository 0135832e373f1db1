/*
 * Login data: student id, token, signing secret and IV, names, avatar, campus address, and the
 * login phone and password. Getters return empty strings for missing fields. uid, names, avatar,
 * phone and password have setters, while token, signsecret, signiv and school_address have only
 * getters.
 */
package com.elrerel.library.common.bean;

import java.io.Serializable;

/**
 * 登录信息(也存入账户数据库)
 */
public class LoginBean implements Serializable {
    private String uid;//学生id
    /**
     * A missing token shows up from getToken as an empty string, not null.
     */
    private String token;
    private String signsecret;
    private String signiv;
    private String zh_name;//中文名字
    private String en_name;//英文名字
    private String headimg;//头像
    private String school_address;//校区地址
    private String phone;//登录手机号
    private String password;//登录密码

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public String getSignsecret() {
        return signsecret == null ? "" : signsecret;
    }

    public String getSigniv() {
        return signiv == null ? "" : signiv;
    }

    public String getZh_name() {
        return zh_name == null ? "" : zh_name;
    }

    public void setZh_name(String zh_name) {
        this.zh_name = zh_name;
    }

    public String getEn_name() {
        return en_name == null ? "" : en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getHeadimg() {
        return headimg == null ? "" : headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getSchool_address() {
        return school_address == null ? "" : school_address;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
