/*
 * Wraps a payload in a message, a String code and a success flag. The payload holds a total money
 * amount and a list of ListsBean entries. Callers go from getData to getLists to reach single
 * entries, and every level may be null because nothing here creates default values. All classes
 * are plain holders whose accessors read or write one field directly.
 */
package com.rentebex.bean.me;

import java.util.List;

public class HatchServiceDetailBeen {

    private String msg;
    /**
     * Null until setData is called, so a chain like getData().getLists() needs a null check at
     * each step.
     */
    private DataBean data;
    /**
     * code and success are separate fields and neither is derived from the other, so they agree
     * only if whoever fills them keeps them consistent.
     */
    private String code;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean {

        /**
         * A boxed Double that may be null; unboxing it into a double, as arithmetic does, throws
         * NullPointerException when it is null. It is stored on its own and is not computed from
         * the money values in lists.
         */
        private Double money;
        /**
         * Stored and returned by reference, not copied; it may be null or empty.
         */
        private List<ListsBean> lists;

        public Double getMoney() {
            return money;
        }

        public void setMoney(Double money) {
            this.money = money;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /**
         * One entry in lists. The ints state, servicefiletype, ischeck and paytype read 0 when
         * never set, while the Object-typed fields accept any value and need a type check before
         * casting.
         */
        public static class ListsBean {

            private Object consultationId;
            /**
             * time is held as a String with no parsing, so ordering entries by time requires
             * parsing it first.
             */
            private String time;
            private Object type;
            private Object isShare;
            private String id;
            /**
             * A boxed Double like DataBean.money, so it may be null and needs a check before
             * unboxing.
             */
            private Double money;
            private String orderId;
            private String orginfilename;
            private int state;
            private String uploadId;
            /**
             * fileCatalog is typed Object while catalog is a String; the two are set separately
             * and nothing keeps them in step.
             */
            private Object fileCatalog;
            private int servicefiletype;
            private Object dialogueId;
            private String fileName;
            private int ischeck;
            private String catalog;
            private String remark;
            private String uploader;
            private Object timeNo;
            private int paytype;

            public int getPaytype() {
                return paytype;
            }

            public void setPaytype(int paytype) {
                this.paytype = paytype;
            }


            public Object getConsultationId() {
                return consultationId;
            }

            public void setConsultationId(Object consultationId) {
                this.consultationId = consultationId;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }

            public Object getIsShare() {
                return isShare;
            }

            public void setIsShare(Object isShare) {
                this.isShare = isShare;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Double getMoney() {
                return money;
            }

            public void setMoney(Double money) {
                this.money = money;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            /**
             * orginfilename and fileName are separate fields, and neither is derived from the
             * other.
             */
            public String getOrginfilename() {
                return orginfilename;
            }

            public void setOrginfilename(String orginfilename) {
                this.orginfilename = orginfilename;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getUploadId() {
                return uploadId;
            }

            public void setUploadId(String uploadId) {
                this.uploadId = uploadId;
            }

            public Object getFileCatalog() {
                return fileCatalog;
            }

            public void setFileCatalog(Object fileCatalog) {
                this.fileCatalog = fileCatalog;
            }

            public int getServicefiletype() {
                return servicefiletype;
            }

            public void setServicefiletype(int servicefiletype) {
                this.servicefiletype = servicefiletype;
            }

            public Object getDialogueId() {
                return dialogueId;
            }

            public void setDialogueId(Object dialogueId) {
                this.dialogueId = dialogueId;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public int getIscheck() {
                return ischeck;
            }

            public void setIscheck(int ischeck) {
                this.ischeck = ischeck;
            }

            public String getCatalog() {
                return catalog;
            }

            public void setCatalog(String catalog) {
                this.catalog = catalog;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getUploader() {
                return uploader;
            }

            public void setUploader(String uploader) {
                this.uploader = uploader;
            }

            public Object getTimeNo() {
                return timeNo;
            }

            public void setTimeNo(Object timeNo) {
                this.timeNo = timeNo;
            }
        }
    }
}
