/*
 * Holds the detail of one order as an object graph. The outer bean keeps a DataBean record, an
 * ApplOpenLabBean, an OpenLabBean, a list of ListNodeBean entries and a few node values of its
 * own. Every part is filled and read only through setters and getters, and no method checks,
 * converts or links one value to another. Fields named for the current node sit both on the outer
 * bean (curNodeId, curNodeSort) and inside DataBean (nodeId), and nothing here keeps them in step.
 * The whole graph can be serialized as one object only if every value held in its Object-typed
 * fields and lists is serializable as well.
 */
package com.rentebex.bean.me;

import java.io.Serializable;
import java.util.List;

/**
 * Order detail with nested parts. It is marked Serializable, and the nested classes it holds
 * implement Serializable as well.
 */
public class OpenLabOrderBean implements Serializable {

    /**
     * All reference fields start as null, and the int fields auth and curNodeSort start at 0 until
     * they are set.
     */
    private DataBean data;
    private ApplOpenLabBean applOpenLab;
    /**
     * Independent of DataBean's own auth field of the same name, so setting one leaves the other
     * unchanged.
     */
    private int auth;
    private String curNodeId;
    /**
     * Stored apart from listNode, and nothing here looks up the ListNodeBean whose nodeSort equals
     * this value. A caller that does that match must handle the case where no entry has the value
     * and the case where several entries have it.
     */
    private int curNodeSort;
    private OpenLabBean openLab;
    /**
     * Separate from ApplOpenLabBean's summary field, so the two strings can differ.
     */
    private String summary;
    /**
     * The list is kept by reference: the setter stores the caller's list and the getter returns it
     * unchanged, including when it is null.
     */
    private List<ListNodeBean> listNode;
    /**
     * Because the list is declared with a wildcard, the getter gives its elements back only as
     * Object and the setter accepts a list of any element type. Serializing the outer bean
     * succeeds only if each element is serializable; otherwise NotSerializableException is thrown.
     */
    private List<?> managersList;

    /**
     * Returns null when no DataBean was set, so callers that read its fields should check for that
     * first.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public ApplOpenLabBean getApplOpenLab() {
        return applOpenLab;
    }

    public void setApplOpenLab(ApplOpenLabBean applOpenLab) {
        this.applOpenLab = applOpenLab;
    }

    /**
     * Returns 0 unless setAuth was given another value.
     */
    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public String getCurNodeId() {
        return curNodeId;
    }

    public void setCurNodeId(String curNodeId) {
        this.curNodeId = curNodeId;
    }

    public int getCurNodeSort() {
        return curNodeSort;
    }

    public void setCurNodeSort(int curNodeSort) {
        this.curNodeSort = curNodeSort;
    }

    public OpenLabBean getOpenLab() {
        return openLab;
    }

