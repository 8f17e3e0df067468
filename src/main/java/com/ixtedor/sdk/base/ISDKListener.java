/*
 * Callback an ad platform adapter invokes when its initialization succeeds.
 */
package com.ixtedor.sdk.base;

public interface ISDKListener {
    void onSuccess();
}
