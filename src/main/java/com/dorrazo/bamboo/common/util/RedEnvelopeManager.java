/*
 * Runs the red-envelope flow for trade fills. A fill notice sends a claim request to
 * BambooTradingService and shows a floating bubble, a popup reports the result, and server answers
 * add claimed amounts to a running total shown there. The bubble goes either into the current
 * activity's decor view or into a WindowManager overlay, as useDecorView selects. Boolean fields
 * track the bubble shown, the popup shown, removal for background, background state and mode. From
 * these, hideOnBackground, recoverOnForeground, recoverOnResume and recoverOnConfigurationChanged
 * remove and re-add the bubble. Each display path first checks the two AppConstants switches and
 * the redEnvelopeKey preference.
 */
package com.dorrazo.bamboo.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.communication.trade.response.FixRedEnvelopeResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnTraderResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.view.RedEnvelopeView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.init.AppInitializer;
import app.common.log.AppLogger;
import lib.common.util.text.StringBuilderHelper;

import java.util.concurrent.ConcurrentHashMap;

public class RedEnvelopeManager {

	/**
	 * Created lazily by getInstance and kept for the whole process.
	 */
	private static RedEnvelopeManager mInstance;
	/**
	 * Fetched lazily from the application context by either show method, then reused.
	 */
	WindowManager mWindowManager;
	/**
	 * The decor view of the activity the bubble was last added to; removal has to go through this
	 * same parent.
	 */
	ViewGroup decorView;
	private RedEnvelopeView mRedEnvelopeView;
	PopupWindow mPopupWindow;
	View mPopupView;

	/**
	 * Within this class only the constructor assigns it, always to true, so the decor-view
	 * branches run unless it is changed from outside.
	 */
	boolean useDecorView;
	/**
	 * Turns true when a fill notice starts the bubble and stays true until dismissRedEnvelopeView.
	 * It remains true while the bubble is detached for background, which is how the recover
	 * methods know to re-add it.
	 */
	boolean mIsShow = false;
	/**
	 * Set true once the result popup is shown; while it is true, a new fill notice does not bring
	 * up the bubble.
	 */
	boolean mIsShowGuideView = false;
	/**
	 * Marks that the bubble is owed a re-add when recoverOnForeground runs.
	 */
	boolean mIsHideOnBackground = false;
	/**
	 * Set true by hideOnBackground and false by recoverOnForeground, so it is true while the app
	 * is in the background.
	 */
	boolean mIsForeground = false;
	/**
	 * Holds the latest fill notice. Each notice replaces it and dismissRedEnvelopeView clears it,
	 * after which answers are ignored.
	 */
	RedEnvelopeInfo mRedEnvelopeInfo;
	/**
	 * Running sum of claimed amounts. Once above zero, the popup shows it instead of the stored
	 * text.
	 */
	int mTotalAmount = 0;

	/**
	 * 记录每一个红包对应的数量
	 */
	private ConcurrentHashMap<String, Integer> mWantedMap = new ConcurrentHashMap<>();

	private RedEnvelopeManager() {
		// The handler is built with this manager and the main looper; no reference to it is kept
		// here.
		new RedEnvelopeTimeoutHandler(this, Looper.getMainLooper());

		// 红包视图始终添加到当前页面
		useDecorView = true;
	}

	public static RedEnvelopeManager getInstance() {
		if (mInstance == null) {
			mInstance = new RedEnvelopeManager();
		}
		return mInstance;
	}

	/**
	 * Integer.parseInt runs before the intent is built, so a non-numeric amount throws, gets
	 * logged, and no request reaches the service. Example: matchNo M7, exchangeNo E2 and amount
	 * "5" store the key "M7,E2" with 5, the same key receiveRedEnvelopeAnswer builds from an
	 * answer.
	 */
	private void requestOpenRedEnvelope() {
		StringBuilderHelper.appendAndLog(StringBuilderHelper.newStringBuilder("click open red envelope and request  ExhangeNo = ").append(mRedEnvelopeInfo.exchangeNo).append("  MatchNo = ").append(mRedEnvelopeInfo.matchNo)
				.append("  source = ").append(mRedEnvelopeInfo.source).append(" 各状态值：").append(useDecorView).append("  ").append(mIsShow).append("  ").append(mIsShowGuideView).append("  ")
				.append(mIsHideOnBackground).append("  "), mIsForeground, "Trade", "Other");
		try {
			mWantedMap.put(mRedEnvelopeInfo.matchNo + "," + mRedEnvelopeInfo.exchangeNo, Integer.parseInt(mRedEnvelopeInfo.amount));
			Intent intent = new Intent(AppInitializer.getContext(), BambooTradingService.class);
			intent.putExtra("request", 64);
			Bundle bundle = new Bundle();
			bundle.putString("enveloerExhangeNo", mRedEnvelopeInfo.exchangeNo);
			bundle.putString("enveloerMatchNo", mRedEnvelopeInfo.matchNo);
			bundle.putString("enveloerSource", mRedEnvelopeInfo.source);
			intent.putExtras(bundle);
			AppInitializer.getContext().startService(intent);
		} catch (Exception e) {
			AppLogger.logException("requestOpenRedEnvelope error!", e, false);
		}
	}

