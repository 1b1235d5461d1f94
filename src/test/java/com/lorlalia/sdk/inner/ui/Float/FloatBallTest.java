/*
 * Robolectric tests of the two float balls after signIn: FloatBallMgr's window ball with its menu
 * line, and FloatBallMgr2's popup ball. Touches go in through onTouch or dispatchTouchEvent, and
 * position and alpha are read from the fields. Each menu page's WebView URL is checked. Logout
 * must ask first, and a confirmed logout must give game result 7 and remove the ball.
 */
package com.lorlalia.sdk.inner.ui.Float;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorlalia.sdk.inner.ui.floatmenu.MenuItem;
import com.lorlalia.sdk.inner.ui.floatmenu.MenuItemView;
import com.obnetia.openapi.SdkTestBase;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformContext;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FloatBallTest extends SdkTestBase {

    private static MotionEvent touch(int action, float x, float y) {
        // Events are stamped with the current time and no duration; only the action and position
        // matter to the handlers under test.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    private static MenuItemView item(FloatBallMgr mgr, MenuItem.TYPE type) {
        // Finds the menu entry by item type rather than position, and fails naming the type when
        // none matches.
        for (int i = 0; i < mgr.mFloatMenuLine.getChildCount(); i++) {
            MenuItemView view = (MenuItemView) mgr.mFloatMenuLine.getChildAt(i);
            if (view.getMenuItem().getType() == type) {
                return view;
            }
        }
        throw new AssertionError(type);
    }

    private static String shownPage() {
        Dialog page = ShadowDialog.getLatestDialog();
        // openWeb sets the WebView as the dialog's content, so it is the content frame's first
        // child, and its URL is the last one passed to loadUrl.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void menuLineBallSnapsToNearerEdgeAndHidesOnce() {
        signIn();
        FloatBallMgr mgr = FloatBallMgr.getInstance();
        // The ball's root is taken as the newest view added to the window.
        View root = windowViews().get(windowViews().size() - 1);
        int width = mgr.mWidthPixels;
        mgr.onTouch(root, touch(MotionEvent.ACTION_DOWN, 10, 10));
        // Released at three quarters of the width, right of the middle, the ball must sit at x =
        // width; released at width / 2 - 1, just left of the middle, it must sit at 0.
        mgr.onTouch(root, touch(MotionEvent.ACTION_MOVE, width * 3 / 4f, 200));
        mgr.onTouch(root, touch(MotionEvent.ACTION_UP, width * 3 / 4f, 200));
        assertEquals(width, mgr.mWMParams.x);
        mgr.onTouch(root, touch(MotionEvent.ACTION_DOWN, 10, 10));
        mgr.onTouch(root, touch(MotionEvent.ACTION_MOVE, width / 2f - 1, 200));
        mgr.onTouch(root, touch(MotionEvent.ACTION_UP, width / 2f - 1, 200));
        assertEquals(0, mgr.mWMParams.x);
        assertEquals(1.0f, mgr.mWMParams.alpha, 0);

        // With the timer stopped, only the hand-sent message below can hide the ball.
        mgr.removeTimerTask();
        // Sent by hand as the timer's hide: alpha must drop to 0.6 and the menu line must turn
        // GONE.
        Message hide = Message.obtain(null, 100);
        mgr.handleMessage(hide);
        assertEquals(0.6f, mgr.mWMParams.alpha, 0);
        assertEquals(View.GONE, mgr.mFloatMenuLine.getVisibility());
        // With alpha put back to 1, a second hide message must leave it at 1, so only the first
        // hide takes effect.
        mgr.mWMParams.alpha = 1.0f;
        mgr.handleMessage(Message.obtain(null, 100));
        assertEquals(1.0f, mgr.mWMParams.alpha, 0);
    }

    private static long timerThreads() {
        // Counts live java.util.Timer threads, which are named "Timer-" plus a number, to see
        // whether the ball's timer has ended.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void removedMenuLineBallTakesNoLateHideAndEndsItsTimer() {
        signIn();
        FloatBallMgr mgr = FloatBallMgr.getInstance();
        View root = windowViews().get(windowViews().size() - 1);
        mgr.onTouch(root, touch(MotionEvent.ACTION_DOWN, 10, 10));
        mgr.onTouch(root, touch(MotionEvent.ACTION_UP, 10, 10));
        // The count is taken after the tap, so it includes the ball's running timer.
        long timers = timerThreads();
        // the timer's hide, posted just before the ball goes
        mgr.mHander.sendEmptyMessage(100);
        ControlUI.getInstance().hideFloatBall();
        shadowOf(Looper.getMainLooper()).idle();
        // A hide already queued when the ball is removed must not dim it once the looper runs.
        assertEquals(1.0f, mgr.mWMParams.alpha, 0);
        // Removing the ball must end its timer thread; await gives the thread time to stop.
        await(() -> timerThreads() < timers);
    }

    @Test
    public void menuLineItemsOpenPagesAndLogoutAsksFirst() {
        signIn();
        FloatBallMgr mgr = FloatBallMgr.getInstance();
        // Every page URL must end with this session id.
        String session = PlatformContext.getInstance().getBaseInfo().gSessionId;
        for (MenuItem.TYPE type : new MenuItem.TYPE[]{MenuItem.TYPE.USER, MenuItem.TYPE.BBS, MenuItem.TYPE.GAME,
                MenuItem.TYPE.NEWS, MenuItem.TYPE.GIFT, MenuItem.TYPE.SERVICE}) {
            item(mgr, type).performClick();
            String page = shownPage();
            // For example, NEWS must load a URL containing "/web/news" and ending in "sid=" plus
            // the session, the form openWeb builds.
            assertTrue(page, page.contains("/web/" + type.name().toLowerCase()) && page.endsWith("sid=" + session));
        }
        item(mgr, MenuItem.TYPE.LOGOUT).performClick();
        AlertDialog ask = mgr.logoutDialog;
        assertTrue(ask.isShowing());
        Dialog before = ShadowDialog.getLatestDialog();
        item(mgr, MenuItem.TYPE.USER).performClick();
        // While the confirm is open, another item must open no page, so the newest dialog is
        // unchanged.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(hasResult(7));
        // The neutral button confirms; logout then must report result 7 and close the confirm.
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        awaitResult(7);
        assertFalse(ask.isShowing());
    }

    @Test
    public void popupBallTogglesMenuSnapsAndLogsOut() {
        signIn();
        // DisplayUtils is given the activity before the ball is obtained.
        DisplayUtils.setActivity(activity);
        FloatBallMgr2 ball = FloatBallMgr2.getInstance();
        try {
            ball.show();
            assertTrue(ball.isShowing());
            View decor = ball.getContentView().getRootView();
            // Ten pixels from the right edge, well right of the middle.
            float right = ball.screenWidth - 10;
            decor.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, right, 300));
            decor.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, right, 300));
            // A tap opens the menu and leaves the ball on the right at screenWidth - ballSize; a
            // second tap must close the menu.
            assertTrue(ball.menu.isShowing());
            assertFalse(ball.isLeft);
            assertEquals(ball.screenWidth - ball.ballSize, ball.posX, 0);
            decor.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, right, 300));
            decor.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, right, 300));
            assertFalse(ball.menu.isShowing());

            decor.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, right, 300));
            // Dragged to (40, 400) and released, the ball must snap left to x 0, with its centre
            // at the finger height: posY = 400 - ballSize / 2.
            decor.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 400));
            decor.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 400));
            assertTrue(ball.isLeft);
            assertEquals(0, ball.posX, 0);
            assertEquals(400 - ball.ballSize / 2, ball.posY, 0);
            // After five idle seconds the ball tucks half away: the logo's left padding becomes
            // -ballSize / 2, e.g. -30 for a 60-pixel ball.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(-ball.ballSize / 2, ball.logoView.getPaddingLeft());

            ViewGroup icons = (ViewGroup) ball.menu.getContentView();
            // In the menu, icon 3 opens the gift page, icon 6 is logout, and icon 0 is tried while
            // the confirm is showing.
            icons.getChildAt(3).performClick();
            assertTrue(shownPage().contains("/web/gift"));
            icons.getChildAt(6).performClick();
            AlertDialog ask = ball.menu.logoutDialog;
            assertTrue(ask.isShowing());
            Dialog before = ShadowDialog.getLatestDialog();
            icons.getChildAt(0).performClick();
            assertSame(before, ShadowDialog.getLatestDialog());
            ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            // The looper runs first, so work posted by the logout finishes before result 7 is
            // awaited.
            shadowOf(Looper.getMainLooper()).idle();
            awaitResult(7);
            assertFalse(ball.isShowing());

            // getInstance is called again after logout, and the ball it returns must show and open
            // its menu from a tap near the left edge.
            FloatBallMgr2 next = FloatBallMgr2.getInstance();
            next.show();
            View nextDecor = next.getContentView().getRootView();
            nextDecor.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 300));
            nextDecor.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 300));
            assertTrue(next.menu.isShowing());
            // destroy must also close an open menu.
            next.destroy();
            assertFalse(next.menu.isShowing());
        } finally {
            // Cleanup destroys the first ball only while getInstance still returns it, so a ball
            // obtained later is not destroyed here.
            if (FloatBallMgr2.getInstance() == ball) {
                ball.destroy();
            }
        }
    }
}
