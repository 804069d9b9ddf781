/*
 * Holds one flat record of twenty-three fields behind get and set methods that only read or store
 * a field, with no checks or conversions. Most field names match
 * InvestListBean.OrganizationListBean, but several types differ, so copying between the two
 * classes needs per-field conversion.
 */
package com.rentebex.bean.service;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, yet the Object fields and titles accept any value. Java serialization of an
 * instance succeeds only when each such runtime value is itself serializable; otherwise
 * NotSerializableException is thrown.
 */
public class InvestDetailBean implements Serializable{

    /**
     * Types differ from OrganizationListBean. Here city, cyfield, name, state, experience, moment,
     * money and preference are Object, where those are String there except state, which is int.
     * roleId is int here but Object there, and phone and header are String here but Object there.
     */
    private Object city;
    private String createTime;
    private Object cyfield;
    private Object email;
    private Object experience;
    private String gzfield;
    private String header;
    private String id;
    private String incompany;
    private Object moment;
    private Object money;
    private Object name;
    private String phone;
    private Object post;
    private Object preference;
    private String realName;
    private String remark;
    /**
     * Primitive int, so a record whose roleId was never set reads as 0.
     */
    private int roleId;
    private Object state;
    private String titile;
    /**
     * The wildcard type lets setTitles take a List of any element type. Through getTitles, though,
     * elements can only be read as Object, and only null can be added.
     */
    private List<?> titles;
    private String userId;
    private String website;

    public Object getCity() {
        return city;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Object getCyfield() {
        return cyfield;
    }

    public Object getEmail() {
        return email;
    }

    public Object getExperience() {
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

    public Object getMoment() {
        return moment;
    }

    public Object getMoney() {
        return money;
    }

    public Object getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public Object getPost() {
        return post;
    }

    public Object getPreference() {
        return preference;
    }

    public String getRealName() {
        return realName;
    }

    public String getRemark() {
        return remark;
    }

    public int getRoleId() {
        return roleId;
    }

    public Object getState() {
        return state;
    }

    public String getTitile() {
        return titile;
    }

    public List<?> getTitles() {
        return titles;
    }

    public String getUserId() {
        return userId;
    }

    public String getWebsite() {
        return website;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCyfield(Object cyfield) {
        this.cyfield = cyfield;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public void setExperience(Object experience) {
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

    public void setMoment(Object moment) {
        this.moment = moment;
    }

    public void setMoney(Object money) {
        this.money = money;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPost(Object post) {
        this.post = post;
    }

    public void setPreference(Object preference) {
        this.preference = preference;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    /**
     * Stores the given list reference, so later changes the caller makes to that list show through
     * getTitles.
     */
    public void setTitles(List<?> titles) {
        this.titles = titles;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
