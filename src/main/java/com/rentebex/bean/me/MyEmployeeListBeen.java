/*
 * Holds one page of user records together with its paging data: a PagerBean and a list of
 * UserlistBean rows. Both nested types are plain mutable holders. Getters return the stored field,
 * and setters overwrite it with no checks, conversion or copying. Unset references read as null
 * and the single int field reads as 0. The pager and the list are set independently, and nothing
 * keeps them consistent.
 */
package com.rentebex.bean.me;

import java.util.List;

public class MyEmployeeListBeen {

    /**
     * The type is MyEmployeeListBeen.PagerBean, a separate type from the pagers nested in the
     * business and company beans even though the fields match.
     */
    private PagerBean pager;
    /**
     * Null until setUserlist runs. The getter returns this same list object, so edits through any
     * reference to it are shared.
     */
    private List<UserlistBean> userlist;

    public PagerBean getPager() {
        return pager;
    }

    public List<UserlistBean> getUserlist() {
        return userlist;
    }

    /**
     * Stores the given pager reference directly. Passing null clears it.
     */
    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public void setUserlist(List<UserlistBean> userlist) {
        this.userlist = userlist;
    }

    /**
     * Repeats the pager fields of the other two beans as its own type, so a change made to one
     * copy is not reflected in the others.
     */
    public static class PagerBean {

        private int endIndex;
        /**
         * indexs may be null, and a null Integer element throws NullPointerException if unboxed
         * into an int.
         */
        private List<Integer> indexs;
        private int length;
        private String mysqlQueryCondition;
        private String orderCondition;
        /**
         * Defaults to false and is read through isOrderDirection, the boolean getter form.
         */
        private boolean orderDirection;
        /**
         * orderField is an Object that may hold any type or null.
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

    /**
     * One user row. Most fields are Strings stored exactly as given, while groupId, header,
     * houtaiid, machine_code, parkId, state, summary, token and vid are Objects. Those must be
     * type-checked before casting.
     */
    public static class UserlistBean {

        private String comName;
        private String companyId;
        private String email;
        private Object groupId;
        private Object header;
        private Object houtaiid;
        private String id;
        private String job;
        /**
         * machine_code keeps its underscore, so its accessors are getMachine_code and
         * setMachine_code. Renaming the field means renaming both accessors and every caller
         * together.
         */
        private Object machine_code;
        /**
         * number is a String, so leading zeros and non-digit characters pass through unchanged.
         */
        private String number;
        private Object parkId;
        private String password;
        private String phone;
        private String post;
        private String realName;
        private String remark;
        /**
         * roleId is a primitive int that reads 0 when unset, and roleName is a separate String.
         * Nothing here keeps the two in agreement.
         */
        private int roleId;
        private String roleName;
        private String sex;
        /**
         * state is an Object here, unlike the int state fields in the business and company rows.
         * Code shared across those rows cannot read all three the same way.
         */
        private Object state;
        private Object summary;
        private Object token;
        private String userName;
        private Object vid;

        public String getComName() {
            return comName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getEmail() {
            return email;
        }

        public Object getGroupId() {
            return groupId;
        }

        public Object getHeader() {
            return header;
        }

        public Object getHoutaiid() {
            return houtaiid;
        }

        public String getId() {
            return id;
        }

        public String getJob() {
            return job;
        }

        public Object getMachine_code() {
            return machine_code;
        }

        public String getNumber() {
            return number;
        }

        public Object getParkId() {
            return parkId;
        }

        public String getPassword() {
            return password;
        }

        public String getPhone() {
            return phone;
        }

        public String getPost() {
            return post;
        }

        public String getRealName() {
            return realName;
        }

        public String getRemark() {
            return remark;
        }

        public int getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getSex() {
            return sex;
        }

        public Object getState() {
            return state;
        }

        public Object getSummary() {
            return summary;
        }

        public Object getToken() {
            return token;
        }

        public String getUserName() {
            return userName;
        }

        public Object getVid() {
            return vid;
        }

        /**
         * Each setter stores its argument as given. Null clears a reference field, and setRoleId
         * accepts any int.
         */
        public void setComName(String comName) {
            this.comName = comName;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setGroupId(Object groupId) {
            this.groupId = groupId;
        }

        public void setHeader(Object header) {
            this.header = header;
        }

        public void setHoutaiid(Object houtaiid) {
            this.houtaiid = houtaiid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public void setMachine_code(Object machine_code) {
            this.machine_code = machine_code;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setParkId(Object parkId) {
            this.parkId = parkId;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public void setSummary(Object summary) {
            this.summary = summary;
        }

        public void setToken(Object token) {
            this.token = token;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVid(Object vid) {
            this.vid = vid;
        }
    }
}
