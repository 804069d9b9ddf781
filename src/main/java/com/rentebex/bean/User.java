/*
 * Holds the logged-in user's account as returned at login. It has no setters; Gson fills the
 * fields.
 */
package com.rentebex.bean;

import java.io.Serializable;

/**
 * The logged-in user (data of the login response), stored serialized under "USER".
 */
public class User implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * changing fields can make an earlier stored copy unreadable.
     */
    private String id;
    private String userName;
    private String companyId;
    /**
     * roleId, isDepartDirector and isLiuChengDirector are ints, not booleans, so callers compare
     * them with numbers.
     */
    private int roleId;
    private int isDepartDirector;
    private int isLiuChengDirector;
    private String post;
    private String token;
    private int state;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getIsDepartDirector() {
        return isDepartDirector;
    }

    public int getIsLiuChengDirector() {
        return isLiuChengDirector;
    }

    public String getPost() {
        return post;
    }

    public String getToken() {
        return token;
    }

    public int getState() {
        return state;
    }
}
