/*
 * Holds a result envelope with code, message, success flag and one DataBean. The DataBean payload
 * adds a PagerBean and a list of OpenLabListBean entries to several URL and path strings. Every
 * method only reads or stores one field, so a caller builds the tree top down and reads it back in
 * any order. Since the nested classes are static and serializable, the whole tree can go through
 * Java serialization as long as each Object-typed value is serializable too.
 */
package com.rentebex.bean.service;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable envelope with the same layout as HtmlTextBeen: code, message, success and one
 * DataBean payload. The nested DataBean and the classes nested in it are Serializable as well.
 */
public class OpenLabBean implements Serializable{

    private String code;
    /**
     * Null until setData is called, so a reader must check it before calling getPager or
     * getOpenLabList.
     */
    private DataBean data;
    private String msg;
    /**
     * Primitive boolean, so an envelope whose setSuccess was never called reports false from
     * isSuccess.
     */
    private boolean success;


    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }


    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Carries flowId as a String, while each OpenLabListBean holds its own flowId as an Object. No
     * code here compares the two or copies one into the other.
     */
    public static class DataBean implements Serializable {

        private String flowId;
        private String imgFileUrl;
        private String imgUrl;
        private String msUrl;
        /**
         * Refers to this file's own PagerBean, not InvestListBean.PagerBean. The two share field
         * names but are distinct types.
         */
        private PagerBean pager;
        private String uploadDir;
        private String webUrl;
        private List<OpenLabListBean> openLabList;

        public String getFlowId() {
            return flowId;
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

        public String getUploadDir() {
            return uploadDir;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public List<OpenLabListBean> getOpenLabList() {
            return openLabList;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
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

        public void setUploadDir(String uploadDir) {
            this.uploadDir = uploadDir;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        /**
         * Stores the caller's list reference. Removing an entry from that list afterwards lowers
         * getOpenLabList().size() by one, and passing null makes the getter return null.
         */
        public void setOpenLabList(List<OpenLabListBean> openLabList) {
            this.openLabList = openLabList;
        }

        /**
         * orderField is a String here, unlike the Object orderField of InvestListBean.PagerBean,
         * so code shared between the two pager types has to convert it.
         */
        public static class PagerBean implements Serializable {

            /**
             * int fields start at 0, and each setter stores its value independently. Values such
             * as pageId, pageSize and startIndex stay consistent only if whatever fills the pager
             * sets them together.
             */
            private int endIndex;
            /**
             * Boxed Integer elements, so a null element is possible, and unboxing it throws
             * NullPointerException.
             */
            private List<Integer> indexs;
            private int length;
            private String mysqlQueryCondition;
            private String orderCondition;
            private boolean orderDirection;
            private String orderField;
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

            public String getOrderField() {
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
             * The is prefix on a primitive boolean makes bean introspection report the property
             * orderDirection. The value is false until it is set.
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

            public void setOrderField(String orderField) {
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
         * Every field except flowId is a String. createTime and updateTime are kept as text and
         * are not parsed or compared here.
         */
        public static class OpenLabListBean implements Serializable {

            private String createId;
            private String createTime;
            /**
             * Object, so any value may be stored. Serializing an entry requires that value to be
             * serializable.
             */
            private Object flowId;
            private String id;
            private String imgUrl;
            private String introduce;
            private String name;
            private String updateId;
            private String updateTime;

            public String getCreateId() {
                return createId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public Object getFlowId() {
                return flowId;
            }

            public String getId() {
                return id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getName() {
                return name;
            }

            public String getUpdateId() {
                return updateId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setCreateId(String createId) {
                this.createId = createId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Accepts any type, unlike DataBean.setFlowId, which takes only a String.
             */
            public void setFlowId(Object flowId) {
                this.flowId = flowId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUpdateId(String updateId) {
                this.updateId = updateId;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
