/*
 * Wraps a single boolean in data. flag is false when the key is missing, as Gson leaves an unset
 * primitive at its default.
 */
package com.rentebex.bean.me;

import com.rentebex.bean.BaseResponse;

/**
 * Rent status (response of rentStatusUrl): flag tells whether a move-out may be requested.
 */
public class RentStatusBean extends BaseResponse<RentStatusBean.DataBean> {

    public static class DataBean {
        private boolean flag;

        public boolean isFlag() {
            return flag;
        }
    }
}
