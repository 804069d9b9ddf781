/*
 * Holds five address strings and a list of per-user records, and can be flattened into an Android
 * Parcel to pass between components. writeToParcel writes the five strings and then the user list.
 * The Parcel constructor reads them back in the same sequence, so the two methods must always be
 * edited together. The nested DepartmentUserListBean is a plain getter/setter holder that is
 * Serializable rather than Parcelable, so its instances travel inside the parcel through Java
 * serialization. Nothing here validates or derives values; each accessor reads or writes one field
 * directly.
 */
package com.rentebex.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DepartmentUserBeen implements Parcelable {
    /**
     * Android looks this public static final field up by the name CREATOR when unparcelling;
     * createFromParcel hands the Parcel to the protected constructor, which restores the fields in
     * written order.
     */
    public static final Creator<DepartmentUserBeen> CREATOR = new Creator<DepartmentUserBeen>() {
        @Override
        public DepartmentUserBeen createFromParcel(Parcel in) {
            return new DepartmentUserBeen(in);
        }

        @Override
        public DepartmentUserBeen[] newArray(int size) {
            return new DepartmentUserBeen[size];
        }
    };
    /**
     * These five strings are the first five parcel entries, in declaration order: imgUrl,
     * uploadDir, webUrl, msUrl, imgFileUrl. Any of them may be null, since writeString and
     * readString carry null through unchanged.
     */
    private String imgUrl;
    private String uploadDir;
    private String webUrl;
    private String msUrl;
    private String imgFileUrl;
    /**
     * Null after the no-arg constructor until setDepartmentUserList is called, but never null
     * after unparcelling, because the Parcel constructor always assigns a fresh ArrayList.
     */
    private List<DepartmentUserListBean> departmentUserList;

    /**
     * Leaves every field null, so values must come from the setters before the object is read or
     * parcelled.
     */
    public DepartmentUserBeen() {
    }


    /**
     * Parcel data carries no field names, only a sequence of values. If this read order drifts
     * from writeToParcel, values land in the wrong fields or the list read goes astray.
     */
    protected DepartmentUserBeen(Parcel in) {
        imgUrl = in.readString();
        uploadDir = in.readString();
        webUrl = in.readString();
        msUrl = in.readString();
        imgFileUrl = in.readString();
        // The list is created before readList fills it, so the field is never null here. A null
        // list written by writeList is stored as a length of -1, which readList treats as no
        // elements, so it returns as an empty list. The element class's loader is passed so the
        // serialized elements can be resolved.
        in.readList(departmentUserList = new ArrayList(), DepartmentUserListBean.class.getClassLoader());
    }

    /**
     * Returns 0 because the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned reference
     * also change this object and what the next writeToParcel writes.
     */
    public List<DepartmentUserListBean> getDepartmentUserList() {
        return departmentUserList;
    }

    public String getImgFileUrl() {
        return imgFileUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMsUrl() {
        return msUrl;
    }

    public String getUploadDir() {
        return uploadDir;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /**
     * Keeps the caller's list by reference; later changes the caller makes to that list show up
     * here.
     */
    public void setDepartmentUserList(List<DepartmentUserListBean> departmentUserList) {
        this.departmentUserList = departmentUserList;
    }

    public void setImgFileUrl(String imgFileUrl) {
        this.imgFileUrl = imgFileUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMsUrl(String msUrl) {
        this.msUrl = msUrl;
    }

    public void setUploadDir(String uploadDir) {
        this.uploadDir = uploadDir;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * The flags argument is not consulted; the output is the same for every call with the same
     * field values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(uploadDir);
        dest.writeString(webUrl);
        dest.writeString(msUrl);
        dest.writeString(imgFileUrl);
        // DepartmentUserListBean does not implement Parcelable, so writeList stores each element
        // through Java serialization. Any value placed in one of an element's Object-typed fields
        // must itself be serializable, otherwise writing the list throws.
        dest.writeList(departmentUserList);
    }


    /**
     * One user record carried in the outer list. Implementing Serializable is what lets
     * Parcel.writeList and readList store it at all.
     */
    public static class DepartmentUserListBean implements Serializable {

        /**
         * Fields typed Object accept any value assigned to them, so readers must check the runtime
         * type before casting.
         */
        private Object comName;
        private String companyId;
        private Object conId;
        private Object createTime;
        private String departId;
        private Object departName;
        private String email;
        private Object extranceCode;
        private Object groupId;
        private String header;
        private Object houtaiid;
        private String id;
        /**
         * inState, roleId and state are primitive ints that read 0 when never set, so 0 cannot be
         * told apart from an absent value.
         */
        private int inState;
        private String job;
        private Object machine_code;
        private String number;
        private String parkId;
        private String password;
        private String phone;
        private String post;
        private Object readtime;
        private String realName;
        private String remark;
        private int roleId;
        private Object roleName;
        private String sex;
        private int state;
        private Object summary;
        private Object token;
        private String userName;
        private Object vid;
        private Object xiaoxiCount;

        /**
         * Each accessor below returns or replaces the stored reference with no checks, conversion
         * or copying, and setters accept null.
         */
        public Object getComName() {
            return comName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public Object getConId() {
            return conId;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public String getDepartId() {
            return departId;
        }

        public Object getDepartName() {
            return departName;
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

        public Object getReadtime() {
            return readtime;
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

        public Object getXiaoxiCount() {
            return xiaoxiCount;
        }

        public void setComName(Object comName) {
            this.comName = comName;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setConId(Object conId) {
            this.conId = conId;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setDepartId(String departId) {
            this.departId = departId;
        }

        public void setDepartName(Object departName) {
            this.departName = departName;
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

        public void setReadtime(Object readtime) {
            this.readtime = readtime;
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

        public void setXiaoxiCount(Object xiaoxiCount) {
            this.xiaoxiCount = xiaoxiCount;
        }
    }
}
