/*
 * Popup keypad for typing numbers and price shortcuts into an InputUseTextView, built from buttons
 * found in the parent view. The constructor picks dark or light resources from the theme
 * preference, wires every key to one InputPadClickListener and builds the two-line market-price
 * label. show() restores the previously edited field, highlights the new one and decides whether
 * this is a condition order. It then sets key backgrounds and the hint bar for input mode 1, 2 or
 * 3 before showing. hide() restores the field and dismisses. refreshText, refreshHandNum and
 * refreshHandNumText rewrite the hint bar, using getMaxHandNumInfo's computed hand counts when
 * TradeUtils.isAccount601() is true.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.draw.util.common.AppUtils;

public class InputPanelWindow extends PopupWindow {

	Context context;
	/**
	 * Stored from the constructor only; show() positions the popup against its own anchor
	 * argument.
	 */
	View anchorView;
	/**
	 * The field being edited. It stays set after hide(), so the next show() restores its
	 * background before switching to the new field.
	 */
	View currentView;
	/**
	 * True when the order type from the show() bundle, or failing that the saved order-type
	 * setting, equals 3.
	 */
	boolean isConditionOrder = false;
	/**
	 * Bundle from the last show() in mode 2 or 3; a mode 1 show() leaves the previous value in
	 * place.
	 */
	Bundle params = null;
	/**
	 * Read by refreshText: a zero volume turns the hand-number tip on, while a null quote or any
	 * other volume turns it off.
	 */
	QuoteBean quote;
	/**
	 * Set in the constructor and again on each show(). Modes 1, 2 and 3 choose different key
	 * backgrounds, and mode 3 also changes how the edited field is highlighted and restored.
	 */
	int inputMode = 1;
	boolean isReady = true;
	private DisplayMetrics displayMetrics;
	private View parentView;
	public LinearLayout allPositionLayout;
	public Button allPositionButton;
	public TextView inputBarText;
	private ImageButton closeButton;
	private ImageButton closeButtonAlt;
	// 十个数字按钮和退格按钮
	private InputUseButton btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8,
			btn9, btnDot, btnDelete;
	// 排队价等的按钮部分
	private InputUseButton btnQueue, btnConsideration, btnMarket, btnNew,
			btnOver;
	private View dotDivider;
	private InputUseButton btnSign;
	/**
	 * One listener shared by every key, so all key handling goes through InputPadClickListener
	 * with this window as its owner.
	 */
	private View.OnClickListener keyClickListener = new InputPadClickListener(this);
	/**
	 * Taken from the edited field's fastOrderListener on each show().
	 */
	PanelHost.OnViewSelectedListener inputListener = null;

	/**
	 * These defaults are the dark-theme resources; the constructor reassigns all of them from the
	 * theme preference before any key is configured.
	 */
	private int maskDrawable = R.drawable.selector_click_mask_common;
	private int priceTextColor = R.color.color_dark_555555;
	private int numberTextColor = R.color.color_dark_525252;
	private int numberBgDrawable = R.drawable.shape_input_btn_white_bg;
	private int leftAllBgDrawable = R.drawable.shape_input_btn_white_bg_left_all;
	private int rightAllBgDrawable = R.drawable.shape_input_btn_gray_bg_right_all;
	private int grayBgDrawable = R.drawable.shape_input_btn_gray_bg;
	private int leftBottomBgDrawable = R.drawable.shape_input_btn_white_left_bottom;
	private int rightBottomBgDrawable = R.drawable.shape_input_btn_gray_bg_right_bottom;
	private int grayBgLeftDrawable = R.drawable.shape_input_btn_gray_bg_left;
	private int deleteIcon = R.drawable.ic_input_dele;
	private int dotIcon = R.drawable.ic_input_dot;
	private int cornerBgDrawable = R.drawable.shape_cornerline_dark_bg;
	private int signIcon = R.drawable.ic_input_sign;

	/**
	 * 生成输入框
	 */
	public InputPanelWindow(Context context, View parent,
			DisplayMetrics displayMetrics, View anchor, int inputMode) {
		// The popup is the screen width minus 80 dp wide and not focusable. For example, a 1080 px
		// wide screen at density 3 gives 1080 - 240 = 840 px.
		super(parent, (int) (((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth() - 80 * displayMetrics.density), ViewGroup.LayoutParams.WRAP_CONTENT,
				false);
		this.context = context;

		// Theme 1, which is also the default when the preference is unset, keeps the dark
		// resources; any other value switches to the _light variants.
		if (ThemePrefs.getIntValue("theme", 1) == 1) {// 黑色主题
			maskDrawable = R.drawable.selector_click_mask_common;
			priceTextColor = R.color.color_dark_555555;
			numberTextColor = R.color.color_dark_525252;
			numberBgDrawable = R.drawable.shape_input_btn_white_bg;
			leftAllBgDrawable = R.drawable.shape_input_btn_white_bg_left_all;
			rightAllBgDrawable = R.drawable.shape_input_btn_gray_bg_right_all;
			grayBgDrawable = R.drawable.shape_input_btn_gray_bg;
			leftBottomBgDrawable = R.drawable.shape_input_btn_white_left_bottom;
			rightBottomBgDrawable = R.drawable.shape_input_btn_gray_bg_right_bottom;
			grayBgLeftDrawable = R.drawable.shape_input_btn_gray_bg_left;
			deleteIcon = R.drawable.ic_input_dele;
			dotIcon = R.drawable.ic_input_dot;
			cornerBgDrawable = R.drawable.shape_cornerline_dark_bg;
			signIcon = R.drawable.ic_input_sign;
		} else {// 白色主题
			maskDrawable = R.drawable.selector_click_mask_common_light;
			priceTextColor = R.color.color_dark_414141;
			numberTextColor = R.color.color_dark_555555;
			numberBgDrawable = R.drawable.shape_input_btn_white_bg_light;
			leftAllBgDrawable = R.drawable.shape_input_btn_white_bg_left_all_light;
			rightAllBgDrawable = R.drawable.shape_input_btn_gray_bg_right_all_light;
			grayBgDrawable = R.drawable.shape_input_btn_gray_bg_light;
			leftBottomBgDrawable = R.drawable.shape_input_btn_white_left_bottom_light;
			rightBottomBgDrawable = R.drawable.shape_input_btn_gray_bg_right_bottom_light;
			grayBgLeftDrawable = R.drawable.shape_input_btn_gray_bg_left_light;
			deleteIcon = R.drawable.ic_input_dele_light;
			dotIcon = R.drawable.ic_input_dot_light;
			cornerBgDrawable = R.drawable.shape_cornerline_white_bg;
			signIcon = R.drawable.ic_input_sign_light;
		}
		parentView = parent;
		this.displayMetrics = displayMetrics;
		anchorView = anchor;

		this.inputMode = inputMode;
		
		// In mode 1 on the chart order screen, sendRequestSearchMaxHandNum is called on the
		// activity as soon as the panel is built.
		if (inputMode == 1 && context instanceof WatchChartTakeOrderActivity) {
			WatchChartTakeOrderActivity activity = (WatchChartTakeOrderActivity) context;
			activity.sendRequestSearchMaxHandNum();
		}

		// 获取关闭按钮
		if (inputMode == 1) {
			// Both branches look up the same inputClose button; only the click listener class
			// differs by mode.
			closeButton = (ImageButton) parent.findViewById(R.id.inputClose);
			closeButton.setOnClickListener(new ClearInputClickListener(this));
		} else {
			closeButtonAlt = (ImageButton) parent
					.findViewById(R.id.inputClose);
			closeButtonAlt.setOnClickListener(new InputClearClickListener(this));
		}

		// The digit and delete keys are configured below without null checks, so the parent layout
		// must contain them. The dot, price and sign keys are optional and are checked before use.
		btn0 = findInputButton(R.id.inputBtn0);
		btn1 = findInputButton(R.id.inputBtn1);
		btn2 = findInputButton(R.id.inputBtn2);
		btn3 = findInputButton(R.id.inputBtn3);
		btn4 = findInputButton(R.id.inputBtn4);
		btn5 = findInputButton(R.id.inputBtn5);
		btn6 = findInputButton(R.id.inputBtn6);
		btn7 = findInputButton(R.id.inputBtn7);
		btn8 = findInputButton(R.id.inputBtn8);
		btn9 = findInputButton(R.id.inputBtn9);
		btnDelete = findInputButton(R.id.inputBtnDel);

		// inputBarText is the hint line that the refresh methods rewrite. The all-position layout
		// is optional, and show() swaps it in only in mode 1.
		inputBarText = ((TextView) parent.findViewById(R.id.input_bar_text));
		allPositionLayout = (LinearLayout) parent
				.findViewById(R.id.allPositionLayout);
		if (allPositionLayout != null) {
			allPositionButton = (Button) allPositionLayout
					.findViewById(R.id.allPosition);
		}

		// Each digit key gets its label, its digit icon and the theme's number background and text
		// colour.
		btn0.configure(displayMetrics, 1,
				maskDrawable, "0", R.drawable.ic_input_0, numberBgDrawable,
				null);
		btn0.setButtonClickListener(keyClickListener);
		btn0.setMainTextColor(context.getResources().getColor(numberTextColor));
		btn1.configure(displayMetrics, 1,
				maskDrawable, "1", R.drawable.ic_input_1, numberBgDrawable,
				null);
		btn1.setButtonClickListener(keyClickListener);
		btn1.setMainTextColor(context.getResources().getColor(numberTextColor));
		btn2.configure(displayMetrics, 1,
				maskDrawable, "2", R.drawable.ic_input_2, numberBgDrawable,
				null);
		btn2.setButtonClickListener(keyClickListener);
		btn2.setMainTextColor(context.getResources().getColor(numberTextColor));
		btn3.configure(displayMetrics, 1,
				maskDrawable, "3", R.drawable.ic_input_3, numberBgDrawable,
				null);
		btn3.setButtonClickListener(keyClickListener);
		btn3.setMainTextColor(context.getResources().getColor(numberTextColor));
		btn4.configure(displayMetrics, 1,
				maskDrawable, "4", R.drawable.ic_input_4, numberBgDrawable,
				null);
		btn4.setButtonClickListener(keyClickListener);
		btn4.setMainTextColor(context.getResources().getColor(numberTextColor));
		btn5.configure(displayMetrics, 1,
				maskDrawable, "5", R.drawable.ic_input_5, numberBgDrawable,
				null);
		btn5.setButtonClickListener(keyClickListener);
		btn5.setMainTextColor(context.getResources().getColor(numberTextColor));
		btn6.configure(displayMetrics, 1,
				maskDrawable, "6", R.drawable.ic_input_6, numberBgDrawable,
				null);
		btn6.setButtonClickListener(keyClickListener);
		btn6.setMainTextColor(context.getResources().getColor(numberTextColor));
		btn7.configure(displayMetrics, 1,
				maskDrawable, "7", R.drawable.ic_input_7, numberBgDrawable,
				null);
		btn7.setButtonClickListener(keyClickListener);
		btn7.setMainTextColor(context.getResources().getColor(numberTextColor));
		btn8.configure(displayMetrics, 1,
				maskDrawable, "8", R.drawable.ic_input_8, numberBgDrawable,
				null);
		btn8.setButtonClickListener(keyClickListener);
		btn8.setMainTextColor(context.getResources().getColor(numberTextColor));
		btn9.configure(displayMetrics, 1,
				maskDrawable, "9", R.drawable.ic_input_9, numberBgDrawable,
				null);
		btn9.setButtonClickListener(keyClickListener);
		btn9.setMainTextColor(context.getResources().getColor(numberTextColor));
		// Delete has no label, uses the theme's delete icon, and also gets an
		// InputLongPressListener3 handler bound with 200L.
		btnDelete.configure(displayMetrics, 1,
				maskDrawable, "", deleteIcon, rightAllBgDrawable, null);
		btnDelete.setButtonClickListener(keyClickListener);
		btnDelete.bindItem(new InputLongPressListener3(this), 200L);

		// 分割线的位置
		dotDivider = parent.findViewById(R.id.dotDivideLine);
		btnDot = findInputButton(R.id.inputBtnDot);
		btnQueue = findInputButton(R.id.inputBtnQueue);
		btnConsideration = findInputButton(R.id.inputBtnConsideration);
		btnMarket = findInputButton(R.id.inputBtnMarket);
		btnNew = findInputButton(R.id.inputBtnNew);
		btnOver = findInputButton(R.id.inputBtnOver);

		// The dot key uses the theme's dot icon and the gray background; show() decides whether it
		// is visible.
		if (btnDot != null) {
			btnDot.configure(displayMetrics, 1,
					maskDrawable, "", dotIcon, grayBgDrawable, null);
			btnDot.setButtonClickListener(keyClickListener);
		}
		// The price shortcut keys are configured with a localized text label, icon 0 and the gray
		// background, in the theme's price text colour.
		if (btnQueue != null) {
			btnQueue.configure(
					displayMetrics,
					2,
					maskDrawable,
					MyApplication.getAppContext().getString(
							R.string.lineUpPrice), 0, grayBgDrawable, null);
			btnQueue.setButtonClickListener(keyClickListener);
			btnQueue.setMainTextColor(context.getResources().getColor(
					priceTextColor));
			btnQueue.setTextSize(-1);
		}
		if (btnConsideration != null) {
			btnConsideration.configure(
					displayMetrics,
					2,
					maskDrawable,
					MyApplication.getAppContext().getString(
							R.string.adversaryPrice), 0, grayBgDrawable, null);
			btnConsideration.setButtonClickListener(keyClickListener);
			btnConsideration.setMainTextColor(context.getResources().getColor(
					priceTextColor));
			btnConsideration.setTextSize(-1);
		}
		if (btnMarket != null) {
			btnMarket.configure(
					displayMetrics,
					2,
					maskDrawable,
					MyApplication.getAppContext().getString(
							R.string.marketPrice)
							+ "\n"
							+ MyApplication.getAppContext().getString(
									R.string.limitMovePrice), 0, grayBgDrawable,
					null);
			btnMarket.setButtonClickListener(keyClickListener);
			btnMarket.setMainTextColor(context.getResources().getColor(
					priceTextColor));
			btnMarket.setTextSize(-1);
			// 设置文字
			String th = MyApplication.getAppContext().getString(
					R.string.marketPrice)
					+ "\n"
					+ MyApplication.getAppContext().getString(
							R.string.limitMovePrice);
			// The label size scales with the shorter screen side against a 480 px baseline. For
			// example, a 1080 x 1920 screen gives 9 * 1080 / 480 = 20.25, truncated to 20.
			int w = DeviceInfo2.displayMetrics.widthPixels;
			int h = DeviceInfo2.displayMetrics.heightPixels;
			if (w > h) {
				w = h;
			}
			int size = (int) (9 * w / 480.0f);
			// 判断密度，减小字号
			if (DeviceInfo2.displayMetrics.density >= 3f) {
				// At density 3 or above the factor drops to 6 (1080 gives 13), or to 8 (1080 gives
				// 18) when the edited field's enable state is 4 or below. Any exception from that
				// check keeps factor 6.
				size = (int) (6 * w / 480.0f);
				// 调整字号显示
				try {
					int state = ((InputUseTextView) currentView).getEnableState();
					if (state <= 4) {
						size = (int) (8 * w / 480.0f);
					}
				} catch (Exception e) {
				}
			}
			// The span runs from the line break to the end, so only the second label is drawn at
			// size - 4 in dip; the first line keeps the key's configured size.
			Spannable sp = new SpannableString(th);
			sp.setSpan(new AbsoluteSizeSpan(size - 4, true), th.indexOf("\n"),
					th.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			btnMarket.setMainText(sp);
		}
		if (btnNew != null) {
			btnNew.configure(displayMetrics, 2,
					maskDrawable,
					MyApplication.getAppContext().getString(R.string.newPrice),
					0, grayBgDrawable, null);
			btnNew.setButtonClickListener(keyClickListener);
			btnNew.setMainTextColor(context.getResources().getColor(
					priceTextColor));
			btnNew.setTextSize(-1);
		}
		if (btnOver != null) {
			btnOver.configure(
					displayMetrics,
					2,
					maskDrawable,
					MyApplication.getAppContext().getString(R.string.superPrice),
					0, grayBgDrawable, null);
			btnOver.setButtonClickListener(keyClickListener);
			btnOver.setMainTextColor(context.getResources().getColor(
					priceTextColor));
			btnOver.setTextSize(-1);
		}
		// Configured here with the theme's sign icon; show() configures it again for each field
		// depending on whether negatives are allowed.
		btnSign = findInputButton(R.id.inputBtnSign);
		if (btnSign != null) {
			btnSign.configure(displayMetrics, 1,
					maskDrawable, "", signIcon, grayBgDrawable, null);
			btnSign.setButtonClickListener(keyClickListener);
		}
	}

	/**
	 * Searches the parent view given to the constructor; returns null when the layout lacks the
	 * id.
	 */
	private InputUseButton findInputButton(int id) {
		return (InputUseButton) parentView.findViewById(id);
	}
	
	/**
	 * 获取最大手数文字提示
	 * 
	 * @return
	 */
	private String getMaxHandNumInfo() {
		// On the chart order screen, this fills a template with the maximum buy and sell hands.
		// Every path that cannot compute them returns the plain input_editview_msg_num_stock text
		// instead.
		String handnumInfo = context.getResources().getString(
				R.string.input_editview_msg_num_stock);
		// The specail_ strings are the placeholders that are replaced in the pufaMaxHandNumInfo
		// template.
		String words1 = context.getResources().getString(R.string.specail_1);
		String words2 = context.getResources().getString(R.string.specail_2);
		String words3 = context.getResources().getString(R.string.specail_3);
		String words6 = context.getResources().getString(R.string.specail_6);
		try {
			if (!(context instanceof WatchChartTakeOrderActivity)) {
				return context.getResources().getString(
						R.string.input_editview_msg_num_stock);
			}
			WatchChartTakeOrderActivity activity = (WatchChartTakeOrderActivity) context;
			// Contract info is cached under the key "exchangeNo,contractID"; both the containsKey
			// check below and the later lookup use this format.
			String key = activity.getExhangeNo() + ","
					+ activity.getContractID();
			QuoteBean quoteBean = activity.quoteBean;
			// Falls back unless the market is an auction market, the contract is cached, at least
			// one money record exists and a quote is present.
			if (!TradeUtils.isAuction(activity.marketId)
					|| !TradeCache.getContractInfoMap().containsKey(key)
					|| TradeCache.getMoneyList().size() <= 0
					|| quoteBean == null) {
				return context.getResources().getString(
						R.string.input_editview_msg_num_stock);
			}
			// 获取资金信息
			FixMoneyResBean money = TradeUtils.getSelectedFixMoney();
			// Without a selected money record there are no available funds to divide, so the plain
			// text is returned.
			if (money == null) {
				return context.getResources().getString(
						R.string.input_editview_msg_num_stock);
			}
			QueryContractResTBean contractBean = (QueryContractResTBean) TradeCache
					.getContractInfoMap().get(
							activity.getExhangeNo() + ","
									+ activity.getContractID());
			// 文字信息
			handnumInfo = context.getResources().getString(
					R.string.pufaMaxHandNumInfo);
			// The minimum unit and the minimum increment placeholders are replaced by their value
			// followed by the contract's currency.
			String currency = contractBean.getCurrencyCode();
			handnumInfo = handnumInfo.replace(words1,
					contractBean.getMinimumUnit() + currency);
			handnumInfo = handnumInfo.replace(words6,
					contractBean.getMinimumIncUnit() + currency);
			// 按可用资金和保证金比例计算可开手数
			float availableFund = Float.valueOf(money.getAvailableFunds());
			// Funds and deposit ratio are parsed from strings; a non-numeric value throws, and the
			// catch below returns the plain text.
			float depositRatio = Float.valueOf(contractBean.getDepositRatio());
			float newPrice = quoteBean.getNewPrice();
			float pointPrice = quoteBean.getAskPrice();
			// Hands are available funds / (deposit ratio * price), rounded to 0 decimals. Funds
			// 100000, ratio 0.1 and price 5000 give 100000 / 500 = 200. The buy count uses
			// ask price and the sell count the new price.
			int buyHandNum = (int) TradeUtils.roundFloat2((availableFund / (depositRatio * pointPrice)), 0);
			int sellHandNum = (int) TradeUtils.roundFloat2((availableFund / (depositRatio * newPrice)), 0);
			// String.replace swaps every occurrence of each placeholder with the integer count.
			handnumInfo = handnumInfo.replace(words2, buyHandNum + "");
			handnumInfo = handnumInfo.replace(words3, sellHandNum + "");
		} catch (Exception e) {
			// Any exception yields the plain text rather than a half-filled template.
			return context.getResources().getString(
					R.string.input_editview_msg_num_stock);
		}
		return handnumInfo;
	}

	/**
	 * Stores the quote that the next refreshText reads.
	 */
	public void setQuote(QuoteBean quote) {
		this.quote = quote;
	}

	/**
	 * 显示输入框
	 */
	public void show(View anchor, View currentView, Bundle data, int inputMode) {
		// The dot key and its divider are shown only when TradeUtils.isAccount601() is true and
		// both exist in the layout.
		if (btnDot != null && dotDivider != null) {
			if (TradeUtils.isAccount601()) {
				btnDot.setVisibility(View.VISIBLE);
				dotDivider.setVisibility(View.VISIBLE);
			} else {
				btnDot.setVisibility(View.GONE);
				dotDivider.setVisibility(View.GONE);
			}
		}
		if (!isReady) {
			isReady = true;
		}

		// 改变背景色
		if (this.currentView != null) {
			// The previous field is restored using the old inputMode, which is why this runs
			// before inputMode is overwritten further down. Mode 3 fields get the corner
			// background and button state 0; other fields get the white background.
			if (this.inputMode == 3) {
				this.currentView.setBackgroundResource(cornerBgDrawable);
				((InputUseTextView) this.currentView).setButtonState(0);
			} else {
				((InputUseTextView) this.currentView).setBackgroundByName("white");
			}
		}

		// The new field stays highlighted orange while the panel is open, until the next show() or
		// hide() restores it.
		this.currentView = currentView;
		((InputUseTextView) this.currentView).setBackgroundByName("orange");
		// orderType defaults to 1 when there is no bundle; a bundle without the key gives getInt's
		// 0. If the bundle's value is not 3, the saved KEY_ORDER_TYPE setting (default 5) is also
		// checked for 3.
		int orderType = 1;
		if (data != null) {
			orderType = data.getInt("orderType");
		}
		if (orderType == 3) {
			isConditionOrder = true;
		} else {
			isConditionOrder = false;
		}
		if (!isConditionOrder) {
			orderType = AppUtils.getIntSetting(AppConstants.KEY_ORDER_TYPE, 5);
			if (orderType == 3) {
				isConditionOrder = true;
			}
		}
		if (this.currentView != null) {
			inputListener = ((InputUseTextView) this.currentView).fastOrderListener;
		}
		if (allPositionLayout != null) {
			// The hint bar is shown by default; only mode 1 during stop-loss line drawing switches
			// to the all-position layout.
			inputBarText.setVisibility(View.VISIBLE);
			allPositionLayout.setVisibility(View.GONE);
		}
		this.inputMode = inputMode;
		switch (inputMode) {
		case 1:
			// Mode 1 gives the corner keys full-height left and right backgrounds.
			btn1.setBackgroundImageRes(leftAllBgDrawable);
			btnDelete.setBackgroundImageRes(rightAllBgDrawable);
			// The else branch casts context to WatchChartTakeOrderActivity, so mode 1 without
			// stop-loss drawing requires that activity.
			if (WatchChartTakeOrderActivity.isDrawLineStopLoss
					&& allPositionLayout != null) {
				inputBarText.setVisibility(View.GONE);
				allPositionLayout.setVisibility(View.VISIBLE);
			} else {
				// 刷新显示内容
				refreshText();
				((WatchChartTakeOrderActivity) context).sendReGetMaxNumber();
			}
			break;
		case 2:
			// Mode 2 keeps the bundle and gives the corner keys bottom-only backgrounds; it does
			// not refresh the hint text.
			this.params = data;
			btn1.setBackgroundImageRes(leftBottomBgDrawable);
			btnDelete.setBackgroundImageRes(rightBottomBgDrawable);
			if (btnQueue != null) {
				btnQueue.setBackgroundImageRes(grayBgLeftDrawable);
			}
			break;
		case 3:
			((InputUseTextView) this.currentView).setButtonState(1);
			// Mode 3 sets button state 1 on the field before the bundle is stored; state 0 is
			// applied again when the field is restored.
			this.params = data;
			btn1.setBackgroundImageRes(leftAllBgDrawable);
			btnDelete.setBackgroundImageRes(rightAllBgDrawable);
			// 刷新显示内容
			refreshText();
			break;
		}
		if (currentView != null && currentView instanceof InputUseTextView
				&& btnSign != null) {
			// Fields that disallow negatives get the disabled sign icon for the current theme,
			// while other fields get the normal sign icon chosen in the constructor. The key keeps
			// its click listener either way.
			if (!((InputUseTextView) currentView).isAllowNegative()) {
				// 不允许输入负数
				int signIcon = R.drawable.ic_input_sign_unable;
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					signIcon = R.drawable.ic_input_sign_unable_light;
				}
				btnSign.configure(displayMetrics, 1,
						maskDrawable, "", signIcon, grayBgDrawable, null);
				btnSign.setButtonClickListener(keyClickListener);
			} else {
				btnSign.configure(displayMetrics, 1,
						maskDrawable, "", signIcon, grayBgDrawable, null);
				btnSign.setButtonClickListener(keyClickListener);
			}
		}
		// Shown at the bottom of the anchor's window with no offset.
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 刷新文字提示
	 */
	public void refreshText() {
		// 画线进行中时不改变文字
		if (WatchChartTakeOrderActivity.drawLineIsDoing) {
			return;
		}
		String msg = null;
		// In mode 3 the edited field supplies its own hint. Otherwise only an
		// AdjustHandNumEditText changes the bar, and any other field leaves it as it is.
		if (inputMode == 3) {
			msg = ((InputUseTextView) currentView).getHintText((String) null, (String) null);
			inputBarText.setText(msg);
		} else if (currentView instanceof AdjustHandNumEditText) {
			if (TradeUtils.isAccount601()) {
				// When isAccount601() is true, the computed maximum-hands text replaces the
				// field's own hint.
				msg = getMaxHandNumInfo();
			} else {
				// 可为空
				if (quote != null && quote.getVolume() == 0) {
					((AdjustHandNumEditText) currentView).setShowHandNumTip(true);
				} else {
					((AdjustHandNumEditText) currentView).setShowHandNumTip(false);
				}
				// The tip flag is set from the quote just above, and then the field builds its
				// hint from the arguments "1" and "0".
				msg = ((AdjustHandNumEditText) currentView).getHintText("1", "0");
			}
			inputBarText.setText(msg);
			TradeUtils.setAdaptiveText(inputBarText, msg);
		}
	}

	/**
	 * 刷新最大手的文字提示
	 */
	public void refreshHandNum(int maxPosition, int shortPositions, int handnum) {
		// 输入框为空时，返回
		if (currentView == null) {
			return;
		}
		if (currentView instanceof AdjustHandNumEditText) {
			// 设置最大手
			((AdjustHandNumEditText) currentView).setMaxVolumes(maxPosition,
					shortPositions);
			// The maximum volumes are stored on the field first. When isAccount601() is true the
			// bar shows the computed text and ignores handnum; otherwise the field formats
			// handnum.
			if (TradeUtils.isAccount601()) {
				inputBarText.setText(getMaxHandNumInfo());
			} else {
				inputBarText.setText(((AdjustHandNumEditText) currentView)
						.getHandNumMessage(handnum));
			}
		}
	}

	/**
	 * 刷新手数的文字提示
	 */
	public void refreshHandNumText(int handnum) {
		// Same text as refreshHandNum, but without changing the field's maximum volumes.
		if (currentView != null && currentView instanceof AdjustHandNumEditText) {
			if (TradeUtils.isAccount601()) {
				inputBarText.setText(getMaxHandNumInfo());
			} else {
				inputBarText.setText(((AdjustHandNumEditText) currentView)
						.getHandNumMessage(handnum));
			}
		}
	}

	/**
	 * Mirrors the restore step in show(). currentView stays set, so the next show() restores it
	 * again.
	 */
	public void hide() {
		if (currentView != null) {
			if (inputMode == 3) {
				currentView.setBackgroundResource(cornerBgDrawable);
				((InputUseTextView) currentView).setButtonState(0);
			} else {
				((InputUseTextView) currentView).setBackgroundByName("white");
			}
		}

		this.dismiss();
	}

	/**
	 * Looks up the inputText view in the parent on every call.
	 */
	public void setInputText(String inputText) {
		((TextView) parentView.findViewById(R.id.inputText)).setText(inputText);
	}
}