    public void setOpenLab(OpenLabBean openLab) {
        this.openLab = openLab;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<ListNodeBean> getListNode() {
        return listNode;
    }

    public void setListNode(List<ListNodeBean> listNode) {
        this.listNode = listNode;
    }

    /**
     * Returns the stored list itself or null, and elements read from it are typed only as Object.
     */
    public List<?> getManagersList() {
        return managersList;
    }

    public void setManagersList(List<?> managersList) {
        this.managersList = managersList;
    }

    /**
     * The application record. Its status is an int that defaults to 0, while openLabName,
     * processId and updateTime are Object and keep whatever value was assigned.
     */
    public static class ApplOpenLabBean implements Serializable {

        private String applComName;
        private String applTime;
        private String applUserId;
        private String applUserName;
        private String contact;
        private String id;
        private String openLabId;
        /**
         * Typed Object while OpenLabBean's name is a String, so a caller that needs text must
         * convert it, and null stays null.
         */
        private Object openLabName;
        private Object processId;
        private int status;
        private String summary;
        /**
         * Typed Object, unlike the String applTime above it, so no code here assumes that the two
         * share a type or a format.
         */
        private Object updateTime;

        public String getApplComName() {
            return applComName;
        }

        public void setApplComName(String applComName) {
            this.applComName = applComName;
        }

        public String getApplTime() {
            return applTime;
        }

        public void setApplTime(String applTime) {
            this.applTime = applTime;
        }

        public String getApplUserId() {
            return applUserId;
        }

        public void setApplUserId(String applUserId) {
            this.applUserId = applUserId;
        }

        public String getApplUserName() {
            return applUserName;
        }

        public void setApplUserName(String applUserName) {
            this.applUserName = applUserName;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOpenLabId() {
            return openLabId;
        }

        /**
         * Stores the id as given, and nothing checks that it equals the id of the OpenLabBean held
         * by the outer bean.
         */
        public void setOpenLabId(String openLabId) {
            this.openLabId = openLabId;
        }

        public Object getOpenLabName() {
            return openLabName;
        }

        public void setOpenLabName(Object openLabName) {
            this.openLabName = openLabName;
        }

        public Object getProcessId() {
            return processId;
        }

        public void setProcessId(Object processId) {
            this.processId = processId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * A record whose only behavior is storing and returning its fields. createId, createTime, id,
     * imgUrl, introduce and name are Strings, while flowId, updateId and updateTime are Object.
     */
    public static class OpenLabBean implements Serializable {

        private String createId;
        private String createTime;
        private Object flowId;
        private String id;
        private String imgUrl;
        private String introduce;
        private String name;
        private Object updateId;
        private Object updateTime;

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getFlowId() {
            return flowId;
        }

        public void setFlowId(Object flowId) {
            this.flowId = flowId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        /**
         * Stores the string unchanged, with no URL parsing or validation, so a malformed or empty
         * value is returned exactly as it was given.
         */
        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getUpdateId() {
            return updateId;
        }

        public void setUpdateId(Object updateId) {
            this.updateId = updateId;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * One entry of listNode. nodeSort, send and type are ints that default to 0, so an entry built
     * without calling their setters reads back as sort 0, send 0 and type 0.
     */
    public static class ListNodeBean implements Serializable {

        private String businessId;
        private String id;
        /**
         * managersId is a String while managersIdName and managersIds are Object. The three are
         * set independently, and nothing here splits one into another or joins them.
         */
        private String managersId;
        private Object managersIdName;
        private Object managersIds;
        private String name;
        private int nodeSort;
        private Object remark;
        /**
         * The int field send and the Object field sendName are not tied together, as with type and
         * typeName, so setting one does not update the other.
         */
        private int send;
        private Object sendName;
        private int type;
        private Object typeName;

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getManagersId() {
            return managersId;
        }

        public void setManagersId(String managersId) {
            this.managersId = managersId;
        }

        public Object getManagersIdName() {
            return managersIdName;
        }

        public void setManagersIdName(Object managersIdName) {
            this.managersIdName = managersIdName;
        }

        public Object getManagersIds() {
            return managersIds;
        }

        public void setManagersIds(Object managersIds) {
            this.managersIds = managersIds;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNodeSort() {
            return nodeSort;
        }

        /**
         * Any int is accepted, including negative values and values repeated across entries, and
         * nothing here sorts listNode by this value.
         */
        public void setNodeSort(int nodeSort) {
            this.nodeSort = nodeSort;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public int getSend() {
            return send;
        }

        public void setSend(int send) {
            this.send = send;
        }

        public Object getSendName() {
            return sendName;
        }

        public void setSendName(Object sendName) {
            this.sendName = sendName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getTypeName() {
            return typeName;
        }

        public void setTypeName(Object typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * The largest part of the order: a flat record that mixes String ids, int flags and many
     * Object values, each of which is only stored and returned.
     */
    public static class DataBean implements Serializable {

        private Object adjustedAmount;
        /**
         * Not linked to the outer bean's auth, so the two ints are set separately.
         */
        private int auth;
        private Object bill;
        private String businessId;
        private Object bussinessType;
        private Object comName;
        private String companyId;
        private String companyName;
        private Object content;
        private Object contract;
        private Object contractId;
        private String contractname;
        private String contracttel;
        private String createId;
        private Object creater;
        private Object department;
        private Object endOperationId;
        private Object endTime;
        private Object ender;
        private Object flowName;
        private String id;
        private Object integral;
        /**
         * isCreater, isFirstNode, isManagersId and isResponsibler are ints rather than booleans,
         * with 0 as the default. Their getters therefore use get rather than is, and callers
         * compare the numbers themselves.
         */
        private int isCreater;
        private int isFirstNode;
        private int isManagersId;
        private int isResponsibler;
        private Object managersId;
        private Object meetingRoomName;
        private Object meetingroomId;
        private Object money;
        private String nodeId;
        private Object nodeName;
        private String number;
        private Object orderState;
        private int orderType;
        /**
         * payMoney is an int here while money and adjustedAmount are Object, and its value is not
         * derived from either of them. Being an int, it holds only whole numbers, so any fraction
         * must be removed before setPayMoney is called.
         */
        private int payMoney;
        private Object payOrderId;
        private Object payType;
        private Object picture1;
        private Object picture2;
        private Object picture3;
        private Object planEndTime;
        /**
         * planEndTime1 and planStartTime1 are ints stored beside the Object fields planEndTime and
         * planStartTime. Each pair is independent, so setting planEndTime does not change
         * planEndTime1, and the other way round.
         */
        private int planEndTime1;
        private Object planStartTime;
        private int planStartTime1;
        private String preUserId;
        /**
         * remark is a String here while remark2 is Object, and each is set on its own.
         */
        private String remark;
        private Object remark2;
        private Object serviceTime;
        private Object serviceType;
        private String starttime;
        private int state;
        private int theType;
        private Object topic;
        private Object turnToOperatorId;
        private String updateTime;

        public Object getAdjustedAmount() {
            return adjustedAmount;
        }

        public void setAdjustedAmount(Object adjustedAmount) {
            this.adjustedAmount = adjustedAmount;
        }

        public int getAuth() {
            return auth;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        public Object getBill() {
            return bill;
        }

        public void setBill(Object bill) {
            this.bill = bill;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public Object getBussinessType() {
            return bussinessType;
        }

        public void setBussinessType(Object bussinessType) {
            this.bussinessType = bussinessType;
        }

        public Object getComName() {
            return comName;
        }

        public void setComName(Object comName) {
            this.comName = comName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public Object getContract() {
            return contract;
        }

        public void setContract(Object contract) {
            this.contract = contract;
        }

        public Object getContractId() {
            return contractId;
        }

        public void setContractId(Object contractId) {
            this.contractId = contractId;
        }

        /**
         * contractname and contracttel are Strings stored as given. Their lower-case n and t make
         * the bean properties contractname and contracttel.
         */
        public String getContractname() {
            return contractname;
        }

        public void setContractname(String contractname) {
            this.contractname = contractname;
        }

        public String getContracttel() {
            return contracttel;
        }

        public void setContracttel(String contracttel) {
            this.contracttel = contracttel;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public Object getCreater() {
            return creater;
        }

        public void setCreater(Object creater) {
            this.creater = creater;
        }

        public Object getDepartment() {
            return department;
        }

        public void setDepartment(Object department) {
            this.department = department;
        }

        public Object getEndOperationId() {
            return endOperationId;
        }

        public void setEndOperationId(Object endOperationId) {
            this.endOperationId = endOperationId;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public Object getEnder() {
            return ender;
        }

        public void setEnder(Object ender) {
            this.ender = ender;
        }

        public Object getFlowName() {
            return flowName;
        }

        public void setFlowName(Object flowName) {
            this.flowName = flowName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getIntegral() {
            return integral;
        }

        public void setIntegral(Object integral) {
            this.integral = integral;
        }

        /**
         * Returns 0 unless setIsCreater was given another value.
         */
        public int getIsCreater() {
            return isCreater;
        }

        public void setIsCreater(int isCreater) {
            this.isCreater = isCreater;
        }

        public int getIsFirstNode() {
            return isFirstNode;
        }

        public void setIsFirstNode(int isFirstNode) {
            this.isFirstNode = isFirstNode;
        }

        public int getIsManagersId() {
            return isManagersId;
        }

        public void setIsManagersId(int isManagersId) {
            this.isManagersId = isManagersId;
        }

        public int getIsResponsibler() {
            return isResponsibler;
        }

        public void setIsResponsibler(int isResponsibler) {
            this.isResponsibler = isResponsibler;
        }

        public Object getManagersId() {
            return managersId;
        }

        public void setManagersId(Object managersId) {
            this.managersId = managersId;
        }

        public Object getMeetingRoomName() {
            return meetingRoomName;
        }

        public void setMeetingRoomName(Object meetingRoomName) {
            this.meetingRoomName = meetingRoomName;
        }

        public Object getMeetingroomId() {
            return meetingroomId;
        }

        public void setMeetingroomId(Object meetingroomId) {
            this.meetingroomId = meetingroomId;
        }

        public Object getMoney() {
            return money;
        }

        public void setMoney(Object money) {
            this.money = money;
        }

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public Object getNodeName() {
            return nodeName;
        }

        public void setNodeName(Object nodeName) {
            this.nodeName = nodeName;
        }

        /**
         * number is a String in this class, so its text is kept exactly as it was set, with no
         * numeric conversion.
         */
        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public Object getOrderState() {
            return orderState;
        }

        public void setOrderState(Object orderState) {
            this.orderState = orderState;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getPayMoney() {
            return payMoney;
        }

        /**
         * Because this setter takes an int, it cannot receive null, and a caller holding a null
         * Integer gets a NullPointerException on unboxing before the call is made.
         */
        public void setPayMoney(int payMoney) {
            this.payMoney = payMoney;
        }

        public Object getPayOrderId() {
            return payOrderId;
        }

        public void setPayOrderId(Object payOrderId) {
            this.payOrderId = payOrderId;
        }

        public Object getPayType() {
            return payType;
        }

        public void setPayType(Object payType) {
            this.payType = payType;
        }

        public Object getPicture1() {
            return picture1;
        }

        public void setPicture1(Object picture1) {
            this.picture1 = picture1;
        }

        public Object getPicture2() {
            return picture2;
        }

        public void setPicture2(Object picture2) {
            this.picture2 = picture2;
        }

        public Object getPicture3() {
            return picture3;
        }

        public void setPicture3(Object picture3) {
            this.picture3 = picture3;
        }

        public Object getPlanEndTime() {
            return planEndTime;
        }

        public void setPlanEndTime(Object planEndTime) {
            this.planEndTime = planEndTime;
        }

        public int getPlanEndTime1() {
            return planEndTime1;
        }

        /**
         * Takes any int, and the value is not checked against planEndTime or planStartTime1.
         */
        public void setPlanEndTime1(int planEndTime1) {
            this.planEndTime1 = planEndTime1;
        }

        public Object getPlanStartTime() {
            return planStartTime;
        }

        public void setPlanStartTime(Object planStartTime) {
            this.planStartTime = planStartTime;
        }

        public int getPlanStartTime1() {
            return planStartTime1;
        }

        public void setPlanStartTime1(int planStartTime1) {
            this.planStartTime1 = planStartTime1;
        }

        public String getPreUserId() {
            return preUserId;
        }

        public void setPreUserId(String preUserId) {
            this.preUserId = preUserId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Object getRemark2() {
            return remark2;
        }

        public void setRemark2(Object remark2) {
            this.remark2 = remark2;
        }

        public Object getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(Object serviceTime) {
            this.serviceTime = serviceTime;
        }

        public Object getServiceType() {
            return serviceType;
        }

        public void setServiceType(Object serviceType) {
            this.serviceType = serviceType;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getTheType() {
            return theType;
        }

        public void setTheType(int theType) {
            this.theType = theType;
        }

        public Object getTopic() {
            return topic;
        }

        public void setTopic(Object topic) {
            this.topic = topic;
        }

        public Object getTurnToOperatorId() {
            return turnToOperatorId;
        }

        public void setTurnToOperatorId(Object turnToOperatorId) {
            this.turnToOperatorId = turnToOperatorId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * Like every other setter in this graph, it only assigns its field, so a DataBean can be
         * partly filled and every unset reference field reads back as null.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
