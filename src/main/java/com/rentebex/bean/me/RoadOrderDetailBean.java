/*
 * Describes an order's detail as a tree of mutable objects: the outer class keeps a few top-level
 * values plus one DataBean, one RoadshowBean and a list of ListNodeBean entries, and each nested
 * class is a standalone static holder. Every member is a field with a plain getter and setter, so
 * nothing is computed, validated or kept in step between fields or between the outer object and
 * its children. None of the four types declares serialVersionUID, so Java derives one from each
 * class's shape, and adding, removing or retyping a field changes it so that data serialized
 * earlier no longer reads back.
 */
package com.rentebex.bean.me;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level order detail. It is Serializable, and its nested DataBean, ListNodeBean and
 * RoadshowBean types implement Serializable as well.
 */
public class RoadOrderDetailBean implements Serializable {

    /**
     * This auth is separate from the auth inside DataBean; setting one never changes the other,
     * and both read as 0 until set.
     */
    private int auth;
    /**
     * curNodeId is text while curNodeSort below is an int; no method here ties either value to an
     * entry of listNode, so any matching must be done by the caller.
     */
    private String curNodeId;
    private int curNodeSort;
    /**
     * data and roadshow start as null and stay null unless a setter is called, so callers must
     * check before reading through them or get a NullPointerException.
     */
    private DataBean data;
    /**
     * May be null, empty or hold duplicate entries; its order is whatever the setter received,
     * since nothing here sorts it.
     */
    private List<ListNodeBean> listNode;
    private RoadshowBean roadshow;
    private String summary;

    public int getAuth() {
        return auth;
    }

    public String getCurNodeId() {
        return curNodeId;
    }

