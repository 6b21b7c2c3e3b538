package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

// Screen for editing the parameters of the chart indicators.
public class ConfigIndexParamActitiy extends BaseActivity {

	/**
	 * Starts at 0, so the first entry of the indicator list is configured when the screen opens.
	 */
	int selectedIndex = 0;

	String[] indexNames;

	private View paramRow1;
	private View paramRow2;
	private View paramRow3;
	private View paramRow4;
	private View paramRow5;
	private View paramRow6;
	private View paramRow7;
	private View paramRow8;

	private ColorTextView label1;
	private ColorTextView label2;
	private ColorTextView label3;
	private ColorTextView label4;
	private ColorTextView label5;
	private ColorTextView label6;
	private ColorTextView label7;
	private ColorTextView label8;

	private View chartPanel0;
	private View chartPanelY;
	private View chartPanelZ;
	private View chartPanel1;
	private View chartPanel2;
	private View chartPanel3;
	private View chartPanel4;
	private View chartPanel5;

	private ColorTextView extraLabel1;
	private ColorTextView extraLabel2;
	private ColorTextView extraLabel3;
	private ColorTextView extraLabel4;
	private ColorTextView extraLabel5;
	private ColorTextView extraLabel6;
	private ColorTextView extraLabel7;
	private ColorTextView extraLabel8;

	InputUseTextView extraInput1;
	InputUseTextView extraInput2;
	InputUseTextView extraInput3;
	InputUseTextView extraInput4;
	InputUseTextView extraInput5;
	InputUseTextView extraInput6;
	InputUseTextView extraInput7;
	InputUseTextView extraInput8;

	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;

	private CustomButtonWithAnimationBg animatedButton;

	private ListView indexListView;
	private View headerRow;
	LinearLayout contentLayout;
	LinearLayout.LayoutParams containerParams;
	/**
	 * Stays null until an indicator is shown. Each show*Params method replaces it with that
	 * indicator's min/max pairs.
	 */
	private String[][] currentRanges = null;

	InputUseTextView paramInput1;
	InputUseTextView paramInput2;
	InputUseTextView paramInput3;
	InputUseTextView paramInput4;
	InputUseTextView paramInput5;
	InputUseTextView paramInput6;
	InputUseTextView paramInput7;
	InputUseTextView paramInput8;

	/**
	 * Every show*Params method sets all eight rows. A row left visible by the previously selected
	 * indicator would otherwise remain on screen.
	 */
	public void showWrParams() {
		this.paramRow1.setVisibility(View.VISIBLE);
		this.paramRow2.setVisibility(View.GONE);
		this.paramRow3.setVisibility(View.GONE);
		this.paramRow4.setVisibility(View.GONE);
		this.paramRow5.setVisibility(View.GONE);
		this.paramRow6.setVisibility(View.GONE);
		this.paramRow7.setVisibility(View.GONE);
		this.paramRow8.setVisibility(View.GONE);

		this.label1.setText(this.nLabelsA[0]);

		// The hint uses the same text as the row label, so an empty input still shows which
		// parameter it holds.
		this.paramInput1.setHintFormat(this.nLabelsA[0]);

		// The range is switched together with the visible rows, so limits always match the
		// indicator now on screen.
		this.currentRanges = this.defaultParamRange;
		AppUtils.setInputAppend(AppUtils.newStringBuilder(""), AppConstants.wrParamN, paramInput1);

		// Set last, after the inputs are filled, and it identifies which indicator the current
		// values belong to.
		currentIndexKey = "indexWR";
	}

