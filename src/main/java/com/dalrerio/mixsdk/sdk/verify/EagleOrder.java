/*
 * Read-only holder of an order's id, integer state, message and extension string, exposed only
 * through getters.
 */
package com.dalrerio.mixsdk.sdk.verify;

public class EagleOrder {
    private String order, msg, extension;
    private int state;

    public String getOrder() { return order; }
    public int getState() { return state; }
    public String getMsg() { return msg; }
    public String getExtension() { return extension; }
}
