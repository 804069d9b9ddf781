/*
 * Holds one page of records of type LawListBean together with a paging holder, PagerBean, which
 * has the same shape as the one in MyEventBeen. Every method is a bare getter or setter on a
 * private field, with no checks, conversion or derived values. Reference fields start as null and
 * int fields as 0. Many record fields are typed Object, so their runtime type depends entirely on
 * what was stored. Nothing overrides equals or hashCode, so equality is identity.
 */
package com.rentebex.bean.me;

import java.util.List;

public class MyLawBeen {
    /**
     * The pager and lawList are independent: setting one does not touch the other, and nothing
     * checks that the list size fits the pager values.
     */
    private PagerBean pager;
    private List<LawListBean> lawList;

    public List<LawListBean> getLawList() {
        return lawList;
    }

    public PagerBean getPager() {
        return pager;
    }

    /**
     * Stores the given list reference itself, so the caller and this bean share one list, and
     * changes through either are visible to both.
     */
    public void setLawList(List<LawListBean> lawList) {
        this.lawList = lawList;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }


    /**
     * A static nested holder that can be built without an outer MyLawBeen. Each field has exactly
     * one getter and one setter that pass the value through unchanged, so adding a field means
     * adding its pair of accessors by hand.
     */
    public static class LawListBean {

        /**
         * An Object field: it accepts any type, and code that reads it has to check the runtime
         * type before casting. The same holds for every Object field in this class.
         */
        private Object adjustedAmount;

        private Object auth;

        private Object bill;

        private String businessId;

        /**
         * comName is an Object, and companyName and companyId are String fields kept apart from
         * it; setting one does not update the others, so they can disagree.
         */
        private Object comName;

        private String companyId;

        private String companyName;

        private Object content;

        private Object contract;

        /**
         * contract and contractId are stored separately, with no check that the id belongs to the
         * stored contract.
         */
        private Object contractId;

        private String createId;

        private Object creater;

        private String department;

        private Object endOperationId;

        /**
         * The time values (endTime, starttime, planStartTime, planEndTime, updateTime) are plain
         * Strings that are never parsed, so neither their format nor their order is checked.
         */
        private String endTime;

        private Object ender;

        private String flowName;

        private String id;

        private Object integral;

        private Object managersId;

        private Object meetingroomId;

        /**
         * money is an int, so it has no fractional part and reads 0 when never set, while payMoney
         * and adjustedAmount are Objects; the three are never reconciled with each other here.
         */
        private int money;

        private String nodeId;

        private Object nodeName;

        private Object number;

        private Object orderState;

        /**
         * orderType is an int defaulting to 0, while orderState is an Object defaulting to null,
         * so code that reads them must handle "unset" in two different ways.
         */
        private int orderType;

        private Object payMoney;

        private Object payOrderId;

        private Object payType;

        /**
         * The three pictures are separate fields, not a list, so holding a fourth would need a new
         * field plus its accessors, and empty slots read as null.
         */
        private Object picture1;

        private Object picture2;

        private Object picture3;

        private String planEndTime;

        private String planStartTime;

        private Object preUserId;

        private Object remark;

        private Object serviceTime;

        private int serviceType;

        /**
         * The field is all lowercase, and so are its accessors getStarttime and setStarttime,
         * unlike endTime; renaming one without the others changes the bean property name.
         */
        private String starttime;

        /**
         * state, serviceType and theType are ints that default to 0, so 0 cannot be told apart
         * from a value that was never supplied.
         */
        private int state;

        private int theType;

        private String topic;

        private Object turnToOperatorId;

        /**
         * Nothing in this class writes updateTime when another setter runs; it changes only
         * through setUpdateTime.
         */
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

        public String getFlowName() {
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

        /**
         * Returns the primitive int, so a missing value comes back as 0 instead of null.
         */
        public int getMoney() {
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

        public String getPlanEndTime() {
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

        public void setAdjustedAmount(Object adjustedAmount) {
            this.adjustedAmount = adjustedAmount;
        }

        public void setAuth(Object auth) {
            this.auth = auth;
        }

        /**
         * Stores whatever object is passed, including null, without a type check; a later cast in
         * getBill callers fails at that point, not here.
         */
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

        public void setFlowName(String flowName) {
            this.flowName = flowName;
        }

        /**
         * The id is stored as given; nothing checks that it is non-null or unique within lawList.
         */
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

        public void setNodeName(Object nodeName) {
            this.nodeName = nodeName;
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

        public void setPlanEndTime(String planEndTime) {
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
     * A type of its own, separate from MyEventBeen.PagerBean even though the fields and accessors
     * match, so an instance cannot be reused across the two outer classes without copying each
     * field.
     */
    public static class PagerBean {

        /**
         * These paging numbers are independent: setting pageSize and rowCount does not recompute
         * pageCount, startIndex, endIndex or pageTail, so the caller must keep them consistent.
         */
        private int endIndex;
        private int length;
        private String mysqlQueryCondition;
        private String orderCondition;
        private boolean orderDirection;
        private Object orderField;
        private int pageCount;
        private int pageId;
        private int pageOffset;
        private int pageSize;
        private int pageTail;
        private int rowCount;
        private int startIndex;
        /**
         * Null until setIndexs runs, and afterwards it is the caller's list itself.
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
         * Under JavaBean naming the "is" prefix makes the property name orderDirection; the value
         * is false until set.
         */
        public boolean isOrderDirection() {
            return orderDirection;
        }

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

        /**
         * Stores the count only; pageCount, pageTail and the index fields keep their old values
         * until they are set on their own.
         */
        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }
    }
}
