package com.rentebex.bean.service;

import com.rentebex.bean.BaseResponse;

/**
 * Result of an application (open lab, road show).
 */
public class ApplyResultBean extends BaseResponse<Object> {
}
