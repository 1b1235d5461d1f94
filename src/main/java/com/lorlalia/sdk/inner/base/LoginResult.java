/*
 * Plain holder for the fields of a login outcome: session and identity strings plus four flags
 * about real-name status, adulthood and whether the user is an old user. Callers fill it through
 * setters and read it through getters, and no method checks or combines the values.
 */
package com.lorlalia.sdk.inner.base;

public class LoginResult {
    private String extension;
    private String nickname;
    private String sessionId;
    private String trueNameType;
    private String username;
    private String uuid;
    /**
     * All four booleans default to false. If a setter is never called, the result reads as not
     * real-named, switch off, not adult and not an old user.
     */
    private boolean trueName = false;
    private boolean trueNameSwitch = false;
    private boolean isAdult = false;
    private boolean isOldUser = false;

    /**
     * Leaves every string field null. Readers must treat a missing extension, nickname, sessionId,
     * trueNameType, username or uuid as null, not "".
     */
    public LoginResult() {
    }

    public String getExtension() {
        return this.extension;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getTrueNameType() {
        return this.trueNameType;
    }

    public String getUsername() {
        return this.username;
    }

    public String getUuid() {
        return this.uuid;
    }

    public boolean isAdult() {
        return this.isAdult;
    }

    public boolean isOldUser() {
        return this.isOldUser;
    }

    public boolean isTrueName() {
        return this.trueName;
    }

    public boolean isTrueNameSwitch() {
        return this.trueNameSwitch;
    }

    public void setAdult(boolean adult) {
        this.isAdult = adult;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOldUser(boolean oldUser) {
        this.isOldUser = oldUser;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTrueName(boolean trueName) {
        this.trueName = trueName;
    }

    public void setTrueNameSwitch(boolean trueNameSwitch) {
        this.trueNameSwitch = trueNameSwitch;
    }

    public void setTrueNameType(String trueNameType) {
        this.trueNameType = trueNameType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
