/*
 * A list of company entries, not wrapped in BaseResponse.
 */
package com.rentebex.bean.service;

import java.util.List;

/**
 * Company yellow pages.
 */
public class CompanyYellowBeen {
    private List<PagesListBean> pagesList;

    public List<PagesListBean> getPagesList() {
        return pagesList;
    }

    /**
     * comlogo, comName, contactor, comtel, content and comadress are all strings read as received,
     * with no parsing or checks here.
     */
    public static class PagesListBean {
        private String comlogo;
        private String comName;
        private String contactor;
        private String comtel;
        private String content;
        private String comadress;

        public String getComlogo() {
            return comlogo;
        }

        public String getComName() {
            return comName;
        }

        public String getContactor() {
            return contactor;
        }

        public String getComtel() {
            return comtel;
        }

        public String getContent() {
            return content;
        }

        public String getComadress() {
            return comadress;
        }
    }
}
