/*
 * Holds one named flow together with the list of entries under it, as plain mutable beans with no
 * logic beyond field access. The outer class carries the flow name and a list of OpListBean items.
 * Each OpListBean is a flat record of Strings, ints and untyped Object values. Nothing is
 * validated or copied: each setter stores the reference it is given and each getter hands that
 * same reference back. Fields never set read as null, and int fields read as 0.
 */
package com.rentebex.bean.service;

import java.util.List;

/**
 * 二级流程树形bean
 */

public class SecondLevelBeen {

    private String flowName;
    /**
     * Null until setOpList is called; getOpList returns this same list object, so adding to or
     * removing from the returned list changes this bean's contents.
     */
    private List<OpListBean> opList;

    public String getFlowName() {
        return flowName;
    }

    public List<OpListBean> getOpList() {
        return opList;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    /**
     * Stores the caller's list without copying, so a later change the caller makes to that list is
     * also seen through getOpList.
     */
    public void setOpList(List<OpListBean> opList) {
        this.opList = opList;
    }

    /**
     * Static nested, so an OpListBean can be created with new SecondLevelBeen.OpListBean() without
     * an outer instance, and it keeps no link back to the flow that lists it.
     */
    public static class OpListBean {

        /**
         * Fields typed Object accept any value, such as a String, a number or null, and their
         * getters return it unchanged, so a reader must check or cast the runtime type before
         * using it.
         */
        private Object businessType;
        private Object companyName;
        private Object content;
        private Object contractname;
        private Object contracttel;
        private Object end;
        private Object flowId;
        /**
         * id and parentId are both plain Strings; the bean enforces no uniqueness and no relation
         * between them, and nothing here checks that a parentId matches the id of another entry.
         */
        private String id;
        private String managers;
        private Object meetingroomId;
        private String name;
        private String parentId;
        private String picture;
        private Object preUserId;
        private Object remark;
        private Object remark2;
        private Object serviceTime;
        /**
         * The int fields serviceType, status, theType, type and weightSort cannot hold null; when
         * never set they read as 0, which a reader cannot tell apart from an explicit 0.
         */
        private int serviceType;
        private Object start;
        private int status;
        private String summary;
        private int theType;
        private Object topic;
        private int type;
        private Object url;
        private Object viewUrl;
        private int weightSort;

        public Object getBusinessType() {
            return businessType;
        }

        public Object getCompanyName() {
            return companyName;
        }

        public Object getContent() {
            return content;
        }

        public Object getContractname() {
            return contractname;
        }

        public Object getContracttel() {
            return contracttel;
        }

        public Object getEnd() {
            return end;
        }

        public Object getFlowId() {
            return flowId;
        }

        public String getId() {
            return id;
        }

        public String getManagers() {
            return managers;
        }

        public Object getMeetingroomId() {
            return meetingroomId;
        }

        public String getName() {
            return name;
        }

        public String getParentId() {
            return parentId;
        }

        public String getPicture() {
            return picture;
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

        public Object getStart() {
            return start;
        }

        public int getStatus() {
            return status;
        }

        public String getSummary() {
            return summary;
        }

        public int getTheType() {
            return theType;
        }

        public Object getTopic() {
            return topic;
        }

        public int getType() {
            return type;
        }

        public Object getUrl() {
            return url;
        }

        public Object getViewUrl() {
            return viewUrl;
        }

        public int getWeightSort() {
            return weightSort;
        }

        public void setBusinessType(Object businessType) {
            this.businessType = businessType;
        }

        public void setCompanyName(Object companyName) {
            this.companyName = companyName;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public void setContractname(Object contractname) {
            this.contractname = contractname;
        }

        public void setContracttel(Object contracttel) {
            this.contracttel = contracttel;
        }

        public void setEnd(Object end) {
            this.end = end;
        }

        public void setFlowId(Object flowId) {
            this.flowId = flowId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setManagers(String managers) {
            this.managers = managers;
        }

        public void setMeetingroomId(Object meetingroomId) {
            this.meetingroomId = meetingroomId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setPicture(String picture) {
            this.picture = picture;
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

        public void setStart(Object start) {
            this.start = start;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTheType(int theType) {
            this.theType = theType;
        }

        public void setTopic(Object topic) {
            this.topic = topic;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(Object url) {
            this.url = url;
        }

        public void setViewUrl(Object viewUrl) {
            this.viewUrl = viewUrl;
        }

        public void setWeightSort(int weightSort) {
            this.weightSort = weightSort;
        }
    }
}
