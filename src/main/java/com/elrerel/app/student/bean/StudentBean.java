/*
 * Holds one student's profile as strings: Chinese and English names, school, grade, two phone
 * numbers and a head image value. It is Serializable, so it can be passed as a whole object. Each
 * getter maps a null field to an empty string, while each setter stores its argument unchanged.
 */
package com.elrerel.app.student.bean;

import java.io.Serializable;

public class StudentBean implements Serializable {
    private String zh_name;//string('' )//中文名字,
    private String en_name;//string(''),//英文名字,
    private String school;//string(''),//学校,
    private String grade;//string(''),//年级
    private String parent_phone;//string(''),//'手机号',
    private String main_phone;//string(''),//'主要联系人手机',
    private String headimg;//'string(''),//头像',

    /**
     * Like every getter here, this never returns null: a field that was never set, or was set to
     * null, reads as "", so callers can concatenate it or call equals on it without a null check.
     */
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

    public String getSchool() {
        return school == null ? "" : school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getGrade() {
        return grade == null ? "" : grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getParent_phone() {
        return parent_phone == null ? "" : parent_phone;
    }

    public void setParent_phone(String parent_phone) {
        this.parent_phone = parent_phone;
    }

    public String getMain_phone() {
        return main_phone == null ? "" : main_phone;
    }

    public void setMain_phone(String main_phone) {
        this.main_phone = main_phone;
    }

    public String getHeadimg() {
        return headimg == null ? "" : headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
