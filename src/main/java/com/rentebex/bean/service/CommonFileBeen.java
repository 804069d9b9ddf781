/*
 * Two lists from one response: plain files and shared documents.
 */
package com.rentebex.bean.service;

import com.rentebex.bean.BaseResponse;

import java.util.List;

/**
 * Shared files (response of shareFileListUrl): files and shared documents (gxwj).
 */
public class CommonFileBeen extends BaseResponse<CommonFileBeen.DataBean> {

    public static class DataBean {
        private List<FileListBean> fileList;
        private List<GxwjListBean> gxwjList;

        public List<FileListBean> getFileList() {
            return fileList;
        }

        public List<GxwjListBean> getGxwjList() {
            return gxwjList;
        }

        /**
         * Each file's name, company name and creation time are text, shown as received.
         */
        public static class FileListBean {
            private String name;
            private String comName;
            private String createTime;

            public String getName() {
                return name;
            }

            public String getComName() {
                return comName;
            }

            public String getCreateTime() {
                return createTime;
            }
        }

        /**
         * Has no fields, so Gson reads each element as an empty object; only the number of
         * gxwjList entries carries any information.
         */
        public static class GxwjListBean {
        }
    }
}
