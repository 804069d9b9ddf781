/*
 * Holds one page of business records together with the paging data that came with them: a list of
 * BusinessListBean rows and a single PagerBean. Both nested types are plain mutable holders. Each
 * getter returns the stored field as it is, and each setter overwrites it with no check,
 * conversion or copy. Until a setter runs, references read as null, int fields as 0 and the
 * boolean as false. No call order is enforced, and nothing links the row list to the numbers in
 * the pager.
 */
package com.rentebex.bean.me;

import java.util.List;

/**
 * The two top-level fields are independent. Replacing businessList leaves the pager untouched, so
 * rowCount or pageCount can disagree with the list's size unless whoever fills the bean sets both.
 */
public class MyBusinessBeen {

    /**
     * Null until setBusinessList is called. The getter returns this same list object, so an
     * element added or removed through one reference is seen through every other.
     */
    private List<BusinessListBean> businessList;
    /**
     * The type is MyBusinessBeen.PagerBean, which differs from the PagerBean nested in the company
     * and employee beans even though the fields match. An instance cannot be assigned across them
     * without copying field by field.
     */
    private PagerBean pager;

    public List<BusinessListBean> getBusinessList() {
        return businessList;
    }

    public PagerBean getPager() {
        return pager;
    }

    /**
     * Stores the caller's reference directly. Passing null clears the list, and later edits to the
     * caller's list show up here because no copy is made.
     */
    public void setBusinessList(List<BusinessListBean> businessList) {
        this.businessList = businessList;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    /**
     * One row of the business list. Fields typed Object keep whatever object was set, with no
     * conversion. For example, getMoney returns exactly what setMoney received, possibly null, so
     * a reader must test the runtime type before casting.
     */
    public static class BusinessListBean {

        private String department;
        private Object auth;
        private String businessId;
        private Object comName;
        private String companyId;
        private String companyName;
        private Object content;
        private Object contract;
        private Object contractId;
        private String createId;
        private Object creater;
        private Object endOperationId;
        private Object endTime;
        private Object ender;
        private String flowName;
        private String id;
        /**
         * integral is held as a String, so any arithmetic needs a parse done by the caller. A null
         * or non-numeric value fails at that parse, not here.
         */
        private String integral;
        private Object managersId;
        private Object meetingroomId;
        private Object money;
        private String nodeId;
        private Object number;
        private Object orderState;
        /**
         * orderType, state and theType are primitive ints, so a value that was never set reads as
         * 0 and cannot be told apart from an explicit 0. The Object fields instead read as null
         * when unset.
         */
        private int orderType;
        private Object payMoney;
        private Object payOrderId;
        private Object payType;
        /**
         * picture1 to picture3 are three separate slots rather than a list, so code handling
         * pictures has to read each getter on its own and treat each null separately.
         */
        private Object picture1;
        private Object picture2;
        private Object picture3;
        private Object planEndTime;
        private Object planStartTime;
        private Object preUserId;
        private Object remark;
        /**
         * starttime and updateTime are raw strings. No format is checked or parsed in this class,
         * while endTime, planStartTime and planEndTime are untyped Objects.
         */
        private String starttime;
        private int state;
        private int theType;
        private String topic;
        private Object turnToOperatorId;
        private String updateTime;

        /**
         * Every accessor from here down reads or writes exactly one field and has no other effect,
         * so getters and setters can be called in any order and any number of times.
         */
        public Object getAuth() {
            return auth;
        }

        public String getBusinessId() {
            return businessId;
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

        public String getCreateId() {
            return createId;
        }

        public Object getCreater() {
            return creater;
        }

        public String getDepartment() {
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

        public Object getMoney() {
            return money;
        }

        public String getNodeId() {
            return nodeId;
        }

        public Object getNumber() {
            return number;
        }

        public Object getOrderState() {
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

        public Object getPlanStartTime() {
            return planStartTime;
        }

        public Object getPreUserId() {
            return preUserId;
        }

        public Object getRemark() {
            return remark;
        }

        public String getStarttime() {
            return starttime;
        }

        public int getState() {
            return state;
        }

        public int getTheType() {
            return theType;
        }

        public String getTopic() {
            return topic;
        }

        public Object getTurnToOperatorId() {
            return turnToOperatorId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * Setters overwrite unconditionally. A null argument erases the previous value, and the
         * int setters accept any int, including negatives.
         */
        public void setAuth(Object auth) {
            this.auth = auth;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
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

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public void setCreater(Object creater) {
            this.creater = creater;
        }

        public void setDepartment(String department) {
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

        public void setMoney(Object money) {
            this.money = money;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public void setNumber(Object number) {
            this.number = number;
        }

        public void setOrderState(Object orderState) {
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

        public void setPlanStartTime(Object planStartTime) {
            this.planStartTime = planStartTime;
        }

        public void setPreUserId(Object preUserId) {
            this.preUserId = preUserId;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTheType(int theType) {
            this.theType = theType;
        }

        public void setTopic(String topic) {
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
     * Paging data returned alongside the rows. The class only stores these numbers and never
     * derives one from another. For instance, setting rowCount to 45 and pageSize to 10 leaves
     * pageCount at whatever was last set, 0 by default, so the supplier must provide consistent
     * values.
     */
    public static class PagerBean {

        private int endIndex;
        /**
         * indexs is kept as the given List<Integer> reference and may be null. Its elements are
         * boxed Integers, so a null element throws NullPointerException if it is unboxed into an
         * int.
         */
        private List<Integer> indexs;
        private int length;
        /**
         * mysqlQueryCondition and orderCondition are opaque strings here. Nothing in this class
         * builds, reads or checks their contents.
         */
        private String mysqlQueryCondition;
        private String orderCondition;
        /**
         * orderDirection is a primitive boolean, so it has only two states and defaults to false.
         * Its getter uses the isX form rather than getX.
         */
        private boolean orderDirection;
        /**
         * orderField is an Object and may hold any type or null.
         */
        private Object orderField;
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

        public boolean isOrderDirection() {
            return orderDirection;
        }

        /**
         * As in the row class, these setters store their argument as given, with no bounds check.
         */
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
}
