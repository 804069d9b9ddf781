/*
 * Detail of one park: the park record and a list of its activities. The activities reuse all of
 * ParkEventNewsInfo's fields. Nothing is wrapped in BaseResponse, and both parts are null when
 * their keys are missing.
 */
package com.rentebex.bean.home;

import java.util.List;

/**
 * Park detail (response of yuanquDetailUrl): the park and its activities.
 */
public class ParkDetailBeen {

    private ParkBean park;
    private List<ActivityBean> activity;

    public ParkBean getPark() {
        return park;
    }

    public List<ActivityBean> getActivity() {
        return activity;
    }

    /**
     * An activity of the park, the same record as the home list's activity items.
     */
    public static class ActivityBean extends ParkEventNewsInfo {
    }

    /**
     * The five picture slots are separate fields, not a list, so code that shows them reads each
     * getter in turn. A slot missing from the response stays null.
     */
    public static class ParkBean {
        private String parkName;
        /**
         * cityPicture is kept apart from the five picture slots.
         */
        private String cityPicture;
        private String description;
        private String activDesc;
        private String picture;
        private String picture2;
        private String picture3;
        private String picture4;
        private String picture5;

        public String getParkName() {
            return parkName;
        }

        public String getCityPicture() {
            return cityPicture;
        }

        public String getDescription() {
            return description;
        }

        public String getActivDesc() {
            return activDesc;
        }

        public String getPicture() {
            return picture;
        }

        public String getPicture2() {
            return picture2;
        }

        public String getPicture3() {
            return picture3;
        }

        public String getPicture4() {
            return picture4;
        }

        public String getPicture5() {
            return picture5;
        }
    }
}
