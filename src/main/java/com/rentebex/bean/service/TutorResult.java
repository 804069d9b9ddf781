/*
 * Pairs a list of Tutor records with a MyPager; both setters store the given references without
 * copying, so the list stays shared with the caller, and unset fields read as null.
 */
package com.rentebex.bean.service;

import com.rentebex.bean.MyPager;

import java.io.Serializable;
import java.util.List;

public class TutorResult implements Serializable {
    private List<Tutor> InvestorList;
    private MyPager pager;

    public List<Tutor> getInvestorList() {
        return InvestorList;
    }

    public MyPager getPager() {
        return pager;
    }

    public void setInvestorList(List<Tutor> investorList) {
        InvestorList = investorList;
    }

    public void setPager(MyPager pager) {
        this.pager = pager;
    }
}
