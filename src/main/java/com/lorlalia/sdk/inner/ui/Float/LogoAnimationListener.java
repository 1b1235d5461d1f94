/*
 * Chains the float ball's start-up steps after the 500 ms intro animation: reveals the loader and
 * spins it endlessly, one turn per 800 ms, then schedules the one-shot task and starts the
 * periodic hide timer.
 */
package com.lorlalia.sdk.inner.ui.Float;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

class LogoAnimationListener implements Animation.AnimationListener {
    final FloatBallMgr mgr;
    LogoAnimationListener(FloatBallMgr mgr) { this.mgr = mgr; }
    @Override
    public void onAnimationEnd(Animation animation) {
        mgr.mFloatLoaderImv.setVisibility(View.VISIBLE);

        // The pivot is the centre of the parent frame.
        Animation loaderAnim = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_PARENT, 0.5F, Animation.RELATIVE_TO_PARENT, 0.5F);
        loaderAnim.setInterpolator(new LinearInterpolator());
        loaderAnim.setRepeatCount(Animation.INFINITE);
        loaderAnim.setDuration(800L);
        loaderAnim.setRepeatMode(Animation.RESTART);
        mgr.mFloatLoaderImv.startAnimation(loaderAnim);

        mgr.cancleAnim();
        mgr.timerForHide();
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }

    @Override
    public void onAnimationStart(Animation animation) { }
}
