/*
 * Holds five int counters and one UserBean, each behind a plain getter and setter with no logic.
 * The counters are independent of each other and of the user: setting one never changes another,
 * and each reads 0 until set. UserBean is a flat holder in the same style, where reference fields
 * start as null and roleId as 0. No equals or hashCode is defined, so instances compare by
 * identity.
 */
package com.rentebex.bean.me;

public class MyMainBeen {

    /**
     * These counters accept any int, including negatives, since the setters check nothing.
     */
    private int faluCount;
    private int gsCount;
    private int orderCount;
    private int rentCount;
    private int todoCount;
    /**
     * Null until setUser runs, so a chained call such as getUser().getId() needs a null check
     * first.
     */
    private UserBean user;

    public int getFaluCount() {
        return faluCount;
    }

    public int getGsCount() {
        return gsCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getRentCount() {
        return rentCount;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public UserBean getUser() {
        return user;
    }

    public void setFaluCount(int faluCount) {
        this.faluCount = faluCount;
    }

    public void setGsCount(int gsCount) {
        this.gsCount = gsCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setRentCount(int rentCount) {
        this.rentCount = rentCount;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * A static nested class that can be made without a MyMainBeen. Its comName, companyId and
     * parkId fields have no link to the fields of the same name in the other beans.
     */
    public static class UserBean {

        private String comName;
        private String companyId;
        private String email;
        /**
         * The Object-typed fields (groupId, header, houtaiid, job, machine_code, parkId, state,
         * summary, token, vid) take any type, so readers must check the runtime type before
         * casting.
         */
        private Object groupId;
        private Object header;
        private Object houtaiid;
        private String id;
        private Object job;
        /**
         * The underscore is kept in the accessor names getMachine_code and setMachine_code, so
         * under JavaBean naming the property is machine_code; renaming the field alone would break
         * that match.
         */
        private Object machine_code;
        private String number;
        private Object parkId;
        /**
         * Returned by getPassword exactly as it was set; the class does not change, mask or clear
         * the value.
         */
        private String password;
        private String phone;
        private String post;
        private String realName;
        private String remark;
        /**
         * roleId and roleName are stored separately with no cross-check, and roleId reads 0 when
         * never set.
         */
        private int roleId;
        private String roleName;
        private String sex;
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

        public Object getJob() {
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

        /**
         * token is an Object, so its type is whatever was last stored, and it is null until
         * setToken runs.
         */
        public Object getToken() {
            return token;
        }

        public String getUserName() {
            return userName;
        }

        public Object getVid() {
            return vid;
        }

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

        public void setJob(Object job) {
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

        /**
         * Stores any object, including null, without conversion; vid then reads back exactly as
         * given.
         */
        public void setVid(Object vid) {
            this.vid = vid;
        }
    }
}
