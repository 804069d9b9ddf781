/*
 * Holds a nested, mutable record shaped as a status envelope (code, msg, success) around a
 * DataBean payload. That payload carries several URL and directory strings, one PagerBean of
 * paging figures, and two lists of VideoListBean and ZblxListBean entries. Data enters only
 * through setters and leaves through getters. No method computes, validates or copies anything, so
 * a value read back is exactly the reference or number last stored. The nested classes are static,
 * so each can be built on its own and attached to its parent with the matching setter. Nothing is
 * synchronized, so an instance shared across threads needs outside locking.
 */
package com.rentebex.bean.home;

import java.util.List;

/**
 * A freshly constructed instance has code, msg and data null and success false, so code that reads
 * getData() before any setter runs must handle null.
 */
public class VideoBeen {
    /**
     * code and success are stored independently: nothing ties a particular code value to success
     * being true, so each must be checked on its own.
     */
    private String code;
    private DataBean data;
    private String msg;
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

    /**
     * The boolean getter uses the is-prefix, so JavaBeans-style tools see this property as success
     * rather than isSuccess.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Keeps the given DataBean by reference, so later changes made through that object are visible
     * here, and passing null clears the payload.
     */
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
     * The string fields such as imgUrl, webUrl and uploadDir are kept verbatim, and no method here
     * joins a base value with a path or checks that a value is a well-formed URL.
     */
    public static class DataBean {
        private String imgFileUrl;
        private String imgUrl;
        private String msUrl;
        private PagerBean pager;
        private String uploadDir;
        /**
         * Both lists stay null until set. An empty list and null are distinct states that the
         * getters pass through unchanged, so iterating code should guard against null.
         */
        private List<VideoListBean> videoList;

        private String webUrl;

