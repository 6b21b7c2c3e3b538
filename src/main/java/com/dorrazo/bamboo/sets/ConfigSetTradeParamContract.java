/*
 * Lists the contracts of one breed with an editable value on each row. The breed comes from the
 * "breedInfo" extra, and its contracts are looked up in ConfigSetTradeParam.breedContractMap under
 * the key marketId_pMark. With activityFlag "upper", each row shows bidSuperPrice as a whole
 * number with step 1. With "loss", each row shows loss or profit points, chosen by
 * toggleLossProfit, stepped by the contract's minPrice. Value taps go to ContractClickListener.
 * showInputPopup creates one shared popup the first time it is needed and moves breedsLayout up
 * when the panel would not fit below the tapped field.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.common.log.AppLogger;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.market.struct.SetInfoContractJson;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.screen.common.ToggleButtonWithClickEffect;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 功能描述:盈损设置单品种合约设置页面 <br>
 *
 */
public class ConfigSetTradeParamContract extends BaseActivity {

	/**
	 * Created empty in onCreate and filled with the real display metrics inside showInputPopup
	 * before the free space is measured.
	 */
	DisplayMetrics displayMetrics;

	/**
	 * 合约参数列表适配器
	 */
	public class TradeBreedAdapter extends BaseAdapter {

		public class ViewHolder {
			public TextView nameView;
			public TextView minPriceView;
			public InputUseTextView superDotView;
		}

		@Override
		public int getCount() {
			// contracts is null when the map lookup in onCreate finds no key, and the list then
			// shows no rows.
			return contracts == null ? 0 : contracts.size();
		}

		@Override
		public SetInfoContractJson getItem(int position) {
			// Returns null for a position past the end instead of throwing.
			if (contracts != null && position < contracts.size()) {
				return contracts.get(position);
			} else
				return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View ncv, ViewGroup parent) {
			ViewHolder nv;
			// Row views are recycled, so the limit range is set only when a row is first inflated,
			// while every other field is rebound on each call.
			if (ncv == null) {
				ncv = getLayoutInflater().inflate(R.layout.list_item_set_contract, null);
				nv = new ViewHolder();
				nv.nameView = (TextView) ncv.findViewById(R.id.name);
				nv.minPriceView = (TextView) ncv.findViewById(R.id.minPrice);
				nv.superDotView = (InputUseTextView) ncv.findViewById(R.id.superDot);
				nv.superDotView.setLimitRange(true, 2.1474835E09F, 0.0F);
				ncv.setTag(nv);
			} else {
				nv = (ViewHolder) ncv.getTag();
			}

			SetInfoContractJson info = contracts.get(position);
			nv.nameView.setText(info.cName);
			nv.minPriceView.setText(info.minPrice);
			nv.superDotView.setOnClickListener(valueClickListener);
			// Rebound on every call, because a recycled view can move to a different position.
			nv.superDotView.value = AppUtils.concatStringInt("", position);
			if ("upper".equals(activityFlag)) {
				AppUtils.setInputAppend(AppUtils.newStringBuilder(""), info.bidSuperPrice, nv.superDotView);
				nv.superDotView.setStep(1.0F);
				nv.superDotView.setDecimalDigits(0);
				nv.superDotView.setMode(1);
			} else if ("loss".equals(activityFlag)) {
				// If the toggle has neither "1" nor "2" selected, the text is left untouched and a
				// recycled row keeps its old value.
				if ("1".equals(toggleLossProfit.getSelectedValue())) {// 止损点数
					nv.superDotView.setText(formatPoint(info.lossPoint));
				} else if ("2".equals(toggleLossProfit.getSelectedValue())) {// 止盈点数
					nv.superDotView.setText(formatPoint(info.profitPoint));
				}
				// minPrice must parse as a float, because it becomes the input step.
				nv.superDotView.setStep(Float.parseFloat(info.minPrice));
				nv.superDotView.setDecimalDigits(info.decimal);
				nv.superDotView.setMode(0);
			}
			((SelfAdaptionTextView) nv.nameView).adaptTextSize(2, 18.0F, parent.getWidth() / 3);
			return ncv;
		}

	}

	private ListView breedListView = null;

	/**
	 * Holds the list taken directly from ConfigSetTradeParam.breedContractMap; the adapter reads
	 * it by position.
	 */
	private ArrayList<com.dorrazo.advanced.communication.market.struct.SetInfoContractJson> contracts = null;

	SetInfoManager breedManager = null;
	TradeBreedAdapter breedAdapter = null;

	/**
	 * Overwritten from the intent in onCreate and may become null, in which case getView sets no
	 * value or step.
	 */
	String activityFlag = "upper";

	private String title = null;

	private CustomButtonWithAnimationBg backButton;// 后退按钮
	private TextView titleLabel;
	ToggleButtonWithClickEffect toggleLossProfit;

	LinearLayout breedsLayout;// 品种所用的layout
	private View titleView;
	PanelHost inputPopup;

	FrameLayout rootLayout = null;
	/**
	 * Used as the log tag both on page entry and on back.
	 */
	String defaultSide = "S";

