/*
 * A shared single-choice settings screen whose choices, title and stored setting come from the
 * intent extras nameFlag and saveConfigKey. initView must run first because initData sets the text
 * of tvTitle. initData chooses the string array of choices and the title, and then calls setData.
 * setData reads the stored int from PreferenceStore, turns it into a list position in
 * selecPosition, and creates the click listener. onCreate then builds the RadioListAdapter with
 * that position preselected and attaches the listener.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.bamboo.common.EncodingHelper.KeyWithNote;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.RadioListAdapter;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.HashMap;
import java.util.Map;

public class SettingSingleSelectActivity extends BaseActivity {
	private CustomButtonWithAnimationBg btn_title_left;
	private String[] names;
	private TextView tvTitle;
	private View layoutTop;
	private AdapterView.OnItemClickListener onItemClickListener;
	/**
	 * This value is replaced by the intent extra. If the caller leaves it out, getStringExtra
	 * returns null and the equals call in initData throws.
	 */
	String nameFlag = "";
	String saveConfigKey = "";
	private Map<String, KeyWithNote> keyWithNoteNew;
	/**
	 * Stays 0 when PreferenceStore.instance is null or a stored value has no mapping in the branch
	 * for the flag, which makes the first item the selected one.
	 */
	private int selecPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting_singleselset);

		ThemeApplier.apply(this);

		initView();
		initData();
		ListView lv_setting_singleselect = (ListView) findViewById(R.id.lv_settingsingleselect);
		RadioListAdapter adapter = new RadioListAdapter(this, names, selecPosition, keyWithNoteNew, false);
		lv_setting_singleselect.setAdapter(adapter);
		// A cache color hint of 0 makes it transparent, so the list background shows through while
		// scrolling.
		lv_setting_singleselect.setCacheColorHint(0);
		lv_setting_singleselect.setDivider(new ColorDrawable(this.getResources().getColor(R.color.color_dark_2a2a2a)));
		if (ThemePreference.getInt("theme", 1) != 1) {
			// For any theme value other than 1, the dark divider set just above is replaced with a
			// light one.
			lv_setting_singleselect.setDivider(new ColorDrawable(this.getResources().getColor(R.color.color_white_bebebe)));
		}
		lv_setting_singleselect.setDividerHeight(1);
		lv_setting_singleselect.setOnItemClickListener(onItemClickListener);
	}

	private void initData() {
		Intent intent = getIntent();
		nameFlag = intent.getStringExtra("nameFlag");
		saveConfigKey = intent.getStringExtra("saveConfigKey");
		keyWithNoteNew = new HashMap<String, KeyWithNote>();
		// Only the chart quote list keeps this entry under chartQuoteWN; each of the four named
		// flags below clears the map.
		KeyWithNote kwn = new KeyWithNote("3", AppConstants.DEFAULT_NOTE, "", "");
		keyWithNoteNew.put("chartQuoteWN", kwn);
		// These default choices and title apply to any flag not tested below, "chartQuoteContent"
		// included.
		names = this.getResources().getStringArray(R.array.chartQuteContent);
		tvTitle.setText(R.string.setChartQuoteTitle);
		if (nameFlag.equals("fanshouOrderType")) {
			keyWithNoteNew.clear();
			names = this.getResources().getStringArray(R.array.fanshouPriceType);
			tvTitle.setText(R.string.setFanshouTypeTitle);
		} else if (nameFlag.equals("drawLinePrice")) {
			keyWithNoteNew.clear();
			names = this.getResources().getStringArray(R.array.drawLinePriceShow);
			tvTitle.setText(R.string.setDrawLinePrice);
		} else if (nameFlag.equals("hsiMarketValueReplace")) {
			keyWithNoteNew.clear();
			names = this.getResources().getStringArray(R.array.hsiMarketValueReplace);
			tvTitle.setText(R.string.hsiMarketValueReplace);
		} else if (nameFlag.equals("clearPositionsOrderType")) {
			keyWithNoteNew.clear();
			names = this.getResources().getStringArray(R.array.clearPostionsPrice);
			tvTitle.setText(R.string.setClearPositionsTitle);
		}
		setData();
	}

	private void setData() {
		// When the store is missing, no position is computed, but the listener at the end of this
		// method is still created.
		if (null != PreferenceStore.instance) {
			if (nameFlag.equals("fanshouOrderType")) {
				int key = PreferenceStore.instance.getInt(saveConfigKey, 1);
				// Stored values are not list positions, so each one is mapped. For example, 3
				// selects row 4, 6 selects row 3, and a missing or unknown value uses default 1,
				// which selects row 1.
				switch (key) {
				case 0:
					selecPosition = 0;
					break;
				case 1:
					selecPosition = 1;
					break;
				case 3:
					selecPosition = 4;
					break;
				case 4:
					selecPosition = 2;
					break;
				case 6:
					selecPosition = 3;
					break;
				default:
					selecPosition = 1;
					break;
				}
			} else if (nameFlag.equals("drawLinePrice")) {
				// The default stored value here is 7, which selects row 0, as every unknown value
				// does.
				int key = PreferenceStore.instance.getInt(saveConfigKey, 7);

				switch (key) {
				case 1:
					selecPosition = 1;
					break;
				case 3:
					selecPosition = 4;
					break;

				case 4:
					selecPosition = 2;
					break;
				case 6:
					selecPosition = 3;
					break;

				case 7:
					selecPosition = 0;
					break;
				default:
					selecPosition = 0;
					break;
				}
			} else if (nameFlag.equals("chartQuoteContent")) {
				// Stored 3 and 4 go to rows 4 and 3. An unknown value matches no case, so
				// selecPosition keeps its earlier value.
				int key = PreferenceStore.instance.getInt(saveConfigKey, 1);

				switch (key) {
				case 0:
					selecPosition = 0;
					break;

				case 1:
					selecPosition = 1;
					break;

				case 2:
					selecPosition = 2;
					break;
				case 3:
					selecPosition = 4;
					break;
				case 4:
					selecPosition = 3;
					break;
				default:
					break;
				}
			} else if (nameFlag.equals("hsiMarketValueReplace")) {
				int key = PreferenceStore.instance.getInt(saveConfigKey, 1);
				// Only stored 1 and 3 have a mapping, giving rows 0 and 1; any other value leaves
				// the position at 0.
				switch (key) {
				case 1:
					selecPosition = 0;
					break;
				case 3:
					selecPosition = 1;
					break;
				}
			} else if (nameFlag.equals("clearPositionsOrderType")) {
				int key = PreferenceStore.instance.getInt(saveConfigKey, 1);

				// Stored 4 selects row 1 and 3 selects row 2, so the stored values do not follow
				// the row order.
				switch (key) {
				case 1:
					selecPosition = 0;
					break;
				case 3:
					selecPosition = 2;
					break;
				case 4:
					selecPosition = 1;
					break;
				default:
					selecPosition = 0;
					break;
				}
			}
		}
		// The listener is created only after selecPosition is known; onCreate attaches it to the
		// list.
		onItemClickListener = new SingleSelectItemClickListener(this);
	}

	private void initView() {
		int paddingSize = (int) (10 * LogUtil.displayMetrics.density);
		tvTitle = (TextView) findViewById(R.id.act_title);
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		btn_title_left.setIconWithPadding(R.drawable.ic_back, paddingSize, paddingSize, paddingSize, paddingSize, new SingleSelectBackListener(this));
		if (ThemePreference.getInt("theme", 1) != 1) {
			btn_title_left.setPressedIcon(R.drawable.ic_back_light);
			btn_title_left.setTintColor(R.color.color_orange_fc7f4d);
		}
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
	}

	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		// On back, the screen finishes and animates away, and the event is then still passed on to
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			animationActivityGoBack();
		}
		return super.onKeyDown(keyCode, event);
	}
}
