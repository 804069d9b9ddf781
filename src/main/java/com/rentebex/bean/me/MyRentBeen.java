/*
 * Holds one page of rent records with its paging state. An outer object pairs a PagerBean with a
 * list of RentListBean items, and each type only stores and returns field values through matching
 * getters and setters. Nothing is computed, validated or copied, so the order of setter calls does
 * not matter, and whatever a caller stores is what the next getter returns. Primitive fields read
 * 0 until set, while String, Double and Object fields read null. Among fields declared with a
 * number type, only the two Double amounts can be null.
 */
package com.rentebex.bean.me;

import java.util.List;

/**
 * Top-level container with no behaviour; pager and rentList are set independently, and either may
 * still be null when read.
 */
public class MyRentBeen {

    /**
     * Null until setPager runs.
     */
    private PagerBean pager;

    /**
     * Holds the caller's list reference, and its size is not compared with any count in pager.
     */
    private List<RentListBean> rentList;

    public PagerBean getPager() {
        return pager;
    }

    /**
     * Returns the stored list itself, so edits made through the result change this object's
     * contents.
     */
    public List<RentListBean> getRentList() {
        return rentList;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    /**
     * Stores the given list as is, including null, and replaces any earlier list without merging.
     */
    public void setRentList(List<RentListBean> rentList) {
        this.rentList = rentList;
    }

    /**
     * Static nested type with the same fields and accessors as MyProjectListBeen.PagerBean, yet a
     * distinct class. A value of one cannot be assigned to a variable of the other without copying
     * field by field.
     */
    public static class PagerBean {

        /**
         * Each paging number is set on its own, and none is derived from another. Nothing here
         * updates startIndex, endIndex or pageCount when pageId or rowCount changes.
         */
        private int pageSize;
        private int rowCount;
        private int pageOffset;
        private int pageId;
        private int pageCount;
        private int pageTail;
        private int startIndex;
        private int endIndex;
        private int length;
        /**
         * Object-typed, so it accepts any value and readers must cast it.
         */
        private Object orderField;
        private boolean orderDirection;
        private String orderCondition;
        private String mysqlQueryCondition;
        /**
         * Stored and returned by reference; the property name taken from the accessors is indexs.
         */
        private List<Integer> indexs;

        public int getPageSize() {
            return pageSize;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getPageOffset() {
            return pageOffset;
        }

        public int getPageId() {
            return pageId;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getPageTail() {
            return pageTail;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public int getLength() {
            return length;
        }

        public Object getOrderField() {
            return orderField;
        }

        /**
         * Boolean getter with the is prefix, so JavaBeans tools see a property named
         * orderDirection.
         */
        public boolean isOrderDirection() {
            return orderDirection;
        }

        public String getOrderCondition() {
            return orderCondition;
        }

        public String getMysqlQueryCondition() {
            return mysqlQueryCondition;
        }

        public List<Integer> getIndexs() {
            return indexs;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setPageOffset(int pageOffset) {
            this.pageOffset = pageOffset;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setPageTail(int pageTail) {
            this.pageTail = pageTail;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setOrderField(Object orderField) {
            this.orderField = orderField;
        }

        public void setOrderDirection(boolean orderDirection) {
            this.orderDirection = orderDirection;
        }

        public void setOrderCondition(String orderCondition) {
            this.orderCondition = orderCondition;
        }

        public void setMysqlQueryCondition(String mysqlQueryCondition) {
            this.mysqlQueryCondition = mysqlQueryCondition;
        }

        public void setIndexs(List<Integer> indexs) {
            this.indexs = indexs;
        }
    }

    /**
     * Static nested record for one rent entry. Most fields are Object, which takes any value, so
     * code reading them must check the runtime type before casting.
     */
    public static class RentListBean {
        private String id;
        private Object number;
        private String createId;
        private Object creater;
        /**
         * state and orderState are separate fields of different types, int and String, and neither
         * is set from the other.
         */
        private int state;
        private String orderState;
        /**
         * Primitive, so an entry that never had this set reads 0, the same as a stored 0.
         */
        private int orderType;
        private Object remark;
        private Object remark2;
        private Object updateTime;
        private String companyId;
        private Object managersId;
        private Object theType;
        /**
         * Boxed Double, so it can be null. Assigning getMoney() to a double unboxes it and throws
         * NullPointerException when no value was set.
         */
        private Double money;
        /**
         * Follows the same null rule as money. The two amounts are stored independently and are
         * not compared or summed here.
         */
        private Double payMoney;
        private Object contractname;
        private Object contracttel;
        /**
         * Held as an int rather than a boolean, so any integer is accepted, and it reads 0 until
         * set.
         */
        private int isFirstNode;
        private Object flowName;
        private Object payType;
        private Object auth;
        private Object content;
        private String nodeId;
        private Object nodeName;
        private Object bill;
        private Object adjustedAmount;
        private Object payOrderId;
        /**
         * Plan times are stored twice: as Strings here and as ints in planStartTime1 and
         * planEndTime1. Nothing keeps the two forms in step.
         */
        private String planStartTime;
        private String planEndTime;
        private int planStartTime1;
        private int planEndTime1;
        /**
         * Lower-case starttime is separate from planStartTime and from the Object-typed endTime.
         */
        private String starttime;
        private Object topic;
        private String contractId;
        private Object bussinessType;
        private Object integral;
        private Object businessId;
        private Object endTime;
        private Object endOperationId;
        /**
         * comName, companyName and companyId are distinct fields; setting one leaves the others
         * unchanged.
         */
        private String comName;
        private String companyName;
        private Object contract;
        private Object ender;
        private Object meetingroomId;
        private Object picture1;
        private Object picture2;
        private Object picture3;
        private Object preUserId;
        private Object turnToOperatorId;
        private Object serviceType;
        private Object serviceTime;
        /**
         * An int like isFirstNode, so it reads 0 until set and takes any integer value.
         */
        private int isCreater;

        /**
         * These meetingroomId accessors sit ahead of the rest but behave the same as every other
         * getter and setter pair.
         */
        public Object getMeetingroomId() {
            return meetingroomId;
        }

        public void setMeetingroomId(Object meetingroomId) {
            this.meetingroomId = meetingroomId;
        }

        public String getId() {
            return id;
        }

        public Object getNumber() {
            return number;
        }

        public String getCreateId() {
            return createId;
        }

        public Object getCreater() {
            return creater;
        }

        public int getState() {
            return state;
        }

        public String getOrderState() {
            return orderState;
        }

        public int getOrderType() {
            return orderType;
        }

        public Object getRemark() {
            return remark;
        }

        public Object getRemark2() {
            return remark2;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public String getCompanyId() {
            return companyId;
        }

        public Object getManagersId() {
            return managersId;
        }

        public Object getTheType() {
            return theType;
        }

        public Double getMoney() {
            return money;
        }

        public Double getPayMoney() {
            return payMoney;
        }

        public Object getContractname() {
            return contractname;
        }

        public Object getContracttel() {
            return contracttel;
        }

        public int getIsFirstNode() {
            return isFirstNode;
        }

        public Object getFlowName() {
            return flowName;
        }

        public Object getPayType() {
            return payType;
        }

        public Object getAuth() {
            return auth;
        }

        public Object getContent() {
            return content;
        }

        public String getNodeId() {
            return nodeId;
        }

        public Object getNodeName() {
            return nodeName;
        }

        public Object getBill() {
            return bill;
        }

        public Object getAdjustedAmount() {
            return adjustedAmount;
        }

        public Object getPayOrderId() {
            return payOrderId;
        }

        public String getPlanStartTime() {
            return planStartTime;
        }

        public String getPlanEndTime() {
            return planEndTime;
        }

        public int getPlanStartTime1() {
            return planStartTime1;
        }

        public int getPlanEndTime1() {
            return planEndTime1;
        }

        public String getStarttime() {
            return starttime;
        }

        public Object getTopic() {
            return topic;
        }

        public String getContractId() {
            return contractId;
        }

        /**
         * The property name is bussinessType, spelled as in the accessor, and it is a different
         * field from businessId.
         */
        public Object getBussinessType() {
            return bussinessType;
        }

        public Object getIntegral() {
            return integral;
        }

        public Object getBusinessId() {
            return businessId;
        }

        public Object getEndTime() {
            return endTime;
        }

        public Object getEndOperationId() {
            return endOperationId;
        }

        public String getComName() {
            return comName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public Object getContract() {
            return contract;
        }

        public Object getEnder() {
            return ender;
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

        public Object getPreUserId() {
            return preUserId;
        }

        public Object getTurnToOperatorId() {
            return turnToOperatorId;
        }

        public Object getServiceType() {
            return serviceType;
        }

        public Object getServiceTime() {
            return serviceTime;
        }

        public int getIsCreater() {
            return isCreater;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNumber(Object number) {
            this.number = number;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public void setCreater(Object creater) {
            this.creater = creater;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setRemark2(Object remark2) {
            this.remark2 = remark2;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setManagersId(Object managersId) {
            this.managersId = managersId;
        }

        public void setTheType(Object theType) {
            this.theType = theType;
        }

        /**
         * Accepts null, which later makes any unboxing of getMoney() fail.
         */
        public void setMoney(Double money) {
            this.money = money;
        }

        /**
         * Accepts null in the same way as setMoney.
         */
        public void setPayMoney(Double payMoney) {
            this.payMoney = payMoney;
        }

        public void setContractname(Object contractname) {
            this.contractname = contractname;
        }

        public void setContracttel(Object contracttel) {
            this.contracttel = contracttel;
        }

        public void setIsFirstNode(int isFirstNode) {
            this.isFirstNode = isFirstNode;
        }

        public void setFlowName(Object flowName) {
            this.flowName = flowName;
        }

        public void setPayType(Object payType) {
            this.payType = payType;
        }

        public void setAuth(Object auth) {
            this.auth = auth;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public void setNodeName(Object nodeName) {
            this.nodeName = nodeName;
        }

        public void setBill(Object bill) {
            this.bill = bill;
        }

        public void setAdjustedAmount(Object adjustedAmount) {
            this.adjustedAmount = adjustedAmount;
        }

        public void setPayOrderId(Object payOrderId) {
            this.payOrderId = payOrderId;
        }

        public void setPlanStartTime(String planStartTime) {
            this.planStartTime = planStartTime;
        }

        public void setPlanEndTime(String planEndTime) {
            this.planEndTime = planEndTime;
        }

        /**
         * Writes only the int form; planStartTime keeps whatever String it already held.
         */
        public void setPlanStartTime1(int planStartTime1) {
            this.planStartTime1 = planStartTime1;
        }

        public void setPlanEndTime1(int planEndTime1) {
            this.planEndTime1 = planEndTime1;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setTopic(Object topic) {
            this.topic = topic;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public void setBussinessType(Object bussinessType) {
            this.bussinessType = bussinessType;
        }

        public void setIntegral(Object integral) {
            this.integral = integral;
        }

        public void setBusinessId(Object businessId) {
            this.businessId = businessId;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public void setEndOperationId(Object endOperationId) {
            this.endOperationId = endOperationId;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setContract(Object contract) {
            this.contract = contract;
        }

        public void setEnder(Object ender) {
            this.ender = ender;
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

        public void setPreUserId(Object preUserId) {
            this.preUserId = preUserId;
        }

        public void setTurnToOperatorId(Object turnToOperatorId) {
            this.turnToOperatorId = turnToOperatorId;
        }

        public void setServiceType(Object serviceType) {
            this.serviceType = serviceType;
        }

        public void setServiceTime(Object serviceTime) {
            this.serviceTime = serviceTime;
        }

        /**
         * Stores any int, with no check limiting it to particular values.
         */
        public void setIsCreater(int isCreater) {
            this.isCreater = isCreater;
        }
    }
}
