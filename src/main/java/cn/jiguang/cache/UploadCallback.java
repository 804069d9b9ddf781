/*
 * Receives the outcome of a report upload as a single result code.
 */
package cn.jiguang.cache;

public interface UploadCallback {
    /** 0 when the upload succeeded, -1 otherwise. */
    void onResult(int code);
}
