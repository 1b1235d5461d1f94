/*
 * Pairs a menu type with the click listener that runs for it.
 */
package com.lorlalia.sdk.inner.ui.floatmenu;

import android.view.View;

/**
 * One entry of the float ball's menu line.
 */
public class MenuItem {
    public enum TYPE {
        /**
         * MenuItemView lowercases the constant's name to find its icon, so a new constant needs a
         * matching qiqu_menu_ mipmap, such as qiqu_menu_bbs for BBS.
         */
        NEWS, SERVICE, GIFT, GAME, USER, BBS, LOGOUT
    }

    private final TYPE type;
    private final View.OnClickListener onClickListener;

    public MenuItem(TYPE type, View.OnClickListener onClickListener) {
        this.type = type;
        this.onClickListener = onClickListener;
    }

    public TYPE getType() {
        return type;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
