/*
 * Checks the channel and utils plug-ins. DcChannel calls a plug-in's methods by name with one
 * argument, and DcUtils shows and hides the account-limit tip on the game's current activity.
 * DcChannel.init picks the plug-in class from the CHANNELJAR system property. The array test
 * therefore sets that property before init and clears it afterwards, so that other tests keep the
 * default.
 */
package com.prilelor.gameapi.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.obnetia.framework.plugin.DcChannel;
import com.obnetia.framework.plugin.DcUtils;
import com.obnetia.framework.plugin.IChannelPlugin;
import com.obnetia.openapi.SdkTestBase;
import com.prilelor.gameapi.DcConfigManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PluginTest extends SdkTestBase {

    @Test
    public void channelPluginAnswersRealNameByIdnoCheck() throws Exception {
        // idnoCheck 1 makes the server's config turn DcConfigManager.idno_check on, which the
        // await waits for. realName then reports isTruename 1; with the flag cleared by hand,
        // operatMethod reports 0.
        server.idnoCheck = 1;
        startSdk();
        await(() -> DcConfigManager.idno_check);
        JSONObject passed = new JSONObject((String) DcChannel.getInstance().invokeMethod("realName", "100001"));
        assertEquals(1, passed.getJSONObject("data").getInt("isTruename"));
        DcConfigManager.idno_check = false;
        JSONObject open = new JSONObject((String) DcChannel.getInstance().operatMethod("realName", "100001"));
        assertEquals(0, open.getJSONObject("data").getInt("isTruename"));
        // An unknown method name, or an Integer where realName takes a String, gives null rather
        // than throwing.
        assertNull(DcChannel.getInstance().invokeMethod("noSuchMethod", "100001"));
        assertNull(DcChannel.getInstance().invokeMethod("realName", 100001));
    }

    /** A channel plug-in taking the primitive arrays that DcChannel maps by hand. */
    public static class ArrayPlugin extends IChannelPlugin {
        String bytes(byte[] data) {
            return "bytes " + data.length;
        }

        String flags(boolean[] flags) {
            return "flags " + flags.length;
        }
    }

    @Test
    public void channelPluginTakesPrimitiveArraysAndRefusesBoxedOnes() {
        System.setProperty("CHANNELJAR", ArrayPlugin.class.getName());
        try {
            DcChannel channel = new DcChannel();
            channel.init();
            assertEquals("bytes 2", channel.invokeMethod("bytes", new byte[2]));
            assertEquals("flags 1", channel.invokeMethod("flags", new boolean[1]));
            // A boxed Byte[] does not match byte[], because only primitive arrays are mapped, so
            // the call gives null.
            assertNull(channel.invokeMethod("bytes", (Object) new Byte[2]));
        } finally {
            System.clearProperty("CHANNELJAR");
        }
    }

    @Test
    public void utilsPluginShowsAndClosesAccountTip() {
        startSdk();
        DcUtils.getInstance().showAccountLimitsTips(true);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog button dismisses through a message on the main looper, so the looper is idled
        // before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tip.isShowing());
        // the game's activity is re-created: the tip shows on the new one
        startSdk();
        DcUtils.getInstance().showAccountLimitsTips(true);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again.isShowing());
        // The tip's context wraps the newest activity, showing that DcUtils follows the re-created
        // activity rather than keeping the first.
        assertEquals(activity, ((android.content.ContextWrapper) again.getContext()).getBaseContext());
        DcUtils.getInstance().showAccountLimitsTips(false);
        assertFalse(again.isShowing());
    }
}
