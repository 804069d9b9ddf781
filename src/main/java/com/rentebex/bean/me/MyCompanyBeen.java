/*
 * Holds one page of company records together with its paging data: a list of CompanyListBean rows
 * and a single PagerBean. Both nested types are plain mutable holders. Getters return the stored
 * field, and setters replace it with no checks, conversion or copying. Unset references read as
 * null and unset ints as 0. The list and the pager are set separately, and nothing keeps one in
 * step with the other.
 */
package com.rentebex.bean.me;

import java.util.List;

public class MyCompanyBeen {


    /**
     * Null until setCompanyList runs. The getter hands back the same list object that was set, so
     * changes through either reference are shared.
     */
    private List<CompanyListBean> companyList;
    /**
     * The type is MyCompanyBeen.PagerBean, a separate type from the pagers nested in the business
     * and employee beans despite identical fields. Values cannot be passed between them without
     * copying.
     */
    private PagerBean pager;

    public List<CompanyListBean> getCompanyList() {
        return companyList;
    }

    public PagerBean getPager() {
        return pager;
    }

    /**
     * Stores the reference without copying. Null clears the list.
     */
    public void setCompanyList(List<CompanyListBean> companyList) {
        this.companyList = companyList;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    /**
     * One company row. amount, area, begindate, enddate and the other String fields keep exactly
     * the text given. No parsing, trimming or format check happens in this class, so a caller that
     * needs numbers or dates must convert them itself.
     */
    public static class CompanyListBean {

        private String amount;
        private String area;
        private String begindate;
        private String companyName;
        private String conId;
        private String enddate;
        private String id;
        /**
         * inparkName and remark are typed Object, so they can hold any value or null, and a reader
         * must check the runtime type before casting.
         */
        private Object inparkName;
        private String legalPerson;
        private String licenseNumber;
        private String park;
        private String picture;
        private Object remark;
        private String room;
        private String sort;
        /**
         * state and status are two separate ints, each 0 when never set. Setting one does not
         * change the other.
         */
        private int state;
        private int status;
        private String summary;
        /**
         * The accessors getTyoe and setTyoe follow this field's spelling, so renaming the field
         * means renaming both accessors and every caller together.
         */
        private String tyoe;

        public String getAmount() {
            return amount;
        }

        public String getArea() {
            return area;
        }

        public String getBegindate() {
            return begindate;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getConId() {
            return conId;
        }

        public String getEnddate() {
            return enddate;
        }

        public String getId() {
            return id;
        }

        public Object getInparkName() {
            return inparkName;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public String getLicenseNumber() {
            return licenseNumber;
        }

        public String getPark() {
            return park;
        }

        public String getPicture() {
            return picture;
        }

        public Object getRemark() {
            return remark;
        }

        public String getRoom() {
            return room;
        }

        public String getSort() {
            return sort;
        }

        public int getState() {
            return state;
        }

        public int getStatus() {
            return status;
        }

        public String getSummary() {
            return summary;
        }

        public String getTyoe() {
            return tyoe;
        }

        /**
         * Each setter replaces its field as given. Null clears a String or Object field, and the
         * int setters accept any int.
         */
        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setBegindate(String begindate) {
            this.begindate = begindate;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setConId(String conId) {
            this.conId = conId;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInparkName(Object inparkName) {
            this.inparkName = inparkName;
        }

        public void setLegalPerson(String legalPerson) {
            this.legalPerson = legalPerson;
        }

        public void setLicenseNumber(String licenseNumber) {
            this.licenseNumber = licenseNumber;
        }

        public void setPark(String park) {
            this.park = park;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTyoe(String tyoe) {
            this.tyoe = tyoe;
        }
    }

    /**
     * Stores paging numbers only. None is computed from another, so the values stay consistent
     * only if the code filling them keeps them so.
     */
    public static class PagerBean {

        private int endIndex;
        /**
         * indexs may be null, and a null Integer element throws NullPointerException when unboxed
         * into an int.
         */
        private List<Integer> indexs;
        private int length;
        private String mysqlQueryCondition;
        private String orderCondition;
        /**
         * A primitive boolean that defaults to false. It is read through isOrderDirection rather
         * than a get-prefixed method.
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

        public int getEndIndex() {
            return endIndex;
        }

        public List<Integer> getIndexs() {
            return indexs;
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

        public boolean isOrderDirection() {
            return orderDirection;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public void setIndexs(List<Integer> indexs) {
            this.indexs = indexs;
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
    }
}