        private List<ZblxListBean> zblxList;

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

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public List<ZblxListBean> getZblxList() {
            return zblxList;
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

        /**
         * Stores the caller's list itself, not a copy, so adding or removing entries on that list
         * afterwards changes what getVideoList() returns, and the reverse.
         */
        public void setVideoList(List<VideoListBean> videoList) {
            this.videoList = videoList;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        /**
         * Follows the same sharing rule as setVideoList: the list reference is stored directly,
         * without copying.
         */
        public void setZblxList(List<ZblxListBean> zblxList) {
            this.zblxList = zblxList;
        }

        /**
         * Paging figures are stored exactly as given, and none is derived from another. pageCount,
         * pageTail, startIndex and endIndex keep whatever was last set, even if rowCount or
         * pageSize change. For example, calling setRowCount(45) on a fresh instance leaves
         * pageCount at its default 0 until setPageCount is called.
         */
        public static class PagerBean {
            private int endIndex;
            /**
             * The list holds Integer rather than int, so an element may be null, and unboxing such
             * an element into an int throws NullPointerException.
             */
            private List<Integer> indexs;
            private int length;
            private String mysqlQueryCondition;
            private String orderCondition;
            /**
             * orderDirection is a primitive boolean, so it defaults to false and cannot express an
             * unset state. Its getter is isOrderDirection().
             */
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

            /**
             * Overwrites only rowCount. Code that changes the row total must also update
             * pageCount, pageTail and the index fields if it needs them to agree.
             */
            public void setRowCount(int rowCount) {
                this.rowCount = rowCount;
            }

            public void setStartIndex(int startIndex) {
                this.startIndex = startIndex;
            }
        }

        /**
         * A flat entry of six String fields, createDate included. None is parsed or checked, so
         * any date or type conversion is left to whoever reads the entry.
         */
        public static class ZblxListBean {
            private String createDate;
            private String dataName;
            private String dataType;
            private String dataTypeId;
            private String dataValue;
            private String id;

            public String getCreateDate() {
                return createDate;
            }

            public String getDataName() {
                return dataName;
            }

            public String getDataType() {
                return dataType;
            }

            public String getDataTypeId() {
                return dataTypeId;
            }

            public String getDataValue() {
                return dataValue;
            }

            public String getId() {
                return id;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setDataName(String dataName) {
                this.dataName = dataName;
            }

            public void setDataType(String dataType) {
                this.dataType = dataType;
            }

            public void setDataTypeId(String dataTypeId) {
                this.dataTypeId = dataTypeId;
            }

            public void setDataValue(String dataValue) {
                this.dataValue = dataValue;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * One element of the video list. Most fields are Strings passed through untouched. Only
         * ispublish and liveType are int, so those two read as 0 when never set, while the string
         * fields read as null.
         */
        public static class VideoListBean {
            private String activityType;
            private String address;
            /**
             * begindate, enddate and publishdate are plain strings with no enforced format.
             * Sorting them as text matches date order only if every value uses the same
             * fixed-width layout.
             */
            private String begindate;
            private String city;
            private String description;
            private String enddate;
            private String header;
            private String id;
            private String isBaoming;
            private int ispublish;
            private int liveType;
            private String name;
            private String parkId;
            private String parkName;
            private String poster;
            private String publishdate;
            private String publisher;
            /**
             * resgisterNum and yibaomingNum are held as String, so numeric use requires parsing.
             * Integer.parseInt("12") yields 12, while a null or non-numeric value throws
             * NumberFormatException.
             */
            private String resgisterNum;
            private String sketch;
            private String status;
            private String statusValue;
            private String teacher;
            private String videoUrl;
            private String yibaomingNum;
            private String zhujiang;

            public String getActivityType() {
                return activityType;
            }

            public String getAddress() {
                return address;
            }

            public String getBegindate() {
                return begindate;
            }

            public String getCity() {
                return city;
            }

            public String getDescription() {
                return description;
            }

            public String getEnddate() {
                return enddate;
            }

            public String getHeader() {
                return header;
            }

            public String getId() {
                return id;
            }

            /**
             * Returns a String, not a boolean, so the value cannot be tested as a condition
             * directly and must be compared as text.
             */
            public String getIsBaoming() {
                return isBaoming;
            }

            public int getIspublish() {
                return ispublish;
            }

            /**
             * liveType is an int like ispublish, so once a value is stored, an absent value and an
             * explicit 0 cannot be told apart.
             */
            public int getLiveType() {
                return liveType;
            }

            public String getName() {
                return name;
            }

            public String getParkId() {
                return parkId;
            }

            public String getParkName() {
                return parkName;
            }

            public String getPoster() {
                return poster;
            }

            public String getPublishdate() {
                return publishdate;
            }

            public String getPublisher() {
                return publisher;
            }

            public String getResgisterNum() {
                return resgisterNum;
            }

            public String getSketch() {
                return sketch;
            }

            public String getStatus() {
                return status;
            }

            public String getStatusValue() {
                return statusValue;
            }

            public String getTeacher() {
                return teacher;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getYibaomingNum() {
                return yibaomingNum;
            }

            public String getZhujiang() {
                return zhujiang;
            }

            public void setActivityType(String activityType) {
                this.activityType = activityType;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setBegindate(String begindate) {
                this.begindate = begindate;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
            }

            public void setHeader(String header) {
                this.header = header;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsBaoming(String isBaoming) {
                this.isBaoming = isBaoming;
            }

            public void setIspublish(int ispublish) {
                this.ispublish = ispublish;
            }

            public void setLiveType(int liveType) {
                this.liveType = liveType;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParkId(String parkId) {
                this.parkId = parkId;
            }

            public void setParkName(String parkName) {
                this.parkName = parkName;
            }

            public void setPoster(String poster) {
                this.poster = poster;
            }

            public void setPublishdate(String publishdate) {
                this.publishdate = publishdate;
            }

            public void setPublisher(String publisher) {
                this.publisher = publisher;
            }

            public void setResgisterNum(String resgisterNum) {
                this.resgisterNum = resgisterNum;
            }

            public void setSketch(String sketch) {
                this.sketch = sketch;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatusValue(String statusValue) {
                this.statusValue = statusValue;
            }

            public void setTeacher(String teacher) {
                this.teacher = teacher;
            }

            /**
             * The URL is stored as given, with no check on form or emptiness, so an empty string
             * and null both pass through.
             */
            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public void setYibaomingNum(String yibaomingNum) {
                this.yibaomingNum = yibaomingNum;
            }

            public void setZhujiang(String zhujiang) {
                this.zhujiang = zhujiang;
            }
        }
    }
}
