/*
 * Holds one profile record made entirely of String fields, with plain getters and setters and no
 * logic. It implements Serializable, and every field is a String, so an instance can go through
 * Java serialization as a whole. Setters store values without trimming or checking, and unset
 * fields read as null.
 */
package com.rentebex.bean.service;

import java.io.Serializable;

public class Tutor implements Serializable {

    private String city;
    private String cyfield;
    private String experience;
    private String gzfield;
    private String header;
    /**
     * id and userId are separate Strings; neither is derived from the other, and this bean
     * enforces no uniqueness on either.
     */
    private String id;
    private String incompany;
    private String moment;
    /**
     * money is a String, so no arithmetic or format check happens here; readers must parse it
     * themselves and handle null or non-numeric text.
     */
    private String money;
    private String name;
    private String post;
    private String preference;
    /**
     * name and realName are stored independently; setting one leaves the other unchanged.
     */
    private String realName;
    private String remark;
    /**
     * The accessor pair getTitile/setTitile matches this field's spelling, so the bean property is
     * titile; renaming the field without the methods, or the methods without the field, breaks
     * that match.
     */
    private String titile;
    private String userId;
    private String website;

    public String getCity() {
        return city;
    }

    public String getCyfield() {
        return cyfield;
    }

    public String getExperience() {
        return experience;
    }

    public String getGzfield() {
        return gzfield;
    }

    public String getHeader() {
        return header;
    }

    public String getId() {
        return id;
    }

    public String getIncompany() {
        return incompany;
    }

    public String getMoment() {
        return moment;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getPost() {
        return post;
    }

    public String getPreference() {
        return preference;
    }

    public String getRealName() {
        return realName;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitile() {
        return titile;
    }

    public String getUserId() {
        return userId;
    }

    public String getWebsite() {
        return website;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCyfield(String cyfield) {
        this.cyfield = cyfield;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setGzfield(String gzfield) {
        this.gzfield = gzfield;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncompany(String incompany) {
        this.incompany = incompany;
    }

    public void setMoment(String moment) {
        this.moment = moment;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