	/**
	 * Casts BambooTradingService.currentContext to Activity. If it is null, nothing is shown and
	 * mIsShowGuideView stays unchanged. Any exception, including a failed cast, is logged.
	 */
	final void showOpenRedEnvelopePopup() {
		try {
			if (!AppConstants.redEnvelopeEnabled || !AppConstants.redEnvelopeAvailable) {
				return;
			}
			if (!AppUtils.readBooleanFlag("redEnvelopeKey", true)) {
				return;
			}

			if (BambooTradingService.currentContext != null) {
				// A popup still on screen is dismissed first, so only one exists and its views are
				// not reused.
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
					mPopupWindow = null;
					mPopupView = null;
				}
				mPopupView = ((Activity) BambooTradingService.currentContext).getLayoutInflater().inflate(R.layout.layout_guide_gesture_red_envelopes, null);
				ImageView mCloseButton = (ImageView) mPopupView.findViewById(R.id.guide_button_close);
				View mCloseButtonHor = mPopupView.findViewById(R.id.guide_button_close_hor);
				// Only one close button is visible, the portrait one or the landscape one, chosen
				// by WatchChartTakeOrderActivity.isPortrait; recoverOnConfigurationChanged makes
				// the same choice again after rotation.
				if (WatchChartTakeOrderActivity.isPortrait) {
					mCloseButtonHor.setVisibility(View.INVISIBLE);
					mCloseButton.setVisibility(View.VISIBLE);
				} else {
					mCloseButtonHor.setVisibility(View.VISIBLE);
					mCloseButton.setVisibility(View.INVISIBLE);
				}
				View mEnvelopeBg = mPopupView.findViewById(R.id.ll_envelope);
				ImageView mImageView = (ImageView) mPopupView.findViewById(R.id.gifView);
				AesEcryption.setImageFromRawResource(MyApplication.getAppContext().getResources(), mImageView, R.drawable.ic_red_envelope_open_success);
				TextView mTvResult = (TextView) mPopupView.findViewById(R.id.tv_result);
				StringBuilder mStringBuilder = new StringBuilder();
				// Text priority: first the running total substituted for the specail_1 placeholder
				// in red_envelope_receive, then the stored error text, else empty.
				if (mTotalAmount > 0) {
					mStringBuilder.append(MyApplication.getAppContext().getResources().getString(R.string.red_envelope_receive).replace(MyApplication.getAppContext().getResources().getString(R.string.specail_1),
							String.valueOf(mTotalAmount)));
				} else if (mRedEnvelopeInfo != null) {
					if (!TextUtils.isEmpty(mRedEnvelopeInfo.text)) {
						mStringBuilder.append(mRedEnvelopeInfo.text);
					}
				}
				mTvResult.setText(mStringBuilder.toString());
				mImageView.setOnClickListener(new RedEnvelopeCloseListener3(this));
				mCloseButton.setOnClickListener(new RedEnvelopeButtonListener(this));
				mCloseButtonHor.setOnClickListener(new RedEnvelopeButtonLogListener(this));

				// Full-screen and focusable, with a transparent background. Clipping is off, so
				// the window may extend past the screen bounds.
				mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				mPopupWindow.setOnDismissListener(new RedEnvelopeDismissListener(this, mImageView));
				mPopupWindow.setClippingEnabled(false);
				mPopupWindow.setAnimationStyle(R.style.anim_alpha);
				mPopupWindow.setFocusable(true);
				mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
				mPopupWindow.showAtLocation((View) ((Activity) BambooTradingService.currentContext).getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

				Animation anim = AnimationUtils.loadAnimation(BambooTradingService.currentContext, R.anim.anim_scale_interpolator);
				// The loaded scale animation gets an ElasticInterpolator before it starts on the
				// envelope background.
				anim.setInterpolator(new ElasticInterpolator(this));
				mEnvelopeBg.startAnimation(anim);

				mIsShowGuideView = true;
			}

			AppLogger.enqueueLog("Trade", "Other", "showOpenRedEnvelopePopup 各状态值：" + useDecorView + "  " + mIsShow + "  " + mIsShowGuideView + "  " + mIsHideOnBackground + "  " + mIsForeground);
		} catch (Exception e) {
			AppLogger.logException("showOpenRedEnvelopePopup error!", e, false);
		}
	}