	/**
	 * 关闭输入法
	 */
	final void dismissInputMethod() {
		// A failure to dismiss is logged and not thrown, so back handling continues.
		try {
			if (inputPopup != null && inputPopup.isShowing()) {
				inputPopup.dismiss();
			}
		} catch (Exception e) {
			AppLogger.logException("dismissInputMethod隐藏输入法出错", e, false);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), defaultSide);
		super.onCreate(savedInstanceState);
		if (isRestar())
			return;
		BambooTradingService.currentContext = this;
		setContentView(R.layout.act_config_tradeparam_contract);
		StatusBarTheme.applyStatusBarStyle(this);
		rootLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);

		displayMetrics = new DisplayMetrics();
		Intent intent = getIntent();
		activityFlag = intent.getStringExtra("activityFlag");
		title = intent.getStringExtra("title");
		String lossFlag = intent.getStringExtra("lossFlag");
		titleLabel = (TextView) findViewById(R.id.txt_label3);
		toggleLossProfit = (ToggleButtonWithClickEffect) findViewById(R.id.toggleLossProfit);
		toggleLossProfit.setTextStyle(14, getResources().getColor(R.color.color_dark_202020));
		// The labels are built with "1," and "2," in front, which matches the values that getView
		// checks through getSelectedValue.
		String lossPoint = AppUtils.getAppResString(R.string.stopLossPoint, AppUtils.newStringBuilder("1,"));
		String profitPoint = AppUtils.getAppResString(R.string.stopGainPoint, AppUtils.newStringBuilder("2,"));
		toggleLossProfit.setItems(new String[] { lossPoint, profitPoint }, R.drawable.selector_change);
		toggleLossProfit.setSelectionListener(new ContractToggleListener(this));
		// 根据flag判断显示
		if (activityFlag != null) {
			if ("loss".equals(activityFlag)) {
				titleLabel.setVisibility(View.GONE);
				toggleLossProfit.setVisibility(View.VISIBLE);
			} else if ("upper".equals(activityFlag)) {
				titleLabel.setVisibility(View.VISIBLE);
				toggleLossProfit.setVisibility(View.GONE);
			}
		}

		// 标题栏
		((TextView) this.findViewById(R.id.act_title)).setText(title);// 标题栏文字
		titleView = this.findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);

		// 返回
		backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		int px10 = (int) (10 * DeviceInfo2.displayMetrics.density);
		backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, px10, px10, px10, px10,
				new ContractBackClickListener(this));

		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			backButton.updateIcon(R.drawable.ic_back_light);
			backButton.setColorRes(R.color.color_orange_fc7f4d);
		}

		breedManager = SetInfoManager.getInstance();
		SetInfoBreedJson recordData = (SetInfoBreedJson) getIntent().getSerializableExtra("breedInfo");

		// recordData must be present. For example, marketId 2 and pMark "ag" look up the key
		// "2_ag".
		contracts = ConfigSetTradeParam.breedContractMap.get(recordData.marketId + "_" + recordData.pMark);
		breedListView = (ListView) findViewById(R.id.list_breeds);
		breedAdapter = new TradeBreedAdapter();
		breedListView.setAdapter(breedAdapter);

		// The saved loss or profit choice is selected after the adapter is attached, and the
		// toggle listener was given this activity earlier.
		this.toggleLossProfit.selectValue(lossFlag);

		breedsLayout = (LinearLayout) findViewById(R.id.layout_list_breeds);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:// 后退,回
			if (inputPopup != null && inputPopup.isShowing()) {
				dismissInputMethod();
				return true;
			}
			AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), defaultSide,
							"_HB", "Command|"), defaultSide,
					"_HB", ConfigSetTradeParamContract.this);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;

	}

	/**
	 * 小数点如果为0显示 0 的格式化
	 */
	public String formatPoint(float point) {
		// Zero returns "0" directly. Other values drop trailing zeros and never use exponent form,
		// so 0.250 gives "0.25" and 100.0 gives "100".
		if (point == 0) {
			return "0";
		}
		return new BigDecimal("" + point).stripTrailingZeros().toPlainString();
	}

	/**
	 * A single listener instance is shared by the value view of every row.
	 */
	private View.OnClickListener valueClickListener = new ContractClickListener(this);

	/**
	 * The popup is created and made focusable once. The dismiss listener is replaced on every
	 * call. anchor must not be null, because its screen location is read.
	 */
	static void showInputPopup(ConfigSetTradeParamContract contract, View parent, int inputType, View anchor,
			PanelHost.OnContractSelectListener listener) {
		if (contract.inputPopup == null) {
			View contentView = contract.getLayoutInflater().inflate(R.layout.layout_input, null);
			contract.inputPopup = new PanelHost(null, contract, contentView, contract.displayMetrics, -1, -1, inputType);
			contract.inputPopup.setBackgroundDrawable(new ColorDrawable(contract.getResources()
					.getColor(R.color.color_dark_646363)));
			contract.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
			contract.inputPopup.setFocusable(true);
		}
		PanelHost popup = contract.inputPopup;
		popup.setOnDismissListener(new TradeParamInputListener(contract, popup));
		contract.inputPopup.showInput(inputType, parent, 80, anchor, contract.createExtras(anchor), listener, null, 0,
				-100000, null, null);
		// 输入面板高于输入框下方剩余空间时，调整列表的上边距
		contract.inputPopup.getContentView().measure(-2, -2);
		int measuredHeight = contract.inputPopup.getContentView().getMeasuredHeight();
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Fills the shared displayMetrics so that heightPixels reflects the real screen.
		contract.getWindowManager().getDefaultDisplay().getMetrics(contract.displayMetrics);
		// Example: screen height 1920, anchor y 1400, height 120 gives space 400. A 600 px panel
		// then sets a -200 top margin on breedsLayout.
		float space = (float) contract.displayMetrics.heightPixels - location[1] - anchor.getHeight();
		float popupHeight = measuredHeight;
		// A negative margin equal to the shortfall is applied only when the panel is taller than
		// the free space.
		if (space < popupHeight) {
			contract.inputPopup.setMargin(contract.breedsLayout, (int) (space - popupHeight), "topMargin");
		}
	}

	/**
	 * Ignores the view and always returns a new empty Bundle.
	 */
	public Bundle createExtras(final View inputPanel) {
		return new Bundle();
	}

}
