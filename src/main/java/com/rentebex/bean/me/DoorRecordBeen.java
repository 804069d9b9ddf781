/*
 * Holds a page of entry and exit records, their paging details and a few address strings, as plain
 * data with no behaviour. The outer class keeps the EntranceBean list and one PagerBean. Callers
 * reach the records through getEntrance and the paging state through getPager. Unlike
 * DepartmentUserBeen, it implements neither Parcelable nor Serializable. Every accessor reads or
 * writes one field directly.
 */
package com.rentebex.bean.me;

import java.util.List;

/**
 * @description:进出记录
 */
public class DoorRecordBeen {

    private String imgFileUrl;
    private String imgUrl;
    private String webUrl;
    private String userName;
    private String msUrl;
    /**
     * Null until setPager is called, because nothing creates a default PagerBean; callers must
     * check before reading page fields.
     */
    private PagerBean pager;
    /**
     * Stored and returned by reference, not copied; null until set, and an empty list is kept as
     * given.
     */
    private List<EntranceBean> entrance;

    public List<EntranceBean> getEntrance() {
        return entrance;
    }

    public String getImgFileUrl() {
        return imgFileUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMsUrl() {
        return msUrl;
    }

    public PagerBean getPager() {
        return pager;
    }

    public String getUserName() {
        return userName;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setEntrance(List<EntranceBean> entrance) {
        this.entrance = entrance;
    }

    public void setImgFileUrl(String imgFileUrl) {
        this.imgFileUrl = imgFileUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMsUrl(String msUrl) {
        this.msUrl = msUrl;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Paging state kept as independent fields. Setting pageSize or rowCount does not recompute
     * pageCount, startIndex, endIndex or anything else, so a caller that changes one value must
     * set the related ones itself.
     */
    public static class PagerBean {

        private String orderCondition;
        /**
         * A primitive boolean, so it reads false when never set; nothing in this class decides
         * what false means.
         */
        private boolean orderDirection;
        /**
         * Typed Object, so any value can be stored and readers must check its type before use.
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
         * The list may be null and its elements are boxed Integers that may themselves be null, so
         * unboxing an element into an int can throw NullPointerException.
         */
        private List<Integer> indexs;
        private int endIndex;
        private int length;
        /**
         * Kept as an opaque string; this class never parses, builds or checks it.
         */
        private String mysqlQueryCondition;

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

        /**
         * The boolean getter uses the is prefix, so bean-style tools see the property as
         * orderDirection.
         */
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

    /**
     * One entry or exit record. id is an int while userId is a String, so the two identifiers need
     * different comparisons; id and type read 0 when never set.
     */
    public static class EntranceBean {

        private int id;
        private String userName;
        private String userId;
        private Object icCode;
        private int type;
        /**
         * The date is stored as a String exactly as assigned, with no parsing or format check, so
         * sorting or date arithmetic must parse it first.
         */
        private String date;
        private String macId;
        private String realName;
        private String roomNo;
        /**
         * The three expandField values are stored and returned unchanged as Object, so callers
         * must check the runtime type before casting.
         */
        private Object expandField1;
        private Object expandField2;
        private Object expandField3;

        public String getDate() {
            return date;
        }

        public Object getExpandField1() {
            return expandField1;
        }

        public Object getExpandField2() {
            return expandField2;
        }

        public Object getExpandField3() {
            return expandField3;
        }

        public Object getIcCode() {
            return icCode;
        }

        public int getId() {
            return id;
        }

        public String getMacId() {
            return macId;
        }

        public String getRealName() {
            return realName;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public int getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setExpandField1(Object expandField1) {
            this.expandField1 = expandField1;
        }

        public void setExpandField2(Object expandField2) {
            this.expandField2 = expandField2;
        }

        public void setExpandField3(Object expandField3) {
            this.expandField3 = expandField3;
        }

        public void setIcCode(Object icCode) {
            this.icCode = icCode;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMacId(String macId) {
            this.macId = macId;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
