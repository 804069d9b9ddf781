/*
 * Holds one page of rows together with the paging details that describe that page, as mutable
 * beans with no logic beyond field access. ServiceToDoListBeen pairs a PagerBean with a list of
 * DataListBean rows. PagerBean carries counts, indexes and ordering settings, and each
 * DataListBean is a flat record mixing Strings, ints and untyped Object values. No method
 * validates, copies or derives anything: every setter stores exactly what it is given and every
 * getter returns it, so lists stay shared with whoever set them, unset references read as null and
 * unset ints and booleans read as 0 and false.
 */
package com.rentebex.bean.service;

import java.util.List;

/**
 * 服务工作单
 */

public class ServiceToDoListBeen {

    /**
     * Null until setPager is called; nothing checks that its counts agree with the size of
     * dataList.
     */
    private PagerBean pager;
    /**
     * getDataList returns this same list, so changes made through it alter this bean, and
     * setDataList stores the caller's list without copying.
     */
    private List<DataListBean> dataList;

    public PagerBean getPager() {
        return pager;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Stores the reference as given, so later changes to that PagerBean by whoever holds it show
     * through getPager.
     */
    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Every field is independent and no setter recomputes another. For example, setting pageSize
     * or rowCount leaves pageCount, startIndex, endIndex and pageTail unchanged, so code that
     * changes one value must set the related ones itself to keep them consistent.
     */
    public static class PagerBean {

        private int endIndex;
        private int length;
        /**
         * Both condition strings are stored verbatim; nothing in this bean builds, escapes or
         * checks them.
         */
        private String mysqlQueryCondition;
        private String orderCondition;
        /**
         * A primitive boolean, so it reads false until set and can never be null; which ordering
         * true selects is not decided here. Its getter is named isOrderDirection, the JavaBeans
         * form for a boolean property, so the property name stays orderDirection.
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
        /**
         * Held as the caller's list without copying; getIndexs returns the same object, and it is
         * null until setIndexs is called.
         */
        private List<Integer> indexs;

        public int getEndIndex() {
            return endIndex;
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

        public boolean isOrderDirection() {
            return orderDirection;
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

        public List<Integer> getIndexs() {
            return indexs;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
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

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setIndexs(List<Integer> indexs) {
            this.indexs = indexs;
        }
    }

    /**
     * Static nested, so rows can be created without an outer ServiceToDoListBeen, and a row holds
     * no reference to the page that lists it.
     */
    public static class DataListBean {

        /**
         * Fields typed Object take any value or null and are returned uncast, so readers must
         * check the runtime type. The String and int fields are typed, and the ints read as 0 when
         * never set.
         */
        private Object adjustedAmount;
        private Object auth;
        private Object bill;
        private String businessId;
        /**
         * comName (an Object) and companyName (a String) are separate fields; setting one does not
         * fill the other.
         */
        private Object comName;
        private String companyId;
        private String companyName;
        private Object content;
        private Object contract;
        private Object contractId;
        private String createId;
        private Object creater;
        private String department;
        private Object endOperationId;
        /**
         * Time values in this row are kept as raw Strings or Objects and never parsed, so their
         * format is whatever the caller supplied; planEndTime is an Object while planStartTime is
         * a String.
         */
        private String endTime;
        private Object ender;
        /**
         * flowName is typed Object in this row, unlike the String flowName of SecondLevelBeen, so
         * a value copied between the two needs a cast or conversion.
         */
        private Object flowName;
        private String id;
        private Object integral;
        private Object managersId;
        private Object meetingroomId;
        /**
         * money and payMoney are ints with no unit or scale stated, and neither is derived from
         * the other or from adjustedAmount.
         */
        private int money;
        private String nodeId;
        private Object number;
        private Object orderState;
        private int orderType;
        private int payMoney;
        private Object payOrderId;
        private Object payType;
        /**
         * Three separate fields rather than a list; each is set and read on its own, and any one
         * left unset is null.
         */
        private Object picture1;
        private Object picture2;
        private Object picture3;
        private Object planEndTime;
        private String planStartTime;
        private Object preUserId;
        private Object remark;
        private Object serviceTime;
        private int serviceType;
        private String starttime;
        /**
         * state, orderType, serviceType and theType are plain ints with no range check; when never
         * set they read as 0.
         */
        private int state;
        private int theType;
        private Object turnToOperatorId;
        private String updateTime;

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

        public String getEndTime() {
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

        public Object getManagersId() {
            return managersId;
        }

        public Object getMeetingroomId() {
            return meetingroomId;
        }

        public int getMoney() {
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

        public String getPlanStartTime() {
            return planStartTime;
        }

        public Object getPreUserId() {
            return preUserId;
        }

        public Object getRemark() {
            return remark;
        }

        public Object getServiceTime() {
            return serviceTime;
        }

        public int getServiceType() {
            return serviceType;
        }

        /**
         * The accessor pair is getStarttime/setStarttime with a lowercase t, unlike getEndTime, so
         * the bean property is named starttime; renaming either method changes that property name.
         */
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

        public void setEndTime(String endTime) {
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

        public void setManagersId(Object managersId) {
            this.managersId = managersId;
        }

        public void setMeetingroomId(Object meetingroomId) {
            this.meetingroomId = meetingroomId;
        }

        public void setMoney(int money) {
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

        public void setPlanStartTime(String planStartTime) {
            this.planStartTime = planStartTime;
        }

        public void setPreUserId(Object preUserId) {
            this.preUserId = preUserId;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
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

        public void setTheType(int theType) {
            this.theType = theType;
        }

        public void setTurnToOperatorId(Object turnToOperatorId) {
            this.turnToOperatorId = turnToOperatorId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
