/*
 * Holds a result envelope made of a string code, a message, a success flag and one DataBean
 * payload. Each get and set method only reads or stores one field. DataBean carries several URL
 * and path strings, one ZhiBoBean record and a list of ZblxListBean entries, so a filled object is
 * a tree that runs from the envelope down to those records. No method checks, converts or copies
 * anything, and every field keeps what the last setter call put there. Until a setter is called, a
 * field holds null, 0 or false.
 */
package com.rentebex.bean.service;

import java.util.List;

/**
 * Neither this class nor the classes nested in it implement Serializable, unlike OpenLabBean,
 * which has the same envelope layout. Writing an instance with ObjectOutputStream therefore throws
 * NotSerializableException.
 */
public class HtmlTextBeen {

    private String code;
    /**
     * Null until setData is called. Nothing here creates the nested objects, so a chain such as
     * getData().getZhiBo().getName() must check each level for null.
     */
    private DataBean data;
    private String msg;
    /**
     * Primitive boolean, so isSuccess returns false on an envelope whose setSuccess was never
     * called, and that default cannot be told apart from an explicit false.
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

    /**
     * Uses the is prefix because the field is a primitive boolean. Bean introspection takes
     * property names from the method names, not from the field, so this method exposes the
     * property success.
     */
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
     * Static nested, so it is created as new HtmlTextBeen.DataBean() without an outer instance and
     * can be used apart from any envelope.
     */
    public static class DataBean {

        private String imgFileUrl;
        private String imgUrl;
        private String msUrl;
        private String uploadDir;
        private String vid;
        private String webUrl;
        /**
         * A single ZhiBoBean object, while zblxList below holds any number of ZblxListBean
         * entries, including none.
         */
        private ZhiBoBean zhiBo;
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

        public String getUploadDir() {
            return uploadDir;
        }

        public String getVid() {
            return vid;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public ZhiBoBean getZhiBo() {
            return zhiBo;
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

        public void setUploadDir(String uploadDir) {
            this.uploadDir = uploadDir;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public void setZhiBo(ZhiBoBean zhiBo) {
            this.zhiBo = zhiBo;
        }

        /**
         * Stores the caller's list reference itself, not a copy. After setZblxList(list), adding
         * one element to list raises getZblxList().size() by one. A null argument makes the getter
         * return null.
         */
        public void setZblxList(List<ZblxListBean> zblxList) {
            this.zblxList = zblxList;
        }

        /**
         * Mixes String, int and Object fields. The Object ones (city, header, isBaoming, poster,
         * resgisterNum, status, statusValue and yibaomingNum) accept a value of any type, so code
         * that reads them must test the runtime type with instanceof before casting.
         */
        public static class ZhiBoBean {

            private String activityType;
            private String address;
            /**
             * begindate, enddate and publishdate are plain Strings. Nothing here parses them or
             * checks that one comes before another.
             */
            private String begindate;
            private Object city;
            private String description;
            private String enddate;
            private Object header;
            private String id;
            private Object isBaoming;
            /**
             * ispublish and liveType are primitive ints, so an unset value reads as 0, the same as
             * an explicit 0.
             */
            private int ispublish;
            private int liveType;
            private String name;
            private String parkId;
            private String parkName;
            private Object poster;
            private String publishdate;
            private String publisher;
            private Object resgisterNum;
            private String sketch;
            private Object status;
            private Object statusValue;
            private String teacher;
            private String videoUrl;
            private Object yibaomingNum;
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

            public Object getCity() {
                return city;
            }

            public String getDescription() {
                return description;
            }

            public String getEnddate() {
                return enddate;
            }

            public Object getHeader() {
                return header;
            }

            public String getId() {
                return id;
            }

            public Object getIsBaoming() {
                return isBaoming;
            }

            public int getIspublish() {
                return ispublish;
            }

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

            public Object getPoster() {
                return poster;
            }

            public String getPublishdate() {
                return publishdate;
            }

            public String getPublisher() {
                return publisher;
            }

            public Object getResgisterNum() {
                return resgisterNum;
            }

            public String getSketch() {
                return sketch;
            }

            public Object getStatus() {
                return status;
            }

            public Object getStatusValue() {
                return statusValue;
            }

            public String getTeacher() {
                return teacher;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public Object getYibaomingNum() {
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

            public void setCity(Object city) {
                this.city = city;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
            }

            public void setHeader(Object header) {
                this.header = header;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsBaoming(Object isBaoming) {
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

            public void setPoster(Object poster) {
                this.poster = poster;
            }

            public void setPublishdate(String publishdate) {
                this.publishdate = publishdate;
            }

            public void setPublisher(String publisher) {
                this.publisher = publisher;
            }

            public void setResgisterNum(Object resgisterNum) {
                this.resgisterNum = resgisterNum;
            }

            public void setSketch(String sketch) {
                this.sketch = sketch;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public void setStatusValue(Object statusValue) {
                this.statusValue = statusValue;
            }

            public void setTeacher(String teacher) {
                this.teacher = teacher;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public void setYibaomingNum(Object yibaomingNum) {
                this.yibaomingNum = yibaomingNum;
            }

            public void setZhujiang(String zhujiang) {
                this.zhujiang = zhujiang;
            }
        }

        /**
         * Entries are held in DataBean's zblxList. Here dataType is an Object while dataTypeId is
         * a String, and no code here keeps the two consistent with each other.
         */
        public static class ZblxListBean {

            private String createDate;
            private String dataName;
            private Object dataType;
            private String dataTypeId;
            private String dataValue;
            private String id;

            /**
             * createDate is stored as text and is never parsed or compared in this class.
             */
            public String getCreateDate() {
                return createDate;
            }

            public String getDataName() {
                return dataName;
            }

            public Object getDataType() {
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

            /**
             * Accepts any object, so a caller that reads it back through getDataType has to check
             * its type before casting.
             */
            public void setDataType(Object dataType) {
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
    }
}
