/*
 * Holds the details of one project record as private fields, each with one getter and one setter
 * and no other logic. Each setter stores its argument unchanged and each getter returns it; String
 * and Object fields start null and examine starts at 0. Fields typed Object, such as companyName,
 * accept any value, so readers must check the runtime type before casting.
 */
package com.rentebex.bean.me;

public class MyProjectDetailBeen {

    private String address;
    private String advantage;
    /**
     * Financing amounts are held as String, so any arithmetic needs parsing first; the class
     * itself never parses them.
     */
    private String alreadyFinancing;
    private String applyMan;
    /**
     * Kept as String, with no date parsing or format check.
     */
    private String applytime;
    private String companyId;
    /**
     * companyName is Object while companyId is String, so a String cannot be assumed when reading
     * it.
     */
    private Object companyName;
    /**
     * Only int field in the class, so an unset value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int examine;
    private Object field;
    private String id;
    private Object picture;
    private Object plan;
    private String planFinancing;
    private Object processeMan;
    private String proname;
    private Object remark;
    private Object share;
    private Object summary;
    private Object turn;
    private String userId;
    private Object weight;

    public String getAddress() {
        return address;
    }

    public String getAdvantage() {
        return advantage;
    }

    public String getAlreadyFinancing() {
        return alreadyFinancing;
    }

    public String getApplyMan() {
        return applyMan;
    }

    public String getApplytime() {
        return applytime;
    }

    public String getCompanyId() {
        return companyId;
    }

    public Object getCompanyName() {
        return companyName;
    }

    public int getExamine() {
        return examine;
    }

    public Object getField() {
        return field;
    }

    public String getId() {
        return id;
    }

    public Object getPicture() {
        return picture;
    }

    public Object getPlan() {
        return plan;
    }

    public String getPlanFinancing() {
        return planFinancing;
    }

    public Object getProcesseMan() {
        return processeMan;
    }

    public String getProname() {
        return proname;
    }

    public Object getRemark() {
        return remark;
    }

    public Object getShare() {
        return share;
    }

    public Object getSummary() {
        return summary;
    }

    public Object getTurn() {
        return turn;
    }

    public String getUserId() {
        return userId;
    }

    public Object getWeight() {
        return weight;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public void setAlreadyFinancing(String alreadyFinancing) {
        this.alreadyFinancing = alreadyFinancing;
    }

    public void setApplyMan(String applyMan) {
        this.applyMan = applyMan;
    }

    public void setApplytime(String applytime) {
        this.applytime = applytime;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(Object companyName) {
        this.companyName = companyName;
    }

    public void setExamine(int examine) {
        this.examine = examine;
    }

    public void setField(Object field) {
        this.field = field;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicture(Object picture) {
        this.picture = picture;
    }

    public void setPlan(Object plan) {
        this.plan = plan;
    }

    public void setPlanFinancing(String planFinancing) {
        this.planFinancing = planFinancing;
    }

    public void setProcesseMan(Object processeMan) {
        this.processeMan = processeMan;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setShare(Object share) {
        this.share = share;
    }

    public void setSummary(Object summary) {
        this.summary = summary;
    }

    public void setTurn(Object turn) {
        this.turn = turn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(Object weight) {
        this.weight = weight;
    }
}