	public void showMtmParams() {
		this.paramRow1.setVisibility(View.VISIBLE);
		this.paramRow2.setVisibility(View.VISIBLE);
		this.paramRow3.setVisibility(View.GONE);
		this.paramRow4.setVisibility(View.GONE);
		this.paramRow5.setVisibility(View.GONE);
		this.paramRow6.setVisibility(View.GONE);
		this.paramRow7.setVisibility(View.GONE);
		this.paramRow8.setVisibility(View.GONE);

		this.label1.setText(this.mtmLabels[0]);
		this.label2.setText(this.mtmLabels[1]);

		this.paramInput1.setHintFormat(this.mtmLabels[0]);
		this.paramInput2.setHintFormat(this.mtmLabels[1]);

		// MTM shows two inputs and takes its limits from rangeLimitsR, not from the single-pair
		// default.
		this.currentRanges = rangeLimitsR;
		AppUtils.setInputAppend(AppUtils.newStringBuilder(""), AppConstants.mtmParamN, paramInput1);
		AppUtils.setInputAppend(AppUtils.newStringBuilder(""), AppConstants.mtmParamN1, paramInput2);

		currentIndexKey = "indexMTM";
	}

	public void showMvParams() {
		this.paramRow1.setVisibility(View.VISIBLE);
		this.paramRow2.setVisibility(View.VISIBLE);
		this.paramRow3.setVisibility(View.GONE);
		this.paramRow4.setVisibility(View.GONE);
		this.paramRow5.setVisibility(View.GONE);
		this.paramRow6.setVisibility(View.GONE);
		this.paramRow7.setVisibility(View.GONE);
		this.paramRow8.setVisibility(View.GONE);

		this.label1.setText(this.mvLabels[0]);
		this.label2.setText(this.mvLabels[1]);

		this.paramInput1.setHintFormat(this.mvLabels[0]);
		this.paramInput2.setHintFormat(this.mvLabels[1]);

		// MV shows two inputs and takes its limits from rangeLimitsV.
		this.currentRanges = rangeLimitsV;
		AppUtils.setInputAppend(AppUtils.newStringBuilder(""), AppConstants.mvParamN, paramInput1);
		AppUtils.setInputAppend(AppUtils.newStringBuilder(""), AppConstants.mvParamM, paramInput2);

		currentIndexKey = "indexMV";
	}

	/**
	 * This always returns a new, empty Bundle.
	 */
	public Bundle collectionData() {
		return new Bundle();
	}

	/**
	 * Used as the page tag in the navigation and back-key log lines.
	 */
	String code = "E5";