    public int getCurNodeSort() {
        return curNodeSort;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object's state as well.
     */
    public List<ListNodeBean> getListNode() {
        return listNode;
    }

    public RoadshowBean getRoadshow() {
        return roadshow;
    }

    public String getSummary() {
        return summary;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setCurNodeId(String curNodeId) {
        this.curNodeId = curNodeId;
    }

    public void setCurNodeSort(int curNodeSort) {
        this.curNodeSort = curNodeSort;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getListNode; for Java serialization the list object must itself be serializable, as
     * ArrayList is.
     */
    public void setListNode(List<ListNodeBean> listNode) {
        this.listNode = listNode;
    }

    public void setRoadshow(RoadshowBean roadshow) {
        this.roadshow = roadshow;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Static nested holder for the order's main record with fifty-seven fields; because it is
     * static it can be created without an outer instance, and its setters store values unchanged,
     * so contradictory combinations can coexist.
     */
    public static class DataBean implements Serializable {

        /**
         * Many fields here are typed Object and accept any value; when the graph is written with
         * Java serialization each must hold null or a Serializable value, otherwise writeObject
         * throws NotSerializableException.
         */
        private Object adjustedAmount;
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
        private Object dayStatistics;
        private Object department;
        private Object endOperationId;
        private Object endTime;
        private Object ender;
        private Object flowName;
        private String id;
        private Object integral;
        /**
         * These four is-prefixed flags are ints, not booleans; nothing limits them to 0 or 1, and
         * each reads 0 until set, so code treating non-zero as true sees an unset flag as false.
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
         * payMoney is an int while money and adjustedAmount are Objects; the three are
         * independent, and no setter updates the others.
         */
        private int payMoney;
        private Object payOrderId;
        private Object payType;
        /**
         * The three picture slots are separate fields rather than a list, each independently
         * nullable, so a caller iterating them must name all three.
         */
        private Object picture1;
        private Object picture2;
        private Object picture3;
        /**
         * planEndTime and planEndTime1, like planStartTime and planStartTime1, are separate fields
         * of different types; setting one of a pair leaves its partner as it was.
         */
        private Object planEndTime;
        private int planEndTime1;
        private Object planStartTime;
        private int planStartTime1;
        private String preUserId;
        /**
         * remark is a String while remark2 is an Object; they are unrelated fields, each set
         * through its own setter.
         */
        private String remark;
        private Object remark2;
        private Object serviceTime;
        private Object serviceType;
        private String starttime;
        /**
         * state is an int defaulting to 0, whereas orderState is an Object defaulting to null; the
         * two are not linked in any way.
         */
        private int state;
        private Object theType;
        private Object topic;
        private Object turnToOperatorId;
        private String updateTime;

        /**
         * Getters return the stored reference directly, so a mutable object placed in an Object
         * field can be changed through the value returned.
         */
        public Object getAdjustedAmount() {
            return adjustedAmount;
        }

        public int getAuth() {
            return auth;
        }

        public Object getBill() {
            return bill;
        }

        public String getBusinessId() {
            return businessId;
        }

        public Object getBussinessType() {
            return bussinessType;
        }

        public Object getComName() {
            return comName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public Object getContent() {
            return content;
        }

        public Object getContract() {
            return contract;
        }

        public Object getContractId() {
            return contractId;
        }

        public String getContractname() {
            return contractname;
        }

        public String getContracttel() {
            return contracttel;
        }

        public String getCreateId() {
            return createId;
        }

        public Object getCreater() {
            return creater;
        }

        public Object getDayStatistics() {
            return dayStatistics;
        }

        public Object getDepartment() {
            return department;
        }

        public Object getEndOperationId() {
            return endOperationId;
        }

        public Object getEndTime() {
            return endTime;
        }

        public Object getEnder() {
            return ender;
        }

        public Object getFlowName() {
            return flowName;
        }

        public String getId() {
            return id;
        }

        public Object getIntegral() {
            return integral;
        }

        public int getIsCreater() {
            return isCreater;
        }

        public int getIsFirstNode() {
            return isFirstNode;
        }

        public int getIsManagersId() {
            return isManagersId;
        }

        public int getIsResponsibler() {
            return isResponsibler;
        }

        public Object getManagersId() {
            return managersId;
        }

        public Object getMeetingRoomName() {
            return meetingRoomName;
        }

        public Object getMeetingroomId() {
            return meetingroomId;
        }

        public Object getMoney() {
            return money;
        }

        public String getNodeId() {
            return nodeId;
        }

        public Object getNodeName() {
            return nodeName;
        }

        public String getNumber() {
            return number;
        }

        public Object getOrderState() {
            return orderState;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getPayMoney() {
            return payMoney;
        }

        public Object getPayOrderId() {
            return payOrderId;
        }

        public Object getPayType() {
            return payType;
        }

        public Object getPicture1() {
            return picture1;
        }

        public Object getPicture2() {
            return picture2;
        }

        public Object getPicture3() {
            return picture3;
        }

        public Object getPlanEndTime() {
            return planEndTime;
        }

        public int getPlanEndTime1() {
            return planEndTime1;
        }

        public Object getPlanStartTime() {
            return planStartTime;
        }

        public int getPlanStartTime1() {
            return planStartTime1;
        }

        public String getPreUserId() {
            return preUserId;
        }

        public String getRemark() {
            return remark;
        }

        public Object getRemark2() {
            return remark2;
        }

        public Object getServiceTime() {
            return serviceTime;
        }

        public Object getServiceType() {
            return serviceType;
        }

        public String getStarttime() {
            return starttime;
        }

        public int getState() {
            return state;
        }

        public Object getTheType() {
            return theType;
        }

        public Object getTopic() {
            return topic;
        }

        public Object getTurnToOperatorId() {
            return turnToOperatorId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * Setters accept null and replace any earlier value without checks; int setters store the
         * value as passed, negatives included.
         */
        public void setAdjustedAmount(Object adjustedAmount) {
            this.adjustedAmount = adjustedAmount;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        public void setBill(Object bill) {
            this.bill = bill;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setBussinessType(Object bussinessType) {
            this.bussinessType = bussinessType;
        }

        public void setComName(Object comName) {
            this.comName = comName;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public void setContract(Object contract) {
            this.contract = contract;
        }

        public void setContractId(Object contractId) {
            this.contractId = contractId;
        }

        public void setContractname(String contractname) {
            this.contractname = contractname;
        }

        public void setContracttel(String contracttel) {
            this.contracttel = contracttel;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public void setCreater(Object creater) {
            this.creater = creater;
        }

        public void setDayStatistics(Object dayStatistics) {
            this.dayStatistics = dayStatistics;
        }

        public void setDepartment(Object department) {
            this.department = department;
        }

        public void setEndOperationId(Object endOperationId) {
            this.endOperationId = endOperationId;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public void setEnder(Object ender) {
            this.ender = ender;
        }

        public void setFlowName(Object flowName) {
            this.flowName = flowName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntegral(Object integral) {
            this.integral = integral;
        }

        public void setIsCreater(int isCreater) {
            this.isCreater = isCreater;
        }

        public void setIsFirstNode(int isFirstNode) {
            this.isFirstNode = isFirstNode;
        }

        public void setIsManagersId(int isManagersId) {
            this.isManagersId = isManagersId;
        }

        public void setIsResponsibler(int isResponsibler) {
            this.isResponsibler = isResponsibler;
        }

        public void setManagersId(Object managersId) {
            this.managersId = managersId;
        }

        public void setMeetingRoomName(Object meetingRoomName) {
            this.meetingRoomName = meetingRoomName;
        }

        public void setMeetingroomId(Object meetingroomId) {
            this.meetingroomId = meetingroomId;
        }

        public void setMoney(Object money) {
            this.money = money;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public void setNodeName(Object nodeName) {
            this.nodeName = nodeName;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOrderState(Object orderState) {
            this.orderState = orderState;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setPayMoney(int payMoney) {
            this.payMoney = payMoney;
        }

        public void setPayOrderId(Object payOrderId) {
            this.payOrderId = payOrderId;
        }

        public void setPayType(Object payType) {
            this.payType = payType;
        }

        public void setPicture1(Object picture1) {
            this.picture1 = picture1;
        }

        public void setPicture2(Object picture2) {
            this.picture2 = picture2;
        }

        public void setPicture3(Object picture3) {
            this.picture3 = picture3;
        }

        public void setPlanEndTime(Object planEndTime) {
            this.planEndTime = planEndTime;
        }

        public void setPlanEndTime1(int planEndTime1) {
            this.planEndTime1 = planEndTime1;
        }

        public void setPlanStartTime(Object planStartTime) {
            this.planStartTime = planStartTime;
        }

        public void setPlanStartTime1(int planStartTime1) {
            this.planStartTime1 = planStartTime1;
        }

        public void setPreUserId(String preUserId) {
            this.preUserId = preUserId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRemark2(Object remark2) {
            this.remark2 = remark2;
        }

        public void setServiceTime(Object serviceTime) {
            this.serviceTime = serviceTime;
        }

        public void setServiceType(Object serviceType) {
            this.serviceType = serviceType;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTheType(Object theType) {
            this.theType = theType;
        }

        public void setTopic(Object topic) {
            this.topic = topic;
        }

        public void setTurnToOperatorId(Object turnToOperatorId) {
            this.turnToOperatorId = turnToOperatorId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Static nested holder for one element of the outer listNode; each element is independent and
     * holds no reference back to the outer object or to other entries.
     */
    public static class ListNodeBean implements Serializable {

        private String businessId;
        private String id;
        /**
         * managersId is a String and managersIds an Object; setting one does not touch the other
         * or managersIdName.
         */
        private String managersId;
        private Object managersIdName;
        private Object managersIds;
        private String name;
        /**
         * An int defaulting to 0; the order of listNode is not enforced by it, since nothing in
         * these classes sorts the list.
         */
        private int nodeSort;
        private Object remark;
        /**
         * send and type are ints paired with the Object fields sendName and typeName; the name
         * fields are not derived from the numbers and may disagree with them.
         */
        private int send;
        private Object sendName;
        private int type;
        private Object typeName;

        public String getBusinessId() {
            return businessId;
        }

        public String getId() {
            return id;
        }

        public String getManagersId() {
            return managersId;
        }

        public Object getManagersIdName() {
            return managersIdName;
        }

        public Object getManagersIds() {
            return managersIds;
        }

        public String getName() {
            return name;
        }

        public int getNodeSort() {
            return nodeSort;
        }

        public Object getRemark() {
            return remark;
        }

        public int getSend() {
            return send;
        }

        public Object getSendName() {
            return sendName;
        }

        public int getType() {
            return type;
        }

        public Object getTypeName() {
            return typeName;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setManagersId(String managersId) {
            this.managersId = managersId;
        }

        public void setManagersIdName(Object managersIdName) {
            this.managersIdName = managersIdName;
        }

        public void setManagersIds(Object managersIds) {
            this.managersIds = managersIds;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Stores any int, so several entries may share a value; callers sorting by it must decide
         * how to order ties.
         */
        public void setNodeSort(int nodeSort) {
            this.nodeSort = nodeSort;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setSend(int send) {
            this.send = send;
        }

        public void setSendName(Object sendName) {
            this.sendName = sendName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeName(Object typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * Static nested holder for the order's roadshow record, reachable from the outer object
     * through its roadshow field and null there until set.
     */
    public static class RoadshowBean implements Serializable {

        private String applComName;
        private String applUserId;
        private String applUserName;
        private String businessPlanName;
        private Object businessPlanUrl;
        private String comment;
        private String contact;
        /**
         * createTime is a String while updateTime and processTime are Objects, so time values here
         * arrive in different types and are neither parsed nor compared.
         */
        private String createTime;
        private String id;
        private String introduct;
        private Object name;
        private Object processId;
        private Object processTime;
        /**
         * This state is an Object, unlike the int state in DataBean; the two live in separate
         * objects and are never synchronized.
         */
        private Object state;
        private Object updateTime;

        public String getApplComName() {
            return applComName;
        }

        public String getApplUserId() {
            return applUserId;
        }

        public String getApplUserName() {
            return applUserName;
        }

        public String getBusinessPlanName() {
            return businessPlanName;
        }

        public Object getBusinessPlanUrl() {
            return businessPlanUrl;
        }

        public String getComment() {
            return comment;
        }

        public String getContact() {
            return contact;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getIntroduct() {
            return introduct;
        }

        public Object getName() {
            return name;
        }

        public Object getProcessId() {
            return processId;
        }

        public Object getProcessTime() {
            return processTime;
        }

        public Object getState() {
            return state;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setApplComName(String applComName) {
            this.applComName = applComName;
        }

        public void setApplUserId(String applUserId) {
            this.applUserId = applUserId;
        }

        public void setApplUserName(String applUserName) {
            this.applUserName = applUserName;
        }

        public void setBusinessPlanName(String businessPlanName) {
            this.businessPlanName = businessPlanName;
        }

        public void setBusinessPlanUrl(Object businessPlanUrl) {
            this.businessPlanUrl = businessPlanUrl;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntroduct(String introduct) {
            this.introduct = introduct;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public void setProcessId(Object processId) {
            this.processId = processId;
        }

        public void setProcessTime(Object processTime) {
            this.processTime = processTime;
        }

        public void setState(Object state) {
            this.state = state;
        }

        /**
         * Accepts any object, so a caller of getUpdateTime must check the runtime type before
         * casting.
         */
        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }
    }
}
