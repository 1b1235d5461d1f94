/*
 * Reads the four fields of a sign-in answer from JSON once, when built, and keeps them unchanged.
 */
package com.cyvatix.mergeSdk.merge.verify;

import org.json.JSONObject;

/**
 * The channel's sign-in answer: its user id and name, extension, and the session token the
 * platform verifies.
 */
public class SDKToken {
    private final String userID;
    private final String username;
    private final String extension;
    private final String token;

    public SDKToken(JSONObject channelAnswer) {
        // optString gives an empty string for a missing key, so a partial answer still builds a
        // token.
        userID = channelAnswer.optString("userID");
        username = channelAnswer.optString("username");
        extension = channelAnswer.optString("extension");
        token = channelAnswer.optString("token");
    }

    public String getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * Returns the value read from the "token" key.
     */
    public String get6kToken() {
        return token;
    }
}
