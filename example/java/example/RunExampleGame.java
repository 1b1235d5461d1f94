/*
 * Drives ExampleGameActivity under Robolectric through init, sign-in, an unpaid pay and sign-out,
 * against a StandInServer that has been given the app's keys. Each step taps a button, then
 * waitFor runs the main looper until the expected code shows in the activity's results list. It
 * fails after about ten seconds. The pay page is started by intent, which Robolectric only
 * records, so the test builds that activity itself from the recorded intent before cancelling its
 * dialog.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obnetia.framework.util.DcHttp;
import com.obnetia.framework.util.PlatformConfig;
import com.obnetia.framework.util.ResourcesUtil;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Plays the example game on the Android host (Robolectric) against the stand-in servers: start,
 * sign in, pay and close the pay page unpaid, sign out, press back. Run it with
 * mvn -q test -Dtest=RunExampleGame -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGameApplication.class)
public class RunExampleGame {
    private ExampleGameActivity game;

    @Test
    public void play() throws Exception {
        StandInServer server = new StandInServer();
        server.pointSettingsHere();
        System.out.println("[player] stand-in servers at " + server.url());
        PlatformConfig settings = PlatformConfig.getInstance();
        // The server gets DcHttp.Key and the app id and key as PlatformConfig holds them; a
        // missing setting is read as an empty string.
        server.setKeys(DcHttp.Key, settings.getData("appId", ""), settings.getData("appKey", ""));

        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        waitFor(() -> game.results.contains(1), "init ok (1)");

        System.out.println("[player] taps " + game.login.getText());
        game.login.performClick();
        waitFor(() -> game.results.contains(3), "signed in (3)");

        System.out.println("[player] taps " + game.pay.getText());
        game.pay.performClick();
        // peek leaves the recorded intent in place, so the next line can still take it.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null, "the pay page");
        Intent payPage = shadowOf(game).getNextStartedActivity();
        // Robolectric records started activities without launching them. Building one from the
        // intent's class name and running setup takes it through its lifecycle, so the pay page
        // can show its dialog.
        Robolectric.buildActivity(Class.forName(payPage.getComponent().getClassName()).asSubclass(android.app.Activity.class), payPage).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), "the pay dialog");
        System.out.println("[player] closes the pay page without paying");
        // Calling cancel, not dismiss, runs the dialog's OnCancelListener, as the back key would.
        ShadowDialog.getLatestDialog().cancel();
        waitFor(() -> game.results.contains(11), "pay not done (11)");

        System.out.println("[player] taps " + game.logout.getText());
        game.logout.performClick();
        waitFor(() -> game.results.contains(7), "signed out (7)");

        System.out.println("[player] presses back");
        game.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The message view is looked up by its resource name through ResourcesUtil.
        TextView message = exit.findViewById(ResourcesUtil.getViewID(game, "dialog_message"));
        System.out.println("[game] exit dialog shows: " + message.getText());
        server.stop();
    }

    /**
     * Polls up to 1000 times. Each round runs every task queued on the main looper, then sleeps 10
     * ms, so a wait lasts at least about 10 s before it fails. The final check catches a condition
     * met in the last round.
     */
    private static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("no " + what);
        }
    }
}
