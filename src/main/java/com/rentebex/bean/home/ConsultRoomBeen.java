/*
 * Holds one consult-room record as plain mutable fields, with one getter and one setter per field,
 * and renders part of the record as a JSON-shaped string. No setter validates, converts or derives
 * anything: each stores its argument exactly as given, null included, and each getter returns the
 * stored value. Fields typed Object accept a value of any runtime type, so callers must check or
 * cast before using one as a number, date or text. String fields accept text only.
 */
package com.rentebex.bean.home;

public class ConsultRoomBeen {

    /**
     * Eleven of the eighteen fields are typed Object and the other seven are String. All of them
     * start as null until their setter runs.
     */
    private Object topic;
    private Object remark;
    private Object status;
    private String contentSendTime;
    private Object managersComId;
    private Object endTime;
    private Object promoterId;
    private String contentUpload;
    private String id;
    private String content;
    private Object startTime;
    private Object promoterCompanyId;
    private Object managersId;
    /**
     * answerId, replyId, dengluFlag, titleId and orderId are stored and exposed like the other
     * fields, but toString leaves them out. Reading an object's printed form therefore never shows
     * these five values.
     */
    private String answerId;
    private String replyId;
    private String dengluFlag;
    private String titleId;
    private Object orderId;

    public Object getTopic() {
        return topic;
    }

    public void setTopic(Object topic) {
        this.topic = topic;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public String getContentSendTime() {
        return contentSendTime;
    }

    public void setContentSendTime(String contentSendTime) {
        this.contentSendTime = contentSendTime;
    }

    public Object getManagersComId() {
        return managersComId;
    }

    public void setManagersComId(Object managersComId) {
        this.managersComId = managersComId;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public Object getPromoterId() {
        return promoterId;
    }

    public void setPromoterId(Object promoterId) {
        this.promoterId = promoterId;
    }

    public String getContentUpload() {
        return contentUpload;
    }

    public void setContentUpload(String contentUpload) {
        this.contentUpload = contentUpload;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public Object getPromoterCompanyId() {
        return promoterCompanyId;
    }

    public void setPromoterCompanyId(Object promoterCompanyId) {
        this.promoterCompanyId = promoterCompanyId;
    }

    public Object getManagersId() {
        return managersId;
    }

    public void setManagersId(Object managersId) {
        this.managersId = managersId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getDengluFlag() {
        return dengluFlag;
    }

    public void setDengluFlag(String dengluFlag) {
        this.dengluFlag = dengluFlag;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public Object getOrderId() {
        return orderId;
    }

    public void setOrderId(Object orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        // Builds the text by concatenating the first thirteen fields in declaration order, each
        // wrapped in double quotes. A null field prints as the quoted word null; for example, a
        // null remark gives "remark":"null". An Object field prints through its own toString, so a
        // number 3 in status appears as "status":"3". Because every value is quoted, numeric
        // fields come out as quoted text rather than as JSON numbers.
        return "{" +
                "\"topic\":" + "\"" + topic + "\"" +
                ", \"remark\":" + "\"" + remark + "\"" +
                ", \"status\":" + "\"" + status + "\"" +
                ", \"contentSendTime\":" + "\"" + contentSendTime + "\"" +
                ", \"managersComId\":" + "\"" + managersComId + "\"" +
                ", \"endTime\":" + "\"" + endTime + "\"" +
                ", \"promoterId\":" + "\"" + promoterId + "\"" +
                ", \"contentUpload\":" + "\"" + contentUpload + "\"" +
                ", \"id\":" + "\"" + id + "\"" +
                ", \"content\":" + "\"" + content + "\"" +
                ", \"startTime\":" + "\"" + startTime + "\"" +
                ", \"promoterCompanyId\":" + "\"" + promoterCompanyId + "\"" +
                ", \"managersId\":" + "\"" + managersId + "\"" +
                '}';
    }
}
