/*
 * Plugin contract: a type code used for lookup, and a query for whether a method name is
 * supported.
 */
package com.dalrerio.mixsdk.sdk;

public interface IPlugin {
    int TYPE_ANTI_ADDICTION = 1;

    boolean isSupportMethod(String methodName);
}
