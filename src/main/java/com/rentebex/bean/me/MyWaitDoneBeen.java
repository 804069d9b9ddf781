package com.rentebex.bean.me;

import java.util.List;

/**
 * Both fields start as null until their setters are called, so the getters of a fresh instance
 * return null rather than an empty pager or an empty list.
 */
public class MyWaitDoneBeen {

    private PagerBean pager;
    /**
     * The list is kept by reference: the setter stores the caller's list and the getter returns
     * that same object, so a change made through either side is seen through the other.
     */
    private List<ToDoListBean> toDoList;

    public PagerBean getPager() {
        return pager;
    }

    /**
     * Returns null, not an empty list, when setToDoList was never called or was given null, so
     * callers that iterate over it should check for that first.
     */
    public List<ToDoListBean> getToDoList() {
        return toDoList;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public void setToDoList(List<ToDoListBean> toDoList) {
        this.toDoList = toDoList;
    }

    /**
     * Holds the paging state as independent values, and no setter recomputes another field. For
     * example, setting rowCount to 45 and pageSize to 10 leaves pageCount at whatever it held
     * before (0 on a new instance) until setPageCount is called.
     */
    public static class PagerBean {

        /**
         * The int fields default to 0, so an unset startIndex, endIndex or pageId cannot be told
         * apart from one that was set to 0.
         */
        private int endIndex;
        /**
         * As a List of Integer, its elements may be null, and unboxing a null element into an int
         * throws NullPointerException.
         */
        private List<Integer> indexs;
        private int length;
        /**
         * The condition and order strings are stored exactly as given, with no trimming, escaping
         * or validation in this class, and they default to null.
         */
        private String mysqlQueryCondition;
        private String orderCondition;
        private String orderField;
        private int pageCount;
        private int pageId;
        private int pageOffset;
        private int pageSize;
        private int pageTail;
        private int rowCount;
        private int startIndex;
        /**
         * Defaults to false, and its getter uses the boolean form isOrderDirection rather than a
         * get prefix.
         */
        private boolean orderDirection;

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

        /**
         * Keeps the given list object itself, so later changes the caller makes to that list are
         * seen through getIndexs.
         */
        public void setIndexs(List<Integer> indexs) {
            this.indexs = indexs;
        }

        public void setLength(int length) {
            this.length = length;
        }

        /**
         * Accepts any text, including null or empty, and nothing here checks it before it is
         * stored.
         */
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

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }
    }

    /**
     * One record of the to-do list. Many fields are typed Object, so they hold whatever value is
     * assigned (a String, a number or null), and the getters return that same reference with no
     * conversion, leaving callers to cast it or call toString.
     */
    public static class ToDoListBean {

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
        private Object flowName;
        private String id;
        private Object managersId;
        private Object meetingroomId;
        private Object money;
        private String nodeId;
        private Object number;
        private Object orderState;
        /**
         * orderType, state and theType are primitive ints that default to 0, so an unset value
         * reads back as 0 instead of null, unlike the Object fields around them.
         */
        private int orderType;
        private Object payMoney;
        private Object payOrderId;
        private Object payType;
        private Object picture1;
        private Object picture2;
        private Object picture3;
        private Object planEndTime;
        private Object planStartTime;
        private Object preUserId;
        private Object remark;
        /**
         * starttime and updateTime are plain strings, not parsed dates, so any format check or
         * comparison happens outside this class.
         */
        private String starttime;
        private int state;
        private int theType;
        private Object turnToOperatorId;
        private String updateTime;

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

        /**
         * Returns 0 when setOrderType was never called.
         */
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

        public Object getTurnToOperatorId() {
            return turnToOperatorId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * Setters of Object fields accept any value with no type check, so a later cast by the
         * caller to the wrong type fails only at that point, with ClassCastException.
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

        /**
         * Under JavaBeans naming this getter and setter pair forms the property starttime, spelled
         * with a lower-case t, not startTime.
         */
        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTheType(int theType) {
            this.theType = theType;
        }

        public void setTurnToOperatorId(Object turnToOperatorId) {
            this.turnToOperatorId = turnToOperatorId;
        }

        /**
         * Like every other setter here, it only assigns its field, so an instance can be filled in
         * any order or only partly.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
