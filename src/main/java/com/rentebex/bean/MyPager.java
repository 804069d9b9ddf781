package com.rentebex.bean;

import com.rentebex.bean.me.MyOrderListBeen;

/**
 * The list pager, the same record that the list beans nest as PagerBean.
 */
public class MyPager extends MyOrderListBeen.PagerBean {
}
