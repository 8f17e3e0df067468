/*
 * Two fixed key names: one for the plain value and one for its v2 form.
 */
package com.dalrerio.mixsdk.sdk.did.config;

public class DIDConfig {
    public static final String SP_TAG_DID = "eagle_did";
    public static final String SP_TAG_V2_DID = "eagle_v2_did";
}
