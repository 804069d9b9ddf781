/*
 * Holds one employee's profile as a flat set of fields, with a getter and setter for each and no
 * other logic. Its fields overlap DepartmentUserBeen.DepartmentUserListBean but do not match it.
 * Here conId and summary are Strings rather than Object, and there is no departId, departName,
 * readtime or xiaoxiCount. Values therefore cannot be copied between the two without handling each
 * field. This class implements neither Parcelable nor Serializable.
 */
package com.rentebex.bean.me;

public class EmployeeDetailBeen {

    private String id;
    private String userName;
    private String realName;
    private String sex;
    /**
     * state, roleId and inState are primitive ints that read 0 when never set, so a 0 does not
     * show whether the field was ever assigned.
     */
    private int state;
    private String phone;
    private String email;
    private String password;
    /**
     * token, vid, groupId, machine_code, extranceCode, houtaiid, createTime, roleName and comName
     * are typed Object. Any value can be stored in them, and readers must check the runtime type
     * before casting.
     */
    private Object token;
    private String header;
    private Object vid;
    private String post;
    private String job;
    /**
     * summary is a String here, while DepartmentUserListBean stores it as Object, so a value taken
     * from there needs a conversion first.
     */
    private String summary;
    private String remark;
    private String number;
    private String companyId;
    private int roleId;
    private Object groupId;
    private Object machine_code;
    private Object extranceCode;
    private Object houtaiid;
    /**
     * conId is a String here, unlike the Object-typed conId of DepartmentUserListBean. setConId
     * accepts only a String, so a value from that class must be converted before it is passed in.
     */
    private String conId;
    private Object createTime;
    private Object roleName;
    private Object comName;
    private String parkId;
    private int inState;

    /**
     * Each getter below returns the stored reference and each setter replaces it, null included,
     * with no copy or check.
     */
    public Object getComName() {
        return comName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getConId() {
        return conId;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return email;
    }

    public Object getExtranceCode() {
        return extranceCode;
    }

    public Object getGroupId() {
        return groupId;
    }

    public String getHeader() {
        return header;
    }

    public Object getHoutaiid() {
        return houtaiid;
    }

    public String getId() {
        return id;
    }

    public int getInState() {
        return inState;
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

    public String getParkId() {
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

    public Object getRoleName() {
        return roleName;
    }

    public String getSex() {
        return sex;
    }

    public int getState() {
        return state;
    }

    public String getSummary() {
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

    public void setComName(Object comName) {
        this.comName = comName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setConId(String conId) {
        this.conId = conId;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExtranceCode(Object extranceCode) {
        this.extranceCode = extranceCode;
    }

    public void setGroupId(Object groupId) {
        this.groupId = groupId;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHoutaiid(Object houtaiid) {
        this.houtaiid = houtaiid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInState(int inState) {
        this.inState = inState;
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

    public void setParkId(String parkId) {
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

    public void setRoleName(Object roleName) {
        this.roleName = roleName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSummary(String summary) {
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
