/*
 * Models a nested response as one Serializable object graph: top-level strings and ints sit beside
 * a ContractBean, a DataBean and four lists whose element types are the static nested beans below.
 * Fields are only stored and returned, with no validation, copying or cross-checks between them.
 * Two nested fields carry Gson's @SerializedName so the JSON key summary fills a Java field named
 * summaryX, while every other field maps under its own name. Each nested class implements
 * Serializable as well, which Java serialization of the outer object needs whenever such a field
 * or list element is non-null.
 */
package com.rentebex.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's shape. Adding, removing or retyping a field changes it, and bytes written before the
 * change then throw InvalidClassException on deserialization.
 */
public class HatchServiceResult implements Serializable {
    /**
     * Primitive int, so it reads 0 both when never set and when a Gson read finds no auth key.
     * DataBean has its own auth field that is not kept in step with this one.
     */
    private int auth;

    private ContractBean contract;
    private String curNodeId;

    /**
     * Stored as a plain number with no link to curNodeId or to the nodeSort values inside
     * listNode; nothing here checks that they agree.
     */
    private int curNodeSort;
    private DataBean data;
    /**
     * All four list fields hold whatever List the setter received and stay null until set, so
     * callers must null-check before iterating. Java serialization also needs the list
     * implementation itself to be serializable.
     */
    private List<DepartmentListBean> departmentList;
    private String floorName;
    private List<ListNodeBean> listNode;
    /**
     * A single managers string kept alongside managersList; this class never derives one from the
     * other.
     */
    private String managers;
    private List<ManagersListBean> managersList;
    private String meetingRoomName;
    /**
     * parkName and roomNo here are separate from ContractBean's fields of the same names, which
     * may hold different values and, for parkName, a different type.
     */
    private String parkName;
    /**
     * Gson maps fields rather than getters, so rList is also the JSON key read and written.
     */
    private List<RListBean> rList;
    private String roomNo;
    private String summary;

    public int getAuth() {
        return this.auth;
    }

    public ContractBean getContract() {
        return this.contract;
    }

    public String getCurNodeId() {
        return this.curNodeId;
    }

    public int getCurNodeSort() {
        return this.curNodeSort;
    }

    public DataBean getData() {
        return this.data;
    }

    /**
     * Returns the very list object held in the field, so changes made through the result also
     * change this object's state.
     */
    public List<DepartmentListBean> getDepartmentList() {
        return this.departmentList;
    }

    public String getFloorName() {
        return this.floorName;
    }

    public List<ListNodeBean> getListNode() {
        return this.listNode;
    }

    public String getManagers() {
        return this.managers;
    }

    public List<ManagersListBean> getManagersList() {
        return this.managersList;
    }

    public String getMeetingRoomName() {
        return this.meetingRoomName;
    }

    public String getParkName() {
        return this.parkName;
    }

    /**
     * Bean introspection names this property RList, not rList, because the second letter is upper
     * case. Property-based tools therefore see a different name than field-based Gson does.
     */
    public List<RListBean> getRList() {
        return this.rList;
    }

