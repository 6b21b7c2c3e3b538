/*
 * Global layout callback for the option volatility screen that recomputes the chart area whenever
 * the main layout's width or height changes. The last size and an armed flag live in one- and
 * two-element arrays held by reference, so they persist between callbacks and stay visible to
 * whoever passed them in. In portrait it sizes the chart from the larger and smaller layout
 * dimensions and calls refreshView. In landscape it uses the layout's own height and width and
 * calls horizontalRefreshView with the width minus horizontal padding. Each recompute is logged.
 */
package com.dorrazo.bamboo.screen.activity;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * 当导航栏隐藏/显示时重新定义控件
 *
 */
class OptionVolatilityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final OptionVolatilityActivity optionVolatilityActivity;
    /**
     * One-element flag. A size change is acted on only while it is true, and every completed
     * callback sets it true, so when it starts false the first callback only records the size.
     */
    final boolean[] layoutChangedFlag;
    final View layoutView;
    /**
     * Index 0 holds the last seen height and index 1 the last seen width of the main layout; both
     * are compared on each callback.
     */
    final int[] lastLayoutSize;

    OptionVolatilityLayoutListener(OptionVolatilityActivity optionVolatilityActivity, View decorView, int[] lastSize, boolean[] changed) {
        this.optionVolatilityActivity = optionVolatilityActivity;
        layoutView = decorView;
        lastLayoutSize = lastSize;
        layoutChangedFlag = changed;
    }

    @Override
    public void onGlobalLayout() {
        //获取到窗口的可显示区域
        optionVolatilityActivity.getWindowManager().getDefaultDisplay().getMetrics(optionVolatilityActivity.dm);
        Rect r = new Rect();
        //获取显示可见区域尺寸值，窗口顶端坐标值为top，底部坐标为bottom
        layoutView.getWindowVisibleDisplayFrame(r);
        int height = optionVolatilityActivity.option_volatility_mainLayout.getHeight();
        int width = optionVolatilityActivity.option_volatility_mainLayout.getWidth();
        if (optionVolatilityActivity.isPortrait) {
            // Only a changed size with the flag armed triggers a recompute; for example, a stored
            // height of 1920 against a new height of 2010 at the same width reruns the sizing.
            if ((height != lastLayoutSize[0] || width != lastLayoutSize[1] ) && layoutChangedFlag[0]) {
                // The navigation bar height is only written to the log below.
                int navigationHeight = DeviceInfo2.getNavigationBarHeight(MyApplication.getInstance().getCurrentActivity(),
                    MyApplication.getInstance().getCurrentActivity().getWindow());
                // extendHeight is the vertical padding plus the shared extra layout height, the
                // part of the layout not given to the chart.
                optionVolatilityActivity.extendHeight = optionVolatilityActivity.option_volatility_mainLayout.getPaddingTop() +
                    optionVolatilityActivity.option_volatility_mainLayout.getPaddingBottom() + AppConstants.extraLayoutHeight;
                // Portrait takes the larger dimension as height and the smaller as width; for
                // example, a 1080 x 2010 layout with extendHeight 300 gives centerHeight 1710 and
                // centerWidth 1080.
                int mHeight=Math.max(height, width);
                // isInMultiWindowMode exists only from API 24, so the version check must come
                // first; in multi-window mode the inner layout's height replaces the larger
                // dimension.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && optionVolatilityActivity.isInMultiWindowMode()) {
                    mHeight=optionVolatilityActivity.option_volatility_layout.getHeight();
                }
                //整个图标布局的高
                optionVolatilityActivity.centerHeight = mHeight - optionVolatilityActivity.extendHeight;
                optionVolatilityActivity.centerWidth = Math.min(height, width);
                StringBuilder sb = new StringBuilder();
                sb.append(optionVolatilityActivity.ACTIVITY_FLAG + "导航栏隐藏/显示，变化前可用高度：");
                AppUtils.appendPair(sb, lastLayoutSize[0], ",变化后可用高度：", height, "变化前可用宽度：");
                AppUtils.appendPair(sb, lastLayoutSize[1], ",变化后可用宽度：", width, ",导航栏高度：");
                sb.append(navigationHeight);
                sb.append(",图表视图高度:");
                sb.append(optionVolatilityActivity.centerHeight);
                sb.append(",根布局高度：");
                sb.append(layoutView.getHeight());
                AppLogger.enqueueLog("App", "Other", sb.toString());
                optionVolatilityActivity.refreshView();
            }
            // The size is recorded and the flag armed on every portrait callback, changed or not,
            // so the next comparison is against this layout pass.
            lastLayoutSize[0] = height;
            lastLayoutSize[1] = width;
            layoutChangedFlag[0] = true;
        } else {
            // If an exception is thrown here, it is logged and the stored size and flag are left
            // as they were, so the next callback compares against the old values.
            try {
                if ((height != lastLayoutSize[0] || width != lastLayoutSize[1]) && layoutChangedFlag[0]) {
                    // 整个图标布局的高
                    optionVolatilityActivity.centerHeight = optionVolatilityActivity.option_volatility_mainLayout.getHeight();
                    // Landscape subtracts the extra height and the vertical padding from the
                    // layout height; for example, 1000 - (200 + 40 + 40) = 720.
                    optionVolatilityActivity.centerHeight -= (AppConstants.extraLayoutHeight + optionVolatilityActivity.option_volatility_mainLayout.getPaddingTop() + optionVolatilityActivity.option_volatility_mainLayout.getPaddingBottom());
                    optionVolatilityActivity.centerWidth = optionVolatilityActivity.option_volatility_mainLayout.getWidth();//图表宽度

                    StringBuilder sb = new StringBuilder();
                    sb.append(optionVolatilityActivity.ACTIVITY_FLAG + "横屏状态下导航栏隐藏/显示，变化前可用高度：");
                    sb.append(lastLayoutSize[0]);
                    sb.append(",变化后可用高度：");
                    sb.append(height);
                    sb.append("变化前可用宽度：");
                    sb.append(lastLayoutSize[1]);
                    sb.append(",变化后可用宽度：");
                    sb.append(width);
                    sb.append(",图表视图高度:");
                    sb.append(optionVolatilityActivity.centerHeight);
                    AppLogger.enqueueLog("App", "Other", sb.toString());
                    // screenWidth is the larger dimension, or the layout width in multi-window
                    // mode. Horizontal padding is then removed; for example, 2010 - (30 + 30) =
                    // 1950 goes to horizontalRefreshView.
                    int screenWidth=Math.max(height, width);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && optionVolatilityActivity.isInMultiWindowMode()) {
                        screenWidth=optionVolatilityActivity.option_volatility_mainLayout.getWidth();
                    }
                    int paddingWidth = screenWidth - (optionVolatilityActivity.option_volatility_mainLayout.getPaddingRight()
                            + optionVolatilityActivity.option_volatility_mainLayout.getPaddingLeft());
                    optionVolatilityActivity.horizontalRefreshView(paddingWidth);
                }
                lastLayoutSize[0] = height;
                lastLayoutSize[1] = width;
                layoutChangedFlag[0] = true;
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append(optionVolatilityActivity.ACTIVITY_FLAG + "横屏状态下导航栏隐藏/显示，变化异常：");
                sb.append(e);
                AppLogger.enqueueLog("App", "Other", sb.toString());
            }
        }
    }
}
