/*
 * data.code holds the QR content as a string, apart from the envelope's own code.
 */
package com.rentebex.bean.home;

import com.rentebex.bean.BaseResponse;

/**
 * Door QR code (response of qrCodeUrl).
 */
public class QRCodeBeen extends BaseResponse<QRCodeBeen.DataBean> {

    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