    public String getRoomNo() {
        return this.roomNo;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setContract(ContractBean contract) {
        this.contract = contract;
    }

    public void setCurNodeId(String curNodeId) {
        this.curNodeId = curNodeId;
    }

    public void setCurNodeSort(int curNodeSort) {
        this.curNodeSort = curNodeSort;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show through this
     * object.
     */
    public void setDepartmentList(List<DepartmentListBean> departmentList) {
        this.departmentList = departmentList;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setListNode(List<ListNodeBean> listNode) {
        this.listNode = listNode;
    }

    public void setManagers(String managers) {
        this.managers = managers;
    }

    public void setManagersList(List<ManagersListBean> managersList) {
        this.managersList = managersList;
    }

    public void setMeetingRoomName(String meetingRoomName) {
        this.meetingRoomName = meetingRoomName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public void setRList(List<RListBean> rList) {
        this.rList = rList;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Contract details with mixed field types: amounts and counts are int, dates are text, and
     * several fields are Object and so accept any JSON value shape.
     */
    public static class ContractBean implements Serializable {
        /**
         * Money and count fields here are int, so Gson rejects a JSON number with a fraction, such
         * as 1200.5, with a parse error. DataBean stores adjustedAmount as a String and would
         * instead keep the text 1200.5.
         */
        private int adjustedAmount;
        private int annualrent;
        /**
         * Declared Object, so Gson fills it with a String, Double, Boolean, map or list depending
         * on the JSON value; for example 85 arrives as the Double 85.0. Cast only after an
         * instanceof check.
         */
        private Object area;
        /**
         * Dates stay raw strings; no parsing, format check or begin-before-end ordering happens
         * here.
         */
        private String begindate;
        private String buildNo;
        private String company;
        private Object companyName;
        private int deposit;
        private String enddate;
        private String id;
        private String inpark;
        /**
         * An int rather than a boolean, so a JSON true or false in this slot fails to parse under
         * Gson, and an absent key leaves 0.
         */
        private int isRoom;
        private Object meterPrice;
        private Object orderNo;
        /**
         * Object-typed here while the outer class declares parkName as String; the two are
         * distinct fields.
         */
        private Object parkName;
        private Object remark;
        private Object renewDate;
        private String roomNo;
        private int state;
        private String taxDate;
        private int taxNum;
        private String taxperiod;

        public int getAdjustedAmount() {
            return this.adjustedAmount;
        }

        public int getAnnualrent() {
            return this.annualrent;
        }

        /**
         * Returns the raw Object unchanged; its runtime type depends on what the setter or the
         * JSON value supplied.
         */
        public Object getArea() {
            return this.area;
        }

        public String getBegindate() {
            return this.begindate;
        }

        public String getBuildNo() {
            return this.buildNo;
        }

        public String getCompany() {
            return this.company;
        }

        public Object getCompanyName() {
            return this.companyName;
        }

        public int getDeposit() {
            return this.deposit;
        }

        public String getEnddate() {
            return this.enddate;
        }

        public String getId() {
            return this.id;
        }

        public String getInpark() {
            return this.inpark;
        }

        public int getIsRoom() {
            return this.isRoom;
        }

        public Object getMeterPrice() {
            return this.meterPrice;
        }

        public Object getOrderNo() {
            return this.orderNo;
        }

        public Object getParkName() {
            return this.parkName;
        }

        public Object getRemark() {
            return this.remark;
        }

        public Object getRenewDate() {
            return this.renewDate;
        }

        public String getRoomNo() {
            return this.roomNo;
        }

        public int getState() {
            return this.state;
        }

        public String getTaxDate() {
            return this.taxDate;
        }

        public int getTaxNum() {
            return this.taxNum;
        }

        public String getTaxperiod() {
            return this.taxperiod;
        }

        public void setAdjustedAmount(int adjustedAmount) {
            this.adjustedAmount = adjustedAmount;
        }

        public void setAnnualrent(int annualrent) {
            this.annualrent = annualrent;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public void setBegindate(String begindate) {
            this.begindate = begindate;
        }

        public void setBuildNo(String buildNo) {
            this.buildNo = buildNo;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setCompanyName(Object companyName) {
            this.companyName = companyName;
        }

        public void setDeposit(int deposit) {
            this.deposit = deposit;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInpark(String inpark) {
            this.inpark = inpark;
        }

        public void setIsRoom(int isRoom) {
            this.isRoom = isRoom;
        }

        public void setMeterPrice(Object meterPrice) {
            this.meterPrice = meterPrice;
        }

        public void setOrderNo(Object orderNo) {
            this.orderNo = orderNo;
        }

        public void setParkName(Object parkName) {
            this.parkName = parkName;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setRenewDate(Object renewDate) {
            this.renewDate = renewDate;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTaxDate(String taxDate) {
            this.taxDate = taxDate;
        }

        public void setTaxNum(int taxNum) {
            this.taxNum = taxNum;
        }

        public void setTaxperiod(String taxperiod) {
            this.taxperiod = taxperiod;
        }
    }

    /**
     * One department entry: companyName and directors are Object-typed and keep whatever shape the
     * JSON value had, while the rest are text.
     */
    public static class DepartmentListBean implements Serializable {
        private String companyId;
        private Object companyName;
        private String directorId;
        private Object directors;
        private String id;
        private String name;
        /**
         * Gson reads and writes this field under the JSON key summary. Renaming the Java field is
         * harmless, but without the annotation the key would become summaryX and summary input
         * would no longer fill it.
         */
        @SerializedName("summary")
        private String summaryX;

        public String getCompanyId() {
            return this.companyId;
        }

        public Object getCompanyName() {
            return this.companyName;
        }

        public String getDirectorId() {
            return this.directorId;
        }

        public Object getDirectors() {
            return this.directors;
        }

        public String getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Bean-style callers see this property as summaryX, not summary, because the annotation
         * affects only Gson.
         */
        public String getSummaryX() {
            return this.summaryX;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(Object companyName) {
            this.companyName = companyName;
        }

        public void setDirectorId(String directorId) {
            this.directorId = directorId;
        }

        public void setDirectors(Object directors) {
            this.directors = directors;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSummaryX(String summaryX) {
            this.summaryX = summaryX;
        }
    }

    /**
     * One node of the listNode sequence. Nothing here orders the list by nodeSort, so any sorting
     * is left to whoever builds or reads the list.
     */
    public static class ListNodeBean implements Serializable {
        private String businessId;
        private String id;
        /**
         * managersId and managersIds are independent strings; this class neither splits
         * managersIds nor checks that it contains managersId.
         */
        private String managersId;
        private String managersIdName;
        private String managersIds;
        private String name;
        private int nodeSort;
        private String remark;
        /**
         * send and type are int codes stored beside the strings sendName and typeName; setting one
         * never updates its partner.
         */
        private int send;
        private String sendName;
        private int type;
        private String typeName;

        public String getBusinessId() {
            return this.businessId;
        }

        public String getId() {
            return this.id;
        }

        public String getManagersId() {
            return this.managersId;
        }

        public String getManagersIdName() {
            return this.managersIdName;
        }

        public String getManagersIds() {
            return this.managersIds;
        }

        public String getName() {
            return this.name;
        }

        public int getNodeSort() {
            return this.nodeSort;
        }

        public String getRemark() {
            return this.remark;
        }

        public int getSend() {
            return this.send;
        }

        public String getSendName() {
            return this.sendName;
        }

        public int getType() {
            return this.type;
        }

        public String getTypeName() {
            return this.typeName;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setManagersId(String managersId) {
            this.managersId = managersId;
        }

        public void setManagersIdName(String managersIdName) {
            this.managersIdName = managersIdName;
        }

        public void setManagersIds(String managersIds) {
            this.managersIds = managersIds;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNodeSort(int nodeSort) {
            this.nodeSort = nodeSort;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSend(int send) {
            this.send = send;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * One user record of managersList, mixing plain strings, int codes and many Object-typed
     * fields whose runtime type follows the JSON value.
     */
    public static class ManagersListBean implements Serializable {
        private Object comName;
        private String companyId;
        private Object conId;
        private String createTime;
        private String email;
        private String extranceCode;
        private Object groupId;
        private String header;
        private Object houtaiid;
        private String id;
        private int inState;
        private Object job;
        /**
         * The getter and setter keep the underscore (getMachine_code, setMachine_code), and Gson
         * uses machine_code as the JSON key.
         */
        private Object machine_code;
        private String number;
        private Object parkId;
        private String password;
        private String phone;
        private String post;
        private Object readtime;
        private String realName;
        private String remark;
        /**
         * roleId is an int and roleName an Object; they are stored independently, with no lookup
         * between them.
         */
        private int roleId;
        private Object roleName;
        private String sex;
        private int state;
        /**
         * Maps the JSON key summary into an Object field, so unlike DepartmentListBean.summaryX it
         * accepts a number, object or array as well as text.
         */
        @SerializedName("summary")
        private Object summaryX;
        private Object token;
        private String userName;
        private Object vid;
        /**
         * Declared Object, so a JSON count such as 3 arrives from Gson as the Double 3.0, not an
         * Integer. Convert through Number before using it as an integer.
         */
        private Object xiaoxiCount;

        public Object getComName() {
            return this.comName;
        }

        public String getCompanyId() {
            return this.companyId;
        }

        public Object getConId() {
            return this.conId;
        }

        public String getCreateTime() {
            return this.createTime;
        }

        public String getEmail() {
            return this.email;
        }

        public String getExtranceCode() {
            return this.extranceCode;
        }

        public Object getGroupId() {
            return this.groupId;
        }

        public String getHeader() {
            return this.header;
        }

        public Object getHoutaiid() {
            return this.houtaiid;
        }

        public String getId() {
            return this.id;
        }

        public int getInState() {
            return this.inState;
        }

        public Object getJob() {
            return this.job;
        }

        public Object getMachine_code() {
            return this.machine_code;
        }

        public String getNumber() {
            return this.number;
        }

        public Object getParkId() {
            return this.parkId;
        }

        public String getPassword() {
            return this.password;
        }

        public String getPhone() {
            return this.phone;
        }

        public String getPost() {
            return this.post;
        }

        public Object getReadtime() {
            return this.readtime;
        }

        public String getRealName() {
            return this.realName;
        }

        public String getRemark() {
            return this.remark;
        }

        public int getRoleId() {
            return this.roleId;
        }

        public Object getRoleName() {
            return this.roleName;
        }

        public String getSex() {
            return this.sex;
        }

        public int getState() {
            return this.state;
        }

        public Object getSummaryX() {
            return this.summaryX;
        }

        public Object getToken() {
            return this.token;
        }

        public String getUserName() {
            return this.userName;
        }

        public Object getVid() {
            return this.vid;
        }

        public Object getXiaoxiCount() {
            return this.xiaoxiCount;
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

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setExtranceCode(String extranceCode) {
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

        public void setSummaryX(Object summaryX) {
            this.summaryX = summaryX;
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

    /**
     * One entry of rList holding identifiers, a creation time and log text, all kept as strings
     * without parsing.
     */
    public static class RListBean implements Serializable {
        private String createId;
        /**
         * Kept as text, so ordering entries by time needs the caller to parse it unless the
         * strings share a sortable format.
         */
        private String createTime;
        private String flowId;
        private String id;
        private String logContent;
        private String orderId;

        public String getCreateId() {
            return this.createId;
        }

        public String getCreateTime() {
            return this.createTime;
        }

        public String getFlowId() {
            return this.flowId;
        }

        public String getId() {
            return this.id;
        }

        public String getLogContent() {
            return this.logContent;
        }

        public String getOrderId() {
            return this.orderId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLogContent(String logContent) {
            this.logContent = logContent;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    /**
     * The largest nested bean: almost every field is a String, including amounts and times, with a
     * few int flags and codes. Gson stores a JSON number sent to one of the String fields as its
     * text.
     */
    public static class DataBean implements Serializable {
        /**
         * Unlike ContractBean.adjustedAmount this is a String, so a JSON 1200.5 is kept as the
         * text 1200.5 and callers parse it themselves.
         */
        private String adjustedAmount;
        /**
         * Separate from the outer auth field; neither setter updates the other.
         */
        private int auth;
        private String bill;
        private String businessId;
        private String bussinessType;
        private String comName;
        private String companyId;
        private String companyName;
        private String content;
        private String contract;
        private String contractId;
        private String contractname;
        private String contracttel;
        private String createId;
        private String creater;
        private String endOperationId;
        private String endTime;
        private String ender;
        private String flowName;
        private String id;
        private String integral;
        /**
         * isCreater, isFirstNode, isManagersId and isResponsibler are ints, not booleans. They
         * read 0 when absent, and a JSON true or false fails to parse into them.
         */
        private int isCreater;
        private int isFirstNode;
        private int isManagersId;
        private int isResponsibler;
        private String managersId;
        private String meetingroomId;
        /**
         * money and payMoney are both text; no arithmetic or relation between them is enforced
         * here.
         */
        private String money;
        private String nodeId;
        private String nodeName;
        private String number;
        private String orderState;
        /**
         * orderType is an int while orderState is a String. Gson accepts a numeric string such as
         * "5" for orderType but fails on non-numeric text.
         */
        private int orderType;
        private String payMoney;
        private String payOrderId;
        private String payType;
        /**
         * Three fixed picture slots rather than a list, so a fourth value has nowhere to go
         * without a new field.
         */
        private String picture1;
        private String picture2;
        private String picture3;
        /**
         * planEndTime and planEndTime1 are independent fields of different types, as are
         * planStartTime and planStartTime1; setting the String never updates the int or the
         * reverse.
         */
        private String planEndTime;
        /**
         * As an int this holds at most 2147483647, and Gson rejects a larger JSON number with a
         * parse error rather than wrapping it.
         */
        private int planEndTime1;
        private String planStartTime;
        private int planStartTime1;
        /**
         * Function also has a preUserId field, but nothing in either class links the two.
         */
        private String preUserId;
        private String remark;
        private String remark2;
        private String serviceTime;
        /**
         * A String here but an int on Function, so moving a value between the two needs an
         * explicit conversion.
         */
        private String serviceType;
        /**
         * starttime, endTime, updateTime and serviceTime are raw text with no parsing or ordering
         * check.
         */
        private String starttime;
        /**
         * Primitive, so an absent key leaves 0, which cannot be told apart from an explicit 0.
         */
        private int state;
        private String theType;
        private String topic;
        private String turnToOperatorId;
        private String updateTime;

        public String getAdjustedAmount() {
            return this.adjustedAmount;
        }

        public int getAuth() {
            return this.auth;
        }

        public String getBill() {
            return this.bill;
        }

        public String getBusinessId() {
            return this.businessId;
        }

        public String getBussinessType() {
            return this.bussinessType;
        }

        public String getComName() {
            return this.comName;
        }

        public String getCompanyId() {
            return this.companyId;
        }

        public String getCompanyName() {
            return this.companyName;
        }

        public String getContent() {
            return this.content;
        }

        public String getContract() {
            return this.contract;
        }

        public String getContractId() {
            return this.contractId;
        }

        public String getContractname() {
            return this.contractname;
        }

        public String getContracttel() {
            return this.contracttel;
        }

        public String getCreateId() {
            return this.createId;
        }

        public String getCreater() {
            return this.creater;
        }

        public String getEndOperationId() {
            return this.endOperationId;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public String getEnder() {
            return this.ender;
        }

        public String getFlowName() {
            return this.flowName;
        }

        public String getId() {
            return this.id;
        }

        public String getIntegral() {
            return this.integral;
        }

        public int getIsCreater() {
            return this.isCreater;
        }

        public int getIsFirstNode() {
            return this.isFirstNode;
        }

        public int getIsManagersId() {
            return this.isManagersId;
        }

        public int getIsResponsibler() {
            return this.isResponsibler;
        }

        public String getManagersId() {
            return this.managersId;
        }

        public String getMeetingroomId() {
            return this.meetingroomId;
        }

        public String getMoney() {
            return this.money;
        }

        public String getNodeId() {
            return this.nodeId;
        }

        public String getNodeName() {
            return this.nodeName;
        }

        public String getNumber() {
            return this.number;
        }

        public String getOrderState() {
            return this.orderState;
        }

        public int getOrderType() {
            return this.orderType;
        }

        public String getPayMoney() {
            return this.payMoney;
        }

        public String getPayOrderId() {
            return this.payOrderId;
        }

        public String getPayType() {
            return this.payType;
        }

        public String getPicture1() {
            return this.picture1;
        }

        public String getPicture2() {
            return this.picture2;
        }

        public String getPicture3() {
            return this.picture3;
        }

        public String getPlanEndTime() {
            return this.planEndTime;
        }

        public int getPlanEndTime1() {
            return this.planEndTime1;
        }

        public String getPlanStartTime() {
            return this.planStartTime;
        }

        public int getPlanStartTime1() {
            return this.planStartTime1;
        }

        public String getPreUserId() {
            return this.preUserId;
        }

        public String getRemark() {
            return this.remark;
        }

        public String getRemark2() {
            return this.remark2;
        }

        public String getServiceTime() {
            return this.serviceTime;
        }

        public String getServiceType() {
            return this.serviceType;
        }

        public String getStarttime() {
            return this.starttime;
        }

        public int getState() {
            return this.state;
        }

        public String getTheType() {
            return this.theType;
        }

        public String getTopic() {
            return this.topic;
        }

        public String getTurnToOperatorId() {
            return this.turnToOperatorId;
        }

        public String getUpdateTime() {
            return this.updateTime;
        }

        public void setAdjustedAmount(String adjustedAmount) {
            this.adjustedAmount = adjustedAmount;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        public void setBill(String bill) {
            this.bill = bill;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setBussinessType(String bussinessType) {
            this.bussinessType = bussinessType;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContract(String contract) {
            this.contract = contract;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public void setContractname(String contractname) {
            this.contractname = contractname;
        }

        public void setContracttel(String contracttel) {
            this.contracttel = contracttel;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setEndOperationId(String endOperationId) {
            this.endOperationId = endOperationId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEnder(String ender) {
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

        public void setIsCreater(int isCreater) {
            this.isCreater = isCreater;
        }

        public void setIsFirstNode(int isFirstNode) {
            this.isFirstNode = isFirstNode;
        }

        public void setIsManagersId(int isManagersId) {
            this.isManagersId = isManagersId;
        }

        public void setIsResponsibler(int isResponsibler) {
            this.isResponsibler = isResponsibler;
        }

        public void setManagersId(String managersId) {
            this.managersId = managersId;
        }

        public void setMeetingroomId(String meetingroomId) {
            this.meetingroomId = meetingroomId;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public void setPayOrderId(String payOrderId) {
            this.payOrderId = payOrderId;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPicture1(String picture1) {
            this.picture1 = picture1;
        }

        public void setPicture2(String picture2) {
            this.picture2 = picture2;
        }

        public void setPicture3(String picture3) {
            this.picture3 = picture3;
        }

        public void setPlanEndTime(String planEndTime) {
            this.planEndTime = planEndTime;
        }

        public void setPlanEndTime1(int planEndTime1) {
            this.planEndTime1 = planEndTime1;
        }

        public void setPlanStartTime(String planStartTime) {
            this.planStartTime = planStartTime;
        }

        public void setPlanStartTime1(int planStartTime1) {
            this.planStartTime1 = planStartTime1;
        }

        public void setPreUserId(String preUserId) {
            this.preUserId = preUserId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRemark2(String remark2) {
            this.remark2 = remark2;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        /**
         * Accepts any int; no range check is made.
         */
        public void setState(int state) {
            this.state = state;
        }

        public void setTheType(String theType) {
            this.theType = theType;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setTurnToOperatorId(String turnToOperatorId) {
            this.turnToOperatorId = turnToOperatorId;
        }

        /**
         * Stores the text as given; nothing here refreshes it when other setters run.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
