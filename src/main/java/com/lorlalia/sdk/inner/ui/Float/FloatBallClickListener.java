/*
 * Ball click listener that toggles FloatBallMgr's menu line, showing it only when it is GONE and
 * hiding it otherwise, including when INVISIBLE.
 */
package com.lorlalia.sdk.inner.ui.Float;

import android.view.View;

//悬浮助手按钮.点击事件监听
class FloatBallClickListener implements View.OnClickListener {

    final FloatBallMgr manager;

    FloatBallClickListener(FloatBallMgr manager){
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        if(manager.mFloatMenuLine.getVisibility() == View.GONE ) {
            manager.showLinear();
        } else {
            manager.hideLiner();
        }
    }
}
