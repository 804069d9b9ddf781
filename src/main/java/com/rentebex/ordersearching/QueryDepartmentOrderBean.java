package com.rentebex.ordersearching;

/**
 * Departments (getDepartmentList): {data:[{id, name}]}.
 */
public class QueryDepartmentOrderBean extends QueryChildrenOrderBeen {
}
