/*
 * Lists one day's meeting rooms on a floor, plus the floors of the park. Each room carries its
 * booked slots as TimeBean, which is Parcelable so slots can be put into an Intent or Bundle;
 * BoradRoomHourBean extends it for hourly cells. Only TimeBean has setters; the other types are
 * filled by Gson alone.
 */
package com.rentebex.bean.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Meeting rooms of a park floor for one day (response of meetingUrl); pagetime is the server's
 * current time.
 */
public class BoardroomListResult {

    private List<MeetingroomBean> meetingroom;
    /**
     * floor and each entry of floorList share FloorListBean, an id and a name.
     */
    private FloorListBean floor;
    private List<FloorListBean> floorList;
    /**
     * A string as received; a caller comparing it with slot times must parse both.
     */
    private String pagetime;

    public List<MeetingroomBean> getMeetingroom() {
        return meetingroom;
    }

    public FloorListBean getFloor() {
        return floor;
    }

    public List<FloorListBean> getFloorList() {
        return floorList;
    }

    public String getPagetime() {
        return pagetime;
    }

    public static class FloorListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class MeetingroomBean {
        private String id;
        private String name;
        private String buildingName;
        private String roomNo;
        private String facility;
        /**
         * seatNum is text, not a number.
         */
        private String seatNum;
        private String pic_url;
        private String simpleName;
        private String companyName;
        /**
         * begindate and enddate are strings; this class does not parse them.
         */
        private String begindate;
        private String enddate;
        /**
         * temporal and meetingroomstatus are ints read as is; this class gives them no meaning.
         */
        private int temporal;
        private int meetingroomstatus;
        /**
         * Null when the key is absent, and empty when the server sends an empty array.
         */
        private List<TimeBean> time;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public String getFacility() {
            return facility;
        }

        public String getSeatNum() {
            return seatNum;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getSimpleName() {
            return simpleName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getBegindate() {
            return begindate;
        }

        public String getEnddate() {
            return enddate;
        }

        public int getTemporal() {
            return temporal;
        }

        public int getMeetingroomstatus() {
            return meetingroomstatus;
        }

        public List<TimeBean> getTime() {
            return time;
        }

        /**
         * A booked slot, "HH:mm" to "HH:mm", and the company that booked it.
         */
        public static class TimeBean implements Parcelable {
            private String start;
            private String end;
            private String companyName;
            private String simpleName;

            public String getStart() {
                return start;
            }

            /**
             * Setters let a slot be built or copied in code, not only by Gson.
             */
            public void setStart(String start) {
                this.start = start;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getSimpleName() {
                return simpleName;
            }

            public void setSimpleName(String simpleName) {
                this.simpleName = simpleName;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(start);
                dest.writeString(end);
                dest.writeString(companyName);
                dest.writeString(simpleName);
            }

            /**
             * Android looks up this static field to rebuild a slot from a Parcel. It always builds
             * a plain TimeBean, even when a subclass was written.
             */
            public static final Creator<TimeBean> CREATOR = new Creator<TimeBean>() {
                @Override
                public TimeBean createFromParcel(Parcel source) {
                    TimeBean bean = new TimeBean();
                    bean.start = source.readString();
                    bean.end = source.readString();
                    bean.companyName = source.readString();
                    bean.simpleName = source.readString();
                    return bean;
                }

                @Override
                public TimeBean[] newArray(int size) {
                    return new TimeBean[size];
                }
            };
        }
    }
}
