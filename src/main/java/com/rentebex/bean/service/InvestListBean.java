/*
 * Holds one page of results: a list of OrganizationListBean records and a PagerBean of paging and
 * ordering values. Each is reached through get and set methods that only read or store a field.
 * Nothing here computes or checks the paging values, so the numbers in PagerBean mean only what
 * the code that fills them puts there. The fields of the outer class keep the caller's references,
 * so the list and the pager stay shared with whoever passed them in.
 */
package com.rentebex.bean.service;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable page of results. The nested OrganizationListBean and PagerBean also implement
 * Serializable.
 */
public class InvestListBean implements Serializable{

    /**
     * Null until setOrganizationList is called. A null list and an empty list are both possible,
     * and the getter returns whichever was stored.
     */
    private List<OrganizationListBean> organizationList;
    private PagerBean pager;

    public List<OrganizationListBean> getOrganizationList() {
        return organizationList;
    }

    public PagerBean getPager() {
        return pager;
    }

    /**
     * Keeps the caller's list, not a copy. After setOrganizationList(list), adding two records to
     * list makes getOrganizationList().size() grow by two.
     */
    public void setOrganizationList(List<OrganizationListBean> organizationList) {
        this.organizationList = organizationList;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    /**
     * Static nested, so it is created as new InvestListBean.OrganizationListBean() with no outer
     * page object, and it serializes on its own.
     */
    public static class OrganizationListBean implements Serializable {

        private String city;
        private String createTime;
        private String cyfield;
        /**
         * email, header, phone, post and roleId are Object and accept any value. Serializing the
         * enclosing page succeeds only when those runtime values are serializable too.
         */
        private Object email;
        private String experience;
        private String gzfield;
        private Object header;
        private String id;
        private String incompany;
        private String moment;
        private String money;
        private String name;
        private Object phone;
        private Object post;
        private String preference;
        private String realName;
        private String remark;
        private Object roleId;
        /**
         * Primitive int here, whereas InvestDetailBean.state is Object. An unset state reads as 0.
         */
        private int state;
        private String titile;
        /**
         * Wildcard list: any List can be stored, but elements read back are only Object.
         */
        private List<?> titles;
        private String userId;
        private String website;

        public String getCity() {
            return city;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCyfield() {
            return cyfield;
        }

        public Object getEmail() {
            return email;
        }

        public String getExperience() {
            return experience;
        }

        public String getGzfield() {
            return gzfield;
        }

        public Object getHeader() {
            return header;
        }

        public String getId() {
            return id;
        }

        public String getIncompany() {
            return incompany;
        }

        public String getMoment() {
            return moment;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public Object getPhone() {
            return phone;
        }

        public Object getPost() {
            return post;
        }

        public String getPreference() {
            return preference;
        }

        public String getRealName() {
            return realName;
        }

        public String getRemark() {
            return remark;
        }

        public Object getRoleId() {
            return roleId;
        }

        public int getState() {
            return state;
        }

        public String getTitile() {
            return titile;
        }

        public List<?> getTitles() {
            return titles;
        }

        public String getUserId() {
            return userId;
        }

        public String getWebsite() {
            return website;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCyfield(String cyfield) {
            this.cyfield = cyfield;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public void setGzfield(String gzfield) {
            this.gzfield = gzfield;
        }

        public void setHeader(Object header) {
            this.header = header;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIncompany(String incompany) {
            this.incompany = incompany;
        }

        public void setMoment(String moment) {
            this.moment = moment;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public void setPost(Object post) {
            this.post = post;
        }

        public void setPreference(String preference) {
            this.preference = preference;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRoleId(Object roleId) {
            this.roleId = roleId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTitile(String titile) {
            this.titile = titile;
        }

        public void setTitles(List<?> titles) {
            this.titles = titles;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWebsite(String website) {
            this.website = website;
        }
    }

    /**
     * A separate class from OpenLabBean.DataBean.PagerBean even though the field names match. Its
     * orderField is Object rather than String, so a value of one type cannot be assigned to the
     * other.
     */
    public static class PagerBean implements Serializable {

        /**
         * All int fields default to 0, and each setter stores its argument on its own. Nothing
         * keeps startIndex, endIndex, pageSize, pageCount and rowCount consistent: setting
         * rowCount to 25 leaves pageCount at whatever was set before, 0 if nothing was.
         */
        private int endIndex;
        /**
         * Elements are boxed Integer, so a null element can be stored, and unboxing it to int
         * throws NullPointerException.
         */
        private List<Integer> indexs;
        private int length;
        /**
         * Stored as given. Nothing in this class builds or reads this string.
         */
        private String mysqlQueryCondition;
        private String orderCondition;
        /**
         * Primitive boolean, false until setOrderDirection is called. The code here attaches no
         * meaning to either value.
         */
        private boolean orderDirection;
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

        /**
         * Uses the is prefix for the boolean, so bean introspection reports the property as
         * orderDirection.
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

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }
    }
}
