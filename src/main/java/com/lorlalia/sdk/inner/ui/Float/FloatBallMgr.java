/*
 * Shows a draggable floating logo in an overlay window over a host activity, with a horizontal bar
 * of seven menu items that call ControlUI.showWeb or open a logout prompt. initFloatBall reads the
 * screen size, builds the view tree, adds it through the activity's WindowManager and creates the
 * Timer that the hide tasks use. Touches drag the window, snap it to the nearer edge on release
 * and restart the timer. When a hide message reaches handleMessage, the logo is pushed partly past
 * the edge, dimmed, and the bar hidden. mWMParams, mIsRight and isInitingLoader are shared by all
 * these paths, and the single instance lives in sInstance.
 */
package com.lorlalia.sdk.inner.ui.Float;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.lorlalia.sdk.inner.log.Logger;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformContext;
import com.lorlalia.sdk.inner.ui.floatmenu.DimensUtils;
import com.lorlalia.sdk.inner.ui.floatmenu.MenuItem;
import com.lorlalia.sdk.inner.ui.floatmenu.MenuItemView;
import com.lorlalia.sdk.inner.ui.uiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the Handler callback for the hide and loader messages and as the touch and click
 * listener for its own views.
 */
public class FloatBallMgr implements Handler.Callback, View.OnClickListener, View.OnTouchListener {
    /**
     * Created lazily by getInstance; the one instance keeps its state, such as mIsRight, across
     * initFloatBall calls.
     */
    static FloatBallMgr sInstance;
    /**
     * Message codes dispatched in handleMessage and removed in removeFloatball: 100 collapses the
     * logo, 101 stops the loader spin.
     */
    final int HANDLER_TYPE_HIDE_LOGO = 100;
    final int HANDLER_TYPE_CANCEL_ANIM = 101;
    private static final String TAG = "FloatBallMgr";
    /**
     * Window layout shared by initParams, onTouch and handleMessage; x and y move the whole
     * overlay and alpha dims it.
     */
    WindowManager.LayoutParams mWMParams;
    private ImageView mFloatball;
    private FrameLayout rootFloatView;
    ImageView mFloatLoaderImv;
    Activity mActivity;
    WindowManager mWM;
    LinearLayout mFloatMenuLine;
    private ArrayList<MenuItemView> mMenuItemViews;
    private ArrayList<MenuItem> mMenuItems;
    /**
     * Armed by timerForHide and cleared by the first HIDE_LOGO message, so repeated hide messages
     * do nothing until the timer is restarted.
     */
    private boolean isInitingLoader;
    Handler mHander;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Touch-down position inside the view, used only to decide whether a move counts as a drag.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    private float xDownInScreen;
    private float yDownInScreen;
    private FrameLayout mFloatLogoFra;
    /**
     * Screen size in pixels, read once in initFloatBall; the width decides which edge the ball
     * snaps to and the height its starting y.
     */
    int mWidthPixels;
    int mHeightPixels;
    /**
     * Held so onClick can ignore menu taps while the logout prompt is showing.
     */
    AlertDialog logoutDialog = null;
    /**
     * True when the ball is docked at the right edge; set on each touch release and kept across
     * re-initialisation.
     */
    private boolean mIsRight;

    /**
     * Builds the menu model in display order, each item given this manager; the views are made
     * later in createView because they need the activity.
     */
    public FloatBallMgr() {
        this.mMenuItems = new ArrayList();
        this.mMenuItems.add(new MenuItem(MenuItem.TYPE.NEWS, this));
        this.mMenuItems.add(new MenuItem(MenuItem.TYPE.SERVICE, this));
        this.mMenuItems.add(new MenuItem(MenuItem.TYPE.GIFT, this));
        this.mMenuItems.add(new MenuItem(MenuItem.TYPE.GAME, this));
        this.mMenuItems.add(new MenuItem(MenuItem.TYPE.USER, this));
        this.mMenuItems.add(new MenuItem(MenuItem.TYPE.BBS, this));
        this.mMenuItems.add(new MenuItem(MenuItem.TYPE.LOGOUT, this));
    }

