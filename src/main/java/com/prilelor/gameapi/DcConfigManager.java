package com.prilelor.gameapi;

/**
 * Platform switches from the init answer.
 */
public class DcConfigManager {
    /** True when the platform holds the player's real-name check as passed. */
    public static boolean idno_check = false;
}
