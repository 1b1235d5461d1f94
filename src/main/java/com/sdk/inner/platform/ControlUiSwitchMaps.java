package com.sdk.inner.platform;

// Holds the switch lookup tables for the ControlUI.WEB_TYPE and ControlUI.LOGIN_TYPE enums, which the compiler fills in.
 class ControlUiSwitchMaps {



}
