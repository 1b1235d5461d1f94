/*
 * Builds the ball's horizontal menu as a popup of seven image buttons, adding each item's width to
 * totalWidth so FloatBallMgr2 can place the menu to the left of the ball. A click opens the
 * matching web page through ControlUI or, for the logout item, a confirm dialog whose buttons use
 * LogoutConfirmListener and DialogCancelListener. Clicks are ignored while that dialog is showing,
 * and every accepted click closes the menu through the shared FloatBallMgr2 instance.
 */
package com.lorlalia.sdk.inner.ui.Float;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformContext;
import com.lorlalia.sdk.inner.ui.uiUtils;

/**
 * 浮动窗口菜单栏
 */
public class FloatMenuWindow extends PopupWindow implements View.OnClickListener {
    private ImageView gameIcon;
    private ImageView giftIcon; //礼包中心
    private ImageView newsIcon; //游戏公告
    private ImageView serviceIcon; //客服
    private ImageView userIcon; //用户中心
    private ImageView logoutIcon; //注销
    private ImageView bbsIcon;

    /**
     * Pixel size of each item, 50 dp, added once per item to totalWidth.
     */
    private int itemSize = DisplayUtils.dpToPx(50);

    AlertDialog logoutDialog = null;
    /**
     * Sum of itemSize over the seven items, e.g. 7 × 150 = 1050 for a 150 pixel item; padding is
     * not counted.
     */
    public int totalWidth;

    public FloatMenuWindow(Context context) {
        LinearLayout layout = new LinearLayout(context);

        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        // 用户中心
        userIcon = new ImageView(context);
        userIcon.setMinimumWidth(itemSize);
        userIcon.setMinimumHeight(itemSize);
        userIcon.setImageResource(uiUtils.getResourceId("qiqu_menu_user","mipmap"));
        // Each item adds itemSize here, so adding or removing an item must keep this sum in step
        // with the views added below.
        totalWidth += itemSize;
        userIcon.setPadding(3, 0, 3, 0);
        userIcon.setOnClickListener(this);

        // 游戏
        gameIcon = new ImageView(context);
        gameIcon.setMinimumWidth(itemSize);
        gameIcon.setMinimumHeight(itemSize);
        gameIcon.setImageResource(uiUtils.getResourceId("qiqu_menu_game","mipmap"));
        totalWidth += itemSize;
        gameIcon.setPadding(3, 0, 3, 0);
        gameIcon.setOnClickListener(this);

        // 游戏公告
        newsIcon = new ImageView(context);
        newsIcon.setMinimumWidth(itemSize);
        newsIcon.setMinimumHeight(itemSize);
        newsIcon.setImageResource(uiUtils.getResourceId("qiqu_menu_news","mipmap"));
        totalWidth += itemSize;
        newsIcon.setPadding(3, 0, 3, 0);
        newsIcon.setOnClickListener(this);

        // 礼包中心
        giftIcon = new ImageView(context);
        giftIcon.setMinimumWidth(itemSize);
        giftIcon.setMinimumHeight(itemSize);
        giftIcon.setImageResource(uiUtils.getResourceId("qiqu_menu_gift","mipmap"));

        totalWidth += itemSize;
        giftIcon.setPadding(3, 0, 3, 0);
        giftIcon.setOnClickListener(this);

        // 客服中心
        serviceIcon = new ImageView(context);
        serviceIcon.setMinimumWidth(itemSize);
        serviceIcon.setMinimumHeight(itemSize);
        serviceIcon.setImageResource(uiUtils.getResourceId("qiqu_menu_service","mipmap"));
        totalWidth += itemSize;
        serviceIcon.setPadding(3, 0, 3, 0);
        serviceIcon.setOnClickListener(this);

        // 注销 图标
        logoutIcon = new ImageView(context);
        logoutIcon.setMinimumWidth(itemSize);
        logoutIcon.setMinimumHeight(itemSize);
        logoutIcon.setImageResource(uiUtils.getResourceId("qiqu_menu_logout","mipmap"));
        logoutIcon.setPadding(3, 0, 3, 0);
        totalWidth += itemSize;
        logoutIcon.setOnClickListener(this);

        bbsIcon = new ImageView(context);
        bbsIcon.setMinimumWidth(itemSize);
        bbsIcon.setMinimumHeight(itemSize);
        bbsIcon.setImageResource(uiUtils.getResourceId("qiqu_menu_bbs","mipmap"));
        totalWidth += itemSize;
        bbsIcon.setPadding(3, 0, 3, 0);
        bbsIcon.setOnClickListener(this);


        // This order sets the left-to-right order on screen; logout comes last although it is
        // built before bbs.
        layout.addView(userIcon);
        layout.addView(gameIcon);
        layout.addView(newsIcon);
        layout.addView(giftIcon);
        layout.addView(serviceIcon);
        layout.addView(bbsIcon);
        layout.addView(logoutIcon);
        setContentView(layout);
        // Wrap-content size, so the shown width follows the views rather than totalWidth.
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);

    }

    /**
     * Closes the menu first, then builds a new dialog on the platform context on every call,
     * replacing the previous logoutDialog reference.
     */
    public void showLogoutDialog() {
        FloatBallMgr2.getInstance().hideMenu();
        Context context = PlatformContext.getInstance().getContext();

        logoutDialog = new AlertDialog.Builder(context).create();
        logoutDialog.setTitle("提示");
        logoutDialog.setMessage("你确定要注销本账号吗？");
        // BUTTON3 and BUTTON1 are the old aliases of the neutral and positive buttons, so confirm
        // sits in the neutral slot and cancel in the positive one.
        logoutDialog.setButton(DialogInterface.BUTTON3, "确定", new LogoutConfirmListener(this));
        logoutDialog.setButton(DialogInterface.BUTTON1, "取消", new DialogCancelListener(this));
        logoutDialog.show();
    }

    public void onClick(View v) {
        // While the logout dialog is up every menu click is dropped; before the first dialog
        // exists the null check lets clicks through.
        if (logoutDialog == null || !logoutDialog.isShowing()) {
            // Views are matched by identity; any other view does nothing but close the menu.
            if (v == gameIcon) {
                ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.GAME);
            } else if (v == giftIcon) {
                ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.GIFT);
            } else if (v == newsIcon) {
                ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.NEWS);
            } else if (v == serviceIcon) {
                ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.SERVICE);
            } else if (v == userIcon) {
                ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.USER);
            } else if (v == logoutIcon) {
                // The dialog path already closes the menu, so the hideMenu below then acts on a
                // dismissed menu.
                showLogoutDialog();
            } else if(v == bbsIcon) {
                ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.BBS);
            }

            // Goes through getInstance, so it closes the current singleton's menu, which is this
            // window only when that singleton built it.
            FloatBallMgr2.getInstance().hideMenu();
        }
    }
}
