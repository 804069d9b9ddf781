/*
 * Names the SDKs; SdkInfo takes the JCORE constant's name as the core's own.
 */
package cn.jiguang.api;

public enum SdkType {
    JPUSH, JCORE, JSHARE, JANALYTICS
}
