/*
 * Runs a title bar frame that stacks a full-size cover view and one small top-right badge over its
 * content. The badge is a connection-status icon, a new-version icon or a pending-count text.
 * Connection statuses for three sockets arrive as EventBus events and are kept in static fields,
 * so every instance shares them. A combined connectStatus is built from them according to
 * ThemeManager's mode. The icon is redrawn through refreshConnectIcon and setIcon, while
 * refreshIcon and refreshCountText decide between the other two badges. Registration with EventBus
 * and ThemeManager happens on inflate or attach and is undone on detach.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorFrameLayout;
import app.draw.util.common.AppUtils;
import app.connect.handler.QuoteConnectionMonitor;
import app.quote.bean.RequestBean;
import app.trade.login.TraderManager;
import c.h.c.c.bridge.ThemeManager;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标题栏
 */
public class TitleFrameLayout extends ColorFrameLayout implements ThemeManager.ThemeListener {
    private static final String TAG = TitleFrameLayout.class.getSimpleName();
    private Context context;
    private FrameLayout.LayoutParams coverParams;
    private View coverView;
    private FrameLayout.LayoutParams iconParams;
    private ImageView iconView;
    private RotateAnimation rotateAnimation;
    /**
     * When true, the connection icon is drawn in portrait and configuration changes are handled.
     */
    private boolean isWatchChart = false;
    private boolean isPortrait = true;
    /**
     * The connectStatus last drawn by refreshConnectIcon. setWatchChart and the portrait switch
     * reset it to 1, so a following status of 0 or 1 takes the refreshIcon path rather than
     * drawing a connection icon.
     */
    private int preConStatus = 1;
    private boolean hasNewVersion = false;
    private boolean showConditionCount = false;
    private int pendingCount = 0;
    private boolean countHidden = false;
    private TextView countText;
    private boolean onlyTab = false;
    private Handler refreshHandler;
    /**
     * These four fields are static, so they are shared by every TitleFrameLayout. socket2Status
     * starts at Java's default 0 while the others start at 1.
     */
    private static int socket0Status = 1;
    private static int socket1Status = 1;
    private static int socket2Status;
    private static int connectStatus = 1;

    public TitleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public TitleFrameLayout(Context context) {
        super(context);
        this.context = context;
    }

    public TitleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Creates the cover once and reuses it. Its colour is read again on every call, so callers
     * such as setTheme also use this to recolour it.
     */
    private void showCover() {
        if (coverView == null) {
            coverView = new View(context);
            coverParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
        }
        // Status 3 selects the red_cover colour. Otherwise theme pref 1 selects one yellow_cover
        // colour and any other value selects the second.
        if (connectStatus == 3) {
            coverView.setBackgroundColor(getResources().getColor(R.color.red_cover_ff0000));
        } else if (ThemePrefs.getIntValue("theme", 1) == 1) {
            coverView.setBackgroundColor(getResources().getColor(R.color.yellow_cover_ffff00));
        } else {
            coverView.setBackgroundColor(getResources().getColor(R.color.yellow_cover_ffd800));
        }
        // An attached cover is moved to the end of the child list so it draws above a badge added
        // after it.
        if (coverView.getParent() == null) {
            this.addView(coverView, coverParams);
        } else {
            coverView.bringToFront();
        }
    }

    /**
     * Truncates toward zero, so with a density of 2.75, dp(24) gives 66 pixels and dp(5) gives 13.
     */
    private int dp(int value) {
        return (int) (value * DeviceInfo2.displayMetrics.density);
    }

