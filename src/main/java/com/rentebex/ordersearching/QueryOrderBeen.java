/*
 * This is the Gson target of the order search's first list. Gson sets the private fields directly,
 * and they are read only through getters.
 */
package com.rentebex.ordersearching;

import com.rentebex.bean.BaseResponse;

import java.util.List;

/**
 * Companies and processes of the order search (getFuhuaAllList): {data:{companyList, fuhuaIsEnableList}}.
 */
public class QueryOrderBeen extends BaseResponse<QueryOrderBeen.DataBean> {

    /**
     * A list is null when the response lacks its key.
     */
    public static class DataBean {
        private List<CompanyListBean> companyList;
        private List<FuhuaIsEnableListBean> fuhuaIsEnableList;

        public List<CompanyListBean> getCompanyList() {
            return companyList;
        }

        public List<FuhuaIsEnableListBean> getFuhuaIsEnableList() {
            return fuhuaIsEnableList;
        }

        /**
         * Companies carry companyName rather than name, so they cannot share the {id, name} bean.
         */
        public static class CompanyListBean {
            private String id;
            private String companyName;

            public String getId() {
                return id;
            }

            public String getCompanyName() {
                return companyName;
            }
        }

        /**
         * This is also the base of QueryChildrenOrderBeen.DataBean, so a field change here alters
         * the parsing of sub-processes, nodes and departments as well.
         */
        public static class FuhuaIsEnableListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