	/**
	 * The page tag is logged before super.onCreate, so the visit is recorded even when setup stops
	 * at the isRestar() check below.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), this.code);
		super.onCreate(bundle);
		// When isRestar() is true, nothing below runs and every view field stays null. Other
		// methods that use those fields must not run in that case.
		if (isRestar()) {
			return;
		} else {
			// Set here and again in onResume, so the service's current context is this screen
			// whenever it is created or brought back to the front.
			BambooTradingService.currentContext = this;
			TextView titleView = (TextView) AppUtils.setLayoutAndFindView(this,
					R.layout.act_select_modify_index, this,
					R.id.act_title);
			titleView.setText(R.string.setIndexModifyTitle);
			headerRow = findViewById(R.id.title);
			headerRow.setVisibility(View.VISIBLE);
			animatedButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
			// Converts 10 dp to pixels, and the cast truncates. At density 3.0 this is 30 px; at
			// 1.75 it is 17.5, which becomes 17.
			int padding = (int) (DeviceInfo2.displayMetrics.density * 10);
			animatedButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding,
					new ConfigParamBackListener(this));
			// A theme value other than 1 gets the light back icon and the alternate orange. A
			// missing preference counts as 1.
			if (ThemePrefs.getIntValue("theme", 1) != 1) {
				animatedButton.updateIcon(R.drawable.ic_back_light);
				animatedButton.setColorRes(R.color.color_orange_fc7f4d);
			}

			// These arrays replace the inline defaults declared with the fields. They must load
			// before configureIndicator, because the show*Params methods read them for labels and
			// hints.
			paramLabelsA = getResources().getStringArray(R.array.setting_index_label_ma);
			paramLabelsB = getResources().getStringArray(R.array.setting_index_label_expma);
			nStepMValueLabels = getResources().getStringArray(R.array.setting_index_label_sar);
			nMPLabels = getResources().getStringArray(R.array.setting_index_label_boll);
			shortLongMLabels = getResources().getStringArray(R.array.setting_index_label_macd);
			nM1M2Labels = getResources().getStringArray(R.array.setting_index_label_kdj);
			rsiLabels = getResources().getStringArray(R.array.setting_index_label_rsi);
			nLabelsA = getResources().getStringArray(R.array.setting_index_label_wr);
			l1l2l3Labels = getResources().getStringArray(R.array.setting_index_label_bias);
			atrLabels = getResources().getStringArray(R.array.setting_index_label_atr);
			dmiLabels = getResources().getStringArray(R.array.setting_index_label_dmi);
			cciLabels = getResources().getStringArray(R.array.setting_index_label_cci);
			psyLabels = getResources().getStringArray(R.array.setting_index_label_psy);
			rocLabels = getResources().getStringArray(R.array.setting_index_label_roc);
			mtmLabels = getResources().getStringArray(R.array.setting_index_label_mtm);
			nM1M2LabelsB = getResources().getStringArray(R.array.setting_index_label_kd);
			nM1toM3Labels = getResources().getStringArray(R.array.setting_index_label_slowkd);
			nM1toM4Labels = getResources().getStringArray(R.array.setting_index_label_cr);
			mvLabels = getResources().getStringArray(R.array.setting_index_label_mv);
			hclLabels = getResources().getStringArray(R.array.setting_index_label_hcl);
			nN1MM1Labels = getResources().getStringArray(R.array.setting_index_label_ddi);
			n1to4Labels = getResources().getStringArray(R.array.setting_index_label_bbi);
			shortLongMLabelsB = getResources().getStringArray(R.array.setting_index_label_dma);
			dkxLabels = getResources().getStringArray(R.array.setting_index_label_dkx);
			mikeLabels = getResources().getStringArray(R.array.setting_index_label_mike);
			m1toM6Labels = getResources().getStringArray(R.array.setting_index_label_pubu);
			n1to8LabelsA = getResources().getStringArray(R.array.setting_index_label_ema2);
			n1to8LabelsB = getResources().getStringArray(R.array.setting_index_label_sma);
			m1to8Labels = getResources().getStringArray(R.array.setting_index_label_sma2);
			adtmLabels = getResources().getStringArray(R.array.setting_index_label_adtm);
			vrLabels = getResources().getStringArray(R.array.setting_index_label_vr);
			bbibollLabels = getResources().getStringArray(R.array.setting_index_label_bbiboll);
			arbrLabels = getResources().getStringArray(R.array.setting_index_label_arbr);
			srdmLabels = getResources().getStringArray(R.array.setting_index_label_srdm);

			donchianLabels = getResources().getStringArray(R.array.setting_index_label_donchian);
			envLabels = getResources().getStringArray(R.array.setting_index_label_env);
			n1to8LabelsC = getResources().getStringArray(R.array.setting_index_label_trma);
			n1to8LabelsD = getResources().getStringArray(R.array.setting_index_label_tsma);

			contentLayout = (LinearLayout) findViewById(R.id.param);
			containerParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();

			// The eight rows, labels and inputs are shared by every indicator. Each show*Params
			// method chooses how many of them are visible.
			paramRow1 = findViewById(R.id.item_layout_1);
			paramRow2 = findViewById(R.id.item_layout_2);
			paramRow3 = findViewById(R.id.item_layout_3);
			paramRow4 = findViewById(R.id.item_layout_4);
			paramRow5 = findViewById(R.id.item_layout_5);
			paramRow6 = findViewById(R.id.item_layout_6);
			paramRow7 = findViewById(R.id.item_layout_7);
			paramRow8 = findViewById(R.id.item_layout_8);

			label1 = (ColorTextView) findViewById(R.id.label_1_x);
			label2 = (ColorTextView) findViewById(R.id.label_2_x);
			label3 = (ColorTextView) findViewById(R.id.label_3_x);
			label4 = (ColorTextView) findViewById(R.id.label_4_x);
			label5 = (ColorTextView) findViewById(R.id.label_5_x);
			label6 = (ColorTextView) findViewById(R.id.label_6_x);
			label7 = (ColorTextView) findViewById(R.id.label_7_x);
			label8 = (ColorTextView) findViewById(R.id.label_8_x);

			paramInput1 = (InputUseTextView) findViewById(R.id.edt_number_1);
			// All sixteen inputs share applyClickListener, so that one handler serves every
			// visible field.
			paramInput1.setOnClickListener(applyClickListener);
			paramInput2 = (InputUseTextView) findViewById(R.id.edt_number_2);
			paramInput2.setOnClickListener(applyClickListener);
			paramInput3 = (InputUseTextView) findViewById(R.id.edt_number_3);
			paramInput3.setOnClickListener(applyClickListener);
			paramInput4 = (InputUseTextView) findViewById(R.id.edt_number_4);
			paramInput4.setOnClickListener(applyClickListener);
			paramInput5 = (InputUseTextView) findViewById(R.id.edt_number_5);
			paramInput5.setOnClickListener(applyClickListener);
			paramInput6 = (InputUseTextView) findViewById(R.id.edt_number_6);
			paramInput6.setOnClickListener(applyClickListener);
			paramInput7 = (InputUseTextView) findViewById(R.id.edt_number_7);
			paramInput7.setOnClickListener(applyClickListener);
			paramInput8 = (InputUseTextView) findViewById(R.id.edt_number_8);
			paramInput8.setOnClickListener(applyClickListener);

			chartPanel0 = findViewById(R.id.item_layout_1_2);
			chartPanelY = findViewById(R.id.item_layout_2_2);
			chartPanelZ = findViewById(R.id.item_layout_3_2);
			chartPanel1 = findViewById(R.id.item_layout_4_2);
			chartPanel2 = findViewById(R.id.item_layout_5_2);
			chartPanel3 = findViewById(R.id.item_layout_6_2);
			chartPanel4 = findViewById(R.id.item_layout_7_2);
			chartPanel5 = findViewById(R.id.item_layout_8_2);

			extraLabel1 = (ColorTextView) findViewById(R.id.label_1_x_2);
			extraLabel2 = (ColorTextView) findViewById(R.id.label_2_x_2);
			extraLabel3 = (ColorTextView) findViewById(R.id.label_3_x_2);
			extraLabel4 = (ColorTextView) findViewById(R.id.label_4_x_2);
			extraLabel5 = (ColorTextView) findViewById(R.id.label_5_x_2);
			extraLabel6 = (ColorTextView) findViewById(R.id.label_6_x_2);
			extraLabel7 = (ColorTextView) findViewById(R.id.label_7_x_2);
			extraLabel8 = (ColorTextView) findViewById(R.id.label_8_x_2);

			extraInput1 = (InputUseTextView) findViewById(R.id.edt_number_1_2);
			extraInput1.setOnClickListener(applyClickListener);
			extraInput2 = (InputUseTextView) findViewById(R.id.edt_number_2_2);
			extraInput2.setOnClickListener(applyClickListener);
			extraInput3 = (InputUseTextView) findViewById(R.id.edt_number_3_2);
			extraInput3.setOnClickListener(applyClickListener);
			extraInput4 = (InputUseTextView) findViewById(R.id.edt_number_4_2);
			extraInput4.setOnClickListener(applyClickListener);
			extraInput5 = (InputUseTextView) findViewById(R.id.edt_number_5_2);
			extraInput5.setOnClickListener(applyClickListener);
			extraInput6 = (InputUseTextView) findViewById(R.id.edt_number_6_2);
			extraInput6.setOnClickListener(applyClickListener);
			extraInput7 = (InputUseTextView) findViewById(R.id.edt_number_7_2);
			extraInput7.setOnClickListener(applyClickListener);
			extraInput8 = (InputUseTextView) findViewById(R.id.edt_number_8_2);
			extraInput8.setOnClickListener(applyClickListener);

			firstButton = (Button) findViewById(R.id.btn_sure_modify);
			firstButton.setOnClickListener(firstClickListener);
			secondButton = (Button) findViewById(R.id.btn_set_default);
			secondButton.setOnClickListener(secondClickListener);

			thirdButton = (Button) findViewById(R.id.btn_index_explain);
			thirdButton.setOnClickListener(new IndexExplainClickListener(this));

			indexListView = (ListView) findViewById(R.id.indexList);
			indexNames = this.getResources().getStringArray(R.array.setting_index_list);

			// Runs before configureIndicator, so whatever it loads is in place when the first
			// indicator's inputs are filled.
			ServerIpSelector.loadIndicators();

			// The initial indicator is set up before the adapter is attached, so the input rows
			// are already populated when the list first draws.
			this.configureIndicator(selectedIndex);
			indexListView.setAdapter(new IndexParamAdapter());

			indexListView.setOnItemClickListener(itemClickListener);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy every time this screen is destroyed, matching the load in
		// onCreate.
		ServerIpSelector.loadIndicators();
	}

	/**
	 * These inline values only hold until onCreate, which overwrites every one of these arrays
	 * from resources.
	 */
	private String[] rsiLabels = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N1"), AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N2") };
	private String[] nLabelsA = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N") };
	private String[] atrLabels = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N") };
	private String[] dmiLabels = {
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N"),
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"M") };
	private String[] cciLabels = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N") };
	private String[] psyLabels = {
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N"),
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"M") };
	private String[] rocLabels = {
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N"),
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"M") };
	private String[] mtmLabels = {
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N"),
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N1") };
	private String[] mvLabels = {
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N"),
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"M") };
	private String[] hclLabels = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N") };
	private String[] dkxLabels = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"M") };
	private String[] mikeLabels = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N") };
	private String[] adtmLabels = {
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N"),
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"M") };
	private String[] vrLabels = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N") };
	private String[] bbibollLabels = {
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N"),
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"P") };
	private String[] arbrLabels = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N") };
	private String[] srdmLabels = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N") };

	/**
	 * This is a single min/max pair, stored as strings: 2 to 9999999. WR uses it for its one
	 * input.
	 */
	private String[][] defaultParamRange = { { "2", "9999999" } };

	/**
	 * Empty until the first show*Params call sets an indicator key.
	 */
	String currentIndexKey = "";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK. While the input popup is open, the first back press only
		// closes it. The next press leaves the screen.
		if (keyCode == 4) {
			AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.code, "_HB", "Command|"), this.code, "_HB");
			try {
				if (this.inputPopup != null && this.inputPopup.isShowing()) {
					this.inputPopup.dismiss();
					return true;
				}
			} catch (Exception e) {
				AppLogger.logException("onKeyDown隐藏输入法出错：", e, false);
			}

			this.finishImpl();
			this.animationActivityGoBack();
			// Returns true so the default back handling does not finish the activity a second
			// time.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		BambooTradingService.currentContext = this;
		// After a theme switch, the old popup is closed and dropped before super.onResume. The
		// next input then builds a new popup in the new theme.
		if (isThemeChanging) {
			if (this.inputPopup != null && this.inputPopup.isShowing()) {
				this.inputPopup.dismiss();
			}
			this.inputPopup = null;
		}
		super.onResume();

		try {
			
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					animatedButton.updateIcon(R.drawable.ic_back_light);
					animatedButton.setColorRes(R.color.color_orange_fc7f4d);
					// The anchor background follows the theme only when an anchor exists. When it
					// is null, the background is left alone.
					if (ConfigIndexParamActitiy.this.anchorView != null) {
						((View)ConfigIndexParamActitiy.this.anchorView).setBackgroundResource(R.drawable.shape_cornerline_dark_bg_light);						
					}
				} else {
					animatedButton.updateIcon(R.drawable.ic_back);
					animatedButton.setColorRes(R.color.color_orange);
					if (ConfigIndexParamActitiy.this.anchorView != null) {
						((View)ConfigIndexParamActitiy.this.anchorView).setBackgroundResource(R.drawable.shape_cornerline_dark_bg);						
					}
				}
				// A fresh adapter makes the list rows redraw with the new theme's resources.
				indexListView.setAdapter(new IndexParamAdapter());
			}
			// Cleared on both the normal path and the error path, so the restyling runs once per
			// theme change and a failure cannot make it repeat on every resume.
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("指标参数修改界面切换皮肤后onResume时报错",e,false);
			isThemeChanging = false;
		}
	}

}
