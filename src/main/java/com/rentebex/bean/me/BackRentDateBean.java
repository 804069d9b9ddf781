/*
 * Holds a status envelope (code, msg, success) around one DataBean whose fields describe a single
 * record of room, company, rent dates, amounts and tax details. Both levels implement
 * Serializable, so the whole object graph can be written with Java serialization. Values move only
 * through getters and setters, and nothing is computed or validated. Many fields are typed Object,
 * so their concrete type is whatever the setter last received.
 */
package com.rentebex.bean.me;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class
 * structure. Adding, removing or retyping a field changes that value, and data serialized before
 * the change then fails to deserialize with InvalidClassException.
 */
public class BackRentDateBean  implements Serializable {

    private String code;
    private String msg;
    private DataBean data;
    private boolean success;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * DataBean must itself be Serializable because the outer class holds it in a non-transient
     * field. Without that, writing the outer object throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String id;
        /**
         * state is a primitive int that reads as 0 when never set, which cannot be told apart from
         * an explicit 0.
         */
        private int state;
        /**
         * Fields typed Object accept any value. Serialization succeeds only if each object stored
         * at write time is null or itself Serializable, otherwise it throws
         * NotSerializableException. Readers must check or cast the runtime type, since nothing
         * here fixes it.
         */
        private Object renewDate;
        private Object retireDate;
        private String roomNo;
        private String company;
        private String begindate;
        private String enddate;
        /**
         * annualrent is an int while deposit is a double, so annualrent holds whole numbers only,
         * and a fractional amount must be converted by the caller before setAnnualrent.
         */
        private int annualrent;
        private String inpark;
        private Object area;
        /**
         * As a double, deposit is binary floating point: a value such as 0.1 is not stored
         * exactly, so equality checks on computed sums can fail.
         */
        private double deposit;
        private Object retireReason;
        private Object content;
        private Object meterPrice;
        private String taxperiod;
        private Object mianzubegindate;
        private Object mianzuenddate;
        private String buildNo;
        private Object remark;
        private Object companyName;
        private Object isRoom;
        private Object adjustedAmount;
        private Object parkName;
        private Object taxNum;
        private Object taxDate;
        private Object orderNo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Object getRenewDate() {
            return renewDate;
        }

        /**
         * Accepts any object, so this field may hold a String in one instance and another type in
         * the next. getRenewDate() returns it unchanged.
         */
        public void setRenewDate(Object renewDate) {
            this.renewDate = renewDate;
        }

        public Object getRetireDate() {
            return retireDate;
        }

        public void setRetireDate(Object retireDate) {
            this.retireDate = retireDate;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getBegindate() {
            return begindate;
        }

        public void setBegindate(String begindate) {
            this.begindate = begindate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public int getAnnualrent() {
            return annualrent;
        }

        public void setAnnualrent(int annualrent) {
            this.annualrent = annualrent;
        }

        public String getInpark() {
            return inpark;
        }

        public void setInpark(String inpark) {
            this.inpark = inpark;
        }

        public Object getArea() {
            return area;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public double getDeposit() {
            return deposit;
        }

        public void setDeposit(double deposit) {
            this.deposit = deposit;
        }

        public Object getRetireReason() {
            return retireReason;
        }

        public void setRetireReason(Object retireReason) {
            this.retireReason = retireReason;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public Object getMeterPrice() {
            return meterPrice;
        }

        public void setMeterPrice(Object meterPrice) {
            this.meterPrice = meterPrice;
        }

        public String getTaxperiod() {
            return taxperiod;
        }

        public void setTaxperiod(String taxperiod) {
            this.taxperiod = taxperiod;
        }

        public Object getMianzubegindate() {
            return mianzubegindate;
        }

        public void setMianzubegindate(Object mianzubegindate) {
            this.mianzubegindate = mianzubegindate;
        }

        public Object getMianzuenddate() {
            return mianzuenddate;
        }

        public void setMianzuenddate(Object mianzuenddate) {
            this.mianzuenddate = mianzuenddate;
        }

        public String getBuildNo() {
            return buildNo;
        }

        public void setBuildNo(String buildNo) {
            this.buildNo = buildNo;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public Object getCompanyName() {
            return companyName;
        }

        public void setCompanyName(Object companyName) {
            this.companyName = companyName;
        }

        public Object getIsRoom() {
            return isRoom;
        }

        public void setIsRoom(Object isRoom) {
            this.isRoom = isRoom;
        }

        public Object getAdjustedAmount() {
            return adjustedAmount;
        }

        public void setAdjustedAmount(Object adjustedAmount) {
            this.adjustedAmount = adjustedAmount;
        }

        public Object getParkName() {
            return parkName;
        }

        public void setParkName(Object parkName) {
            this.parkName = parkName;
        }

        public Object getTaxNum() {
            return taxNum;
        }

        public void setTaxNum(Object taxNum) {
            this.taxNum = taxNum;
        }

        public Object getTaxDate() {
            return taxDate;
        }

        public void setTaxDate(Object taxDate) {
            this.taxDate = taxDate;
        }

        public Object getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(Object orderNo) {
            this.orderNo = orderNo;
        }
    }
}
