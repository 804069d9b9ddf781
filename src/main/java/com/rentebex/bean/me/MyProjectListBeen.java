/*
 * Holds one page of project records together with its paging state. An outer object pairs a
 * PagerBean with a list of ProjectListBean items, and both nested types are plain holders with one
 * getter and one setter per field. No method computes, checks or copies anything: each setter
 * stores its argument and each getter hands back what was stored, so callers decide every value
 * and the order of calls does not matter. Unset int fields read 0, the boolean reads false, and
 * every reference field reads null.
 */
package com.rentebex.bean.me;

import java.util.List;

/**
 * This container has no logic of its own, so the pager and the list can be set in either order,
 * and either may still be null when read.
 */
public class MyProjectListBeen {

    /**
     * Stays null until setPager is called, so callers reading page data must allow for that.
     */
    private PagerBean pager;

    /**
     * Holds the list reference exactly as passed in; its items and the paging numbers in pager are
     * not checked against each other here.
     */
    private List<ProjectListBean> projectList;

    public PagerBean getPager() {
        return pager;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes what this object holds.
     */
    public List<ProjectListBean> getProjectList() {
        return projectList;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes the caller makes to it also
     * show through getProjectList.
     */
    public void setProjectList(List<ProjectListBean> projectList) {
        this.projectList = projectList;
    }

    /**
     * Static nested type, so instances can be made without an outer MyProjectListBeen. It is a
     * separate type from MyRentBeen.PagerBean even though the fields match.
     */
    public static class PagerBean {

        /**
         * None of these counts is derived from another: rowCount, pageSize and pageCount are set
         * one by one, and changing one leaves the others as they were.
         */
        private int pageSize;
        private int rowCount;
        private int pageOffset;
        private int pageId;
        private int pageCount;
        private int pageTail;
        private int startIndex;
        private int endIndex;
        private int length;
        /**
         * Typed as Object, so any value, including null, is accepted, and readers must cast before
         * using it.
         */
        private Object orderField;
        /**
         * Primitive, so it reads false until set and has no unset state apart from false.
         */
        private boolean orderDirection;
        private String orderCondition;
        private String mysqlQueryCondition;
        private List<Integer> indexs;

        public int getPageSize() {
            return pageSize;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getPageOffset() {
            return pageOffset;
        }

        public int getPageId() {
            return pageId;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getPageTail() {
            return pageTail;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public int getLength() {
            return length;
        }

        public Object getOrderField() {
            return orderField;
        }

        /**
         * Uses the is prefix that JavaBeans applies to boolean properties, so tools see a property
         * named orderDirection.
         */
        public boolean isOrderDirection() {
            return orderDirection;
        }

        public String getOrderCondition() {
            return orderCondition;
        }

        public String getMysqlQueryCondition() {
            return mysqlQueryCondition;
        }

        /**
         * The JavaBeans property name is indexs, spelled as in the accessor, so anything keyed to
         * property names must use that spelling.
         */
        public List<Integer> getIndexs() {
            return indexs;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setPageOffset(int pageOffset) {
            this.pageOffset = pageOffset;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setPageTail(int pageTail) {
            this.pageTail = pageTail;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setOrderField(Object orderField) {
            this.orderField = orderField;
        }

        public void setOrderDirection(boolean orderDirection) {
            this.orderDirection = orderDirection;
        }

        public void setOrderCondition(String orderCondition) {
            this.orderCondition = orderCondition;
        }

        public void setMysqlQueryCondition(String mysqlQueryCondition) {
            this.mysqlQueryCondition = mysqlQueryCondition;
        }

        public void setIndexs(List<Integer> indexs) {
            this.indexs = indexs;
        }
    }

    /**
     * Static nested record of one project entry that mixes String, int and Object fields. The
     * Object fields take any value, so readers must test the runtime type before casting.
     */
    public static class ProjectListBean {
        private String id;
        private String address;
        private String advantage;
        private String alreadyFinancing;
        private String applyMan;
        private String applytime;
        /**
         * Primitive int, so an entry where this was never set reads 0 and cannot be told apart
         * from a stored 0.
         */
        private int examine;
        private Object field;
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
        private String companyId;
        private Object companyName;

        public String getId() {
            return id;
        }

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

        /**
         * The property name derived from this accessor is applytime, in lower case, not applyTime.
         */
        public String getApplytime() {
            return applytime;
        }

        public int getExamine() {
            return examine;
        }

        public Object getField() {
            return field;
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

        public String getCompanyId() {
            return companyId;
        }

        public Object getCompanyName() {
            return companyName;
        }

        public void setId(String id) {
            this.id = id;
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

        public void setExamine(int examine) {
            this.examine = examine;
        }

        public void setField(Object field) {
            this.field = field;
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

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(Object companyName) {
            this.companyName = companyName;
        }
    }
}
