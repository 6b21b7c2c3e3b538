/*
 * Global-layout listener for the chart-and-order screen that resizes the K-line and time-line
 * charts when the main layout changes size. Every pass recomputes the static chartReservedHeight.
 * After a first pass has recorded the size, later passes resize only when the height or width
 * changed or changeFromMultiWindowMode is set. Portrait and landscape each derive their own chart
 * height and width before resizing both chart layouts and refreshing. lastSize and hasLaidOut are
 * one-element arrays handed in by the creator, so their values persist across callbacks.
 */
package com.dorrazo.bamboo.screen.activity;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.chart.tline.TlineHistoryManager;
import app.common.log.AppLogger;
import lib.common.util.text.StringBuilderHelper;

/***
 * 监听图表界面的布局变化
 *
 */
class WatchChartLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final WatchChartTakeOrderActivity activity;
	final View rootView;
	/**
	 * lastSize[0] is the main layout height and lastSize[1] its width from the previous pass.
	 */
	final int[] lastSize;
	/**
	 * hasLaidOut[0] is false until a pass has stored a size, so the first pass only records the
	 * size and never resizes.
	 */
	final boolean[] hasLaidOut;

	WatchChartLayoutListener(final WatchChartTakeOrderActivity initializer, final View layout_view,
			final int[] last_height, final boolean[] laidout) {
		activity = initializer;
		rootView = layout_view;
		lastSize = last_height;
		hasLaidOut = laidout;
	}

	@Override
	public void onGlobalLayout() {
		activity.getWindowManager().getDefaultDisplay().getMetrics(activity.dm);
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		int screen_height = activity.watchChart_mainLayout.getHeight();
		int screen_width = activity.watchChart_mainLayout.getWidth();
		// What the status strip, the title bar, the fast-order bar and the bottom tool bar take: the main layout
		// less its padding and the chart area (rootView, actContent); the same bars show in both orientations, so
		// nothing is reserved for portrait alone.
		AppConstants.chartReservedHeight = screen_height - activity.watchChart_mainLayout.getPaddingTop()
				- activity.watchChart_mainLayout.getPaddingBottom() - rootView.getHeight();
		if (WatchChartTakeOrderActivity.isPortrait) {
			// Example: a first pass at 1800x1080 only stores that size. If the layout later
			// measures 1920x1080, the next pass differs from lastSize and resizes.
			if ((screen_height != lastSize[0] || screen_width != lastSize[1] || activity.changeFromMultiWindowMode)
					&& hasLaidOut[0]) {
				int navigationbar_height = DeviceInfo2.getNavigationBarHeight(MyApplication.getInstance()
						.getCurrentActivity(), MyApplication.getInstance().getCurrentActivity()
						.getWindow());
				// chartReservedHeight had the padding removed, so the padding is added back here,
				// plus the extra portrait reserve. For example, padding 0+0, reserved 300 and
				// portrait reserve 100 give 400.
				activity.extendHeight = activity.watchChart_mainLayout.getPaddingTop()
						+ activity.watchChart_mainLayout.getPaddingBottom() + AppConstants.chartReservedHeight
						+ AppConstants.portraitReservedHeight;
				int chart_height = screen_height > screen_width ? screen_height : screen_width;

				// isInMultiWindowMode exists from API 24. In that mode the layout's own height
				// replaces the longer-side value.
				if (Build.VERSION.SDK_INT >= 24 && activity.isInMultiWindowMode()) {
					chart_height = activity.watchChart_mainLayout.getHeight();
				}

				// Continuing the example, 1920 - 400 = 1520 pixels for the chart views.
				activity.centerHeight = chart_height - activity.extendHeight;

				StringBuilder sb = new StringBuilder();
				sb.append(activity.ACTIVITY_FLAG).append("导航栏隐藏/显示，变化前可用高度：");
				StringBuilderHelper.appendIntStringIntString(sb, lastSize[0], ",变化后可用高度：", screen_height, "变化前可用宽度：");
				StringBuilderHelper.appendIntStringIntString(sb, lastSize[1], ",变化后可用宽度：", screen_width, ",导航栏高度：");
				sb.append(navigationbar_height).append(",图表视图高度:").append(activity.centerHeight)
						.append(",根布局高度：").append(rootView.getHeight())
						.append(",gallery高度:").append(activity.gallery.getHeight());

				AppLogger.enqueueLog("App", "Other", sb.toString());

				activity.kLineLinearLayout.setSize(activity.centerHeight, activity.dm.widthPixels);

				activity.tLineLinearLayout.setDimensions(activity.centerHeight, activity.dm.widthPixels);
				activity.tLineView.refreshPortraitSize();

				activity.kLineView.refreshPortraitSize();
				activity.refreshView();
			}// if 高度变化
			// The size is stored even when no resize ran, so the next pass compares against the
			// latest layout.
			lastSize[0] = screen_height;
			lastSize[1] = screen_width;
			hasLaidOut[0] = true;
		}// if isPortrait
		else {
			try {
				if ((screen_height != lastSize[0] || screen_width != lastSize[1] || activity.changeFromMultiWindowMode)
						&& hasLaidOut[0]) {
					// 获取可用高度
					activity.centerHeight = activity.watchChart_mainLayout.getHeight();

					// Landscape removes the reserved bars and vertical padding but no portrait
					// reserve. For example, height 1080, reserved 200 and padding 0 give 880.
					activity.centerHeight -= AppConstants.chartReservedHeight
							+ activity.watchChart_mainLayout.getPaddingTop()
							+ activity.watchChart_mainLayout.getPaddingBottom();

					int width = activity.gallery.getWidth() > activity.gallery.getHeight() ? activity.gallery.getWidth()
							: activity.gallery.getHeight();

					AppLogger.enqueueLog(
							"App",
							"Other",
							activity.ACTIVITY_FLAG + "横屏状态下导航栏隐藏/显示，变化前可用高度："
									+ lastSize[0] + ",变化后可用高度：" + screen_height + "变化前可用宽度："
									+ lastSize[1] + ",变化后可用宽度：" + screen_width + ",图表视图高度:"
									+ activity.centerHeight + ",gallery:" + width);

					// The chart width starts as the layout's longer side, or the real layout width
					// in multi-window mode. Horizontal padding is then removed, so 1920 - (40 +
					// 40) gives 1840.
					int rp_width = screen_width > screen_height ? screen_width : screen_height;
					if (Build.VERSION.SDK_INT >= 24 && activity.isInMultiWindowMode()) {
						rp_width = activity.watchChart_mainLayout.getWidth();
					}

					int real_width = rp_width
							- (activity.watchChart_mainLayout.getPaddingRight() + activity.watchChart_mainLayout
									.getPaddingLeft());
					activity.kLineLinearLayout.setSize((float) activity.centerHeight, (float) real_width);
					activity.tLineView.dismissPopup();

					if (TlineHistoryManager.enabled > 1) {
						activity.tLineView.setHistoryMode(true);
					}
					activity.tLineLinearLayout.setDimensions(activity.centerHeight, (float) real_width);
					activity.tLineView.refreshLandscapeSize();
					activity.kLineView.refreshLandscapeSize();
					activity.horizontalRefreshView(real_width);
				}// if 高度变化

				// If anything above throws, the catch logs it and lastSize and hasLaidOut keep
				// their old values, so the next pass compares against the old size again.
				lastSize[0] = screen_height;
				lastSize[1] = screen_width;
				hasLaidOut[0] = true;
			} catch (Exception e) {
				AppLogger.enqueueLog("App", "Other", activity.ACTIVITY_FLAG + "横屏状态下导航栏隐藏/显示，变化异常：" + e);
			}
		}
		// Clearing the flag here means a flagged multi-window change forces one resize, not one on
		// every later pass.
		activity.changeFromMultiWindowMode = false;
	}
}
