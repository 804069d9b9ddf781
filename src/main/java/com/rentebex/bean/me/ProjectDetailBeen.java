/*
 * Holds the details of one project as plain mutable state: twenty-one private fields, each with a
 * getter that returns it unchanged and a setter that overwrites it with no checks. No method reads
 * another field, so values may be set in any order, and nothing is derived or kept consistent
 * between them. Fields never set keep their Java defaults, which is null for references and 0 for
 * the single int.
 */
package com.rentebex.bean.me;

public class ProjectDetailBeen {

    private String address;
    private String advantage;
    private String alreadyFinancing;
    private String applyMan;
    /**
     * The application time is kept as a string; nothing here parses it or checks its format, so
     * any text, empty or null, is stored as given.
     */
    private String applytime;
    private String companyId;
    private String companyName;
    /**
     * The only primitive field, so unlike the rest it can never be null; it reads as 0 until
     * setExamine is called, which callers cannot tell apart from an explicit 0.
     */
    private int examine;
    private String field;
    private String id;
    /**
     * Typed Object, like plan, processeMan, remark and weight, so any value fits; callers must
     * check its runtime type before casting, or a wrong cast throws ClassCastException.
     */
    private Object picture;
    private Object plan;
    /**
     * Both financing amounts, this one and alreadyFinancing, are held as text, so any arithmetic
     * or comparison needs parsing by the caller.
     */
    private String planFinancing;
    private Object processeMan;
    private String proname;
    private Object remark;
    private String share;
    private String summary;
    private String turn;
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

    public String getCompanyName() {
        return companyName;
    }

    public int getExamine() {
        return examine;
    }

    public String getField() {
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

    public String getShare() {
        return share;
    }

    public String getSummary() {
        return summary;
    }

    public String getTurn() {
        return turn;
    }

    public String getUserId() {
        return userId;
    }

    public Object getWeight() {
        return weight;
    }

    /**
     * Setters store the reference exactly as passed, so null and empty strings are accepted and
     * replace any earlier value.
     */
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

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setExamine(int examine) {
        this.examine = examine;
    }

    public void setField(String field) {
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

    public void setShare(String share) {
        this.share = share;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTurn(String turn) {
        this.turn = turn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(Object weight) {
        this.weight = weight;
    }
}