	/*
	 * 后台不显示红包气泡图标
	 */
	public void hideOnBackground() {
		// Sets the background state before removing the bubble. mIsShow stays true so
		// recoverOnForeground can re-add it, and mIsHideOnBackground is set only when there was a
		// parent to remove it from.
		mIsForeground = true;
		if (!useDecorView) {
			try {
				if (mRedEnvelopeView != null && mIsShow) {
					if (mWindowManager != null) {
						mWindowManager.removeView(mRedEnvelopeView);
						mIsHideOnBackground = true;
					}
				}
			} catch (Exception e) {
				AppLogger.logException("onBackGroudHideRedEnvelopeView error!", e, false);
			}
		} else {
			try {
				if (mRedEnvelopeView != null && mIsShow) {
					if (decorView != null) {
						decorView.removeView(mRedEnvelopeView);
						mIsHideOnBackground = true;
					}
				}
			} catch (Exception e) {
				AppLogger.logException("onBackGroudHideRedEnvelopeView error!", e, false);
			}
		}
	}

	/*
	 * 设置界面强制旋转时的处理
	 */
	public void recoverOnConfigurationChanged() {
		// Re-adds the bubble without animation, so its size and position are worked out again from
		// the new display metrics. This is skipped while in background, where recoverOnForeground
		// does it instead.
		try {
			if (!useDecorView) {
				if (mIsShow && !mIsForeground && mWindowManager != null && mRedEnvelopeView != null) {
					mWindowManager.removeView(mRedEnvelopeView);
					showGlobalView(false);
				}
			} else {
				if (mIsShow && !mIsForeground && decorView != null && mRedEnvelopeView != null) {
					decorView.removeView(mRedEnvelopeView);
					showInnerView(false);
				}
			}
			if (mPopupView != null && mPopupWindow != null && mPopupWindow.isShowing()) {
				View mCloseButton = mPopupView.findViewById(R.id.guide_button_close);
				View mCloseButtonHor = mPopupView.findViewById(R.id.guide_button_close_hor);
				if (mCloseButton != null && mCloseButtonHor != null) {
					if (WatchChartTakeOrderActivity.isPortrait) {
						mCloseButtonHor.setVisibility(View.INVISIBLE);
						mCloseButton.setVisibility(View.VISIBLE);
					} else {
						mCloseButtonHor.setVisibility(View.VISIBLE);
						mCloseButton.setVisibility(View.INVISIBLE);
					}
				}
			}
		} catch (Exception e) {
			AppLogger.logException("recoveryRedEnvelopeConfigurationChanged error!", e, false);
		}
	}

	/*
	 * onResume 中调用恢复后台不显示红包作用
	 */
	public void recoverOnResume() {
		try {
			// The bubble is taken from the decor view it was last added to and put into the
			// current activity's. A view can have only one parent, so it must be removed first or
			// addView would throw.
			if (useDecorView) {
				if (decorView != null && mRedEnvelopeView != null && mIsShow) {
					decorView.removeView(mRedEnvelopeView);
					showInnerView(false);
				}
			}
		} catch (Exception e) {
			AppLogger.logException("recoveryRedEnvelopeViewOnResume error!", e, false);
		}
	}

