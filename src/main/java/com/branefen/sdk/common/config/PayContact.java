/*
 * Integer codes naming the payment method: WeChat, Alipay or Google.
 */
package com.branefen.sdk.common.config;

public class PayContact {

    /**
     *微信支付
     */
    public static final int PAY_Wechat_TYPE = 1;

    /**
     * 支付宝支付
     */
    public static final int PAY_ALIPAY_TYPE = 2;


    /**
     * google支付
     */
    public static final int PAY_GOOGLE_TYPE = 3;

}
