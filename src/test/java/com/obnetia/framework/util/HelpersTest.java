/*
 * Exercises small static helpers one at a time under Robolectric: permission checks, shortcut and
 * launcher queries, drawable builders, base64 image decoding and log switches. Each test builds
 * its own activity or uses the application, so none of them depends on SDK start-up.
 */
package com.obnetia.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.Base64;
import android.util.Log;

import com.lorlalia.sdk.inner.log.Logger;
import com.obnetia.framework.httputil.utils.L;
import com.obnetia.framework.util.permissions.OnDcPermissionDenied;
import com.obnetia.framework.util.permissions.OnDcPermissionGranted;
import com.obnetia.framework.util.permissions.PermissionsUtil;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Has one granted handler and one denied handler for request code 7, which the reflection
     * lookup finds by annotation and code.
     */
    static class Screen {
        @OnDcPermissionGranted(7)
        void granted() {
        }

        @OnDcPermissionDenied(7)
        void denied() {
        }
    }

    @Test
    public void permissionListsSplitDeniedFromNeverAskAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String phone = Manifest.permission.READ_PHONE_STATE;
        String camera = Manifest.permission.CAMERA;
        // Only the camera is granted, so phone state is the one denied permission.
        shadowOf(activity).grantPermissions(camera);
        assertEquals(List.of(phone), PermissionsUtil.findDeniedPermissions(activity, phone, camera));
        // The test expects the denied phone permission to count as never-ask-again as well, which
        // leaves the denied-but-askable list empty.
        assertEquals(List.of(phone), PermissionsUtil.findNeverAskAgainPermissions(activity, phone, camera));
        assertTrue(PermissionsUtil.findDeniedPermissionWithoutNeverAskAgain(activity, phone, camera).isEmpty());
        assertTrue(PermissionsUtil.hasNeverAskAgainPermission(activity, List.of(phone)));
        // toString joins the short permission names with commas.
        assertEquals("READ_PHONE_STATE,CAMERA", PermissionsUtil.toString(List.of(phone, camera)));
        assertEquals("granted", PermissionsUtil.findMethodWithRequestCode(Screen.class, OnDcPermissionGranted.class, 7).getName());
        // No method carries the denied annotation with code 8, so the lookup returns null rather
        // than throwing.
        assertNull(PermissionsUtil.findMethodWithRequestCode(Screen.class, OnDcPermissionDenied.class, 8));
        assertEquals(activity, PermissionsUtil.getActivity((Object) activity));
        // Any object that is not an Activity yields null.
        assertNull(PermissionsUtil.getActivity("not an activity"));
    }

    @Test
    public void shortcutIsSentOnlyBelowOreoAndLookedUpInLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest must request the launcher shortcut permission, even though addShortcut
        // sends no broadcast in this environment.
        assertTrue(List.of(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains("com.android.launcher.permission.INSTALL_SHORTCUT"));
        ShortCutTool.addShortcut(app, "Game", null, new Intent());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertFalse(ShortCutTool.isShortCutExist(app, "Game"));
        // An authority lookup for a permission that no provider declares returns an empty string.
        assertEquals("", LauncherUtil.getAuthorityFromPermission(app, "none.permission.READ_SETTINGS"));
    }

    @Test
    public void drawablesAndDecodedImages() {
        Application app = RuntimeEnvironment.getApplication();
        float[] radius = {4, 4, 4, 4, 4, 4, 4, 4};
        // The bottom layer has 3 dp of padding, which forms the border, and once bounds are set
        // the top layer, in the fill colour, is inset by that padding.
        LayerDrawable border = BackgroundUtil.createRoundRect(app, radius, 3, 0xff000000, 0xffffffff);
        assertEquals(2, border.getNumberOfLayers());
        Rect padding = new Rect();
        border.getDrawable(0).getPadding(padding);
        assertEquals(ScreenUtils.toDip(app, 3), padding.left);
        border.setBounds(0, 0, 40, 40);
        ShapeDrawable top = (ShapeDrawable) border.getDrawable(1);
        assertEquals(0xffffffff, top.getPaint().getColor());
        assertEquals(ScreenUtils.toDip(app, 3), top.getBounds().left);
        // The three-argument form returns a single shape filled with the given colour.
        assertEquals(0xff112233, BackgroundUtil.createRoundRect(app, radius, 0xff112233).getPaint().getColor());

        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 3 by 2 PNG must survive the round trip through base64 with its width intact.
        Bitmap decoded = ImageBase64Util.decode(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        assertNotNull(decoded);
        assertEquals(3, decoded.getWidth());
        // A null input, a null context or an empty first string all return null.
        assertNull(ImageBase64Util.decode(null));
        assertNull(ImageBase64Util.toNinePathDrawable(null, "a", "b"));
        assertNull(ImageBase64Util.toNinePathDrawable(app, "", "b"));
    }

    @Test
    public void logsFollowTheirSwitches() {
        // Clears earlier log output so only this test's lines are counted.
        ShadowLog.clear();
        DcLogUtil.d("tag1", "shown");
        L.e("hidden");
        Logger.info("hidden unless SHOW_LOG");
        // Only DcLogUtil writes a line; L.e and Logger.info stay silent, and Logger.enabled
        // confirms that Logger's switch is off.
        assertEquals(1, ShadowLog.getLogs().size());
        assertEquals("tag1", ShadowLog.getLogs().get(0).tag);
        assertEquals(Log.DEBUG, ShadowLog.getLogs().get(0).type);
        assertFalse(Logger.enabled);
    }
}
