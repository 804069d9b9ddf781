/*
 * Carries one page of enrolment entries together with the paging data that describes that page.
 * The outer class pairs a PagerBean with a list of EnrollListBean items. All three classes are
 * mutable holders with a getter and setter per field, and they contain no logic. Both nested
 * classes are static and can be built independently of the outer class.
 */
package com.rentebex.bean.home;

import java.util.List;

public class EventDetailHeadBeen {

    /**
     * Both the pager and the list stay null until set. A caller reading a page must handle a
     * missing pager and a missing list separately.
     */
    private PagerBean pager;
    private List<EnrollListBean> enrollList;

    public List<EnrollListBean> getEnrollList() {
        return enrollList;
    }

    public PagerBean getPager() {
        return pager;
    }

    public void setEnrollList(List<EnrollListBean> enrollList) {
        this.enrollList = enrollList;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    /**
     * Holds one enrolment entry, with the same fields as EventDetailBeen.EnrollListBean except
     * that userName is absent. This is a separate type, so values must be copied field by field
     * between the two.
     */
    public static class EnrollListBean {

        private String activityId;
        private String enrolldate;
        private String enroller;
        private Object header;
        private String id;
        private Object realName;

        public String getActivityId() {
            return activityId;
        }

        public String getEnrolldate() {
            return enrolldate;
        }

        public String getEnroller() {
            return enroller;
        }

        public Object getHeader() {
            return header;
        }

        public String getId() {
            return id;
        }

        public Object getRealName() {
            return realName;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setEnrolldate(String enrolldate) {
            this.enrolldate = enrolldate;
        }

        public void setEnroller(String enroller) {
            this.enroller = enroller;
        }

        public void setHeader(Object header) {
            this.header = header;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRealName(Object realName) {
            this.realName = realName;
        }
    }

    /**
     * Describes the position and size of a page. Every int defaults to 0 and is stored exactly as
     * given. No field is derived from another here: for example, pageCount is not recomputed from
     * rowCount and pageSize, so any consistency between them depends on whoever fills the bean.
     */
    public static class PagerBean {

        private int endIndex;
        private int length;
        private String mysqlQueryCondition;
        private String orderCondition;
        /**
         * As a boolean, orderDirection has an is-prefixed getter and a set-prefixed setter, which
         * together form the bean property orderDirection. It defaults to false when never set.
         */
        private boolean orderDirection;
        private Object orderField;
        private int pageCount;
        private int pageId;
        private int pageOffset;
        private int pageSize;
        private int pageTail;
        private int rowCount;
        private int startIndex;
        /**
         * Holds a list of page numbers as boxed Integers. It stays null until set, and the getter
         * returns the stored list itself, so changes made through that list affect this bean.
         */
        private List<Integer> indexs;

        public int getEndIndex() {
            return endIndex;
        }

        public int getLength() {
            return length;
        }

        public String getMysqlQueryCondition() {
            return mysqlQueryCondition;
        }

        public String getOrderCondition() {
            return orderCondition;
        }

        public Object getOrderField() {
            return orderField;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getPageId() {
            return pageId;
        }

        public int getPageOffset() {
            return pageOffset;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageTail() {
            return pageTail;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getStartIndex() {
            return startIndex;
        }


        /**
         * Uses the is-prefix instead of get, following the boolean getter convention. Renaming it
         * would break any code that finds the property by the bean naming rules.
         */
        public boolean isOrderDirection() {
            return orderDirection;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setMysqlQueryCondition(String mysqlQueryCondition) {
            this.mysqlQueryCondition = mysqlQueryCondition;
        }

        public void setOrderCondition(String orderCondition) {
            this.orderCondition = orderCondition;
        }

        public void setOrderDirection(boolean orderDirection) {
            this.orderDirection = orderDirection;
        }

        public void setOrderField(Object orderField) {
            this.orderField = orderField;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public void setPageOffset(int pageOffset) {
            this.pageOffset = pageOffset;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageTail(int pageTail) {
            this.pageTail = pageTail;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public List<Integer> getIndexs() {
            return indexs;
        }

        public void setIndexs(List<Integer> indexs) {
            this.indexs = indexs;
        }
    }
}
