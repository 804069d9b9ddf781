/*
 * Flat, mutable holder of one company's record: identifying and address strings, begin and end
 * dates, numeric-looking values such as amount and people held as text, and two int codes, state
 * and status. Values go in through setters and come out through getters unchanged. Nothing is
 * parsed, derived or validated, and no state is shared with other classes. Unlike BackRentDateBean
 * in the same package, this class does not implement Serializable, so Java serialization rejects
 * it as written.
 */
package com.rentebex.bean.me;

/**
 * A new instance has every String null and both ints 0, so a record whose setters were never
 * called looks the same as one explicitly set to 0 for state or status.
 */
public class CompanyInfoBeen {

    private String id;
    private String area;
    private String regRoomNo;
    private String registerAddress;
    private String buildNo;
    private String tyoe;
    private String sort;
    private String legalPerson;
    private String inparkName;
    /**
     * begindate and enddate are unparsed strings, and nothing checks that enddate falls after
     * begindate.
     */
    private String begindate;
    private String enddate;
    private String conId;
    /**
     * amount and people are Strings, so arithmetic needs parsing first. new
     * java.math.BigDecimal("12.50") yields 12.50 exactly, while null throws NullPointerException
     * and non-numeric text throws NumberFormatException.
     */
    private String amount;
    /**
     * Held as a String despite the is-prefix, so getIsRegister() returns text that callers must
     * compare rather than use as a condition.
     */
    private String isRegister;
    private String people;
    private String remark;
    private String park;
    private String room;
    /**
     * state and status are separate int fields with no link between them. Setting one never
     * changes the other, and no range is enforced, so any int, negatives included, is kept.
     */
    private int state;
    private String stationForm;
    private String officeAddress;
    private String companyName;
    private String summary;
    private int status;
    private String picture;
    private String licenseNumber;

    public String getId() {
        return id;
    }

    public String getArea() {
        return area;
    }

    public String getRegRoomNo() {
        return regRoomNo;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public String getBuildNo() {
        return buildNo;
    }

    public String getTyoe() {
        return tyoe;
    }

    public String getSort() {
        return sort;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getInparkName() {
        return inparkName;
    }

    public String getBegindate() {
        return begindate;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getConId() {
        return conId;
    }

    public String getAmount() {
        return amount;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public String getPeople() {
        return people;
    }

    public String getRemark() {
        return remark;
    }

    public String getPark() {
        return park;
    }

    public String getRoom() {
        return room;
    }

    public int getState() {
        return state;
    }

    public String getStationForm() {
        return stationForm;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getSummary() {
        return summary;
    }

    public int getStatus() {
        return status;
    }

    public String getPicture() {
        return picture;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setRegRoomNo(String regRoomNo) {
        this.regRoomNo = regRoomNo;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public void setBuildNo(String buildNo) {
        this.buildNo = buildNo;
    }

    public void setTyoe(String tyoe) {
        this.tyoe = tyoe;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setInparkName(String inparkName) {
        this.inparkName = inparkName;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setConId(String conId) {
        this.conId = conId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPark(String park) {
        this.park = park;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStationForm(String stationForm) {
        this.stationForm = stationForm;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * picture is stored as given, with no check on its form or length.
     */
    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }
}
