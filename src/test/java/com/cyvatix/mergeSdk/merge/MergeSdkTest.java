/*
 * Robolectric tests of the merge layer. They cover absImpl's callbacks reaching the CyvaTix
 * listener, the mapping from merge result codes to game result codes, and the update offer that
 * JyslSDK.init makes when the app metadata names an update URL. The update tests press the dialog
 * buttons by resource id, then move the shadow DownloadManager request through its states to check
 * progress, failure, retry and the install offer. Each update test also checks that the game's
 * result 1 is held back while the update is pending.
 */
package com.cyvatix.mergeSdk.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.cyvatix.mergeSdk.CyvaTixListener;
import com.cyvatix.mergeSdk.CyvaTixSDK;
import com.cyvatix.mergeSdk.merge.verify.SDKToken;
import com.obnetia.openapi.JyslSDK;
import com.obnetia.openapi.SdkTestBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

public class MergeSdkTest extends SdkTestBase {
    /**
     * Every listener call is kept as a short string in arrival order, so one assert checks both
     * content and order.
     */
    private final List<String> calls = new ArrayList<String>();

    private final CyvaTixListener recorder = new CyvaTixListener() {
        public void onInit() {
            calls.add("init");
        }

        public void onLoginResult(SDKToken token) {
            // Records all three token fields, so the assert proves the JSON below was parsed into
            // them.
            calls.add("login " + token.getUserID() + " " + token.getUsername() + " " + token.get6kToken());
        }

        public void onPayResult(String msg) {
            calls.add("paid " + msg);
        }

        public void onLogout() {
            calls.add("logout");
        }

        public void onExit() {
            calls.add("exit");
        }

        public void onResult(int code, String msg) {
            calls.add("result " + code);
        }
    };

