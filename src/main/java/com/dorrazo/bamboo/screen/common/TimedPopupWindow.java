/*
 * PopupWindow that can close itself after a delay, and optionally when its content is touched.
 * Each show method places the window and may then schedule a MessageTimerTask on the shared
 * AppConstants.timer. Scheduling and dismiss both cancel the previous task, so at most one is
 * pending. The handler and touchListener fields are built for this window during construction.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.TimerTask;

public class TimedPopupWindow extends PopupWindow {
    private View view;
    public TimerTask timerTask = null;
    OnDismissListener dismissListener;

    public TimedPopupWindow(View v, int width, int height, boolean clickHide) {
        super(v, width, height);
        view = v;
        if (clickHide) {
            // touchListener is a field initializer, so it already exists here even though it is
            // declared further down.
            view.setOnTouchListener(touchListener);
        }
        // 设置窗口隐藏的时候动态改变其他整体控件
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 以下拉方式显示popupwindow
     *
     * @param anchor         相对某个控件的位置（正左下方），无参考则为空
     * @param gravity        对齐方式
     * @param xOffset        水平偏移像素
     * @param yOffset        竖直偏移像素
     * @param autoDismissInt 显示自动消藏时间（小于等于0则不自动隐藏）
     */
    public void showDropDown(View anchor, int gravity, int xOffset,
                             int yOffset, int autoDismissInt) {
        // 指明弹出方向
        showAsDropDown(anchor, xOffset, yOffset, gravity);
        // 设置自动隐藏
        if (autoDismissInt > 0)
            scheduleAutoDismiss(autoDismissInt);
    }

    @Override
    public void dismiss() {
        // Cancelling first stops a pending timer task from running after the window has closed.
        if (timerTask != null) {
            //取消任务，不触发消息处理
            timerTask.cancel();
            timerTask = null;
        }

        super.dismiss();
    }

    private void scheduleAutoDismiss(int autoDismissInt) {
        // A repeat show restarts the countdown. Example: a show with 3000 and a second show 1000
        // later keeps the window up 3000 from the second show.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        timerTask = new MessageTimerTask(this);
        AppConstants.timer.schedule(timerTask, autoDismissInt);
    }

    /**
     * 为popupWindow提供一个居顶Activity而含导航栏的显示方法。
     *
     * @param activity       所在的Activity
     * @param parent         依赖窗口
     * @param x
     * @param y
     * @param autoDismissInt 显示自动消藏时间（小于0则不自动隐藏）
     */
    public void showOnActivity(Activity activity, View parent, int gravity,
                               int x, int y, int autoDismissInt) {
        int offsetY = 0;
        try {
            // 获取设备屏幕长、宽
            View view = activity.getWindow().getDecorView().getRootView();
            // On API 23 and up, a root view taller than heightPixels means the reported height
            // leaves out the navigation bar. Its height is then added to y. The height is taken
            // from the application's current activity, not from the activity argument.
            if (DeviceInfo2.getSdkVersion() >= 23 && view != null
                    && view.getHeight() > DeviceInfo2.displayMetrics.heightPixels) {
                offsetY = DeviceInfo2.getNavigationBarHeight(MyApplication
                        .getInstance().getCurrentActivity(), MyApplication
                        .getInstance().getCurrentActivity().getWindow());
            }
        } catch (Exception ex) {

        }
        // 在依赖窗口的左上角偏移x,y 从左上角正下方显示popwindow
        showAtLocation(parent, gravity, x, y + offsetY);
        // 设置自动隐藏
        if (autoDismissInt >= 0) {
            // showOnActivity and showAt schedule for any value of 0 or more, so 0 queues an
            // immediate task. showDropDown schedules only for values above 0.
            scheduleAutoDismiss(autoDismissInt);
        }
    }

    /**
     * 弹出上下文菜单
     *
     * @param parent         依赖窗口
     * @param x
     * @param y
     * @param autoDismissInt 显示自动消藏时间（小于0则不自动隐藏）
     */
    public void showAt(View parent, int gravity, int x, int y,
                       int autoDismissInt) {
        // 在依赖窗口的左上角偏移x,y 从左上角正下方显示popwindow
        showAtLocation(parent, gravity, x, y);
        // 设置自动隐藏
        if (autoDismissInt >= 0) {
            scheduleAutoDismiss(autoDismissInt);
        }
    }

    /**
     * 点击屏幕浮框隐藏
     */
    public View.OnTouchListener touchListener = new PopupDismissTouchListener(this);

    /**
     * handler 主要用来实现在popwindow显示一段时间后自动消藏
     */
    public Handler handler = new DismissHandler(this);

    /**
     * Kept in this class's own field, separate from PopupWindow.setOnDismissListener.
     */
    public void setDismissListener(OnDismissListener dl) {
        dismissListener = dl;
    }
}
