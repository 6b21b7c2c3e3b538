/*
 * Turns a drag across the option quote list into horizontal scrolling of the quote scroll view,
 * with a fling on release. Each event is fed to a VelocityTracker kept on the quote view. A move
 * is compared with the recorded down point, scaled by startX and startY, to decide whether the
 * gesture is horizontal. From then on each move scrolls by the change since the previous move. On
 * finger up the touch state is cleared, a fast enough horizontal gesture flings, and the tracker
 * is recycled.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.dorrazo.advanced.common.utils.DeviceInfo2;

/**
 * 报价列表横向滑动触摸监听器
 *
 */
class QuoteTouchListener implements View.OnTouchListener {
    final OptionQuoteView quoteView;
    final float startX;
    final float startY;

    QuoteTouchListener(OptionQuoteView quoteView, float startX, float startY) {
        this.quoteView = quoteView;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        //初始化工具VelocityTracker用于计算当前速度
        if (quoteView.velocityTracker == null) {
            // The tracker is created on the first event of a gesture and lives until ACTION_UP
            // recycles it.
            quoteView.velocityTracker = VelocityTracker.obtain();
        }
        quoteView.velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {//2
                if (quoteView.touchPoint != null) {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    float downRawX = quoteView.touchPoint.getDownRawX();
                    float lastStayRawX = quoteView.touchPoint.getLastRawX();

                    float stayRawY = quoteView.touchPoint.getDownRawY();//记录的rawY

                    float xScrollSpacing = rawX - downRawX;      //X轴滑动距离
                    // Example: at density 2 with startX and startY of 1, dx 100 and dy 40 pass
                    // both tests (100 > 90 and 100 > 40). The flag then stays set until ACTION_UP.
                    if (Math.abs(xScrollSpacing) > 45 * DeviceInfo2.displayMetrics.density && (Math.abs(xScrollSpacing) / startX) > (Math.abs(rawY - stayRawY) / startY)) {
                        quoteView.isHorizontalScrolling = true;//如果超过XY轴之比一定值，则开始滚动
                    }
                    // The last x is updated on every move, so each scroll step is measured from
                    // the previous move, not from the down point.
                    quoteView.touchPoint.setLastRawX(rawX);

                    if (quoteView.isHorizontalScrolling) {
                        OptionScrollView.activeHash = -1;

                        // The scroll goes against the finger movement, so moving the finger right
                        // by 20 px gives deltaX -20.
                        int deltaX = (int) -(rawX - lastStayRawX);//这是移动值

                        quoteView.quoteScrollView.smoothScrollBy(deltaX, 0);//完成移动
                        // Returning true consumes the move, so the list does not also scroll
                        // vertically.
                        return true;
                    }
                }
                // Moves that are not horizontal, or that come with no touchPoint, are left to the
                // view's own handling.
                return false;
            }

            case MotionEvent.ACTION_UP:
                quoteView.touchPoint = null;
                quoteView.isTouching = false;

                // 通过tracker计算当前速度
                VelocityTracker velocityTracker = quoteView.velocityTracker;
                // Velocity is computed in pixels per second and capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, quoteView.maxFlingVelocity);
                int initialVelocityXV = (int) velocityTracker.getXVelocity();//获得了当前的X轴速度

                if (quoteView.quoteScrollView.getChildCount() > 0
                        && Math.abs(initialVelocityXV) > quoteView.minFlingVelocity
                        && quoteView.isHorizontalScrolling) {
                    // The velocity is negated for the same reason as deltaX, so the content keeps
                    // moving the way the finger threw it.
                    quoteView.quoteScrollView.fling(-initialVelocityXV);
                }

                // 如果Tracker没有回收，则进行手动回收
                if (quoteView.velocityTracker != null) {
                    quoteView.velocityTracker.recycle();
                    quoteView.velocityTracker = null;
                }

                if (quoteView.isHorizontalScrolling) {
                    quoteView.isHorizontalScrolling = false;
                    // A horizontal gesture consumes the up event so the view's own handling does
                    // not receive it, and the flag is reset for the next gesture.
                    return true;
                }
                return false;
            default:
                break;
        }
        return false;
    }
}
