/*
 * Holds a MyPager and a list of SignupPeople. Each SignupPeople carries its own PagerBean and
 * enrollList, so paging data appears at both levels.
 */
package com.rentebex.bean.home;

import com.rentebex.bean.MyPager;

import java.io.Serializable;
import java.util.List;

public class SignupPeopleResult implements Serializable{

    private MyPager pager;
    private List<SignupPeople> enrollList;

    public MyPager getPager() {
        return pager;
    }

    public void setPager(MyPager pager) {
        this.pager = pager;
    }

    public List<SignupPeople> getEnrollList() {
        return enrollList;
    }

    public void setEnrollList(List<SignupPeople> enrollList) {
        this.enrollList = enrollList;
    }
}
