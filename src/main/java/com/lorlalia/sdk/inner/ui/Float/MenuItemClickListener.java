/*
 * Wraps a menu item's click: if FloatBallMgr's menu line is visible it is hidden first, then the
 * wrapped listener runs with the stored item view in place of the clicked view.
 */
package com.lorlalia.sdk.inner.ui.Float;

import android.view.View;

import com.lorlalia.sdk.inner.ui.floatmenu.MenuItemView;

//悬浮助手Menu点击监听
class MenuItemClickListener implements View.OnClickListener {

    final FloatBallMgr manager;
    final View.OnClickListener listener;
    final MenuItemView itemView;

    MenuItemClickListener(FloatBallMgr manager, View.OnClickListener listener, MenuItemView itemView){
        this.manager = manager;
        this.listener = listener;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        if(manager.mFloatMenuLine.getVisibility() == View.VISIBLE) {
            manager.hideLiner();
        }
        listener.onClick(itemView);
    }
}