    private void refreshConnectIcon() {
        StringBuilder sb = new StringBuilder();
        sb.append(TAG).append("初始化标题栏通知图标： conSts = ").append(connectStatus).append("; preConSts = ");
        AppUtils.logIntConcat(sb, preConStatus, "Other", "Other");
        // Example: preConStatus 1 and connectStatus 1 skip the switch and only refresh the badge.
        // preConStatus 3 and connectStatus 1 fall through to case 1 and draw the connected icon.
        if (preConStatus <= 2 && connectStatus <= 1) {
            preConStatus = connectStatus;
            refreshIcon();
            return;
        }
        // Theme pref 1 picks the plain drawables, and any other value picks the "_day" set. A
        // status outside 0 to 4 draws nothing, but it is still recorded below.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            switch (connectStatus) {
                // Status 0 shows no connection icon and lets refreshIcon choose the badge.
                case 0:
                    // 小图标修改
                    refreshIcon();
                    break;
                // found is true here, so setIcon posts message 1 and the connected icon is swapped
                // back to the badge one second later.
                case 1:
                    // 小图标修改
                    setIcon(R.drawable.ic_con_connected, false, true);
                    break;
                case 2:
                    // 小图标修改
                    setIcon(R.drawable.ic_con_unstable, false, false);
                    break;
                case 3:
                    // 小图标修改
                    setIcon(R.drawable.ic_con_broken, false, false);
                    break;
                // Only status 4 passes reverse as true, which makes the icon spin.
                case 4:
                    // 小图标修改
                    setIcon(R.drawable.ic_con_connecting, true, false);
                    break;
            }
        } else {

            // Same mapping as above, using the "_day" drawables.
            switch (connectStatus) {
                case 0:
                    // 小图标修改
                    refreshIcon();
                    break;
                case 1:
                    // 小图标修改
                    setIcon(R.drawable.ic_con_connected_day, false, true);
                    break;
                case 2:
                    // 小图标修改
                    setIcon(R.drawable.ic_con_unstable_day, false, false);
                    break;
                case 3:
                    // 小图标修改
                    setIcon(R.drawable.ic_con_broken_day, false, false);
                    break;
                case 4:
                    // 小图标修改
                    setIcon(R.drawable.ic_con_connecting_day, true, false);
                    break;
            }
        }
        // Recorded only on this path, because the early branch above stores its own value.
        preConStatus = connectStatus;
    }

    /**
     * Only detaches the cover and keeps it cached for the next showCover.
     */
    private void removeCover() {
        if (coverView != null) {
            this.removeView(coverView);
        }
    }

    /**
     * 刷新未执行的条件单或跟单数量
     */
    public void refreshPendingCount() {
        // The badge counts pending conditions and pending copies together. Whether the sum is
        // shown is decided by refreshCountText.
        int conditionCount = TradeDataManager.countPendingConditions();
        pendingCount = conditionCount + TradeDataManager.countPendingCopies();
        refreshCountText();
    }

    /**
     * Runs the delayed revert that setIcon schedules. The weak reference lets the layout be
     * collected while a message is still queued.
     */
    private static class LayoutRefreshHandler extends Handler {
        private final WeakReference<TitleFrameLayout> layout;

        public LayoutRefreshHandler(TitleFrameLayout tfl) {
            layout = new WeakReference<>(tfl);
        }

        @Override
        public void handleMessage(Message msg) {
            // The referent is cleared once the layout has been collected, and the message is then
            // dropped.
            if (layout.get() == null) {
                return;
            }
            // Message 1 is the only one sent, by setIcon when found is true.
            if (msg.what == 1) {
                layout.get().refreshIcon();
            }
        }
    }

    /**
     * 刷新提示
     */
    private void refreshCountText() {
        // Any exception is caught and ignored, so a failure leaves the badge views as they were.
        try {
            // In landscape or tab-only mode nothing is added or removed here.
            if (isPortrait && !onlyTab) {
                // A new-version icon takes precedence over the count. A disabled or hidden count
                // also leaves the views untouched.
                if (hasNewVersion == true || showConditionCount == false || countHidden == true) {
                    return;
                }
                // A shown broken or connecting icon stays until the connection recovers.
                if (isWatchChart && (connectStatus == 3 || connectStatus == 4)
                        && iconView != null && iconView.getParent() != null) {
                    return;
                }

                //隐藏旋转的加载image
                if (iconView != null) {
                    // The icon and the count share the same top-right slot and params, so the icon
                    // must leave before the text is added.
                    iconView.setAnimation(null);
                    this.removeView(iconView);
                }
                if (countText == null) {
                    countText = new TextView(context);
                    countText.setGravity(Gravity.CENTER);
                    countText.setTextColor(getResources().getColor(R.color.color_white));
                    countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                }
                // Same 24dp square, top-right params that setIcon builds. Whichever method runs
                // first creates them.
                if (iconParams == null) {
                    iconParams = new FrameLayout.LayoutParams(dp(24), dp(24));
                    iconParams.gravity = Gravity.RIGHT | Gravity.TOP;
                    iconParams.topMargin = dp(2);
                    iconParams.rightMargin = dp(5);
                }

                // The count is also suppressed while TraderManager.isAutoRefresh is set. Example:
                // 150 pending shows "99+" at 10dip, and 7 shows "7" at 13dip.
                if (pendingCount > 0 && !TraderManager.isAutoRefresh) {
                    if (countText.getParent() == null)
                        this.addView(countText, iconParams);
                    if (pendingCount > 99) {
                        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        countText.setText("99+");
                    } else {
                        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        countText.setText("" + pendingCount);
                    }
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        countText.setBackgroundResource(R.drawable.ic_condi_nums);
                    } else {
                        countText.setBackgroundResource(R.drawable.ic_condi_nums_light);
                    }
                } else {
                    // Covers a zero count and the auto-refresh case.
                    this.removeView(countText);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 屏蔽顶部图标
     */
    public void setOnlyTab(boolean isOnlyTab) {
        // In tab-only mode refreshIcon computes shouldShow as false and removes the icon. Leaving
        // it redraws the connection icon only for a status other than 1 in portrait.
        onlyTab = isOnlyTab;
        if (onlyTab) {
            if (iconView != null) {
                refreshIcon();
            }
        } else {
            // 恢复自己的状态
            if (connectStatus != 1) {
                if (isPortrait) {
                    refreshConnectIcon();
                }
            }
        }
    }

    /**
     * 是否显示标题栏
     */
    public void setShowTitle(boolean isShow) {
        setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 是否显示条件单通知图标
     */
    public void setShowConditionCount(boolean isShow) {
        // Turning this off only stops later updates, because refreshCountText returns early while
        // the flag is false.
        showConditionCount = isShow;
        if (showConditionCount)
            refreshPendingCount();
    }

    public void setCountHidden(boolean isShow) {
        // The argument means hidden when true. Nothing happens unless the count is enabled, its
        // text view exists and the count is positive.
        countHidden = isShow;
        if (showConditionCount && countText != null && pendingCount > 0) {
            if (countHidden) {
                this.removeView(countText);
            } else
                refreshCountText();
        }
    }

    public void setHasNewVersion(boolean hasNewVer) {
        // Setting true shows nothing by itself; the new-version icon appears on the next
        // refreshIcon. Setting false removes the icon and stops its animation.
        hasNewVersion = hasNewVer;
        // 如果没有新版本，隐藏该标志
        if (!hasNewVersion && iconView != null) {
            iconView.clearAnimation();
            this.removeView(iconView);
        }
    }

    public void setWatchChart(boolean isWatchChart) {
        this.isWatchChart = isWatchChart;
        // Entering watch-chart mode redraws the connection state from a reset preConStatus. A
        // cover is added for status 2 or 3 but not removed for other statuses. Leaving the mode
        // hands the slot back to the badge.
        if (this.isWatchChart) {
            preConStatus = 1;
            if (isPortrait) {
                refreshConnectIcon();
            }
            if (connectStatus == 3) {
                showCover();
            } else if (connectStatus == 2) {
                showCover();
            }
            return;
        }
        refreshIcon();
    }

    private void refreshIcon() {
        // Does nothing until setIcon has created iconView. The badge needs a positive enabled
        // count or a new version, plus portrait and not tab-only.
        if (iconView != null) {
            iconView.setAnimation(null);
            applyIconState(
                    ((showConditionCount && pendingCount > 0) || hasNewVersion == true) && isPortrait && !onlyTab,
                    hasNewVersion
            );
        }
    }

    /**
     * The new-version icon wins over the count. Otherwise refreshCountText runs, and it removes
     * iconView itself before adding the text.
     */
    private void applyIconState(boolean shouldShow, boolean isNewVersion) {
        if (shouldShow) {
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                if (isNewVersion) {
                    setIcon(R.drawable.ic_menu_new_apk, false, false);
                } else {
                    refreshCountText();
                }
            } else {
                if (isNewVersion) {
                    setIcon(R.drawable.ic_new_apk_light, false, false);
                } else {
                    refreshCountText();
                }
            }
        } else {
            this.removeView(iconView);
        }
    }

    /**
     * 设置刷新图标
     */
    public void setIcon(int icon, boolean reverse, boolean found) {
        // In tab-only mode refreshIcon removes the icon instead, so no status icon is shown.
        if (onlyTab) {
            refreshIcon();
            return;
        }
        // Frees the shared slot, because the icon and the count text both use iconParams.
        if (countText != null)
            this.removeView(countText);
        if (iconView == null)
            iconView = new ImageView(context);

        if (iconParams == null) {
            iconParams = new FrameLayout.LayoutParams(dp(24), dp(24));
            iconParams.gravity = Gravity.RIGHT | Gravity.TOP;
            iconParams.topMargin = dp(2);
            iconParams.rightMargin = dp(5);
        }

        if (rotateAnimation == null) {
            // Spins the icon about its centre once every 500 ms, linearly and without end.
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(context, android.R.anim.linear_interpolator);
        }
        if (found) {
            if (refreshHandler == null) {
                refreshHandler = new LayoutRefreshHandler(this);
            }
            // Each call with found true posts another message without removing earlier ones. After
            // the delay, refreshIcon replaces the icon.
            refreshHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            if (refreshHandler != null) {
                // Drops a pending revert so that an icon drawn later is not replaced one second
                // afterwards.
                refreshHandler.removeMessages(1);
            }
        }
        iconView.setImageResource(icon);
        // Status 2, the ic_con_unstable drawable, gets a 1dp inset; every other status uses no
        // padding.
        if (connectStatus == 2) {
            int padding = dp(1);
            iconView.setPadding(padding, padding, padding, padding);
        } else {
            iconView.setPadding(0, 0, 0, 0);
        }

        if (reverse) {
            iconView.startAnimation(rotateAnimation);
        } else {
            rotateAnimation.cancel();
        }

        if (iconView.getParent() == null) {
            this.addView(iconView, iconParams);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only watch-chart mode reacts. Landscape removes the icon through refreshIcon and hides
        // the count. Portrait resets preConStatus, redraws the status and cover, and shows the
        // count again.
        if (isWatchChart) {
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    //横屏不显示
                    isPortrait = false;
                    refreshIcon();
                    setCountHidden(true);
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    //竖屏显示
                    isPortrait = true;
                    preConStatus = 1;
                    refreshConnectIcon();
                    if (connectStatus == 3) {
                        showCover();
                    } else if (connectStatus == 2) {
                        showCover();
                    }
                    if (hasNewVersion == true) {
                        // The activity is notified only when the context is a
                        // WatchChartTakeOrderActivity and a new version is flagged.
                        if (context instanceof WatchChartTakeOrderActivity) {
                            ((WatchChartTakeOrderActivity) context).newNoteChangeStatus();
                        }
                    }
                    setCountHidden(false);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(RequestBean request) {
        // Only conStatusActionKey events are handled. The connect type picks the socket, and a
        // missing key gives -1, which matches no case.
        if (request.getName().equals(QuoteConnectionMonitor.conStatusActionKey)) {
            int socketId = request.getBundle().getInt(QuoteConnectionMonitor.connectTypeKey, -1);
            switch (socketId) {
                case 0: {
                    int status = request.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0);
                    int pre = request.getBundle().getInt(QuoteConnectionMonitor.preStatusKey, 0);
                    socket0Status = status;
                    // Mode 0 combines all three sockets, mode 1 combines sockets 0 and 2, and mode
                    // 2 combines sockets 1 and 2. A status of 3 from the reporting socket is taken
                    // directly. Example: mode 0 with socket0 at 3 and socket1 at 4 gives 3, not 4.
                    switch (ThemeManager.getCurrentMode()) {
                        case 0: {
                            if (socket0Status == 3) {
                                connectStatus = socket0Status;
                                break;
                            }
                            connectStatus = socket0Status >= socket1Status ? socket0Status : socket1Status;
                            connectStatus = connectStatus >= socket2Status ? connectStatus : socket2Status;
                            break;
                        }
                        case 1: {
                            if (socket0Status == 3) {
                                connectStatus = socket0Status;
                                break;
                            }
                            connectStatus = socket0Status >= socket2Status ? socket0Status : socket2Status;
                            break;
                        }
                        case 2: {
                            connectStatus = socket1Status >= socket2Status ? socket1Status : socket2Status;
                            break;
                        }
                    }
                    // pre is the reporting socket's previous status from the bundle. It is
                    // compared with the combined status, and the icon is redrawn only when they
                    // differ.
                    if (pre != connectStatus) {
                        if (isWatchChart && isPortrait) {
                            refreshConnectIcon();
                        }
                    }
                    // The cover follows the combined status in every orientation: it is shown for
                    // 2 or 3 and removed otherwise.
                    if (connectStatus == 3) {
                        showCover();
                    } else if (connectStatus == 2) {
                        showCover();
                    } else {
                        removeCover();
                    }
                    break;
                }
                case 1: {
                    int status = request.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0);
                    int pre = request.getBundle().getInt(QuoteConnectionMonitor.preStatusKey, 0);
                    socket1Status = status;
                    // Here mode 1 ignores socket 1, so its event only recomputes from sockets 0
                    // and 2. Mode 2 takes a status of 3 directly, as the cases above do.
                    switch (ThemeManager.getCurrentMode()) {
                        case 0: {
                            if (socket1Status == 3) {
                                connectStatus = socket1Status;
                                break;
                            }
                            connectStatus = socket0Status >= socket1Status ? socket0Status : socket1Status;
                            connectStatus = connectStatus >= socket2Status ? connectStatus : socket2Status;
                            break;
                        }
                        case 1: {
                            connectStatus = socket0Status >= socket2Status ? socket0Status : socket2Status;
                            break;
                        }
                        case 2: {
                            if (socket1Status == 3) {
                                connectStatus = socket1Status;
                                break;
                            }
                            connectStatus = socket1Status >= socket2Status ? socket1Status : socket2Status;
                            break;
                        }
                    }
                    if (pre != connectStatus) {
                        if (isWatchChart && isPortrait) {
                            refreshConnectIcon();
                        }
                    }
                    if (connectStatus == 3) {
                        showCover();
                    } else if (connectStatus == 2) {
                        showCover();
                    } else {
                        removeCover();
                    }
                    break;
                }
                case 2: {
                    int status = request.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0);
                    int pre = request.getBundle().getInt(QuoteConnectionMonitor.preStatusKey, 0);
                    socket2Status = status;

                    // For socket 2 every mode checks for status 3 first. Example: mode 1 with
                    // socket0 at 1 and socket2 at 0 gives 1.
                    switch (ThemeManager.getCurrentMode()) {
                        case 0: {
                            if (socket2Status == 3) {
                                connectStatus = socket2Status;
                                break;
                            }
                            connectStatus = socket0Status >= socket1Status ? socket0Status : socket1Status;
                            connectStatus = connectStatus >= socket2Status ? connectStatus : socket2Status;
                            break;
                        }
                        case 1: {
                            if (socket2Status == 3) {
                                connectStatus = socket2Status;
                                break;
                            }
                            connectStatus = socket0Status >= socket2Status ? socket0Status : socket2Status;
                            break;
                        }
                        case 2: {
                            if (socket2Status == 3) {
                                connectStatus = socket2Status;
                                break;
                            }
                            connectStatus = socket1Status >= socket2Status ? socket1Status : socket2Status;
                            break;
                        }
                    }
                    if (pre != connectStatus) {
                        if (isWatchChart && isPortrait) {
                            refreshConnectIcon();
                        }
                    }

                    if (connectStatus == 3) {
                        showCover();
                    } else if (connectStatus == 2) {
                        showCover();
                    } else {
                        removeCover();
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After onFinishInflate has registered, this branch is skipped and the theme listener is
        // not added again. After a detach both are registered anew.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            ThemeManager.addListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Called even when the view was not registered with EventBus, so the theme listener is
        // always dropped on detach.
        ThemeManager.removeListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The isRegistered check prevents a second registration, which EventBus rejects.
        // Registration happens when the view is inflated and again when it is reattached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Added here on every inflate, regardless of the check above.
        ThemeManager.addListener(this);
        // A freshly inflated bar shows the shared static status at once, because connectStatus may
        // already be 2 or 3.
        if (connectStatus == 3) {
            showCover();
        } else if (connectStatus == 2) {
            showCover();
        }
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        //图标更换颜色
        if (isWatchChart && isPortrait) {
            refreshConnectIcon();
        }
        if (connectStatus == 3) {
            showCover();
        } else if (connectStatus == 2) {
            showCover();
        } else {
            removeCover();
        }

        if (showConditionCount && pendingCount > 0) {
            refreshCountText();
        }
    }

    /**
     * 模式改变时重新计算连接状态
     */
    @Override
    public void onModeChanged(int mode) {
        // The full maximum is recomputed without the status-3 shortcut used in
        // onConnectStatusEvent. Example: mode 2 with socket1 at 1 and socket2 at 4 gives 4.
        switch (mode) {
            case 0: {
                connectStatus = socket0Status >= socket1Status ? (socket0Status >= socket2Status ? socket0Status : socket2Status) : (socket1Status >= socket2Status ? socket1Status : socket2Status);
                break;
            }
            case 1: {
                connectStatus = socket0Status >= socket2Status ? socket0Status : socket2Status;
                break;
            }
            case 2: {
                connectStatus = socket1Status >= socket2Status ? socket1Status : socket2Status;
                break;
            }
        }
        if (isWatchChart && isPortrait) {
            refreshConnectIcon();
        }
        if (connectStatus == 3) {
            showCover();
        } else if (connectStatus == 2) {
            showCover();
        } else {
            removeCover();
        }
    }
}
