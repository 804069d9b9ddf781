/*
 * Holds four lists of ParkEventNewsInfo items, one each for activities, news, parks and policies,
 * along with a MyPager value. It only stores and returns these references. Nothing here fills,
 * copies or checks them, and each stays null until it is set.
 */
package com.rentebex.bean.home;

import com.rentebex.bean.MyPager;

import java.util.List;

public class ParkEventNewsInfoResult {

    /**
     * Every field is public, so code can assign it directly instead of calling the setter. Both
     * routes write the same field, and neither makes a copy of the list it is given.
     */
    public List<ParkEventNewsInfo> activityList;

    public List<ParkEventNewsInfo> newsList;

    public MyPager pager;
    public List<ParkEventNewsInfo> parkList;
    public List<ParkEventNewsInfo> policyList;

    public List<ParkEventNewsInfo> getActivityList() {
        return activityList;
    }

    public List<ParkEventNewsInfo> getNewsList() {
        return newsList;
    }

    public MyPager getPager() {
        return pager;
    }

    public List<ParkEventNewsInfo> getParkList() {
        return parkList;
    }

    public List<ParkEventNewsInfo> getPolicyList() {
        return policyList;
    }

    public void setActivityList(List<ParkEventNewsInfo> activityList) {
        this.activityList = activityList;
    }

    public void setNewsList(List<ParkEventNewsInfo> newsList) {
        this.newsList = newsList;
    }

    public void setPager(MyPager pager) {
        this.pager = pager;
    }

    public void setParkList(List<ParkEventNewsInfo> parkList) {
        this.parkList = parkList;
    }

    public void setPolicyList(List<ParkEventNewsInfo> policyList) {
        this.policyList = policyList;
    }
}
