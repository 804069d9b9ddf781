/*
 * Reuses the project record and adds data, so one class can read both response shapes.
 */
package com.rentebex.bean.service;

import com.rentebex.bean.me.ProjectDetailBeen;

/**
 * A project of the project/company library; data carries the room number when the same class
 * reads the response of roomNoByUserIdUrl.
 */
public class CompanyInfo extends ProjectDetailBeen {

    /**
     * Stays null for a project-list entry without a data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String roomNo;

        public String getRoomNo() {
            return roomNo;
        }
    }
}
