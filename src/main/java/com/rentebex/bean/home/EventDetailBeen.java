/*
 * Models one event-detail result as a small tree of beans: an ActivityBean carrying the event's
 * own data, plus three lists of nested records (EnrollListBean, HdlxListBean and HdxctBean). Every
 * class here is a mutable holder with a no-argument constructor and a plain getter and setter per
 * field, and none contains logic. A mapper or caller that uses the default constructor and the
 * setters can therefore fill the whole tree. The nested classes are static, so each can be created
 * on its own without an enclosing EventDetailBeen instance. Nothing in the tree is computed or
 * checked, so consistency between its parts depends entirely on whoever fills it.
 */
package com.rentebex.bean.home;

import java.util.List;

public class EventDetailBeen {

    /**
     * The activity is a single object, while the other three parts are lists. Each part stays null
     * until its setter is called, so a reader must test for null before dereferencing or iterating
     * it.
     */
    private ActivityBean activity;
    private List<EnrollListBean> enrollList;
    private List<HdlxListBean> hdlxList;
    private List<HdxctBean> hdxct;

    public ActivityBean getActivity() {
        return activity;
    }

    /**
     * Returns the stored list reference itself rather than a copy. Adding to or removing from the
     * returned list changes what this bean holds.
     */
    public List<EnrollListBean> getEnrollList() {
        return enrollList;
    }

    public List<HdlxListBean> getHdlxList() {
        return hdlxList;
    }

