/*
 * A flat record Gson fills from any of the home list kinds; fields a kind does not send stay null.
 */
package com.rentebex.bean.home;

/**
 * One item of the home lists: a park, an activity, a news, policy or notice item (also the news
 * detail). Each kind fills its own subset of the fields.
 */
public class ParkEventNewsInfo {

    private String id;
    /**
     * name and title are separate fields, as are picture and pic, so a reader must use the one its
     * kind fills.
     */
    private String name;
    private String title;
    private String parkName;
    private String telPhone;
    private String city;
    private String address;
    /**
     * begindate and createTime are strings as received; nothing here parses them.
     */
    private String begindate;
    private String sketch;
    private String picture;
    private String pic;
    private String summary;
    private String content;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getParkName() {
        return parkName;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getBegindate() {
        return begindate;
    }

    public String getSketch() {
        return sketch;
    }

    public String getPicture() {
        return picture;
    }

    public String getPic() {
        return pic;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
