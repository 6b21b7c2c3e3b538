/*
 * Shows a short message in a horizontal bar whose background depends on the theme setting and the
 * message type, and hides it by posting a Handler message. show() rebuilds the single TextView,
 * can highlight occurrences of a target string, and schedules a PeriodicMessageTask on the shared
 * AppConstants.timer. Only one such task is kept in hideTask at a time. hideNow() cancels that
 * task and posts messageCode to the handler given at construction. Persistent messages also get a
 * click listener built from pushNativeType and target, and handleAction maps a pushNativeType to
 * the screen it opens from BambooTradingService.currentContext.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.common.PrefStore;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.FinancialCalenderWebViewActivity;
import com.dorrazo.bamboo.screen.activity.MarketAccountWebViewActivity;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;
import com.dorrazo.bamboo.screen.activity.DorrazoCloudActivity;
import com.dorrazo.bamboo.sets.CloudWarningSettingActivity;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FloatPromptView extends ColorLinearLayout {
	private Context context;
	/**
	 * Static, so it is shared by every instance; show() sets it to true for persistent messages,
	 * and this class never sets it back to false.
	 */
	public static boolean persistent = false;
	private TextView messageView;
	public Handler handler = null;
	int messageCode = 0;
	/**
	 * The pending hide task; show() and hideNow() cancel it before replacing or clearing it, so at
	 * most one is scheduled per view.
	 */
	public TimerTask hideTask = null;

	/**
	 * Margin and text size are kept in dp here and converted to pixels by setupViews() using the
	 * screen density.
	 */
	private int marginDp = 8;
	private int marginPx = 8;
	private int textSizeDp = 12;

	private int textSizePx = 12;
	private float density = 1.0f;
	/**
	 * These are resource ids, not colours: textColorRes is resolved in setupViews(), and the two
	 * background ids are filled by updateBackground().
	 */
	private int textColorRes = R.color.color_white;
	private int primaryBackgroundRes = 0;
	private int alertBackgroundRes = 0;

	public FloatPromptView(Context context, Handler handler, int messageCode, int type, int textSizeDp, int textColorRes) {
		super(context);
		this.context = context;
		// The background ids must be filled before setupViews() applies them, and textSizeDp and
		// textColorRes must be assigned before setupViews() reads them, which is why setupViews()
		// runs last.
		updateBackground();
		this.handler = handler;
		this.messageCode = messageCode;
		this.textSizeDp = textSizeDp;
		this.textColorRes = textColorRes;
		// 0 is LinearLayout.HORIZONTAL.
		setOrientation(0);
		setupViews(type);
	}

	/**
	 * Cancels any pending hide task so it cannot fire later, then posts messageCode to the
	 * handler, which must be non-null.
	 */
	public void hideNow() {
		if (this.hideTask != null) {
			this.hideTask.cancel();
			this.hideTask = null;
		}
		this.handler.sendEmptyMessage(this.messageCode);
	}

	/**
	 * Reads the theme setting, defaulting to 1; both themes use the same primary background and
	 * differ only in the alert background. Only the ids change here; the shown drawable changes at
	 * the next setupViews().
	 */
	public void updateBackground() {
		int localInt = ThemePrefs.getIntValue("theme",1);
		if (localInt == 1) {
			this.primaryBackgroundRes = R.drawable.ic_float_prompt_blue_bg;
			this.alertBackgroundRes = R.drawable.ic_float_prompt_bg_red;
		} else {
			this.primaryBackgroundRes = R.drawable.ic_float_prompt_blue_bg;
			this.alertBackgroundRes = R.drawable.ic_float_prompt_bg_red_light;
		}
	}

	/**
	 * Refreshes the background ids for the new theme and requests a layout.
	 */
	@Override
	public void setTheme(Resources.Theme theme) {
		super.setTheme(theme);
		updateBackground();
		requestLayout();
	}

	/**
	 * Rebuilds the view for type, makes it visible and clickable, and schedules a
	 * PeriodicMessageTask after duration milliseconds, replacing any earlier one. Non-persistent
	 * messages get plain text. Persistent ones get target highlighted according to parseResult (0
	 * every occurrence, 1 the first, 2 the last, any other value none) and a click listener
	 * carrying pushNativeType and target.
	 */
	public void show(String content, int duration, int type, boolean persist, String target, int parseResult, int pushNativeType) {
		// setupViews() hides the view and turns clicking off, so the two calls after it must come
		// later.
		setupViews(type);
		setClickable(true);
		setVisibility(VISIBLE);
		if (hideTask != null) {
			hideTask.cancel();
			hideTask = null;
		}
		if (persist) {
			persistent = true;
		}
		// The task is stored before it is scheduled, so a later show() or hideNow() can cancel it.
		PeriodicMessageTask hideTimerTask = new PeriodicMessageTask(this, persist);
		this.hideTask = hideTimerTask;
		AppConstants.timer.schedule(hideTimerTask, duration);
		if (persist) {
			SpannableString spannableString = new SpannableString(content);
			// target is compiled as a quoted literal pattern here only to count matches. The span
			// positions below come from a literal indexOf.
			Matcher matcher = Pattern.compile(Pattern.quote(target)).matcher(content);
			int countTarget = 0;
			// The loop only counts matches; once find() fails it applies highlighting, sets the
			// text and returns, so the plain setText at the end runs only when persist is false.
			while (true) {
				if (matcher.find()) {
					countTarget++;
				} else {
					if (parseResult != 0) {
						if (parseResult != 1) {
							if (parseResult == 2 && countTarget > 0) {
								// Highlight only the last occurrence of the target
								int startIndex = -1;
								// Steps through the occurrences one by one to reach the last.
								// Example: content "abcab", target "ab", count 2; the first pass
								// gives startIndex 0, the second searches from 1 and finds 3, so
								// the span is 3 to 5.
								for (int n = 0; n < countTarget; n++) {
									startIndex++;
									startIndex = content.indexOf(target, startIndex);
								}
								int endIndex = target.length() + startIndex;
								// Only in this last-occurrence mode does pushNativeType 1002
								// switch the colour to yellow; the other modes always use blue.
								if (pushNativeType == 1002) {
									spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_yellow_f1cb67)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								} else {
									spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_blue_3121ff)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
						} else {
							// Highlight only the first occurrence of the target
							int startIndex = content.indexOf(target);
							int endIndex = target.length() + startIndex;
							// indexOf returns -1 when target is absent, and then no span is set.
							if (startIndex >= 0) {
								spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_blue_3121ff)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
					} else {
						// Highlight every occurrence of the target
						int startIndex = -1;
						for (int i = 0; i < countTarget; i++) {
							startIndex = content.indexOf(target, startIndex + 1);
							int endIndex = target.length() + startIndex;
							spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_blue_3121ff)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					messageView.setText(spannableString);
					setOnClickListener(new ItemClickListener3(this, pushNativeType, target));
					return;
				}
			}
		}
		messageView.setText(content);
	}

	private void setupViews(int type) {
		// Without display metrics the previous density is kept, which starts at 1.0.
		if (DeviceInfo2.displayMetrics != null) {
			this.density = DeviceInfo2.displayMetrics.density;
		}
		// Example: density 2.0 gives 16 px margins; a text size of 12 dp at density 3.0 is 36 px,
		// and the next check caps it at 18 px.
		this.marginPx = (int) (this.marginDp * this.density);
		this.textSizePx = (int) (this.textSizeDp * this.density);
		if (this.textSizePx > 18) {
			this.textSizePx = 18;
		}
		// Every call drops the old TextView and creates a new one, so messageView always refers to
		// the latest child.
		removeAllViews();
		setClickable(false);
		setVisibility(INVISIBLE);
		// Type 1 uses the alert background and type 0 the primary one; any other type keeps the
		// background already set.
		if (type == 1) {
			setBackgroundResource(this.alertBackgroundRes);
		} else if (type == 0) {
			setBackgroundResource(this.primaryBackgroundRes);
		}
		this.messageView = new TextView(this.context);
		// -2 is WRAP_CONTENT for both width and height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
		layoutParams.setMargins(this.marginPx, this.marginPx, this.marginPx, this.marginPx);
		TradeUtils.setTextSize(messageView, textSizePx);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextColor(this.getResources().getColor(this.textColorRes));
		addView(messageView, layoutParams);
	}

	/**
	 * Opens the screen for pushNativeType from BambooTradingService.currentContext, usually
	 * skipping the launch when that context already is the target activity.
	 * CloudManager.retryCount equal to 2 selects other destinations in cases 1000, 1001 and 1004
	 * and makes the default case open nothing. Only cases 1005, 1007 and 1008 also call hideNow().
	 */
	final void handleAction(int pushNativeType, String id) {
		Intent intent;
		switch (pushNativeType) {
			case 1000 :
				if (CloudManager.retryCount == 2) {
					if (!(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext instanceof DorraZoCloudWebViewAcitvity)) {
						intent = AppUtils.createIntentWithString(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, DorraZoCloudWebViewAcitvity.class, "WEBVIEWINTENT_enter_type", "DorrazoWallet");
						AppForegroundUtil.startActivitySafely(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, intent, false);
					}
				} else if (!(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext instanceof DorrazoCloudActivity)) {
					intent = new Intent(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, DorrazoCloudActivity.class);
					AppForegroundUtil.startActivitySafely(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, intent, false);
				}
				break;
			case 1001 :
				if (CloudManager.retryCount != 2) {
					if (!(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext instanceof DorrazoCloudActivity)) {
						Intent intent3 = new Intent(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, DorrazoCloudActivity.class);
						AppForegroundUtil.startActivitySafely(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, intent3, false);
					}
				} else {
					// With retryCount 2, a bean recharge page is chosen when bean recharge is on,
					// the trader is reconnecting, and the trading code is "0" or the special code
					// is "998". Otherwise a flow recharge page is chosen when that is on and the
					// trader is reconnecting. Both need a non-empty server address, and when
					// neither applies nothing opens.
					String specialCode = ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId);
					Intent servicecardIntent = null;
					// specialCode is null-checked, but currentTradingCode must be non-null here.
					if (AppConstants.beanRechargeEnabled && TraderManager.isReconnecting && (TraderManager.currentTradingCode.equals("0") ||(specialCode != null && "998".equals(specialCode)))) {
						String address = TraderManager.serverAddress;
						if (address != null) {
							if (!"".equals(address)) {
								servicecardIntent = new Intent(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, DorraZoCloudWebViewAcitvity.class);
								servicecardIntent.putExtra("WEBVIEWINTENT_title_text", context.getString(R.string.wallet_bean_recharge));
								servicecardIntent.putExtra("intent_cardNumber", CloudManager.getSavedUser());
								servicecardIntent.putExtra("WEBVIEWINTENT_enter_type", "BuyBean");
							}
						}
					} else if (AppConstants.flowRechargeEnabled && TraderManager.isReconnecting) {
						String address = TraderManager.serverAddress;
						if (address != null && !"".equals(address)) {
							servicecardIntent = new Intent(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, DorraZoCloudWebViewAcitvity.class);
							servicecardIntent.putExtra("WEBVIEWINTENT_title_text", context.getString(R.string.wallet_flow_recharge));
							servicecardIntent.putExtra("intent_cardNumber", CloudManager.getSavedUser());
							servicecardIntent.putExtra("WEBVIEWINTENT_enter_type", "ServiceCard");
						}
					}
					if (servicecardIntent != null) {
						AppForegroundUtil.startActivitySafely(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, servicecardIntent, false);

					}
				}
				break;
			case 1006 :
				Context context = com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext;
				if (!(context instanceof CloudWarningSettingActivity)) {
					Intent intent2 = new Intent(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, CloudWarningSettingActivity.class);
					AppForegroundUtil.startActivitySafely(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, intent2, false);
				}
				break;
			case 1003 : {
				Context context1 = com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext;
				if (!(context1 instanceof DorrazoCloudActivity)) {
					Intent intent2 = new Intent(context1, DorrazoCloudActivity.class);
					AppForegroundUtil.startActivitySafely(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, intent2, false);
				}
			}
			break;
			case 1004 :
				if (CloudManager.retryCount != 2) {
					if (!(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext instanceof DorrazoCloudActivity)) {
						Intent intent2 = new Intent(BambooTradingService.currentContext, DorrazoCloudActivity.class);
						AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent2, false);
					}
				} else if (!(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext instanceof MarketAccountWebViewActivity) && CloudManager.YearCardCache.loaded) {
					Intent intent2 = new Intent(BambooTradingService.currentContext, MarketAccountWebViewActivity.class);
					intent2.putExtra("fromWhere", "accountList");
					AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent2, false);
				} else {
					Intent intent2 = new Intent(BambooTradingService.currentContext, DorrazoCloudActivity.class);
					AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent2, false);
				}
				break;
			case 1005 :
				// Stores the preference flag, then hides the prompt without opening any screen.
				PrefStore.putBoolean("noMoreRepeatShanghaiGoadToast", true);
				hideNow();
			break;
			case 1007 :
				Context context2 = com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext;
				// When the calendar page is already current, it is updated in place with the new
				// entry name and class id instead of being launched again.
				if (!(context2 instanceof FinancialCalenderWebViewActivity)) {
					Intent intent2 = AppUtils.createIntentWithString(context2, FinancialCalenderWebViewActivity.class, "entername", "sjxq");
					intent2.putExtra("classid", id);
					AppForegroundUtil.startActivitySafely(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, intent2, false);
					AppLogger.enqueueLog("Other", "Other", "弹出财经日历订阅推送时，点击进入事件详情界面");
				} else {
					((FinancialCalenderWebViewActivity)context2).setEnterName("sjxq");
					((FinancialCalenderWebViewActivity)com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext).setClassID(id);
					((FinancialCalenderWebViewActivity)com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext).dealDidEnterView("didEnterView");
				}
				hideNow();
			break;
			case 1008 :
				// context2 is declared in case 1007 but shares the switch block's scope, so here
				// it is only assigned; the subscription list entry clears the class id.
				context2 = com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext;
				if (!(context2 instanceof FinancialCalenderWebViewActivity)) {
					Intent intent2 = AppUtils.createIntentWithString(context2, FinancialCalenderWebViewActivity.class, "entername", "dylb");
					AppForegroundUtil.startActivitySafely(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, intent2, false);
					AppLogger.enqueueLog("Other", "Other", "弹出财经日历订阅推送时，点击进入订阅列表界面");
				} else {
					((FinancialCalenderWebViewActivity)context2).setEnterName("dylb");
					((FinancialCalenderWebViewActivity)com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext).setClassID("");
					((FinancialCalenderWebViewActivity)com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext).dealDidEnterView("didEnterView");
				}
				hideNow();
			break;
			case 1002 :
				// The transition override below casts currentContext to Activity, so this case
				// needs an Activity there.
				intent = new Intent(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, OpenAccountActivity.class);
				intent.putExtra("URL", "https://charge.example/ChargeNotice/jwsj.html");
				AppForegroundUtil.startActivitySafely(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, intent, false);
				((Activity) com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext).overridePendingTransition(R.anim.anim_popup_up_in, R.anim.anim_webview);
				break;
			default :
				if (CloudManager.retryCount != 2) {
					if (!(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext instanceof DorrazoCloudActivity)) {
						Intent intent4 = new Intent(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, DorrazoCloudActivity.class);
						AppForegroundUtil.startActivitySafely(com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext, intent4, false);
					}
				}
			break;
		}
	}
}
