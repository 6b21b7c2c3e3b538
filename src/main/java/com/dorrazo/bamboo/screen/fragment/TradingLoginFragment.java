/*
 * Builds the trading login screen for a TradingLoginActivity host, which owns the login state and
 * logic. onCreateView inflates the layout and stores most views and their listeners in public
 * fields of that activity; the fragment keeps only the title buttons, the service prompt views and
 * a keyboard popup. It then picks the default company and remembered account, the real-or-simulate
 * tab, the lock image and the banner contract type, calling activity methods in a fixed order.
 * Each step casts getActivity(), so any other host fails with ClassCastException.
 * applyThemeOnResume, refreshCardPrompt and showFingerLoginTip are public hooks for later use.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.struct.CategoryBean;
import com.dorrazo.advanced.communication.trade.struct.TradeAccountType;
import com.dorrazo.advanced.trading.KeyPair;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.GifImageViewMovie;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboardPopup;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import app.channel.dialog.DialogUtil;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;

import java.util.List;

public class TradingLoginFragment extends Fragment {
	String tag = "D";
	/**
	 * Custom keyboard popup, public so outside code can assign it; applyThemeOnResume dismisses it
	 * if it is showing.
	 */
	public CustomKeyboardPopup dialog;
	EditText[] editTexts;
	private CustomButtonWithAnimationBg fingerprintButton;
	private View fingerprintLayout;
	private CustomButtonWithAnimationBg backButton;
	private View titleView;
	public RelativeLayout servicePromptLayout;
	private TextView servicePromptView;
	/**
	 * Handler for the link in the service-card prompt; it is created with the field, so it already
	 * exists when onCreateView calls refreshCardPrompt.
	 */
	View.OnClickListener promptClickListener = new ChargeNoticeClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the layout's root params are not resolved against container and the
		// view is not attached; the framework attaches the returned view itself.
		View layout = inflater.inflate(R.layout.fragment_tradinglogin, null);
		((TradingLoginActivity) getActivity()).actTitle = (TextView) layout.findViewById(R.id.act_title);
		// Converts 10 dp to pixels for the title button padding; with density 2.75, for example,
		// 27.5 is cast down to 27 px.
		int padding_btn = (int) (10 * DeviceInfo2.displayMetrics.density);

		// The fingerprint button and its layout are looked up every time, so the theme block below
		// can style the button even while its layout stays hidden.
		fingerprintButton = (CustomButtonWithAnimationBg) layout.findViewById(R.id.act_title_right_btn_1);
		fingerprintLayout = layout.findViewById(R.id.act_title_right_btn_1_layout);

		// The fingerprint entry appears only when prefs are ready, the stored fingerprintLoginKey
		// flag is true and the app is not in embedded mode; isPrefsReady comes first, so
		// getBoolean is never reached before prefs are ready.
		if (app.draw.util.common.AppUtils.isPrefsReady() && app.draw.util.common.AppUtils.getBoolean("fingerprintLoginKey", false) && !AppConstants.isEmbeddedMode) {
			fingerprintLayout.setVisibility(View.VISIBLE);
			fingerprintButton.setupIcon(true, R.drawable.ic_fingerprint, R.color.color_orange, padding_btn, padding_btn, padding_btn, padding_btn , new FingerPrintClickListener(this));
			// Posting to the view's queue runs DeferredRunnable on the UI thread after the current
			// message, by which point the view has been attached.
			fingerprintLayout.post(new DeferredRunnable(this));
		}
		// Any theme value other than 1 (the default when unset) switches to the light icon and the
		// fc7f4d orange.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			fingerprintButton.updateIcon(R.drawable.ic_fingerprint_light);
			fingerprintButton.setColorRes(R.color.color_orange_fc7f4d);
		}

		titleView = layout.findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);

		// The back button is always set up; its click goes to BackButtonClickListener with this
		// fragment.
		backButton = (CustomButtonWithAnimationBg) layout.findViewById(R.id.act_title_left_btn);
		backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding_btn, padding_btn, padding_btn, padding_btn , new BackButtonClickListener(this));
		// The same theme check as for the fingerprint button; applyThemeOnResume repeats it later
		// and also covers the change back to theme 1.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			backButton.updateIcon(R.drawable.ic_back_light);
			backButton.setColorRes(R.color.color_orange_fc7f4d);
		}

		servicePromptLayout = (RelativeLayout) layout.findViewById(R.id.service_card_prompt_layout);
		servicePromptView = (TextView) layout.findViewById(R.id.service_card_prompt);

		// This must come after the prompt view lookup, because refreshCardPrompt does nothing
		// while servicePromptView is null.
		refreshCardPrompt(true);

		((TradingLoginActivity) getActivity()).firstListenerSpinner = 1;
		((TradingLoginActivity) getActivity()).edtUser = (AutoCompleteTextView) layout.findViewById(R.id.edt_user);
		((TradingLoginActivity) getActivity()).edtUser.addTextChangedListener(((TradingLoginActivity) getActivity()).textWatcherForUser);
		((TradingLoginActivity) getActivity()).edtPass = (EditText) layout.findViewById(R.id.edt_pass);
		// With the custom keyboard enabled, both input fields get touch listeners, so touching
		// either field can change what keyboard or popup is shown.
		if (AppConstants.useCustomKeyboard)
		{
			((TradingLoginActivity) getActivity()).edtPass.setOnTouchListener(new KeyboardHideTouchListener(this));
			((TradingLoginActivity) getActivity()).edtUser.setOnTouchListener(new PopupDismissTouchListener(this));

		}
		((TradingLoginActivity) getActivity()).btnTrading = (Button) layout.findViewById(R.id.btn_trading);
		((TradingLoginActivity) getActivity()).btnPlus = layout.findViewById(R.id.btn_plus);
		((TradingLoginActivity) getActivity()).btnPlusImage = layout.findViewById(R.id.btn_plus_image);
		((TradingLoginActivity) getActivity()).btnClear = layout.findViewById(R.id.btn_clear);
		((TradingLoginActivity) getActivity()).btnClearImage = layout.findViewById(R.id.btn_clear_image);
		((TradingLoginActivity) getActivity()).spnCopony = (TextView) layout.findViewById(R.id.spn_cop);
		// 按钮事件监听
		((TradingLoginActivity) getActivity()).btnTrading.setOnClickListener(((TradingLoginActivity) getActivity()).tradingLsten);
		((TradingLoginActivity) getActivity()).btnPlus.setOnClickListener(((TradingLoginActivity) getActivity()).plusLsten);
		((TradingLoginActivity) getActivity()).btnClear.setOnClickListener(((TradingLoginActivity) getActivity()).clearLsten);
		((TradingLoginActivity) getActivity()).openAccount = (GifImageViewMovie) layout.findViewById(R.id.open_account);
		((TradingLoginActivity) getActivity()).lytFuture = (RelativeLayout) layout.findViewById(R.id.lyt_cop);

		// Embedded mode hides the plus button and its image, so no accounts can be added from this
		// screen.
		if (AppConstants.isEmbeddedMode) {
			((TradingLoginActivity) getActivity()).btnPlus.setVisibility(View.GONE);
			((TradingLoginActivity) getActivity()).btnPlusImage.setVisibility(View.GONE);
		}

		// Each field's focus listener is given its enclosing row layout.
		RelativeLayout ltyUser = (RelativeLayout) layout.findViewById(R.id.lyt_user);
		RelativeLayout ltyPass = (RelativeLayout) layout.findViewById(R.id.lyt_pass);
		((TradingLoginActivity) getActivity()).edtUser.setOnFocusChangeListener(new LoginRowFocusListener(this, ltyUser));
		((TradingLoginActivity) getActivity()).edtPass.setOnFocusChangeListener(new KeyboardFocusListener(this, ltyPass));

		((TradingLoginActivity) getActivity()).simulationLayout = (LinearLayout) layout.findViewById(R.id.simulation);
		((TradingLoginActivity) getActivity()).simulationRegister = (TextView) layout.findViewById(R.id.trading_register);
		((TradingLoginActivity) getActivity()).simulationFind = (TextView) layout.findViewById(R.id.trading_find);

		((TradingLoginActivity) getActivity()).simulationRegister.setOnClickListener(((TradingLoginActivity) getActivity()).registerDorraZoCloud);
		((TradingLoginActivity) getActivity()).simulationFind.setOnClickListener(((TradingLoginActivity) getActivity()).findDorraZoCloud);
		((TradingLoginActivity) getActivity()).btnWaiPanAccount = (Button) layout.findViewById(R.id.btn_waipan_account);
		((TradingLoginActivity) getActivity()).btnWaiPanAccount.setOnClickListener(((TradingLoginActivity) getActivity()).waiPanAccountLsten);
		((TradingLoginActivity) getActivity()).topSpeedLayout = (LinearLayout) layout.findViewById(R.id.topspeed_layout);
		((TradingLoginActivity) getActivity()).topSpeed = (TextView) layout.findViewById(R.id.topspeed_open_account);
		((TradingLoginActivity) getActivity()).topSpeed.setOnClickListener(((TradingLoginActivity) getActivity()).topSpeedListener);
		((TradingLoginActivity) getActivity()).lockLayout = layout.findViewById(R.id.lock_layout);
		((TradingLoginActivity) getActivity()).btnLock = layout.findViewById(R.id.btn_lock);
		((TradingLoginActivity) getActivity()).btnLock.setOnClickListener(((TradingLoginActivity) getActivity()).chkListener);
		((TradingLoginActivity) getActivity()).btnLockImage = (ImageView) layout.findViewById(R.id.btn_lock_image);

		// 超时时间设置
		((TradingLoginActivity) getActivity()).zhongyi_timeout_layout = (LinearLayout) layout.findViewById(R.id.zhongyi_timeout_layout);
		((TradingLoginActivity) getActivity()).zhongyi_timeout_text = (ColorTextView) layout.findViewById(R.id.zhongyi_timeout);
		((TradingLoginActivity) getActivity()).zhongyi_timeout_time = (InputUseTextView) layout.findViewById(R.id.zhongyi_timeout_time);
		((TradingLoginActivity) getActivity()).zhongyi_timeout_time.setText(app.draw.util.common.AppUtils.newStringBuilder("(")
				.append( app.draw.util.common.AppUtils.getInt("zhongyiTimeoutTime", 180))
				.append( getString(R.string.kLine_cycle_unit_minute))
				.append( ")")
				.toString());
		((TradingLoginActivity) getActivity()).zhongyi_timeout_layout.setOnClickListener(new ZhongyiTimeoutClickListener(this));

		((TradingLoginActivity) getActivity()).companyTextView = (TextView) layout.findViewById(R.id.txt_cop);
		((TradingLoginActivity) getActivity()).userNameTextView = (TextView) layout.findViewById(R.id.txt_user);

		// Tab titles come from the category names of the first trade channel when
		// AppConstants.tradeChannels is non-empty; for example, three categories give three tabs.
		// Otherwise there are exactly two fixed titles, real and simulation.
		String[] names = null;
		List<TradeAccountType> tmpL = AppConstants.tradeChannels;
		if (null != tmpL && tmpL.size() > 0) {
			// Only the first channel is read; the count is taken once, and each element is cast to
			// CategoryBean.
			int tmp = tmpL.get(0).getCategories().size();
			names = new String[tmp];
			for (int l = 0; l < tmp; l++) {
				names[l] = ((CategoryBean) tmpL.get(0).getCategories().get(l)).getName();
			}
		} else {
			names = new String[]{getResources().getString(R.string.trade_real_text), getResources().getString(R.string.trade_simulation_text)};
		}

		((TradingLoginActivity) getActivity()).orgTypeTabLayout = (CustomTabLayoutCommon) layout.findViewById(R.id.orgTypeTab);
		((TradingLoginActivity) getActivity()).orgTypeTabLayout.setIndicatorHeight(2);

		((TradingLoginActivity) getActivity()).orgTypeTabLayout.setOnTabChangeListener(((TradingLoginActivity) getActivity()).tabClickListener);
		((TradingLoginActivity) getActivity()).orgTypeTabLayout.setTitles(((TradingLoginActivity) getActivity()).tabChangeListener, DeviceInfo2.displayMetrics, names);

		// 开户公司选择按钮事件监听
		if (!AppConstants.isEmbeddedMode) {
			((TradingLoginActivity) getActivity()).spnCopony.setOnTouchListener(((TradingLoginActivity) getActivity()).spnCoponyOnTouchListener);
		}
		// 取默认开户公司
		KeyPair iAccount = ((TradingLoginActivity) getActivity()).getSelectedCompony(null);
		// The default company is copied into the activity only when it is not empty; otherwise the
		// activity keeps its earlier iAccount. The local iAccount is still used below in the
		// isToSameCid check.
		if (!iAccount.isEmpty())
			((TradingLoginActivity) getActivity()).iAccount = iAccount.copy();
		AppLogger.log("Trade", "TradeLogin", "进入交易登录界面时取默认开户公司：" + iAccount);
		((TradingLoginActivity) getActivity()).refreshLastCidType();
		// A lastCidType other than -1 becomes realOrSimulate and selects both the tab and the
		// title; with -1 only the title is built, for index 0, and realOrSimulate keeps its old
		// value.
		if (-1 != ((TradingLoginActivity) getActivity()).lastCidType) {
			((TradingLoginActivity) getActivity()).realOrSimulate = ((TradingLoginActivity) getActivity()).lastCidType;
			((TradingLoginActivity) getActivity()).orgTypeTabLayout.setCurrentIndex(((TradingLoginActivity) getActivity()).realOrSimulate);
			((TradingLoginActivity) getActivity()).refreshTitleText(((TradingLoginActivity) getActivity()).realOrSimulate);
		} else {
			((TradingLoginActivity) getActivity()).refreshTitleText(0);
		}

		((TradingLoginActivity) getActivity()).cancelPlusButton();
		((TradingLoginActivity) getActivity()).spnData = TradeUtils.getRememberedAccounts(1, new int[]{((TradingLoginActivity) getActivity()).realOrSimulate});
		if (((TradingLoginActivity) getActivity()).spnData != null) {
			AppLogger.log("Trade", "TradeLogin", app.draw.util.common.AppUtils.newStringBuilder("进入交易登录界面时spnData：")
					.append(((TradingLoginActivity) getActivity()).spnData.toString()).toString());
		}
		// True only when no accounts are remembered and the app is not embedded; in that case the
		// tab re-selection below is skipped and the company display is simply refreshed.
		boolean isAffterSecond = false;
		if (((TradingLoginActivity) getActivity()).spnData.size() > 0) {
			// 若下拉框里有数据，则显示在界面上
			String showAccount = ((TradingLoginActivity) getActivity()).getSelectedUserName();
			// The remembered name is shown only if it is still in the list and belongs to the
			// default company's cid; otherwise showAccount becomes an empty string, and
			// setPassToEdit below receives that empty name.
			boolean isExit = ((TradingLoginActivity) getActivity()).checkIsExistAccount(showAccount);
			// 判断所取出的默认账号下拉框的类型
			if (isExit && ((TradingLoginActivity) getActivity()).isToSameCid(showAccount, iAccount.getFirst())) {
				((TradingLoginActivity) getActivity()).edtUser.setText(showAccount);
				((TradingLoginActivity) getActivity()).refreshIposByAccount(showAccount);
			} else {
				showAccount = "";
			}
			// This log calls getSelectedUserName again instead of using showAccount, so it records
			// the selected name even when the field was left empty.
			AppLogger.log("Trade", "TradeLogin", app.draw.util.common.AppUtils.newStringBuilder("进入交易登录界面时取默认账号：")
					.append(((TradingLoginActivity) getActivity()).getSelectedUserName()).toString());

			// userPass decides both whether a saved password is filled in here and which lock
			// image is shown below.
			if (((TradingLoginActivity) getActivity()).userPass) {
				((TradingLoginActivity) getActivity()).setPassToEdit(showAccount);
			}

		} else {
			// 没有已记住的账号时只刷新公司显示
			isAffterSecond = !AppConstants.isEmbeddedMode;
		}
		// 确定锁图片加载哪一个
		if (((TradingLoginActivity) getActivity()).userPass) {
			((TradingLoginActivity) getActivity()).btnLockImage.setImageResource(((TradingLoginActivity) getActivity()).btnLockClose);
		} else {
			((TradingLoginActivity) getActivity()).btnLockImage.setImageResource(((TradingLoginActivity) getActivity()).btnLockOpen);
		}
		// 判断界面该显示的控件
		if (isAffterSecond == false) {
			// Exceptions from the display refresh or the tab selection are swallowed;
			// realOrSimulate then keeps whatever value it had when the exception was thrown.
			try {
				// The display refresh runs only when remembered accounts exist.
				if (((TradingLoginActivity) getActivity()).spnData.size() != 0) {
					((TradingLoginActivity) getActivity()).freshSpnShow(((TradingLoginActivity) getActivity()).iAccount);
				}
				// A special account code forces tab 1 and any other code forces tab 0, overriding
				// a tab restored from lastCidType. spnData was fetched earlier with the previous
				// realOrSimulate value.
				if (TradeUtils.isSpecialAccountCode(((TradingLoginActivity) getActivity()).iAccount.getFirst())) {
					((TradingLoginActivity) getActivity()).realOrSimulate = 1;
					((TradingLoginActivity) getActivity()).orgTypeTabLayout.setCurrentIndex(((TradingLoginActivity) getActivity()).realOrSimulate);
				} else {
					((TradingLoginActivity) getActivity()).realOrSimulate = 0;
					((TradingLoginActivity) getActivity()).orgTypeTabLayout.setCurrentIndex(((TradingLoginActivity) getActivity()).realOrSimulate);
				}
			} catch (Exception e) {
			}
			// A second pass: the pair from getAvailableAccountPosi updates the spinner data only
			// when it is non-empty, and the display is then refreshed with the activity's current
			// iAccount.
			if (((TradingLoginActivity) getActivity()).spnData.size() != 0) {
				KeyPair keyPair = ((TradingLoginActivity) getActivity()).getAvailableAccountPosi();
				// 刷新当前拿到的账号信息
				if (!keyPair.isEmpty()) {
					((TradingLoginActivity) getActivity()).refreshDataInSpanner(keyPair, "Fragment");
				}
				((TradingLoginActivity) getActivity()).freshSpnShow(((TradingLoginActivity) getActivity()).iAccount);
			}
		} else {
			((TradingLoginActivity) getActivity()).freshSpnShow(((TradingLoginActivity) getActivity()).iAccount);
		}

		((TradingLoginActivity) getActivity()).prepareNoteData("prepareLogin", true);

		((TradingLoginActivity) getActivity()).setWaiPanAccountBtn();

		((TradingLoginActivity) getActivity()).edtUser.setOnItemClickListener(new UserSelectItemClickListener(this));

		// The lock row is hidden only when the selected company id equals the string "2017"; for
		// every other id it is shown.
		if (((TradingLoginActivity) getActivity()).iAccount.getFirst().equals("2017")) {
			((TradingLoginActivity) getActivity()).lockLayout.setVisibility(View.GONE);
		} else {
			((TradingLoginActivity) getActivity()).lockLayout.setVisibility(View.VISIBLE);
		}

		((TradingLoginActivity) getActivity()).initAccountAndChangeTab();
		// Logged after initAccountAndChangeTab, so the event carries the final tab value.
		TradeUtils.logTradeEvent(false, ((TradingLoginActivity) getActivity()).realOrSimulate);

		// A null or empty company id is treated as "-1". For example, "" becomes "-1",
		// contractType keeps the activity's value, and showBannerAD receives -1.
		String typeID = ((TradingLoginActivity) getActivity()).iAccount.getFirst();
		if (typeID == null || typeID.isEmpty()) {
			typeID = "-1";
		}
		int contractType = ((TradingLoginActivity) getActivity()).contractType;
		// For ids other than "-1" and "-9", the contract type is the parsed channel id, or 0 when
		// isOlnyNoNeiPan is set.
		if (!typeID.equals("-1") && !typeID.equals("-9")) {
			// Integer.parseInt throws NumberFormatException for a non-numeric channel id, and the
			// same call on typeID at the banner step needs typeID to be numeric as well.
			contractType = Integer.parseInt(ServerIpSelector.getTradeChannelId(typeID));
			if(((TradingLoginActivity) getActivity()).isOlnyNoNeiPan){
				contractType = 0;
			}
		}
		((TradingLoginActivity) getActivity()).showBannerAD(contractType, Integer.parseInt(typeID));
		((TradingLoginActivity) getActivity()).TYPE_LOGIN_FINGER = false;

		return layout;
	}


	/**
	 * Acts only when isEDP is true and the view exists; the same prompt string is passed both as
	 * the text and as the linked part.
	 */
	public void refreshCardPrompt(boolean isEDP) {
		if (isEDP && servicePromptView != null) {
			String prompt = getResources().getString(R.string.card_buy_remind);
			SpannableString spannableString = DialogUtil.buildSingleLink(prompt, promptClickListener, prompt);
			servicePromptView.setText(spannableString);
			// LinkMovementMethod is needed for the clickable span to receive taps; without it the
			// link text is inert.
			servicePromptView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * Does nothing unless isOnResumed is true. Both theme branches set the icon and colour, so
	 * switching back to theme 1 restores the default back button.
	 */
	public void applyThemeOnResume(boolean isOnResumed) {
		if (isOnResumed) {
			try {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					backButton.updateIcon(R.drawable.ic_back_light);
					backButton.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					backButton.updateIcon(R.drawable.ic_back);
					backButton.setColorRes(R.color.color_orange);
				}

				//主题切换后隐藏弹框
				if (null != dialog && dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				AppLogger.logException("交易登录界面切换皮肤后onResume时报错", e, false);
			}
		}

	}

	/**
	 * Shows the fingerprint login tip only while PromptConfig still allows the prompt with this
	 * id.
	 */
	public void showFingerLoginTip() {
		String id = "UseFingerLogin";
		if (PromptConfig.shouldShowPrompt(id)) {
			PopupManager pm = new PopupManager(getActivity(), null);
			// Theme 1 uses the default red arrow background; any other theme uses the light
			// variant.
			int background = ThemePrefs.getIntValue("theme", 1) == 1 ?
					R.drawable.ic_prompt_red_up_2 :
					R.drawable.ic_prompt_red_up_2_light;
			int textPadding = (int) (4 * DeviceInfo2.displayMetrics.density);
			TextView contentView = new TextView(getActivity());
			contentView.setText(getString(R.string.tip_finger_login));
			TradeUtils.setTextSize(contentView, 15);
			contentView.setGravity(Gravity.CENTER);
			contentView.setTextColor(Color.WHITE);
			contentView.setPadding(textPadding, textPadding, textPadding, textPadding);
			TextPaint paint = contentView.getPaint();
			// The offset is half the button width, minus the measured tip width and 8 dp, using
			// the paint after the 15 size was applied. For example, a 120 px button, a 200 px text
			// and density 2 give 60 - 200 - 16 = -156.
			int xOffset = (int) (fingerprintButton.getWidth() / 2 - paint.measureText(getString(R.string.tip_finger_login)) - 8 * DeviceInfo2.displayMetrics.density);
			// Lifts the popup by 8 dp; at density 2 this is -16 px.
			int yOffset = -(int) (8 * DeviceInfo2.displayMetrics.density);
			pm.showPopup(0, -1, getString(R.string.tip_finger_login), fingerprintButton, id, xOffset, yOffset, background, true, 0);
			// The prompt is recorded as shown right after it is displayed, so later calls with the
			// same id can be skipped by shouldShowPrompt.
			PromptConfig.markPromptShown(id);
		}
	}
}
