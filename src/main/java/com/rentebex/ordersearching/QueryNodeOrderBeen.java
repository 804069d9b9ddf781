package com.rentebex.ordersearching;

/**
 * Nodes of a sub-process (getFuhuaNodeList): {data:[{id, name}]}.
 */
public class QueryNodeOrderBeen extends QueryChildrenOrderBeen {
}
