/*
 * This is the Gson target of the handler list. Its items use realName rather than name, so they
 * keep their own bean instead of the shared {id, name} one.
 */
package com.rentebex.ordersearching;

import com.rentebex.bean.BaseResponse;

import java.util.List;

/**
 * Handlers of a sub-process (getSubFlowUserList): {data:[{id, realName}]}.
 */
public class QuerySubFlowPeopleOrderBean extends BaseResponse<List<QuerySubFlowPeopleOrderBean.DataBean>> {

    public static class DataBean {
        private String id;
        private String realName;

        public String getId() {
            return id;
        }

        public String getRealName() {
            return realName;
        }
    }
}
