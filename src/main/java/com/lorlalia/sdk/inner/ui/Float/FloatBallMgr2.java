/*
 * Owns the draggable floating logo as a lazily created singleton popup window, together with its
 * menu window, the screen size, the drag threshold and a handler. FloatBallTouchListener writes
 * the touch and position fields here and calls update, showMenuWindow and hideMenu; on each
 * release it queues a delayed message that FloatBallHandler turns into applyLogoPadding.
 * getInstance builds from the Activity stored in DisplayUtils, and show anchors to that Activity's
 * decor view, so it needs to be set first. destroy clears the singleton so the next getInstance
 * starts fresh.
 */
package com.lorlalia.sdk.inner.ui.Float;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorlalia.sdk.inner.ui.uiUtils;

public class FloatBallMgr2 extends PopupWindow {

    /**
     * Shared instance that show and destroy act on; destroy sets it back to null.
     */
    private static FloatBallMgr2 instance = null;

    // 屏幕宽度
    int screenWidth;
    // 屏幕高度
    int screenHeight;

    private Activity activity;

    // 悬浮球
    ImageView logoView;
    /*
     * 悬浮球 所在的坐标
     * x轴表示宽度，y轴表示高度。屏幕左上角在原点，向右为正，向下为正。
     */
    float posX;
    /**
     * Both are set on release by the touch listener and read by showMenuWindow; posY also starts
     * at half the screen height in show.
     */
    float posY;
    // 记录手指点下去后的位置，用于判断是否移动了。
    float downX;
    float downY;

    // 触摸点在屏幕上的坐标。
    float touchX;
    float touchY;
    // 系统判断为拖动的阈值，如移动距离大于该阈值才认为真正开始移动了。
    int touchSlop;

    //悬浮球菜单栏
    FloatMenuWindow menu;
    // 标志菜单栏是否显示
    boolean menuShown = false;

    // 悬浮球宽度
    int ballSize = DisplayUtils.dpToPx(50);

    /**
     * The touch listener replaces message on each release, and destroy nulls both fields.
     */
    Handler handler;
    Message message;

    // 悬浮球在屏幕的左边还是右边。与padding的设定有关。true 表示左边，false表示右边
    boolean isLeft = true;

    /**
     * The first call fixes the Activity that the window and menu are built on, until destroy
     * clears the instance.
     */
    public static FloatBallMgr2 getInstance() {
        if (instance == null) {
            instance = new FloatBallMgr2(DisplayUtils.getActivity());
        }
        return instance;
    }

    @SuppressLint("HandlerLeak")
    public FloatBallMgr2(Context context) {
        // The cast throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        // 菜单栏
        menu = new FloatMenuWindow(context);

        // 获取屏幕的宽高
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Taken from system resources rather than this context; the touch listener uses them to
        // clamp drags and to pick the side to snap to.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        //创建处理器
        handler = new FloatBallHandler(this);
        // what 0 is the code that destroy and the touch listener use to remove pending shrink
        // messages.
        message = handler.obtainMessage();
        message.what = 0;


        logoView = new ImageView(context);
        logoView.setMinimumWidth(ballSize);
        logoView.setMinimumHeight(ballSize);
        logoView.setImageBitmap(uiUtils.getBitmap("qiqu_float_logo"));

        //定义悬浮窗:显示logo
        setContentView(logoView);
        setWidth(ballSize);
        setHeight(ballSize);
        // Neither focusable nor outside-touchable, so keys and touches elsewhere stay with the
        // activity; touches on the ball go to the interceptor.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        setTouchInterceptor(new FloatBallTouchListener(this));
    }

    // 把logo向屏幕边缘缩进一半。
    final void applyLogoPadding(int x, int y) {
        // Negative padding of half the ball, e.g. -75 for a 150 pixel ball, shifts the image past
        // the edge on the side given by isLeft.
        if (isLeft) {
            logoView.setPadding(-ballSize / 2, 0, 0, 0);
        } else {
            logoView.setPadding(0, 0, -ballSize / 2, 0);
        }
    }

    final void showMenuWindow() {
        // On the left the menu begins at posX plus ballSize; on the right it ends at posX, using
        // the menu's summed item width.
        if (isLeft) {
            menu.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) (posX + ballSize), (int) posY);
        } else {
            menu.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) (posX - menu.totalWidth), (int) posY);
        }
    }

    /**
     * Works on the static instance, not necessarily this object, and places the ball at x 0,
     * half-way down the screen, storing that y as posY so a later tap keeps the height.
     */
    public void show() {
        if (!instance.isShowing()) {
            instance.showAtLocation(DisplayUtils.getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, uiUtils.getScreenHeight(activity) / 2);
            posY = uiUtils.getScreenHeight(activity) / 2;
        }
    }

    public void hideMenu() {
        if (this.menu != null) {
            this.menu.dismiss();
        }
    }

    /**
     * Closes the menu and removes only the pending shrink messages (what 0). Clearing instance
     * makes the next getInstance build a new window and menu.
     */
    public void destroy() {
        hideMenu();
        handler.removeMessages(0);
        message = null;
        handler = null;
        dismiss();
        instance = null;
    }

    @Override
    public void update(int x, int y) {
        // Keeps the window at ballSize by ballSize whenever only the position changes.
        update(x, y, ballSize, ballSize);
    }

    @Override
    public void update(int x, int y, int width, int height) {
        super.update(x, y, width, height);
    }
}
