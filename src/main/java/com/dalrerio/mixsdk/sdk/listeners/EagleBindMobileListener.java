/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.dalrerio.mixsdk.sdk.listeners;

public interface EagleBindMobileListener {
}
