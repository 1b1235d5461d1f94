/*
 * Drives the ball from raw screen touches: down records the start point, and a move beyond the
 * system touch slop drags the window, clamped to the top and bottom edges, and closes an open
 * menu. Up treats the gesture as a tap or a drag; both snap the ball to the nearer side and queue
 * a fresh shrink message five seconds out. All of its state is written straight into
 * FloatBallMgr2's fields.
 */
package com.lorlalia.sdk.inner.ui.Float;

import android.view.MotionEvent;
import android.view.View;

//触摸悬浮球事件监听
class FloatBallTouchListener implements View.OnTouchListener {

    final FloatBallMgr2 manager;

    FloatBallTouchListener(FloatBallMgr2 manager){
        this.manager = manager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        //获得触点在屏幕上的坐标
        manager.touchX = event.getRawX();
        manager.touchY = event.getRawY();

        // Undoes any half-edge padding from the shrink message as soon as the ball is touched.
        manager.logoView.setPadding(0, 0, 0, 0);
        switch (event.getAction()) {
            // getAction is compared unmasked, so secondary pointer events fall to default and are
            // ignored.
            case MotionEvent.ACTION_DOWN:
                // 记录点下去的坐标
                manager.downX = event.getRawX();
                manager.downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移动的时候更新悬浮球的位置
                float deltaX = manager.downX - manager.touchX;
                // Past the slop the window is centred under the finger but clamped vertically:
                // with ballSize 150 and screenHeight 1920, y 40 gives window y 0, y 1900 gives
                // 1770, y 800 gives 725.
                float deltaY = manager.downY - manager.touchY;

                // 如果手指拖动幅度超过了阈值
                if (Math.abs(deltaX) >= manager.touchSlop || Math.abs(deltaY) >= manager.touchSlop) {

                    // 限制悬浮球不超出屏幕的上下边界。
                    if (manager.touchY < manager.ballSize / 2) {
                        //贴住屏幕顶部

                        //触点x坐标减去半个悬浮球宽度 = 当前x坐标
                        manager.update((int) event.getRawX() - manager.ballSize / 2, 0);
                    } else if (manager.touchY > manager.screenHeight - manager.ballSize / 2) {
                        //贴住屏幕底部

                        //这里y坐标需要减去悬浮窗的高度，使悬浮窗不出现露出非屏幕区域的情况
                        manager.update((int) event.getRawX() - manager.ballSize / 2, manager.screenHeight - manager.ballSize);
                    } else {
                        //更新浮动窗口位置参数
                        manager.update((int) event.getRawX() - manager.ballSize / 2, (int) event.getRawY() - manager.ballSize / 2);
                    }
                    // menuShown is toggled, not cleared, so it stays in step only if it was true
                    // while the menu was open.
                    if (manager.menu.isShowing()) {
                        manager.menu.dismiss();
                        manager.menuShown = !manager.menuShown;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float _deltaX = manager.downX - manager.touchX;
                float _deltaY = manager.downY - manager.touchY;
                // 如果手指移动的幅度低于阈值，认为是一个点击事件，而非拖动事件。
                if (Math.abs(_deltaX) < manager.touchSlop && Math.abs(_deltaY) < manager.touchSlop) {

                    // A tap snaps to the side holding the finger, with x exactly at half width
                    // going right; posY is left as it was, so a tap never changes the height.
                    if(manager.touchX < (manager.screenWidth/2)) {//当前x坐标小于屏幕一半宽度，则显示在屏幕左边
                        manager.isLeft = true;
                        manager.posX = 0;
                    } else  {//当前x坐标大于等于屏幕一半宽度，则显示在屏幕右边
                        manager.isLeft = false;
                        manager.posX = manager.screenWidth - manager.ballSize;
                    }

                    manager.update((int)manager.posX, (int)manager.posY);

                    //判断菜单是否已显示，是则隐藏，否则显示
                    if (!manager.menuShown) {
                        //悬浮球菜单点击后弹出
                        manager.showMenuWindow();
                    } else {
                        manager.hideMenu();
                    }

                    //切换菜单显示标识
                    manager.menuShown = !manager.menuShown;
                } else {
                    // A drag release also snaps to the nearer side, but posY follows the finger,
                    // kept on screen as the move does. With ballSize 150, releasing at y 800
                    // stores posY 725.
                    if(manager.touchX < (manager.screenWidth/2)) {//当前x坐标小于屏幕一半宽度，则显示在屏幕左边
                        manager.isLeft = true;
                        manager.posX = 0;
                        manager.posY = Math.max(0, Math.min(event.getRawY() - manager.ballSize / 2, manager.screenHeight - manager.ballSize));
                    } else  {//当前x坐标大于等于屏幕一半宽度，则显示在屏幕右边
                        manager.isLeft = false;
                        manager.posX = manager.screenWidth - manager.ballSize;
                        manager.posY = Math.max(0, Math.min(event.getRawY() - manager.ballSize / 2, manager.screenHeight - manager.ballSize));
                    }

                    manager.update((int)manager.posX, (int)manager.posY);
                }
                // Cancels any pending shrink so only one stays queued, then posts a new one
                // carrying the snapped position; every release restarts the five-second countdown.
                manager.handler.removeMessages(0);
                manager.message = manager.handler.obtainMessage();
                manager.message.what = 0;
                manager.message.arg1 = (int) manager.posX;
                manager.message.arg2 = (int) manager.posY;
                manager.handler.sendMessageDelayed(manager.message, 5000); // 5秒钟之后让小球缩进屏幕边缘。
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the popup does not process the touch itself.
        return true;
    }
}
