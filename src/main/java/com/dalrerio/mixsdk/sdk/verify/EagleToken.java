/*
 * Holds a signed-in user's numeric ID, name and token, and renders them as JSON object text with
 * the keys userID, username and token.
 */
package com.dalrerio.mixsdk.sdk.verify;

import org.json.JSONException;
import org.json.JSONObject;

public class EagleToken {
    private long userID;
    private String username;
    private String token;

    public long getUserID() { return userID; }
    public void setUserID(long userID) { this.userID = userID; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public void setToken(String token) { this.token = token; }

    /** JSON object text: the plugin passes it to the page as a JS value. */
    @Override
    public String toString() {
        // JSONObject.put with a null value removes the key, so a null username or token is left
        // out of the text rather than written as null.
        try {
            return new JSONObject().put("userID", userID).put("username", username).put("token", token).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