    public List<HdxctBean> getHdxct() {
        return hdxct;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    /**
     * Stores the caller's list reference as given. Later changes the caller makes to that list are
     * visible through this bean.
     */
    public void setEnrollList(List<EnrollListBean> enrollList) {
        this.enrollList = enrollList;
    }

    public void setHdlxList(List<HdlxListBean> hdlxList) {
        this.hdlxList = hdlxList;
    }

    public void setHdxct(List<HdxctBean> hdxct) {
        this.hdxct = hdxct;
    }

    /**
     * Holds the event's own data. All dates, including begindate, enddate and publishdate, are
     * kept as raw strings, and no method parses or compares them.
     */
    public static class ActivityBean {

        private String activityType;
        private String begindate;
        private String city;
        private String description;
        private String enddate;
        private Object header;
        private String id;
        /**
         * The four int fields (isBaoming, ispublish, status and yibaomingNum) default to 0 when
         * never set. A value of 0 therefore cannot be told apart from a value that was simply
         * absent, whereas the Object fields stay null when absent.
         */
        private int isBaoming;
        private int ispublish;
        private String name;
        private String parkId;
        private String parkName;
        private String poster;
        private String publishdate;
        private String publisher;
        /**
         * resgisterNum is typed Object while yibaomingNum is an int. A caller must inspect
         * resgisterNum's runtime type before treating it as a count.
         */
        private Object resgisterNum;
        private String sketch;
        private int status;
        /**
         * statusValue is stored separately from the int status. Nothing here keeps the two fields
         * in step, so they can disagree if they are filled from different sources.
         */
        private Object statusValue;
        private int yibaomingNum;

        public String getActivityType() {
            return activityType;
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

        public Object getHeader() {
            return header;
        }

        public String getId() {
            return id;
        }

        public int getIsBaoming() {
            return isBaoming;
        }

        public int getIspublish() {
            return ispublish;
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

        public Object getResgisterNum() {
            return resgisterNum;
        }

        public String getSketch() {
            return sketch;
        }

        public int getStatus() {
            return status;
        }

        public Object getStatusValue() {
            return statusValue;
        }

        public int getYibaomingNum() {
            return yibaomingNum;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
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

        public void setHeader(Object header) {
            this.header = header;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsBaoming(int isBaoming) {
            this.isBaoming = isBaoming;
        }

        public void setIspublish(int ispublish) {
            this.ispublish = ispublish;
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

        public void setResgisterNum(Object resgisterNum) {
            this.resgisterNum = resgisterNum;
        }

        public void setSketch(String sketch) {
            this.sketch = sketch;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusValue(Object statusValue) {
            this.statusValue = statusValue;
        }

        public void setYibaomingNum(int yibaomingNum) {
            this.yibaomingNum = yibaomingNum;
        }
    }

    /**
     * Each record pairs a name with a value and a type reference. Only dataType is typed Object;
     * the other five fields are strings.
     */
    public static class HdlxListBean {

        private String createDate; //创建时间   createDate
        private String dataName;  //名称
        /**
         * Because dataType is an Object and dataTypeId is a String, the two can arrive in
         * different forms. No method relates or converts one to the other.
         */
        private Object dataType;  //（类型的编号）
        private String dataTypeId; //类型
        private String dataValue; //类型值
        private String id; //id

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

    /**
     * Holds one enrolment entry. It has the same fields as EventDetailHeadBeen.EnrollListBean plus
     * userName, yet the two are distinct types: an instance of one cannot be assigned to or cast
     * to the other, so copying between them must be done field by field.
     */
    public static class EnrollListBean {

        private String activityId;
        private String enrolldate;
        private String enroller;
        private Object header;
        private String id;
        /**
         * realName and header are typed Object, while userName and enroller are String. Code that
         * displays a name must check realName's runtime type before using it as text.
         */
        private Object realName;
        private String userName;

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

        public String getUserName() {
            return userName;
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

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Holds one record in the hdxct list. Only catalog, id, orderId and remark are String; the
     * other fifteen fields are typed Object. All fields start as null, and each getter returns
     * exactly what its setter stored.
     */
    public static class HdxctBean {

        private String catalog;
        private Object consultationId;
        private Object dialogueId;
        private Object fileCatalog;
        private Object fileName;
        private String id;
        private Object ischeck;
        /**
         * money is typed Object rather than as a numeric type. Any arithmetic on it requires the
         * caller to check its runtime type first, since a null or a non-numeric value passes
         * through the setter unchanged.
         */
        private Object money;
        /**
         * orderId is a String here, whereas consultationId and dialogueId are Object. Comparing
         * these identifiers across types needs an explicit conversion.
         */
        private String orderId;
        private Object orginfilename;
        private Object paytype;
        private String remark;
        private Object servicefiletype;
        private Object state;
        private Object time;
        private Object timeNo;
        private Object type;
        private Object uploadId;
        private Object uploader;

        public String getCatalog() {
            return catalog;
        }

        public Object getConsultationId() {
            return consultationId;
        }

        public Object getDialogueId() {
            return dialogueId;
        }

        public Object getFileCatalog() {
            return fileCatalog;
        }

        public Object getFileName() {
            return fileName;
        }

        public String getId() {
            return id;
        }

        public Object getIscheck() {
            return ischeck;
        }

        public Object getMoney() {
            return money;
        }

        public String getOrderId() {
            return orderId;
        }

        public Object getOrginfilename() {
            return orginfilename;
        }

        public Object getPaytype() {
            return paytype;
        }

        public String getRemark() {
            return remark;
        }

        public Object getServicefiletype() {
            return servicefiletype;
        }

        public Object getState() {
            return state;
        }

        public Object getTime() {
            return time;
        }

        public Object getTimeNo() {
            return timeNo;
        }

        public Object getType() {
            return type;
        }

        public Object getUploadId() {
            return uploadId;
        }

        public Object getUploader() {
            return uploader;
        }

        public void setCatalog(String catalog) {
            this.catalog = catalog;
        }

        public void setConsultationId(Object consultationId) {
            this.consultationId = consultationId;
        }

        public void setDialogueId(Object dialogueId) {
            this.dialogueId = dialogueId;
        }

        public void setFileCatalog(Object fileCatalog) {
            this.fileCatalog = fileCatalog;
        }

        public void setFileName(Object fileName) {
            this.fileName = fileName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIscheck(Object ischeck) {
            this.ischeck = ischeck;
        }

        public void setMoney(Object money) {
            this.money = money;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrginfilename(Object orginfilename) {
            this.orginfilename = orginfilename;
        }

        public void setPaytype(Object paytype) {
            this.paytype = paytype;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setServicefiletype(Object servicefiletype) {
            this.servicefiletype = servicefiletype;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public void setTime(Object time) {
            this.time = time;
        }

        public void setTimeNo(Object timeNo) {
            this.timeNo = timeNo;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public void setUploadId(Object uploadId) {
            this.uploadId = uploadId;
        }

        public void setUploader(Object uploader) {
            this.uploader = uploader;
        }
    }
}
