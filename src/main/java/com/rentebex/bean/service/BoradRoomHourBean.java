/*
 * An hour cell of a room's timeline: a TimeBean with an hour label added.
 */
package com.rentebex.bean.service;

/**
 * One hour cell of a meeting room's timeline: the hour and the booked slot that covers it.
 */
public class BoradRoomHourBean extends BoardroomListResult.MeetingroomBean.TimeBean {

    /**
     * Not written to a Parcel. The inherited writeToParcel and CREATOR handle only the four slot
     * fields and give back a TimeBean.
     */
    private String time;

    public void setTime(String time) {
        this.time = time;
    }
}
