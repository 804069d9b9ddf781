/*
 * Holds one page of enrollment records: a PagerBean with paging numbers and query text, and a list
 * of EnrollListBean entries, each holding String fields for one enrollee. All three types only
 * store and return values. No paging number is computed from another, so keeping startIndex,
 * endIndex, pageSize and rowCount consistent is up to whoever sets them.
 */
package com.rentebex.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * Declared Serializable, and the nested PagerBean and EnrollListBean also implement
 * Serializable.
 */
public class SignupPeople implements Serializable{

    /**
     * pager and enrollList are null until set. Both are kept by reference, so changes made to the
     * list after setEnrollList show through getEnrollList.
     */
    private PagerBean pager;
    private List<EnrollListBean> enrollList;

    public PagerBean getPager() {
        return pager;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public List<EnrollListBean> getEnrollList() {
        return enrollList;
    }

    public void setEnrollList(List<EnrollListBean> enrollList) {
        this.enrollList = enrollList;
    }

    /**
     * Neither SignupPeople nor its nested classes declare a serialVersionUID. The serialization
     * version id is therefore computed from each class's structure, and it changes when fields are
     * added, removed or retyped, which makes previously serialized bytes fail to deserialize.
     */
    public static class PagerBean implements Serializable {

        /**
         * These int fields default to 0 and accept any value. For example, setting pageId to 3 and
         * pageSize to 10 leaves startIndex and endIndex at whatever they held, since nothing
         * recomputes them.
         */
        private int endIndex;
        private int length;
        /**
         * mysqlQueryCondition and orderCondition are stored as given Strings; nothing here builds
         * or checks their contents.
         */
        private String mysqlQueryCondition;
        private String orderCondition;
        /**
         * orderDirection is a boolean that is false until set, and its getter uses the is-prefix
         * form, isOrderDirection.
         */
        private boolean orderDirection;
        /**
         * orderField is typed Object, so serializing a PagerBean throws NotSerializableException
         * if the value stored here is not itself Serializable.
         */
        private Object orderField;
        private int pageCount;
        private int pageId;
        private int pageOffset;
        private int pageSize;
        private int pageTail;
        private int rowCount;
        private int startIndex;
        /**
         * indexs keeps the caller's list by reference. For serialization to succeed, the list
         * object and its elements must be Serializable, and Integer is.
         */
        private List<Integer> indexs;

        public int getEndIndex() {
            return endIndex;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public String getMysqlQueryCondition() {
            return mysqlQueryCondition;
        }

        public void setMysqlQueryCondition(String mysqlQueryCondition) {
            this.mysqlQueryCondition = mysqlQueryCondition;
        }

        public String getOrderCondition() {
            return orderCondition;
        }

        public void setOrderCondition(String orderCondition) {
            this.orderCondition = orderCondition;
        }

        public boolean isOrderDirection() {
            return orderDirection;
        }

        public void setOrderDirection(boolean orderDirection) {
            this.orderDirection = orderDirection;
        }

        public Object getOrderField() {
            return orderField;
        }

        public void setOrderField(Object orderField) {
            this.orderField = orderField;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getPageId() {
            return pageId;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public int getPageOffset() {
            return pageOffset;
        }

        public void setPageOffset(int pageOffset) {
            this.pageOffset = pageOffset;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageTail() {
            return pageTail;
        }

        public void setPageTail(int pageTail) {
            this.pageTail = pageTail;
        }

        public int getRowCount() {
            return rowCount;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public int getStartIndex() {
            return startIndex;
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

    /**
     * Each EnrollListBean is one enrollee entry. All eight fields are Strings that are null until
     * set and stored without parsing or checks.
     */
    public static class EnrollListBean implements Serializable {

        private String activityId;
        private String companyName;
        /**
         * enrolldate is an unparsed String, so sorting entries by it with compareTo follows
         * character order. That matches time order only when every value has the same fixed-width
         * format.
         */
        private String enrolldate;
        private String enroller;
        private String header;
        private String id;
        /**
         * realName, userName and enroller are three separate fields; setting one leaves the others
         * unchanged.
         */
        private String realName;
        private String userName;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getEnrolldate() {
            return enrolldate;
        }

        public void setEnrolldate(String enrolldate) {
            this.enrolldate = enrolldate;
        }

        public String getEnroller() {
            return enroller;
        }

        public void setEnroller(String enroller) {
            this.enroller = enroller;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
