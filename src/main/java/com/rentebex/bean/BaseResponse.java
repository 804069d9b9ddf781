/*
 * A generic envelope: subclasses bind T, so Gson reads data as their nested DataBean type.
 */
package com.rentebex.bean;

/**
 * Envelope of most server responses: {code, msg, success, data}.
 */
public class BaseResponse<T> {

    /**
     * code is text here, not a number.
     */
    private String code;
    private String msg;
    private boolean success;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
