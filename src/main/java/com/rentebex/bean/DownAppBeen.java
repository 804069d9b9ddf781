/*
 * Holds the newest app package the server offers; UpdateBean is filled from it. The fields have
 * getters only and are filled by Gson.
 */
package com.rentebex.bean;

/**
 * Latest app package (response of appPackageUrl); code is a numeric string.
 */
public class DownAppBeen extends BaseResponse<DownAppBeen.DataBean> {

    /**
     * version and versionName are both strings. fileSize is the only number and may carry a
     * fraction.
     */
    public static class DataBean {
        private String version;
        private String versionName;
        private String packages;
        private String versionDesc;
        private double fileSize;

        public String getVersion() {
            return version;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getPackages() {
            return packages;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public double getFileSize() {
            return fileSize;
        }
    }
}