    /**
     * Adds every generated item view to the bar in list order, made visible; mMenuItemViews must
     * already be filled by generateMenuItemViews.
     */
    private void addMenuItemViews() {
        Iterator<MenuItemView> iterator = this.mMenuItemViews.iterator();

        while (iterator.hasNext()) {
            MenuItemView menuItem = iterator.next();
            menuItem.setVisibility(View.VISIBLE);
            this.mFloatMenuLine.addView(menuItem);
        }

    }

    /**
     * Builds the view tree: a full-width root 50 dp tall holding the 396 by 45 dp menu bar and,
     * above it, a 50 dp logo frame with the ball image and a loader image. Needs mActivity set, so
     * it runs from initFloatBall.
     */
    private View createView() {
        this.rootFloatView = new FrameLayout(this.mActivity);
        FrameLayout.LayoutParams rootParams = DimensUtils.createFrameParams(FrameLayout.LayoutParams.MATCH_PARENT, DimensUtils.dip2px(50.0F, this.mActivity));
        rootParams.gravity = Gravity.CENTER;
        this.rootFloatView.setLayoutParams(rootParams);
        this.mFloatMenuLine = new LinearLayout(this.mActivity);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(DimensUtils.dip2px(396.0F, this.mActivity), DimensUtils.dip2px(45.0F, this.mActivity));
        this.mFloatMenuLine.setLayoutParams(lineParams);
        this.mFloatMenuLine.setOrientation(LinearLayout.HORIZONTAL);
        this.mFloatMenuLine.setBackground(new BitmapDrawable(uiUtils.getBitmap("qiqu_menu_line_bg")));
        this.mMenuItemViews = this.generateMenuItemViews();
        this.addMenuItemViews();
        this.rootFloatView.addView(this.mFloatMenuLine);
        this.mFloatLogoFra = new FrameLayout(this.mActivity);
        FrameLayout.LayoutParams logoParams = DimensUtils.createFrameParams(DimensUtils.dip2px(50.0F, this.mActivity), DimensUtils.dip2px(50.0F, this.mActivity));
        this.mFloatLogoFra.setLayoutParams(logoParams);
        logoParams.gravity = Gravity.CENTER;
        this.mFloatball = new ImageView(this.mActivity);
        FrameLayout.LayoutParams imvParams = this.getImageViewLayoutParams();
        this.mFloatball.setLayoutParams(imvParams);
        this.mFloatball.setScaleType(ScaleType.FIT_CENTER);
        this.mFloatball.setImageBitmap(uiUtils.getBitmap("qiqu_float_logo"));
        FrameLayout.LayoutParams loaderLayoutParams = this.getImageViewLayoutParams();
        this.mFloatLoaderImv = new ImageView(this.mActivity);
        this.mFloatLoaderImv.setLayoutParams(loaderLayoutParams);
        this.mFloatLoaderImv.setScaleType(ScaleType.FIT_CENTER);
        this.mFloatLoaderImv.setImageBitmap(uiUtils.getBitmap("qiqu_menu_logo_anim"));
        // Invisible rather than GONE, so it keeps its place in the frame until the intro
        // animation's end reveals it.
        this.mFloatLoaderImv.setVisibility(View.INVISIBLE);
        // Intro animation grows the logo from half size and half opacity over 500 ms, pivoting on
        // its bottom-left corner; its listener starts the loader spin and the hide timers when it
        // ends.
        AnimationSet logoAnimSet = new AnimationSet(true);
        Animation scaleAnim = new ScaleAnimation(0.5F, 1.0F, 0.5F, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        logoAnimSet.addAnimation(scaleAnim);
        Animation alphaAnim = new AlphaAnimation(0.5F, 1.0F);
        logoAnimSet.addAnimation(alphaAnim);
        logoAnimSet.setDuration(500L);
        logoAnimSet.setInterpolator(new AccelerateInterpolator());
        logoAnimSet.setFillAfter(false);
        logoAnimSet.setAnimationListener(new LogoAnimationListener(this));
        this.mFloatLogoFra.startAnimation(logoAnimSet);
        // Clipping is off on all three containers so the scaled logo, its padding and the negative
        // margin set when hiding can draw past their parent's bounds.
        this.mFloatLogoFra.setClipChildren(false);
        this.mFloatLogoFra.setClipToPadding(false);
        this.rootFloatView.setClipChildren(false);
        this.rootFloatView.setClipToPadding(false);
        this.mFloatMenuLine.setClipChildren(false);
        this.mFloatMenuLine.setClipToPadding(false);
        this.mFloatLogoFra.addView(this.mFloatball);
        this.mFloatLogoFra.addView(this.mFloatLoaderImv);
        this.rootFloatView.addView(this.mFloatLogoFra);
        // onTouch returns false, so the root's click listener still receives taps that were not
        // turned into drags.
        this.rootFloatView.setOnTouchListener(this);
        this.rootFloatView.setOnClickListener(new FloatBallClickListener(this));
        // Measures with no size limit so the root has measured sizes before it is added to the
        // window.
        this.rootFloatView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return this.rootFloatView;
    }

    /**
     * Wraps the item's own listener in a MenuItemClickListener together with this manager and the
     * view.
     */
    private MenuItemView generateMenuItemView(MenuItem menuItem) {
        MenuItemView menuItemView = new MenuItemView(this.mActivity, menuItem);
        this.setMenuItemOnClickListener(menuItemView, menuItem.getOnClickListener());
        return menuItemView;
    }

    private ArrayList<MenuItemView> generateMenuItemViews() {
        // Pre-sized to the model's count; the order matches mMenuItems, which refreshFloatMenu
        // relies on for the first and last item.
        ArrayList<MenuItemView> menuItemViews = new ArrayList(this.mMenuItems.size());
        Iterator<MenuItem> iterator = this.mMenuItems.iterator();

        while (iterator.hasNext()) {
            MenuItem menuItem = iterator.next();
            MenuItemView menuItemView = this.generateMenuItemView(menuItem);
            menuItemViews.add(menuItemView);
        }

        return menuItemViews;
    }

    /**
     * Returns a fresh params object on each call, so the ball and loader never share one and
     * refreshFloatMenu can set each one's gravity separately.
     */
    private FrameLayout.LayoutParams getImageViewLayoutParams() {
        FrameLayout.LayoutParams imvParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        imvParams.gravity = Gravity.CENTER;
        return imvParams;
    }

    /**
     * Creates the instance on first call; later calls return the same object with all its state.
     */
    public static FloatBallMgr getInstance() {
        if (sInstance == null) {
            sInstance = new FloatBallMgr();
        }

        return sInstance;
    }

    /**
     * Acts only when the bar is visible; GONE takes the bar out of layout, unlike INVISIBLE.
     */
    final void hideLiner() {
        if (this.mFloatMenuLine.getVisibility() == View.VISIBLE) {
            this.mFloatMenuLine.setVisibility(View.GONE);
        }
    }

    /**
     * The window starts at x 0 and three-sevenths down the screen, e.g. y = 1920 * 3 / 7 = 822 px;
     * needs mHeightPixels, so it runs after the metrics are read.
     */
    private void initParams() {
        this.mWMParams = new WindowManager.LayoutParams();
        this.mWMParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        this.mWMParams.format = PixelFormat.TRANSLUCENT;
        // FLAG_NOT_FOCUSABLE leaves key input to the activity's window; FLAG_WATCH_OUTSIDE_TOUCH
        // makes touches outside the overlay arrive as ACTION_OUTSIDE.
        this.mWMParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        this.mWMParams.gravity = 51;
        this.mWMParams.x = 0;
        this.mWMParams.y = this.mHeightPixels * 3 / 7;
        this.mWMParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.mWMParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Lays out the bar for the docked side: the ball, loader and logo frame share one gravity per
     * side, and the item next to the ball gets a 58 dp outer margin to clear the logo while all
     * other margins are 4 dp. At density 2 that is 116 px beside the logo and 8 px elsewhere.
     */
    private void refreshFloatMenu(boolean isRight) {
        int margin = DimensUtils.dip2px(4.0F, this.mActivity);
        int largerMargin = DimensUtils.dip2px(58.0F, this.mActivity);
        int size = this.mMenuItemViews.size();
        // The cast holds because adding the bar to the FrameLayout root replaced its LinearLayout
        // params with FrameLayout ones.
        FrameLayout.LayoutParams lineLayoutParams = (FrameLayout.LayoutParams) this.mFloatMenuLine.getLayoutParams();
        lineLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        this.mFloatMenuLine.setLayoutParams(lineLayoutParams);
        if (isRight) {
            FrameLayout.LayoutParams floatParams = (FrameLayout.LayoutParams) this.mFloatball.getLayoutParams();
            floatParams.gravity = 21;
            this.mFloatball.setLayoutParams(floatParams);
            floatParams = (FrameLayout.LayoutParams) this.mFloatLoaderImv.getLayoutParams();
            floatParams.gravity = 21;
            this.mFloatLoaderImv.setLayoutParams(floatParams);
            floatParams = (FrameLayout.LayoutParams) this.mFloatLogoFra.getLayoutParams();
            floatParams.gravity = 21;
            this.mFloatLogoFra.setLayoutParams(floatParams);

            // Docked right, the ball sits past the bar's end, so the last item takes the wide
            // right margin.
            for (int i = 0; i < size; ++i) {
                MenuItemView menuItemView = this.mMenuItemViews.get(i);
                if (i == size - 1) {
                    // Items carry LinearLayout params because the bar converted them when they
                    // were added.
                    LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) menuItemView.getLayoutParams();
                    itemParams.rightMargin = largerMargin;
                    itemParams.leftMargin = margin;
                    menuItemView.setLayoutParams(itemParams);
                } else {
                    LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) menuItemView.getLayoutParams();
                    itemParams.rightMargin = margin;
                    itemParams.leftMargin = margin;
                    menuItemView.setLayoutParams(itemParams);
                }
            }

        } else {
            FrameLayout.LayoutParams floatParams = (FrameLayout.LayoutParams) this.mFloatball.getLayoutParams();
            floatParams.gravity = 19;
            this.mFloatball.setLayoutParams(floatParams);
            floatParams = (FrameLayout.LayoutParams) this.mFloatLoaderImv.getLayoutParams();
            floatParams.gravity = 19;
            this.mFloatLoaderImv.setLayoutParams(floatParams);
            floatParams = (FrameLayout.LayoutParams) this.mFloatLogoFra.getLayoutParams();
            floatParams.gravity = 19;
            this.mFloatLogoFra.setLayoutParams(floatParams);

            // Docked left, the first item takes the wide left margin instead.
            for (int i = 0; i < size; ++i) {
                MenuItemView menuItemView = this.mMenuItemViews.get(i);
                if (i == 0) {
                    LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) menuItemView.getLayoutParams();
                    itemParams.rightMargin = margin;
                    itemParams.leftMargin = largerMargin;
                    menuItemView.setLayoutParams(itemParams);
                } else {
                    LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) menuItemView.getLayoutParams();
                    itemParams.rightMargin = margin;
                    itemParams.leftMargin = margin;
                    menuItemView.setLayoutParams(itemParams);
                }
            }
        }

    }

    /**
     * Cancels only the pending task; the Timer stays usable for timerForHide and cancleAnim. A
     * message the task already posted is not removed here.
     */
    public final void removeTimerTask() {
        if (this.mTimerTask != null) {
            this.mTimerTask.cancel();
            this.mTimerTask = null;
        }

    }

    /**
     * Undoes the collapse done in handleMessage: a fresh 50 dp square with zero margins and
     * padding, anchored to the docked side, so the full logo shows while dragging.
     */
    private void resetLogoSize() {
        FrameLayout.LayoutParams params = DimensUtils.createFrameParams(DimensUtils.dip2px(50.0F, this.mActivity), DimensUtils.dip2px(50.0F, this.mActivity));
        if (this.mIsRight) {
            params.gravity = Gravity.RIGHT;
        } else {
            params.gravity = Gravity.LEFT;
        }

        this.mFloatLogoFra.setLayoutParams(params);
        this.mFloatLogoFra.setPadding(0, 0, 0, 0);
    }

    private void setMenuItemOnClickListener(MenuItemView menuItem, View.OnClickListener listener) {
        menuItem.setOnClickListener(new MenuItemClickListener(this, listener, menuItem));
    }

    /**
     * Counterpart of hideLiner; shows the bar only from GONE and leaves an INVISIBLE bar as it is.
     */
    final void showLinear() {
        if (this.mFloatMenuLine.getVisibility() == View.GONE) {
            this.mFloatMenuLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Arms the collapse and starts the periodic task, first after 6000 ms, then every 3000 ms. A
     * new TimerTask is built each time because java.util.Timer rejects a task that was already
     * scheduled or cancelled. Nothing is scheduled until initFloatBall has created mTimer.
     */
    final void timerForHide() {
        this.isInitingLoader = true;
        if (this.mTimerTask != null) {

            try {
                this.mTimerTask.cancel();
                this.mTimerTask = null;
            } catch (Exception ignored) {
            }
        }

        this.mTimerTask = new FloatBallMessageTask(this);
        if (this.isInitingLoader && this.mTimer != null) {
            this.mTimer.schedule(this.mTimerTask, 6000L, 3000L);
        }

    }

    /**
     * One-shot task 3000 ms from now on the shared Timer; mTimer must exist, which holds for the
     * call from the intro animation's end, since initFloatBall creates mTimer right after
     * createView starts that animation.
     */
    public void cancleAnim() {
        this.mTimer.schedule(new HideMessageTask(this), 3000L);
    }

    /**
     * Builds a new prompt from the platform context on each call, replacing logoutDialog. The
     * confirm label sits on the neutral button and the cancel label on the positive one, each with
     * its own listener.
     */
    public void creatLogoutAsk() {
        Context context = PlatformContext.getInstance().getContext();
        this.logoutDialog = (new AlertDialog.Builder(context)).create();
        this.logoutDialog.setTitle("提示");
        this.logoutDialog.setMessage("你确定要注销本账号吗？");
        this.logoutDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "确定", new FloatBallExitListener(this));
        this.logoutDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogDismissListener(this));
        this.logoutDialog.show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        int desMargin;
        // The collapse runs once per timerForHide: the flag is cleared first, so later ticks of
        // the periodic task pass through without effect.
        if (msg.what == HANDLER_TYPE_HIDE_LOGO) {
            if (this.isInitingLoader) {
                this.isInitingLoader = false;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.mFloatLogoFra.getLayoutParams();
                // Pushes two fifths of the logo frame past the edge, e.g. a 100 px wide frame gets
                // a -40 px margin.
                desMargin = params.width * 2 / 5;
                if (this.mIsRight) {
                    if (params.rightMargin <= 0) {
                        this.mFloatLogoFra.setPadding(7, 7, 0, 7);
                        params.setMargins(0, 0, -desMargin, 0);
                        this.mFloatLogoFra.setLayoutParams(params);
                    }
                } else if (params.leftMargin >= 0) {
                    params.setMargins(-desMargin, 0, 0, 0);
                    this.mFloatLogoFra.setLayoutParams(params);
                    this.mFloatLogoFra.setPadding(0, 7, 7, 7);
                }

                // Dims the whole overlay to 60% opacity; touch down restores full opacity.
                this.mWMParams.alpha = 0.6F;
                this.mWM.updateViewLayout(this.rootFloatView, mWMParams);
                this.refreshFloatMenu(this.mIsRight);
                this.hideLiner();
            }
        } else if (msg.what == HANDLER_TYPE_CANCEL_ANIM) {
            this.mFloatLoaderImv.clearAnimation();
            this.mFloatLoaderImv.setVisibility(View.GONE);
        }

        // Returns true for every message, so the Handler treats each as handled.
        return true;
    }

    /**
     * Must run with the host activity before any other use. The Handler binds to the calling
     * thread's Looper, so the caller needs one.
     */
    public void initFloatBall( Activity activity) {
        this.mActivity = activity;
        // This WindowManager only reads the display size; the activity's own WindowManager
        // replaces it below for adding and updating the overlay.
        this.mWM = (WindowManager) this.mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        this.mWM.getDefaultDisplay().getMetrics(dm);
        this.mWidthPixels = dm.widthPixels;
        this.mHeightPixels = dm.heightPixels;
        this.mHander = new Handler(this);
        this.mWM = this.mActivity.getWindowManager();
        this.initParams();
        this.createView();
        this.mWM.addView(this.rootFloatView, this.mWMParams);
        // A Timer left from an earlier call is stopped so its tasks cannot keep firing.
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
        this.mTimer = new Timer();
        // Applies the side remembered in mIsRight, which is false on first use, matching the x of
        // 0 set in initParams.
        refreshFloatMenu(mIsRight);
        this.hideLiner();

    }

    @Override
    public void onClick(View view) {
        if (view instanceof MenuItemView) {
            // Menu taps are ignored while the logout prompt is up, so no page or second prompt
            // opens over it.
            if (this.logoutDialog == null || !this.logoutDialog.isShowing()) {
                MenuItem.TYPE type = ((MenuItemView) view).getMenuItem().getType();
                switch (type) {
                case USER:
                    ControlUI.getInstance().showWeb(ControlUI.WEB_TYPE.USER);
                    break;
                case BBS:
                    ControlUI.getInstance().showWeb(ControlUI.WEB_TYPE.BBS);
                    break;
                case GAME:
                    ControlUI.getInstance().showWeb(ControlUI.WEB_TYPE.GAME);
                    break;
                case NEWS:
                    ControlUI.getInstance().showWeb(ControlUI.WEB_TYPE.NEWS);
                    break;
                case GIFT:
                    ControlUI.getInstance().showWeb(ControlUI.WEB_TYPE.GIFT);
                    break;
                case SERVICE:
                    ControlUI.getInstance().showWeb(ControlUI.WEB_TYPE.SERVICE);
                    break;
                // LOGOUT only asks; what follows depends on the dialog's button listeners.
                case LOGOUT:
                    this.creatLogoutAsk();
                }

            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch stops the periodic hide task; ACTION_UP restarts it through timerForHide.
        this.removeTimerTask();
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();
        switch (motionEvent.getAction()) {
        // Records where the finger landed inside the view and restores the full-size, fully opaque
        // logo.
        case MotionEvent.ACTION_DOWN:         // 手指按下事件
            Logger.info("----down---");
            this.mTouchStartX = motionEvent.getX();
            this.mTouchStartY = motionEvent.getY();
            this.resetLogoSize();
            this.mWMParams.alpha = 1.0F;
            this.mWM.updateViewLayout(view, this.mWMParams);
            break;
        case MotionEvent.ACTION_UP:      // 手指离开事件
            Logger.info("触发事件---up:" + view);

            // Snaps to the nearer edge by the window's x: on a 1080 px wide screen, x = 600 is
            // past 540, so x becomes 1080 and the ball docks right; x = 300 docks left at 0.
            if (this.mWMParams.x >= this.mWidthPixels / 2) {
                this.mWMParams.x = this.mWidthPixels;
                this.mIsRight = true;
            } else if (this.mWMParams.x < this.mWidthPixels / 2) {
                this.mIsRight = false;
                this.mWMParams.x = 0;
            }

            this.refreshFloatMenu(this.mIsRight);
            this.timerForHide();
            this.mWM.updateViewLayout(view, this.mWMParams);
            this.yDownInScreen = 0.0F;
            this.xDownInScreen = 0.0F;
            break;
        case MotionEvent.ACTION_MOVE:
            Logger.info("---move--");
            float moveX = motionEvent.getX();
            float moveY = motionEvent.getY();
            // Both axes must move more than 3 px from the down point before the window follows,
            // and dragging is refused while the bar is showing. The window's x and y are set to
            // the raw finger position, so the down offset matters only for this threshold.
            if (Math.abs(this.mTouchStartX - moveX) > 3.0F && Math.abs(this.mTouchStartY - moveY) > 3.0F) {
                if (this.mFloatMenuLine.getVisibility() == View.VISIBLE) {
                    return false;
                }

                this.mWMParams.x = x;
                this.mWMParams.y = y;
                this.hideLiner();
                this.mWM.updateViewLayout(view, this.mWMParams);
            }       // 上述这条语句的逻辑是，当移动距离小于3的时候，是点击不是移动，不处理。当大于3的时候，改变位置
        }

        return false;
    }

    /**
     * After this, initFloatBall must run again before anything is scheduled, because a cancelled
     * Timer takes no new tasks.
     */
    public void removeFloatball(Activity activity) {
        // Ends the timer thread and drops the hide and loader messages it already posted.
        this.mTimer.cancel();
        this.mHander.removeMessages(HANDLER_TYPE_HIDE_LOGO);
        this.mHander.removeMessages(HANDLER_TYPE_CANCEL_ANIM);
        this.mWM.removeView(this.rootFloatView);
    }

}
