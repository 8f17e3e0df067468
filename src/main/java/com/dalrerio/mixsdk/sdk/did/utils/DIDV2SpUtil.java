/*
 * Stores and reads string values in one private SharedPreferences file named by
 * DIDConfig.SP_TAG_DID, through a lazily created singleton. The V2 device ID is one such value,
 * kept under the DIDConfig.SP_TAG_V2_DID key, and the generic read and save methods accept any
 * other key.
 */
package com.dalrerio.mixsdk.sdk.did.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalrerio.mixsdk.sdk.did.config.DIDConfig;

public class DIDV2SpUtil {

    private static DIDV2SpUtil instance = null;
    private SharedPreferences sPreferences = null;

    private DIDV2SpUtil() {

    }

    /**
     * Creates the single instance on the first call and returns that same instance on every later
     * call.
     */
    public static DIDV2SpUtil getInstance() {
        if (instance == null) {
            instance = new DIDV2SpUtil();
        }
        return instance;
    }

    /**
     * Get sharedPreference
     */
    private SharedPreferences getsPreferences(Context context) {
        // The preferences object is fetched once, from the first Context passed in, and then
        // cached; contexts passed later are not used for the lookup.
        if (sPreferences == null)
            sPreferences = context.getSharedPreferences(DIDConfig.SP_TAG_DID, Context.MODE_PRIVATE);
        return sPreferences;
    }

    public String readDID(Context mContext) {
        return read(mContext, DIDConfig.SP_TAG_V2_DID);
    }
    public void saveDID(Context mContext, String value) {
        save(mContext, DIDConfig.SP_TAG_V2_DID, value);
    }

    /**
     * Read did
     */
    public String read(Context mContext, String tag) {
        String id = "";
        // An empty tag, a null context and a missing key all return an empty string, so callers
        // cannot tell these cases apart.
        if (TextUtils.isEmpty(tag) || mContext == null) return id;
        id = getsPreferences(mContext).getString(tag, "");
        return id;
    }

    /**
     * Save did
     */
    public void save(Context mContext, String tag, String value) {
        // An empty tag or a null context makes the save a silent no-op; apply() updates the
        // in-memory values at once and writes to disk asynchronously.
        if (mContext == null || TextUtils.isEmpty(tag)) return;
        SharedPreferences.Editor mEditor = getsPreferences(mContext).edit();
        mEditor.putString(tag, value);
        mEditor.apply();
    }

}
