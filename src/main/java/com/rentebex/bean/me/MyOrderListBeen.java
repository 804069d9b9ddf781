/*
 * Holds one result page of order records together with its paging values and two flags about the
 * current user, as four top-level fields reached through getters and setters. Two record shapes
 * sit side by side, OrderListBean and OrderFormListBean, each in its own list, while the nested
 * PagerBean and UserBean carry the remaining data. No method computes, checks or copies anything:
 * each setter stores its argument as given and each getter hands back the stored value, so list
 * references are shared with whoever set them. Fields that are never set stay null, or 0 and false
 * for primitives.
 */
package com.rentebex.bean.me;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves all four top-level fields
 * null until their setters are called.
 */
public class MyOrderListBeen {


    /**
     * Paging values for the lists below; nothing in this class ties the pager's counts to the real
     * sizes of orderList or orderFormList.
     */
    private PagerBean pager;
    /**
     * Records of the OrderListBean shape; null until setOrderList runs, so code that iterates it
     * needs a null check first.
     */
    private List<OrderListBean> orderList;
    /**
     * Records of the OrderFormListBean shape, held apart from orderList; one list can be filled
     * while the other stays null or empty.
     */
    private List<OrderFormListBean> orderFormList;
    /**
     * Role flags for the current user; null until setUser runs, so calls through getUser need a
     * null check.
     */
    private UserBean user;

    /**
     * Returns the same List instance that was stored, not a copy, so adding or removing elements
     * through the result changes this object's contents too.
     */
    public List<OrderFormListBean> getOrderFormList() {
        return orderFormList;
    }

    /**
     * Same sharing as getOrderFormList: the caller gets the stored reference, or null if none was
     * set.
     */
    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public PagerBean getPager() {
        return pager;
    }


    public UserBean getUser() {
        return user;
    }

