/*
 * Holds a process-wide set of static fields that other code reads and writes directly, plus a
 * singleton that carries the init and login flags.
 */
package com.obnetia.framework;

import com.obnetia.framework.bean.DcRoleParam;

/**
 * The SDK's shared state: the settings copied at init, the signed-in session and the last roles
 * reported.
 */
public class PrileLorConfig {
    private static final PrileLorConfig instance = new PrileLorConfig();

    /**
     * Every string starts empty, so a read before the settings are copied gives "" rather than
     * null.
     */
    public static String JYSL_GAMEID = "";
    public static String JYSL_PARTNERID = "";
    public static String JYSL_CHANNEL_ID = "";
    public static String JYSL_GAME_PKG = "";
    public static String JYSL_PLUG_APPID_SHANYAN = "";
    public static String JYSL_PLUG_APPKEY_SHANYAN = "";
    public static String JYSL_SEXISTUSER = "";

    public static String sUid = "";
    public static String sAccount = "";
    public static String sNewUid = "";
    public static String sToken = "";
    public static String sUserName = "";
    public static String sServerId = "";
    public static String sRoleName = "";

    /**
     * 1 shows the one-key sign-in page with the logo, 2 without; set from the init answer.
     */
    public static int is_Logo = 0;
    public static int isPaySuccess = 0;

    /**
     * Each stays null until its role event is reported.
     */
    public static DcRoleParam onCreateRoleInfo;
    public static DcRoleParam onEnterRoleInfo;
    public static DcRoleParam onLevelUpRoleInfo;

    /**
     * Only the singleton holds these two flags, and both start false.
     */
    private boolean isInit;
    private boolean isLogin;

    public static PrileLorConfig getInstance() {
        return instance;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