	/**
	 * 在当前页面显示
	 *
	 * @param isEnterAnimating 入场
	 */
	private void showInnerView(boolean isEnterAnimating) {
		// The caller sets mIsShow; this method changes no state flag, and when currentContext is
		// null the view is not added.
		try {
			if (!AppConstants.redEnvelopeEnabled || !AppConstants.redEnvelopeAvailable) {
				return;
			}
			if (!AppUtils.readBooleanFlag("redEnvelopeKey", true)) {
				return;
			}
			// A non-empty stored last user name is also required, so nothing shows while no one is
			// logged in.
			if (ServerIpSelector.loginPrefs == null || TextUtils.isEmpty(ServerIpSelector.loginPrefs.getString("futuresRingLastUser", ""))) {
				return;
			}
			if (mWindowManager == null) {
				mWindowManager = (WindowManager) AppInitializer.getApplication().getSystemService(Context.WINDOW_SERVICE);
			}
			DisplayMetrics metrics = new DisplayMetrics();
			mWindowManager.getDefaultDisplay().getMetrics(metrics);
			// The 20-pixel padding makes this bubble larger than showGlobalView's. Example: at
			// density 2 on a 1080x1920 screen with a 100-pixel bottom toolbar, height is 140,
			// width 134, left margin 946 and top margin 1680, so it sits right-aligned just above
			// the toolbar.
			int height = (int) (metrics.density * 60 + 20);
			int width = (int) (metrics.density * 57 + 20);
			final int sLeft = metrics.widthPixels - width;
			final int sTop = metrics.heightPixels - MyApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.bottom_toolbar_height) - height;
			// The view is built once and reused across adds, so whichever show method creates it
			// first sets its click listener.
			if (mRedEnvelopeView == null) {
				mRedEnvelopeView = new RedEnvelopeView(MyApplication.getAppContext());
				mRedEnvelopeView.setOnClickListener(new RedEnvelopeCloseListener2(this));
			}

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
			params.leftMargin = sLeft;
			params.topMargin = sTop;
			params.gravity = Gravity.LEFT | Gravity.TOP;

				/*
					动画
				 */
			if (isEnterAnimating) {
				AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(BambooTradingService.currentContext, R.anim.anim_red_envelope_enter_set);
				mRedEnvelopeView.startAnimation(animationSet);
			}

			if (BambooTradingService.currentContext != null) {
				decorView = (ViewGroup) ((Activity) BambooTradingService.currentContext).getWindow().getDecorView();
				decorView.addView(mRedEnvelopeView, params);
			}
			AppLogger.enqueueLog("Trade", "Other", "showRedEnvelopesMIUI 各状态值：" + useDecorView + "  " + mIsShow + "  " + mIsShowGuideView + "  " + mIsHideOnBackground + "  " + mIsForeground);
		} catch (Exception e) {
			AppLogger.logException("showRedEnvelopesMIUI error!", e, false);
		}
	}

	/**
	 * Handles only FixReturnTraderResBean objects; anything else is ignored.
	 */
	public void receiveRedEnvelopes(Parcelable object) {
		try {
			if (!AppConstants.redEnvelopeEnabled || !AppConstants.redEnvelopeAvailable) {
				return;
			}
			if (!AppUtils.readBooleanFlag("redEnvelopeKey", true)) {
				return;
			}
			if (ServerIpSelector.loginPrefs == null || TextUtils.isEmpty(ServerIpSelector.loginPrefs.getString("futuresRingLastUser", ""))) {
				return;
			}
			if (object instanceof FixReturnTraderResBean) {
				FixReturnTraderResBean fixReturnTraderResBean = (FixReturnTraderResBean) object;
				// Each notice replaces the previous info, so answers and popup text refer to the
				// latest fill.
				mRedEnvelopeInfo = new RedEnvelopeInfo();
				mRedEnvelopeInfo.exchangeNo = fixReturnTraderResBean.getExchangeNo();
				mRedEnvelopeInfo.matchNo = fixReturnTraderResBean.getMatchNo();
				// The amount is taken from getClosingPrice() as a string and parsed later, in
				// requestOpenRedEnvelope.
				mRedEnvelopeInfo.amount = fixReturnTraderResBean.getClosingPrice();
				mRedEnvelopeInfo.source = "0";
				AppLogger.enqueueLog("Trade", "Other", "收到成交回报红包申请，红包中星河豆个数：" + mRedEnvelopeInfo.amount + " 成交编号：" + mRedEnvelopeInfo.matchNo
						+ " 各状态值：" + useDecorView + "  " + mIsShow + "  " + mIsShowGuideView + "  " + mIsHideOnBackground + "  " + mIsForeground);

				// The claim request goes out even when the bubble or popup is already up; only the
				// display below is skipped.
				requestOpenRedEnvelope();
				if (!mIsShow && !mIsShowGuideView) {
					mIsShow = true;
					// In the background the bubble is not added, and mIsHideOnBackground marks it
					// for recoverOnForeground.
					if (!mIsForeground) {
						mIsHideOnBackground = false;
						if (useDecorView) {
							showInnerView(true);
						} else {
							showGlobalView(true);
						}
					} else {
						mIsHideOnBackground = true;
					}
				}
			}
		} catch (Exception e) {
			AppLogger.logException("receiveRedEnvelopes error!", e, false);
		}
	}

	/**
	 * 关闭红包按钮
	 */
	public void dismissRedEnvelopeView() {
		// mRedEnvelopeInfo is cleared last, so later answers return early; mTotalAmount and
		// mWantedMap are kept.
		try {
			if (mIsShow) {
				if (!useDecorView) {
					if (mWindowManager != null && mRedEnvelopeView != null) {
						mWindowManager.removeView(mRedEnvelopeView);
					}
				} else {
					if (decorView != null && mRedEnvelopeView != null) {
						decorView.removeView(mRedEnvelopeView);
					}
				}
				mIsShow = false;
			}
			if (mIsShowGuideView) {
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
			mRedEnvelopeInfo = null;
		} catch (Exception e) {
			AppLogger.logException("dismissRedEnvelopeView error!", e, false);
		}
	}

	/**
	 * 通过 window 显示红包 view
	 *
	 * @param isEnterAnimating 入场
	 */
	private void showGlobalView(boolean isEnterAnimating) {
		// Overlay variant of showInnerView, with no padding. It is anchored bottom-end with y
		// equal to the bottom toolbar height, so at density 2 it is 120 by 114 pixels resting on
		// the toolbar.
		try {
			if (!AppConstants.redEnvelopeEnabled || !AppConstants.redEnvelopeAvailable) {
				return;
			}
			if (!AppUtils.readBooleanFlag("redEnvelopeKey", true)) {
				return;
			}
			if (ServerIpSelector.loginPrefs == null || TextUtils.isEmpty(ServerIpSelector.loginPrefs.getString("futuresRingLastUser", ""))) {
				return;
			}
			if (mWindowManager == null) {
				mWindowManager = (WindowManager) AppInitializer.getApplication().getSystemService(Context.WINDOW_SERVICE);
			}
			DisplayMetrics metrics = new DisplayMetrics();
			mWindowManager.getDefaultDisplay().getMetrics(metrics);
			int height = (int) (metrics.density * 60);
			int width = (int) (metrics.density * 57);
			int Right = 0;
			int Bottom = MyApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.bottom_toolbar_height);
			if (mRedEnvelopeView == null) {
				mRedEnvelopeView = new RedEnvelopeView(MyApplication.getAppContext());
				mRedEnvelopeView.setOnClickListener(new RedEnvelopeCloseListener(this));
			}
			final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.x = Right;
			params.y = Bottom;
			params.width = width;
			params.height = height;
			params.gravity = Gravity.BOTTOM | Gravity.END;
			params.format = PixelFormat.TRANSLUCENT;

			// FLAG_NOT_FOCUSABLE keeps key input with the window underneath.
			params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

			// TYPE_APPLICATION_OVERLAY is required from Android O, while earlier releases use
			// TYPE_PHONE. Both need the overlay permission; otherwise addView throws and the
			// exception is logged.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			} else {
				params.type = WindowManager.LayoutParams.TYPE_PHONE;
			}

				/*
					动画
				 */
			if (isEnterAnimating) {
				params.windowAnimations = R.style.redEnvelopePopupAnim;
				mRedEnvelopeView.playAnimation();
			}

			mWindowManager.addView(mRedEnvelopeView, params);

			AppLogger.enqueueLog("Trade", "Other", "showRedEnvelopes 各状态值：" + useDecorView + "  " + mIsShow + "  " + mIsShowGuideView + "  " + mIsHideOnBackground + "  " + mIsForeground);
		} catch (Exception e) {
			AppLogger.logException("showRedEnvelopes error!", e, false);
		}
	}

	/**
	 *  后台重新显示气泡图标
	 */
	public void recoverOnForeground() {
		// Re-adds the bubble only if hideOnBackground actually removed it while it was shown.
		mIsForeground = false;
		if (!useDecorView) {
			try {
				if (mIsShow && mIsHideOnBackground) {
					showGlobalView(false);
				}
			} catch (Exception e) {
				AppLogger.logException("backToForegroundRecoveryRedEnvelopeView error!", e, false);
			}
		} else {
			try {
				if (mIsShow && mIsHideOnBackground) {
					showInnerView(false);
				}
			} catch (Exception e) {
				AppLogger.logException("backToForegroundRecoveryRedEnvelopeView error!", e, false);
			}
		}
	}


	/**
	 * Plain holder filled by receiveRedEnvelopes. Its text is set only from a failed answer's
	 * error text.
	 */
	class RedEnvelopeInfo {
		String amount;
		String source;
		String exchangeNo;
		String matchNo;
		String text;
	}

	/**
	 * 处理领取红包的应答
	 *
	 */
	public void receiveRedEnvelopeAnswer(FixRedEnvelopeResBean fixRedEnvelopeResBean) {
		try {
			// Answers are ignored after dismissRedEnvelopeView, or before any fill notice has
			// arrived.
			if (mRedEnvelopeInfo == null) return;
			if (fixRedEnvelopeResBean == null) return;
			AppLogger.enqueueLog("Trade", "Other", "receiveRedEnvelopeAnswer  result = " + fixRedEnvelopeResBean.getResult() + "  errorCode = " + fixRedEnvelopeResBean.getErrorCode() + "  errorText = "
					+ fixRedEnvelopeResBean.getErrorText() + "  ExhangeNo = " + fixRedEnvelopeResBean.getExchangeNo() + "  matchNo = " + fixRedEnvelopeResBean.getEnvelopeNo() + "  FutureType = " + fixRedEnvelopeResBean.getEnvelopeType() + "UserName"
					+ fixRedEnvelopeResBean.getUserName() + "  XingheCloudId = " + fixRedEnvelopeResBean.getEnvelopeBalance() + "  source = " + fixRedEnvelopeResBean.getEnvelopeRemark() + " 各状态值：" + useDecorView + "  " + mIsShow + "  "
					+ mIsShowGuideView + "  " + mIsHideOnBackground + "  " + mIsForeground);
			String mKey = fixRedEnvelopeResBean.getEnvelopeNo() + "," + fixRedEnvelopeResBean.getExchangeNo();
			// A result of Y, or N with error code -10119, counts as claimed. Any other result
			// stores the error text for the popup.
			if ("Y".equalsIgnoreCase(fixRedEnvelopeResBean.getResult()) || ("N".equalsIgnoreCase(fixRedEnvelopeResBean.getResult()) && "-10119".equals(fixRedEnvelopeResBean.getErrorCode()))) {
				// The stored amount for the key is used once and removed. Without it, for instance
				// on a repeated answer, the current info's amount is added. Example: a total of 3
				// plus a stored 5 for "M7,E2" gives 8.
				if (mWantedMap != null && !TextUtils.isEmpty(mKey) && mWantedMap.containsKey(mKey)) {
					mTotalAmount += mWantedMap.remove(mKey);
				} else {
					mTotalAmount += Integer.parseInt(mRedEnvelopeInfo.amount);
				}
				// Updates the open popup in place and wraps the text in parentheses, unlike the
				// text set when the popup opens.
				if (mIsShowGuideView && mPopupView != null) {
					TextView mTvResult = (TextView) mPopupView.findViewById(R.id.tv_result);
					if (mTvResult != null) {
						StringBuilder mStringBuilder = new StringBuilder();
						if (mTotalAmount > 0) {
							String sResult = MyApplication.getAppContext().getResources().getString(R.string.red_envelope_receive).replace(
									MyApplication.getAppContext().getResources().getString(R.string.specail_1), String.valueOf(mTotalAmount));
							mStringBuilder.append("(");
							mStringBuilder.append(sResult);
							mStringBuilder.append(")");
						} else if (mRedEnvelopeInfo != null) {
							if (!TextUtils.isEmpty(mRedEnvelopeInfo.text)) {
								mStringBuilder.append("(");
								mStringBuilder.append(mRedEnvelopeInfo.text);
								mStringBuilder.append(")");
							}
						}
						mTvResult.setText(mStringBuilder.toString());
					}
				}
			} else {
				if (mRedEnvelopeInfo != null) {
					mRedEnvelopeInfo.text = fixRedEnvelopeResBean.getErrorText();
				}
			}
		} catch (Exception e) {
			AppLogger.logException("receiveRedEnvelopeAnswer error!", e, false);
		}
	}
}