    @Test
    public void absImplAnswersReachSdkCoreAndListener() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CyvaTixSDK.getInstance().wdSetSdkListener(recorder);
        CyvaTixSDK.getInstance().wdInital(game, true, "2001", "key");
        absImpl impl = absImpl.getInstance();
        impl.onLoginResult("{\"userID\":\"u1\",\"username\":\"g1\",\"token\":\"t1\"}");
        // A failure code passes through unchanged as "result -50".
        impl.onResult(-50, "x");
        impl.onPayResult("o1", 1);
        // Paid state 1 arrives as onPayResult with the order id. State 0 comes out as onResult
        // -50, the same entry the failure above produced.
        impl.onPayResult("o2", 0);
        impl.onLogout();
        impl.onExit();
        assertEquals(List.of("init", "login u1 g1 t1", "result -50", "paid o1", "result -50", "logout", "exit"), calls);
        assertEquals("2001", impl.getSDKParams().getString("appId"));
        assertEquals("lorlalia", impl.getChannelInfo());
        // getSDKToken stays null and getUserID empty even after the onLoginResult above.
        assertNull(impl.getSDKToken());
        assertEquals("", impl.getUserID());
    }

    @Test
    public void proxyMapsMergeCodesToGameResults() {
        // The property is set for this test only and cleared in finally, so later tests in the
        // same JVM do not see it.
        System.setProperty("Game_Type", "app");
        try {
            startSdk();
            // Each pair is a merge code and the game result it must produce. For example, -30 and
            // 40 both give 7, and -50 and 60 both give 11.
            int[][] codes = {{-10, 2}, {-30, 7}, {40, 7}, {-50, 11}, {60, 11}, {-70, 8}};
            for (int[] code : codes) {
                results.clear();
                absImpl.getInstance().onResult(code[0], "m");
                awaitResult(code[1]);
                // Exactly one result per code, so no code is reported twice.
                assertEquals(1, results.size());
            }
            results.clear();
            // An unknown code yields nothing; the main looper is idled first so a posted result
            // would already have arrived.
            absImpl.getInstance().onResult(99, "m");
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(results.isEmpty());
        } finally {
            System.clearProperty("Game_Type");
        }
    }

    private Dialog startWithUpdate(boolean forced) {
        Context app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        // Metadata is put on the installed package's ApplicationInfo before applicationOnCreate
        // and init run, so any read of the app metadata during them sees the update URL and the
        // forced flag.
        meta.putString("MERGE_UPDATE_URL", server.url() + "/files/game.apk");
        meta.putString("MERGE_UPDATE_FORCE", String.valueOf(forced));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        JyslSDK.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        JyslSDK.getInstance().init(activity, (code, data) -> results.add(new Object[]{code, data}));
        // Either dialog type counts here; the forced test separately asserts SimpleUpdateDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog || ShadowDialog.getLatestDialog() instanceof SimpleUpdateDialog);
        // updatePending set and no result 1 together show that init stopped at the update offer.
        assertTrue(SdkCore.getInstance().updatePending);
        assertFalse(hasResult(1));
        return ShadowDialog.getLatestDialog();
    }

    private int id(Dialog dialog, String name) {
        // Resolves a view id by its name in the dialog's package; getIdentifier returns 0 for an
        // unknown name.
        return dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName());
    }

    @Test
    public void cancelledUpdateContinuesInit() {
        Dialog update = startWithUpdate(false);
        // Cancelling an optional update must close the dialog and let init go on to result 1.
        update.findViewById(id(update, "com_hg6kw_merge_sdk_can_canel")).performClick();
        awaitResult(1);
        assertFalse(update.isShowing());
    }

    /** A device's DownloadManager gives -1 as the size of a download it has not sized yet. */
    @Implements(DownloadManager.class)
    public static class UnsizedDownloads extends ShadowDownloadManager {
        /**
         * Sets the size to -1 before the stock enqueue records the request; the tests later set
         * real sizes and states themselves.
         */
        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            ((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).setTotalSize(-1);
            return super.enqueue(request);
        }
    }

    @Test
    @Config(shadows = UnsizedDownloads.class)
    public void updateDownloadsShowsProgressAndOffersInstall() throws Exception {
        Dialog update = startWithUpdate(false);
        update.findViewById(id(update, "com_hg6kw_merge_sdk_can_update")).performClick();
        ShadowDownloadManager downloads = Shadow.extract(activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest shadowRequest = firstRequest(downloads);
        assertEquals(server.url() + "/files/game.apk", shadowRequest.getUri().toString());
        // 4 MiB total with 1 MiB done is one quarter, so the progress dialog must show 25.
        shadowRequest.setTotalSize(4 * 1024 * 1024);
        shadowRequest.setBytesSoFar(1024 * 1024);
        shadowRequest.setStatus(DownloadManager.STATUS_RUNNING);
        await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress() == 25);

        // The shadow downloads nothing, so the file a finished download would leave is created by
        // hand before the state turns SUCCESSFUL.
        File apk = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/game.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The wait accepts an activity started from either the application or the activity.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Result 1 is still held back after the install is offered.
        assertFalse(hasResult(1));
    }

    private static ShadowDownloadManager.ShadowRequest firstRequest(ShadowDownloadManager downloads) {
        DownloadManager.Request request = null;
        // Request ids are probed from 0 upward until one exists, since the test never sees the
        // enqueue id; callers must have made at least one request.
        for (long id = 0; request == null; id++) {
            request = downloads.getRequest(id);
        }
        return Shadow.extract(request);
    }

    /** A download that fails after its progress shows closes the progress, and a tap downloads again. */
    private void failedDownloadCanBeRetried(boolean forced, String button) {
        Dialog update = startWithUpdate(forced);
        update.findViewById(id(update, button)).performClick();
        ShadowDownloadManager downloads = Shadow.extract(activity.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest download = firstRequest(downloads);
        // The request starts unsized under UnsizedDownloads; a positive size with RUNNING is the
        // state the progress wait below expects.
        download.setTotalSize(1024);
        download.setStatus(DownloadManager.STATUS_RUNNING);
        await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        // FAILED must close the progress dialog while the update dialog stays usable for another
        // tap.
        download.setStatus(DownloadManager.STATUS_FAILED);
        await(() -> !progress.isShowing());
        update.findViewById(id(update, button)).performClick();
        // A second request proves the tap started a new download.
        assertEquals(2, downloads.getRequestCount());
    }

    @Test
    @Config(shadows = UnsizedDownloads.class)
    public void failedUpdateDownloadCanBeRetried() {
        failedDownloadCanBeRetried(false, "com_hg6kw_merge_sdk_can_update");
    }

    @Test
    @Config(shadows = UnsizedDownloads.class)
    public void failedForcedUpdateDownloadCanBeRetried() {
        // The forced dialog's download button has a different id from the optional dialog's.
        failedDownloadCanBeRetried(true, "com_hg6kw_merge_sdk_update");
    }

    @Test
    public void forcedUpdateOffersInstallOfDownloadedApk() throws Exception {
        // The APK is made before init, so pressing update brings up an alert instead of a
        // download; its positive button must start the install.
        File apk = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/game.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        Dialog update = startWithUpdate(true);
        assertTrue(update instanceof SimpleUpdateDialog);
        update.findViewById(id(update, "com_hg6kw_merge_sdk_update")).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets any posted start run before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
        assertFalse(hasResult(1));
    }
}
