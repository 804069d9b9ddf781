/*
 * A plain holder with setters, so its values are copied in by code rather than filled by Gson.
 */
package com.rentebex.bean;

/**
 * Update offer built from DownAppBeen before it is handed to the update dialog.
 */
public class UpdateBean {

    /**
     * code has a setter but no getter in this class.
     */
    private int code;
    private String download_url;
    private boolean force;
    private String update_content;
    private int v_code;
    private String v_name;
    /**
     * v_size is an int, while DownAppBeen.fileSize is a double, so copying it across needs a cast
     * that drops the fraction: 12.7 becomes 12.
     */
    private int v_size;

    public void setCode(int code) {
        this.code = code;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public int getV_code() {
        return v_code;
    }

    public void setV_code(int v_code) {
        this.v_code = v_code;
    }

    public String getV_name() {
        return v_name;
    }

    public void setV_name(String v_name) {
        this.v_name = v_name;
    }

    public int getV_size() {
        return v_size;
    }

    public void setV_size(int v_size) {
        this.v_size = v_size;
    }
}
