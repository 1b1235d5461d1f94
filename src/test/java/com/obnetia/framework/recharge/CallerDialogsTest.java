/*
 * Checks that each button of three payment and exit dialogs closes its dialog and reports to the
 * listener the test installs. Every callback appends a label to the shared told list, and each
 * test ends by comparing that list with the click order, so a callback that fires twice or not at
 * all changes the result.
 */
package com.obnetia.framework.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.obnetia.framework.util.ResourcesUtil;
import com.prilelor.game6kw.util.ExitGameDailog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallerDialogsTest {
    /**
     * Collects one label per listener callback; JUnit creates a new instance for every test, so
     * each test starts with an empty list.
     */
    private final List<String> told = new ArrayList<String>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Shows the dialog again before every click, because the previous click dismissed it, then
     * finds the view by its resource name through ResourcesUtil; the assertion message is that
     * name if the dialog is still showing.
     */
    private void click(Dialog dialog, String id) {
        dialog.show();
        dialog.findViewById(ResourcesUtil.getViewID(activity, id)).performClick();
        assertFalse(id, dialog.isShowing());
    }

    @Test
    public void payTipButtonsDismissAndTellReason() {
        PayTipDailog dialog = new PayTipDailog(activity);
        dialog.setDialogListener(new PayTipDailog.GameDialogListener() {
            public void onCancelclick() {
                told.add("cancel");
            }

            public void onclick(int reason) {
                told.add("reason " + reason);
            }
        });
        click(dialog, "dialog_abnormal_pay");
        click(dialog, "dialog_wrongamount_pay");
        click(dialog, "dialog_nowant_pay");
        click(dialog, "dialog_cancle_pay");
        // The abnormal, wrong-amount and no-want buttons pass reasons 1, 2 and 3 in that order,
        // while the cancel button goes through onCancelclick instead.
        assertEquals(List.of("reason 1", "reason 2", "reason 3", "cancel"), told);
    }

    @Test
    public void payTypeTipButtonsDismissAndTell() {
        PayTypeTipDailog dialog = new PayTypeTipDailog(activity);
        dialog.setDialogListener(new PayTypeTipDailog.GameDialogListener() {
            public void onContinueclick() {
                told.add("continue");
            }

            public void onOtherclick() {
                told.add("other");
            }

            public void onFinshclick() {
                told.add("finish");
            }
        });
        // The second argument picks the message colour: 0 gives the green colour resource and 1
        // the blue one, both read back from the same message view.
        dialog.setMessage("paid?", 0);
        TextView message = dialog.findViewById(ResourcesUtil.getViewID(activity, "dialog_message"));
        assertEquals(activity.getColor(colorId("prilelor_pay_green")), message.getCurrentTextColor());
        dialog.setMessage("paid?", 1);
        assertEquals(activity.getColor(colorId("prilelor_pay_blue")), message.getCurrentTextColor());
        click(dialog, "finsh");
        click(dialog, "other");
        // Clicking the message text itself counts as the continue action.
        click(dialog, "dialog_message");
        assertEquals(List.of("finish", "other", "continue"), told);
    }

    /**
     * Resolves a colour resource by name at runtime, so the expected colour follows the resources
     * rather than a hard-coded value.
     */
    private int colorId(String name) {
        return activity.getResources().getIdentifier(name, "color", activity.getPackageName());
    }

    @Test
    public void exitDialogButtonsDismissAndTell() {
        ExitGameDailog dialog = new ExitGameDailog(activity);
        dialog.setDialogListener(new ExitGameDailog.GameDialogListener() {
            public void onclick() {
                told.add("commit");
            }

            public void onCancelclick() {
                told.add("cancel");
            }
        });
        // The dialog texts are replaced before clicking, and the buttons must still dismiss and
        // report afterwards.
        dialog.replaceResource("t", "exit", "stay");
        click(dialog, "sure");
        click(dialog, "cancel");
        assertEquals(List.of("commit", "cancel"), told);
    }
}
