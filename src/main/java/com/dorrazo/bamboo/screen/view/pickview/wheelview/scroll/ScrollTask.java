/*
 * Timer task that moves the wheel after a fling and slows it by 20 on each run, until the speed is
 * small enough to stop. Each run shifts the total scroll offset by speed/100 pixels. When the
 * wheel does not loop, it bounces back at the ends. It then asks for a redraw through the wheel's
 * handler. On stopping it cancels the scroll and posts a smooth-scroll message.
 */
package com.dorrazo.bamboo.screen.view.pickview.wheelview.scroll;

import com.dorrazo.bamboo.screen.view.pickview.wheelview.WheelView;

import java.util.TimerTask;

/**
 * Timer task for auto scrolling
 */
public final class ScrollTask extends TimerTask {
    private final WheelView wheelView;
    private final float velocity;
    private float speed;

    public ScrollTask(WheelView wheelView, float velocity) {
        this.wheelView = wheelView;
        this.velocity = velocity;
        // Integer.MAX_VALUE marks the speed as not yet set; the first run replaces it from
        // velocity.
        this.speed = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (speed == Integer.MAX_VALUE) {
            // 设置速度
            if (Math.abs(velocity) > 2000f) {
                // Speed is clamped to ±2000. For example, velocity -3500 gives -2000, which moves
                // 99 steps at +20 per run before the stop check fires.
                speed = velocity > 0 ? 2000f : -2000f;
            } else {
                speed = velocity;
            }
        }

        // 速度足够小时停止自动滚动
        if (Math.abs(speed) >= 0F && Math.abs(speed) <= 20F) {
            // 停止滚动
            wheelView.cancelScroll();
            wheelView.getHandler().sendEmptyMessage(MessageHandler.WHAT_SMOOTH_SCROLL);
            return;
        }

        // The cast truncates: speed 2000 moves 20 pixels, speed 150 moves 1, and any speed under
        // 100 in size moves 0.
        int dy = (int) (speed / 100f);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - dy);
        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float top = -wheelView.getInitPosition() * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            // 越过边界时反向回弹
            if (wheelView.getTotalScrollY() - 0.25 * itemHeight < top) {
                top = wheelView.getTotalScrollY() + dy;
            } else if (wheelView.getTotalScrollY() + 0.25 * itemHeight > bottom) {
                bottom = wheelView.getTotalScrollY() + dy;
            }

            if (wheelView.getTotalScrollY() <= top) {
                // A bounce sets speed 40, which the decrement below cuts to 20, so the next run
                // stops; -40 at the bottom ends the same way.
                speed = 40f;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                speed = -40f;
            }
        }
        if (speed < 0F) {
            speed += 20F;
        } else {
            speed -= 20F;
        }
        wheelView.getHandler().sendEmptyMessage(MessageHandler.WHAT_INVALIDATE_LOOP_VIEW);
    }
}
