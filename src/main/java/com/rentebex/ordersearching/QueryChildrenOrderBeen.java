/*
 * This is the response type shared by the {id, name} list endpoints. DataBean adds nothing and
 * takes id and name from FuhuaIsEnableListBean, which Gson fills as inherited fields.
 */
package com.rentebex.ordersearching;

import com.rentebex.bean.BaseResponse;

import java.util.List;

/**
 * A list of {id, name} of the order search: sub-processes (getFuhuaChildrenList), and through the
 * subclasses nodes and departments.
 */
public class QueryChildrenOrderBeen extends BaseResponse<List<QueryChildrenOrderBeen.DataBean>> {

    public static class DataBean extends QueryOrderBeen.DataBean.FuhuaIsEnableListBean {
    }
}
