/*
 * Base class for the SDK tests: each test gets the SDK started the way a game starts it, a shared
 * StandInServer, and a list of every result code the SDK reports. resetSession restores static
 * state before each test, creates the server on first use and points the platform settings at it;
 * startSdk and signIn then drive JyslSDK and wait for result codes. The main looper runs paused,
 * so posted work only runs when await or a test idles it.
 */
package com.obnetia.openapi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.util.DcHttp;
import com.obnetia.framework.util.PlatformConfig;
import com.prilelor.gameapi.DcConfigManager;
import com.sdk.inner.platform.ControlUI;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.xutils.x;

import standin.StandInServer;

/**
 * Starts the SDK as a game does, against the stand-in server, and records every result code.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class SdkTestBase {
    /**
     * Static, so the server is created only while still null and is then reused by later tests.
     */
    protected static StandInServer server;
    /**
     * Copy-on-write, so await can iterate while a callback adds a result without a
     * concurrent-modification failure.
     */
    protected final List<Object[]> results = new CopyOnWriteArrayList<Object[]>();
    protected Activity activity;

    @Before
    public void resetSession() throws Exception {
        // the HTTP library keeps the first Application it is given, and each test has its own
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        // Clearing the field lets the init below accept this test's Application.
        app.set(null, null);
        x.Ext.init(RuntimeEnvironment.getApplication());
        if (server == null) {
            server = new StandInServer();
            // The settings are pointed at the server before the configuration loads, so the appId
            // and appKey read next are the ones handed to the server.
            server.pointSettingsHere();
            PlatformConfig config = PlatformConfig.getInstance();
            config.load(RuntimeEnvironment.getApplication());
            // The server receives the signing key and app credentials so that it can check the
            // signatures on requests.
            server.setKeys(DcHttp.Key, config.getData("appId", ""), config.getData("appKey", ""));
        }
        // Clears the signed-in user so a previous test's session does not carry over.
        PrileLorConfig.sUid = PrileLorConfig.sToken = PrileLorConfig.sUserName = PrileLorConfig.sAccount = PrileLorConfig.sNewUid = "";
        PrileLorConfig.is_Logo = 0;
        DcConfigManager.idno_check = false;
        // Default server behaviour; tests that need something else change it before startSdk.
        server.sdkHelp = "1";
        server.idnoCheck = 0;
        server.payType = 1;
        server.refuseSignIn = false;
        // Each test sees only its own requests in server.received.
        server.received.clear();
        // FileProvider keeps the storage roots of the first test, and each test has its own storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void removeFloatBall() {
        // The float ball may still be on the window after a test; hiding it keeps later window
        // counts right.
        ControlUI.getInstance().hideFloatBall();
    }

    /** applicationOnCreate, an activity, init; waits for result 1. */
    protected void startSdk() {
        JyslSDK.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        JyslSDK.getInstance().init(activity, (code, data) -> results.add(new Object[]{code, data}));
        // Result 1 means init succeeded, and the wait fails after ten seconds if it never arrives.
        awaitResult(1);
    }

    /** startSdk, then a sign-in through the channel chain; waits for result 3. */
    protected JSONObject signIn() {
        startSdk();
        JyslSDK.getInstance().login();
        return awaitResult(3);
    }

    /** The views added to the activity's window manager: the float ball when it shows. */
    protected List<View> windowViews() {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    /**
     * Returns the data of the first recorded result with this code, scanning oldest first, so an
     * earlier result with the same code wins; tests clear results when they need to wait for a new
     * one.
     */
    protected JSONObject awaitResult(int code) {
        final JSONObject[] found = new JSONObject[1];
        await(() -> {
            for (Object[] result : results) {
                if ((Integer) result[0] == code) {
                    found[0] = (JSONObject) result[1];
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Checks the recorded results without waiting and without idling the looper.
     */
    protected boolean hasResult(int code) {
        for (Object[] result : results) {
            if ((Integer) result[0] == code) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        // Ten seconds in nanoseconds; nanoTime does not follow changes to the wall clock.
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            // Runs whatever is due on the paused looper before each check, since callbacks posted
            // there would otherwise never run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives background threads, such as HTTP calls, time to post their
                // results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }
}
