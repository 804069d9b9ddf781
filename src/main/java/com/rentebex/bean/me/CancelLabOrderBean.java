package com.rentebex.bean.me;

import com.rentebex.bean.BaseResponse;

/**
 * Result of cancelling, passing or rejecting an order.
 */
public class CancelLabOrderBean extends BaseResponse<Object> {
}
