/*
 * Shows a single-choice settings list whose title, options and preselected row all depend on the
 * "nameFlag" extra, and reports the outcome to the caller when the screen closes. onCreate builds
 * an optional prompt, picks the option array, turns the int stored under "saveConfigKey" into a
 * list row and hands both to TitleListAdapter. Row taps go to
 * SettingSingleSelectItemClickListener. The back key and the title back button both lead to
 * saveAndExit, which compares the stored value with the value read on entry. onResume re-themes
 * the adapter and back button only after a theme switch.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.TitleListAdapter;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import app.channel.dialog.DialogUtil;
import c.h.c.d.theme.anim.StatusBarTheme;

import java.util.HashMap;
import java.util.Map;

/**
 * 按钮选定列表的界面
 * 客户图表内容
 * 自动止损策略
 */
public class SettingSingleSelectActivity extends BaseActivity {
	/**
	 * Holds the "nameFlag" extra; the title, the options, the row mapping and the error log all
	 * branch on it.
	 */
	String flag = "";
	private String[] options;
	private CustomButtonWithAnimationBg leftButton;
	private TextView titleView;
	private View titleBar;
	/**
	 * Attached to the "点此查看" link in the insideMarketReplace prompt.
	 */
	View.OnClickListener tipClickListener = new SingleSelectHelpListener(this);
	/**
	 * Passed to TitleListAdapter; only the default chart quote list keeps its entry, and every
	 * flag matched below clears it.
	 */
	private Map<String, StringTriple> configMap;
	/**
	 * Key from the "saveConfigKey" extra; it is read to preselect a row and sent back in the
	 * result.
	 */
	String configKey = "";
	// 进入界面时保存的设置值
	private int originalIndex;
	private AdapterView.OnItemClickListener itemClickListener;
	private ListView listView;
	/**
	 * Row to highlight; it stays 0 when preferences are not ready.
	 */
	private int selectedIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting_singleselset);
		StatusBarTheme.applyStatusBarStyle(this);
		Intent intent = getIntent();
		flag = intent.getStringExtra("nameFlag");
		configKey = intent.getStringExtra("saveConfigKey");
		// 10 dp in pixels, used as padding on each side of the back icon; for example, density 3.0
		// gives 30 px.
		int gap = (int) (10 * DeviceInfo2.displayMetrics.density);
		titleView = (TextView) findViewById(R.id.act_title);
		leftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		leftButton.setupIcon(
				true,
				R.drawable.ic_back,
				R.color.color_orange,
				gap,
				gap,
				gap,
				gap,
				new SingleSelectClickListener(this)
		);
		// Any theme value other than 1 swaps in the light back icon and the alternate orange.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			leftButton.updateIcon(R.drawable.ic_back_light);
			leftButton.setColorRes(R.color.color_orange_fc7f4d);
		}
		titleBar = findViewById(R.id.title);
		titleBar.setVisibility(View.VISIBLE);
		leftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// 显示提示文字.
		final LinearLayout rootPrompt = (LinearLayout) findViewById(R.id.root_prompt);
		TextView gapInfo = (TextView) findViewById(R.id.promptText);
		// For "eliminateGap" the prompt has two numbered lines that name the same gap kind:
		// gapType 0 uses the overnight text and 1 uses the listed text. Any other gapType leaves
		// only "1." followed by part 1.
		if("eliminateGap".equals(flag)){
			int gapType = getIntent().getIntExtra("gapType", 0);
			rootPrompt.setVisibility(View.VISIBLE);
			StringBuilder sb = AppUtils.newStringBuilder("1.");
			sb.append(getString(R.string.eliminate_gap_prompt_part_1));
			if (gapType == 0) {
				sb.append(getString(R.string.eliminate_gap_prompt_overnight));
				sb.append("。");
				sb.append("\r\n");
				sb.append("2.");
				sb.append(getString(R.string.eliminate_gap_prompt_overnight));
				sb.append(getString(R.string.eliminate_gap_prompt_part_2));
			} else if (1 == gapType) {
				sb.append(getString(R.string.eliminate_gap_prompt_listed));
				sb.append("。");
				sb.append("\r\n");
				sb.append("2.");
				sb.append(getString(R.string.eliminate_gap_prompt_listed));
				sb.append(getString(R.string.eliminate_gap_prompt_part_3));
			}
			gapInfo.setText(sb.toString());
		}else if("insideMarketReplace".equals(flag)){
			rootPrompt.setVisibility(View.VISIBLE);
			// The tip becomes a clickable span labelled "点此查看" that runs tipClickListener;
			// LinkMovementMethod is needed for the span to receive taps.
			gapInfo.setText(
					DialogUtil.buildClickableSpan(getResources().getString(R.string.inside_replace_setting_tip), tipClickListener ,"点此查看")
			);
			gapInfo.setMovementMethod(LinkMovementMethod.getInstance());
		}
		// 拼接list
		configMap = new HashMap<>();
		// These defaults serve the chart quote screen. Any flag matched below clears the map and
		// replaces the options and title, and an unrecognised flag keeps the chart quote list.
		StringTriple secondLevel = new StringTriple(
				"chartQuoteHO",
				MenuFunctionManager.settingChartGroup,
				"",
				""
		);
		String firstLevelName = "chartQuoteHO";
		configMap.put(firstLevelName, secondLevel);
		options = getResources().getStringArray(R.array.chartQuteContent);
		titleView.setText(R.string.setChartQuoteTitle);
		if(flag.equals("fanshouOrderType")){
			configMap.clear();
			options = getResources().getStringArray(R.array.fanshouPriceType);
			titleView.setText(R.string.setFanshouTypeTitle);
		} else if (flag.equals("drawLinePrice")) {
			configMap.clear();
			options = getResources().getStringArray(R.array.drawLinePriceShow);
			titleView.setText(R.string.setDrawLinePrice);
		} else if(flag.equals("hsiMarketValueReplace")){
			configMap.clear();
			options = getResources().getStringArray(R.array.hsiMarketValueReplace);
			titleView.setText(R.string.hsiMarketValueReplace);
		} else if (flag.equals("insideMarketReplace")) {
			configMap.clear();
			// Reuses the hsiMarketValueReplace option array, so both screens list the same choices
			// and share the 1→row 0, 3→row 1 mapping below.
			options = getResources().getStringArray(R.array.hsiMarketValueReplace);
			titleView.setText(R.string.insideMarketPriceReplace);
		} else if(flag.equals("clearPositionsOrderType")){
			configMap.clear();
			options = getResources().getStringArray(R.array.clearPostionsPrice);
			titleView.setText(R.string.setClearPositionsTitle);
		} else if(flag.equals("stockRestoreRight")){// 股票复权设置
			configMap.clear();
			options = getResources().getStringArray(R.array.stockRestoreRight);
			titleView.setText(R.string.stock_restore_right);
		} else if (flag.equals("stopLossStrategy")) {// 自动止损策略
			configMap.clear();
			options = getResources().getStringArray(R.array.openAutoStoplossStrategyType);
			titleView.setText(R.string.stopLossStrategy);
		} else if(flag.equals("basePriceStrategy")){// 基准价设置
			configMap.clear();
			options = getResources().getStringArray(R.array.openAutoStoplossBasePriceType);
			titleView.setText(R.string.basePrice);
		} else if(flag.equals("upperPriceRelativeSetting")){
			configMap.clear();
			options = getResources().getStringArray(R.array.setUpperPrice);
			titleView.setText(R.string.upperPriceBase);
		}
		// 将保存的设置值对应到列表中的选中位置
		if (PreferenceStore.isPrefsReady()){
			if(flag.equals("fanshouOrderType")){
				int fanshouType = PreferenceStore.readIntPref(configKey, 1);
				switch (fanshouType) {
					case 0:
						selectedIndex = 0;
						break;
					case 1:
						selectedIndex = 1;
						break;
					case 4:
						selectedIndex = 2;
						break;
					case 6:
						selectedIndex = 3;
						break;
					case 3:
						selectedIndex = 4;
						break;
					default:
						selectedIndex = 1;
						break;
				}
				// originalIndex keeps the raw stored code, not the row, so saveAndExit can compare
				// it directly with the preference.
				originalIndex = fanshouType;
			} else if (flag.equals("drawLinePrice")) {
				// The default 7 maps to row 0; stored 1 maps to row 1, 4 to row 2 and 3 to row 3.
				int drawLinePrice = PreferenceStore.readIntPref(configKey, 7);
				switch (drawLinePrice) {
					case 4:
						selectedIndex = 2;
						break;
					case 1:
						selectedIndex = 1;
						break;
					case 7:
						selectedIndex = 0;
						break;
					case 3:
						selectedIndex = 3;
						break;
					default:
						selectedIndex = 0;
						break;
				}
				originalIndex = drawLinePrice;
			} else if (flag.equals("chartQuoteContent")){
				// This switch has no default branch, so a code outside 0–5 leaves selectedIndex at
				// 0; stored 5 shows row 1 and the default 1 shows row 2.
				int chartQuteContent = PreferenceStore.readIntPref(configKey, 1);
				switch (chartQuteContent) {
					case 0:
						selectedIndex = 0;
						break;
					case 1:
						selectedIndex = 2;
						break;
					case 5:
						selectedIndex = 1;
						break;
					case 2:
						selectedIndex = 3;
						break;
					case 4:
						selectedIndex = 4;
						break;
					case 3:
						selectedIndex = 5;
						break;
				}
				originalIndex = chartQuteContent;
			}
			else if(flag.equals("hsiMarketValueReplace")){
				// Only codes 1 and 3 are listed; anything else, including the default read when
				// nothing matches, selects row 0.
				int hSIreplaceValue = PreferenceStore.readIntPref(configKey, 1);
				switch (hSIreplaceValue) {
					case 1:
						selectedIndex = 0;
						break;
					case 3:
						selectedIndex = 1;
						break;
					default:
						selectedIndex = 0;
						break;
				}
				originalIndex = hSIreplaceValue;
			} else if(flag.equals("insideMarketReplace")){
				int replaceValue = PreferenceStore.readIntPref(configKey, 1);
				switch (replaceValue) {
					case 1:
						selectedIndex = 0;
						break;
					case 3:
						selectedIndex = 1;
						break;
					default:
						selectedIndex = 0;
						break;
				}
				originalIndex = replaceValue;
			}else if(flag.equals("clearPositionsOrderType")){
				int clearPositionsType = PreferenceStore.readIntPref(configKey, 1);
				switch (clearPositionsType) {
					case 1:
						selectedIndex = 0;
						break;
					case 4:
						selectedIndex = 1;
						break;
					case 3:
						selectedIndex = 2;
						break;
					default:
						selectedIndex = 0;
						break;
				}
				originalIndex = clearPositionsType;
			} else if (flag.equals("stockRestoreRight")){// 股票复权设置
				// Codes 0–2 map straight to rows 0–2, and any other code goes to row 0.
				int stockRestoreRight = PreferenceStore.readIntPref(configKey, 0);
				switch (stockRestoreRight) {
					case 0:
						selectedIndex = 0;
						break;
					case 1:
						selectedIndex = 1;
						break;
					case 2:
						selectedIndex = 2;
						break;
					default:
						selectedIndex = 0;
						break;
				}
				originalIndex = stockRestoreRight;
			} else if (flag.equals("stopLossStrategy")) {// 自动止损策略
				// Codes 1, 4, 5 and 6 become rows 0–3, so a stored 5 highlights the third row.
				int stopLossStrategy = PreferenceStore.readIntPref(configKey, 1);
				switch (stopLossStrategy) {
					case 1:
						selectedIndex = 0;
						break;
					case 4:
						selectedIndex = 1;
						break;
					case 5:
						selectedIndex = 2;
						break;
					case 6:
						selectedIndex = 3;
						break;
					default:
						selectedIndex = 0;
						break;
				}
				originalIndex = stopLossStrategy;
			} else if (flag.equals("basePriceStrategy")) {// 基准价设置
				int basePriceType = PreferenceStore.readIntPref(configKey, 0);
				switch (basePriceType) {
					case 0:
						selectedIndex = 0;
						break;
					case 1:
						selectedIndex = 1;
						break;
					default:
						selectedIndex = 0;
						break;
				}
				originalIndex = basePriceType;
			} else if (flag.equals("upperPriceRelativeSetting")) {
				// The default 2 selects the middle row; codes 1–3 map to rows 0–2 in order, and
				// any other code also lands on the middle row.
				int upperPricePrefs = PreferenceStore.readIntPref(configKey, 2);
				switch (upperPricePrefs) {
					case 1:
						selectedIndex = 0;
						break;
					case 2:
						selectedIndex = 1;
						break;
					case 3:
						selectedIndex = 2;
						break;
					default:
						selectedIndex = 1;
						break;
				}
				originalIndex = upperPricePrefs;
			} else {
				// Flags without a mapping, such as chartQuoteHO, record 0 as the entry value.
				originalIndex = 0;
			}
		}
		itemClickListener = new SettingSingleSelectItemClickListener(this);
		listView = (ListView) findViewById(R.id.lv_settingsingleselect);
		// The adapter takes the option array chosen above together with the preselected row; row
		// taps reach itemClickListener, which is attached at the end of onCreate.
		TitleListAdapter adapter = new TitleListAdapter(this, options, selectedIndex, configMap, false);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_dark_2a2a2a)));
		// Dark divider under theme 1, light grey under any other theme, always 1 px high.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			listView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_white_bebebe)));
		}
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(itemClickListener);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is swallowed. The back key builds the result first and then still passes
		// the event to the superclass.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndExit();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registers this screen with the trading service as the current context each time it
		// returns to the front.
		BambooTradingService.currentContext = this;
		// isThemeChanging comes from BaseActivity; the adapter reloads its theme colours and
		// redraws only after a theme switch.
		if (isThemeChanging) {
			TitleListAdapter adapter = ((TitleListAdapter) listView.getAdapter());
			adapter.applyTheme(this);
			adapter.notifyDataSetChanged();
		}
		try {
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					leftButton.updateIcon(R.drawable.ic_back_light);
					leftButton.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					leftButton.updateIcon(R.drawable.ic_back);
					leftButton.setColorRes(R.color.color_orange);
				}
			}
			// The flag is cleared on both the normal path and the exception path, so the re-theme
			// runs once per switch.
			isThemeChanging = false;
		} catch (Exception e) {
			AppUtils.logAppendException(
					new StringBuilder(),
					flag,
					"设置界面切换皮肤后onResume时报错",
					e,
					false
			);
			isThemeChanging = false;
		}

	}
	
	/**
	 * Sends result code 13 with the key, the entry code as "preType", and "isChanged", which is
	 * true when the preference now differs from the entry code. For example, with an entry code of
	 * 4, picking the row stored as 3 gives isChanged true.
	 */
	final void saveAndExit() {
		Intent intent = new Intent();
		intent.putExtra("saveConfigKey", configKey);
		intent.putExtra("isChanged", (originalIndex != PreferenceStore.readIntPref(configKey, 0)));
		intent.putExtra("preType", originalIndex);
		setResult(13, intent);
		finishImpl();
		animationActivityGoBack();
	}
	
}