    /**
     * Stores the reference as passed, including null; later changes to the caller's list show
     * through getOrderFormList.
     */
    public void setOrderFormList(List<OrderFormListBean> orderFormList) {
        this.orderFormList = orderFormList;
    }


    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }


    /**
     * Replaces the whole pager object; no value from the previous one is carried over.
     */
    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Both flags are boxed Integer, so unlike the int flags in OrderFormListBean they can be null;
     * unboxing a null one, for example in an int comparison, throws NullPointerException.
     */
    public static class UserBean {

        private Integer isDepartDirector;
        private Integer isLiuChengDirector;

        /**
         * Returns null when the value was never set; compare with equals or check for null instead
         * of unboxing straight into an int.
         */
        public Integer getIsDepartDirector() {
            return isDepartDirector;
        }

        public Integer getIsLiuChengDirector() {
            return isLiuChengDirector;
        }

        /**
         * Accepts null as well as any int; no range of allowed values is enforced.
         */
        public void setIsDepartDirector(Integer isDepartDirector) {
            this.isDepartDirector = isDepartDirector;
        }

        public void setIsLiuChengDirector(Integer isLiuChengDirector) {
            this.isLiuChengDirector = isLiuChengDirector;
        }
    }


    /**
     * Plain holder for paging values with no arithmetic of its own: no setter updates any other
     * field, so setting rowCount to 45 and pageSize to 10 leaves pageCount at whatever it held
     * before, 0 by default, rather than 5. Code that needs consistent values must set each one
     * itself.
     */
    public static class PagerBean {

        /**
         * startIndex and endIndex are independent ints; nothing checks that startIndex is at most
         * endIndex or that either lies within rowCount.
         */
        private int startIndex;
        private int pageOffset;
        private int pageCount;
        private int pageId;
        /**
         * Two-valued sort flag that defaults to false; its getter uses the is prefix, as boolean
         * properties conventionally do.
         */
        private boolean orderDirection;
        private int length;
        private int pageTail;
        private int endIndex;
        private int pageSize;
        private int rowCount;
        /**
         * orderCondition and mysqlQueryCondition are only stored and returned; no code in this
         * class builds or alters these strings.
         */
        private String orderCondition;
        private String mysqlQueryCondition;
        /**
         * Typed Object, so any value, null included, can be held; callers must check its runtime
         * type before casting.
         */
        private Object orderField;
        /**
         * Stored by reference like the top-level lists, and null until setIndexs runs.
         */
        private List<Integer> indexs;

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
         * Returns false when setOrderDirection was never called, since that is the default for a
         * boolean field.
         */
        public boolean isOrderDirection() {
            return orderDirection;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        /**
         * Keeps the caller's list reference; changes made to that list afterwards are seen through
         * getIndexs.
         */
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

        /**
         * Accepts 0 or negative sizes unchecked; any code that divides by pageSize must guard
         * against 0 itself.
         */
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageTail(int pageTail) {
            this.pageTail = pageTail;
        }

        /**
         * Only stores the count; pageCount, pageTail and the index fields keep their old values.
         */
        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }
    }

    /**
     * One order record with mostly String and int fields; the many fields typed Object can hold
     * any value, null included, but need a type check before use. Several names recur in
     * OrderFormListBean with different types, for example money is int here but Object there, so
     * values cannot be copied across without conversion.
     */
    public static class OrderListBean {

        private String flowName;
        private Object managersId;
        private Object auth;
        private String id;
        /**
         * int, so a missing value reads as 0 and cannot be told apart from an explicit 0;
         * serviceType, orderType and payType behave the same way.
         */
        private int state;
        private Object contractId;
        private Object payOrderId;
        /**
         * payMoney is Object rather than a number type, so arithmetic on it needs a cast after
         * checking the actual type.
         */
        private Object payMoney;
        private Object updateTime;
        private String nodeId;
        private Object preUserId;
        private String remark;
        private String content;
        private String createId;
        private String integral;
        private Object endOperationId;
        private String endTime;
        private Object number;
        private Object meetingroomId;
        private String comName;
        private Object ender;
        private String companyName;
        private Object turnToOperatorId;
        private String creater;
        private Object theType;
        private String companyId;
        private int serviceType;
        private String picture1;
        private Object picture2;
        private Object picture3;
        /**
         * starttime is all lower case, unlike planStartTime, and its accessors follow that
         * spelling as getStarttime and setStarttime.
         */
        private String starttime;
        /**
         * int here, so fractional amounts cannot be held and an unset amount reads as 0.
         */
        private int money;
        /**
         * Held as String rather than a date type; the class neither parses nor checks the format
         * of planEndTime or planStartTime.
         */
        private String planEndTime;
        private String planStartTime;
        private String department;
        private String topic;
        private int orderType;
        /**
         * String here, while OrderFormListBean keeps orderState as Object; the int field state is
         * separate from it and nothing keeps the two in step.
         */
        private String orderState;
        private Object contract;
        private int payType;
        private String businessId;

        public Object getAuth() {
            return auth;
        }

        public String getBusinessId() {
            return businessId;
        }

        public String getComName() {
            return comName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getContent() {
            return content;
        }

        public Object getContract() {
            return contract;
        }

        public Object getContractId() {
            return contractId;
        }

        public String getCreateId() {
            return createId;
        }

        public String getCreater() {
            return creater;
        }

        public String getDepartment() {
            return department;
        }

        public Object getEndOperationId() {
            return endOperationId;
        }

        public String getEndTime() {
            return endTime;
        }

        public Object getEnder() {
            return ender;
        }

        public String getFlowName() {
            return flowName;
        }

        public String getId() {
            return id;
        }

        public String getIntegral() {
            return integral;
        }

        public Object getManagersId() {
            return managersId;
        }

        public Object getMeetingroomId() {
            return meetingroomId;
        }

        /**
         * Returns 0 both when the amount was never set and when it was set to 0.
         */
        public int getMoney() {
            return money;
        }

        public String getNodeId() {
            return nodeId;
        }

        public Object getNumber() {
            return number;
        }

        public String getOrderState() {
            return orderState;
        }

        public int getOrderType() {
            return orderType;
        }

        public Object getPayMoney() {
            return payMoney;
        }

        public Object getPayOrderId() {
            return payOrderId;
        }

        public int getPayType() {
            return payType;
        }

        public String getPicture1() {
            return picture1;
        }

        public Object getPicture2() {
            return picture2;
        }

        public Object getPicture3() {
            return picture3;
        }

        public String getPlanEndTime() {
            return planEndTime;
        }

        public String getPlanStartTime() {
            return planStartTime;
        }

        public Object getPreUserId() {
            return preUserId;
        }

        public String getRemark() {
            return remark;
        }

        public String getStarttime() {
            return starttime;
        }

        /**
         * Returns 0 when unset, the default for an int field.
         */
        public int getServiceType() {
            return serviceType;
        }

        public int getState() {
            return state;
        }

        public Object getTheType() {
            return theType;
        }

        public String getTopic() {
            return topic;
        }

        public Object getTurnToOperatorId() {
            return turnToOperatorId;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setAuth(Object auth) {
            this.auth = auth;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContract(Object contract) {
            this.contract = contract;
        }

        public void setContractId(Object contractId) {
            this.contractId = contractId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setEndOperationId(Object endOperationId) {
            this.endOperationId = endOperationId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEnder(Object ender) {
            this.ender = ender;
        }

        public void setFlowName(String flowName) {
            this.flowName = flowName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setManagersId(Object managersId) {
            this.managersId = managersId;
        }

        public void setMeetingroomId(Object meetingroomId) {
            this.meetingroomId = meetingroomId;
        }

        /**
         * Accepts any int, negative values included; nothing bounds the amount.
         */
        public void setMoney(int money) {
            this.money = money;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public void setNumber(Object number) {
            this.number = number;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setPayMoney(Object payMoney) {
            this.payMoney = payMoney;
        }

        public void setPayOrderId(Object payOrderId) {
            this.payOrderId = payOrderId;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setPicture1(String picture1) {
            this.picture1 = picture1;
        }

        public void setPicture2(Object picture2) {
            this.picture2 = picture2;
        }

        public void setPicture3(Object picture3) {
            this.picture3 = picture3;
        }

        public void setPlanEndTime(String planEndTime) {
            this.planEndTime = planEndTime;
        }

        public void setPlanStartTime(String planStartTime) {
            this.planStartTime = planStartTime;
        }

        public void setPreUserId(Object preUserId) {
            this.preUserId = preUserId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        /**
         * Stores the string unchanged; an empty or malformed time passes through as is.
         */
        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTheType(Object theType) {
            this.theType = theType;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setTurnToOperatorId(Object turnToOperatorId) {
            this.turnToOperatorId = turnToOperatorId;
        }

        /**
         * Takes Object while OrderFormListBean.setUpdateTime takes String, so the two record types
         * differ for this field.
         */
        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Second order record shape, kept in orderFormList; it shares many names with OrderListBean
     * but adds fields such as nodeName, bill, serviceTime, contractname and the is-prefixed int
     * flags, and types more of its fields as Object, including money, payType, topic and content.
     */
    public static class OrderFormListBean {

        private String flowName;
        private Object managersId;
        private Object adjustedAmount;
        private Object auth;
        private String id;
        private Object orderState;
        /**
         * planEndTime1 is int while planEndTime is Object; they are separate fields and no code
         * here keeps them in step, and the same holds for planStartTime1 and planStartTime.
         */
        private int planEndTime1;
        private Object bussinessType;
        private Object creater;
        private Object contractId;
        private Object payOrderId;
        private Object payMoney;
        private String updateTime;
        private String nodeId;
        private Object preUserId;
        private Object remark2;
        private Object nodeName;
        private Object remark;
        /**
         * int flag, so an unset value reads as 0; isCreater and isFirstNode work the same way.
         */
        private int isManagersId;
        private Object content;
        private String createId;
        private Object integral;
        private Object endOperationId;
        private Object endTime;
        private Object number;
        private Object meetingroomId;
        private Object orderType;
        private Object bill;
        private Object comName;
        private Object ender;
        private Object turnToOperatorId;
        private int planStartTime1;
        private Object theType;
        private String companyId;
        private int serviceType;
        private Object contracttel;
        private Object picture1;
        private Object picture2;
        private Object picture3;
        private Object planStartTime;
        /**
         * Object here, not int as in OrderListBean, so it may hold null or a non-numeric value.
         */
        private Object money;
        private Object planEndTime;
        private String companyName;
        private Object serviceTime;
        private Object contract;
        /**
         * Object here, unlike the int payType of OrderListBean; its runtime type must be checked
         * before use.
         */
        private Object payType;
        private String businessId;
        private Object topic;
        private String contractname;
        private int state;
        private int isCreater;
        private int isFirstNode;
        /**
         * starttime is String while planStartTime in this class is Object.
         */
        private String starttime;

        public Object getAdjustedAmount() {
            return adjustedAmount;
        }

        public Object getAuth() {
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

        public Object getContracttel() {
            return contracttel;
        }

        public String getCreateId() {
            return createId;
        }

        public Object getCreater() {
            return creater;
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

        public String getFlowName() {
            return flowName;
        }

        public String getId() {
            return id;
        }

        public Object getIntegral() {
            return integral;
        }

        /**
         * Plain int getter rather than the boolean is form; the property name itself starts with
         * is, which gives getIsCreater.
         */
        public int getIsCreater() {
            return isCreater;
        }

        public int getIsFirstNode() {
            return isFirstNode;
        }

        public int getIsManagersId() {
            return isManagersId;
        }

        public Object getManagersId() {
            return managersId;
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

        public Object getNumber() {
            return number;
        }

        public Object getOrderState() {
            return orderState;
        }

        public Object getOrderType() {
            return orderType;
        }

        public Object getPayMoney() {
            return payMoney;
        }

        public Object getPayOrderId() {
            return payOrderId;
        }

        /**
         * Returns Object here, not int as OrderListBean.getPayType does; check the runtime type
         * before casting.
         */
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

        /**
         * Returns 0 when never set, whatever getPlanEndTime returns.
         */
        public int getPlanEndTime1() {
            return planEndTime1;
        }

        public Object getPlanStartTime() {
            return planStartTime;
        }

        public int getPlanStartTime1() {
            return planStartTime1;
        }

        public Object getPreUserId() {
            return preUserId;
        }

        public Object getRemark() {
            return remark;
        }

        public Object getRemark2() {
            return remark2;
        }

        public Object getServiceTime() {
            return serviceTime;
        }

        public int getServiceType() {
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

        /**
         * String return, where the OrderListBean counterpart returns Object.
         */
        public String getUpdateTime() {
            return updateTime;
        }

        public void setAdjustedAmount(Object adjustedAmount) {
            this.adjustedAmount = adjustedAmount;
        }

        public void setAuth(Object auth) {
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

        public void setContracttel(Object contracttel) {
            this.contracttel = contracttel;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public void setCreater(Object creater) {
            this.creater = creater;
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

        public void setFlowName(String flowName) {
            this.flowName = flowName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntegral(Object integral) {
            this.integral = integral;
        }

        /**
         * Accepts any int; no check limits the flag to 0 or 1.
         */
        public void setIsCreater(int isCreater) {
            this.isCreater = isCreater;
        }

        public void setIsFirstNode(int isFirstNode) {
            this.isFirstNode = isFirstNode;
        }

        public void setIsManagersId(int isManagersId) {
            this.isManagersId = isManagersId;
        }

        public void setManagersId(Object managersId) {
            this.managersId = managersId;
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

        public void setNumber(Object number) {
            this.number = number;
        }

        public void setOrderState(Object orderState) {
            this.orderState = orderState;
        }

        public void setOrderType(Object orderType) {
            this.orderType = orderType;
        }

        public void setPayMoney(Object payMoney) {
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

        /**
         * Does not touch planEndTime; if both are read, both must be set.
         */
        public void setPlanEndTime1(int planEndTime1) {
            this.planEndTime1 = planEndTime1;
        }

        public void setPlanStartTime(Object planStartTime) {
            this.planStartTime = planStartTime;
        }

        /**
         * Does not touch planStartTime; the two values are stored independently.
         */
        public void setPlanStartTime1(int planStartTime1) {
            this.planStartTime1 = planStartTime1;
        }

        public void setPreUserId(Object preUserId) {
            this.preUserId = preUserId;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setRemark2(Object remark2) {
            this.remark2 = remark2;
        }

        public void setServiceTime(Object serviceTime) {
            this.serviceTime = serviceTime;
        }

        public void setServiceType(int serviceType) {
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

        /**
         * Like every setter here, it stores the argument without checking its format or null.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
