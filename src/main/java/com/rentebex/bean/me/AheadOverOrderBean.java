/*
 * Stands alone instead of extending BaseResponse, whose success is a boolean.
 */
package com.rentebex.bean.me;

/**
 * Result of finishing a meeting early; success is read as text ("true"/"false").
 */
public class AheadOverOrderBean {

    private String success;
    private String msg;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
