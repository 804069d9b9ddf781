/*
 * Here data is a list with one entry per category, giving its name and its count.
 */
package com.rentebex.bean.me;

import com.rentebex.bean.BaseResponse;

import java.util.List;

/**
 * Order counts per service category (responses of myOrderNumUrl and myDoneNumUrl).
 */
public class CategoryOrderBean extends BaseResponse<List<CategoryOrderBean.DataBean>> {

    public static class DataBean {
        private String fromName;
        /**
         * Gson leaves it 0 when missing.
         */
        private int num;

        public String getFromName() {
            return fromName;
        }

        public int getNum() {
            return num;
        }
    }
}
