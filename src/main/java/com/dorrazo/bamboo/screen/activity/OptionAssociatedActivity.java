package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;
import c.h.c.d.theme.anim.StatusBarTheme;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.sets.SettingAdapter;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 期权相关功能：行权、询价、备兑锁定、组合拆分。当前合约（交易所、合约、中文名）由调用方传入，
 * 供备兑锁定使用。
 */
public class OptionAssociatedActivity extends BaseActivity {
	String ACTIVITY_FLAG = "OA";
	String exhangeNo;
	String contractID;
	String contractName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isRestar()) {
			return;
		}
		BambooTradingService.currentContext = this;
		exhangeNo = getIntent().getStringExtra("exchangeNo");
		contractID = getIntent().getStringExtra("contract");
		contractName = getIntent().getStringExtra("contractCName");
		setContentView(R.layout.activity_signing_rescission);
		StatusBarTheme.applyStatusBarStyle(this);
		((TextView) findViewById(R.id.act_title)).setText(R.string.option_associated_title);
		findViewById(R.id.title).setVisibility(View.VISIBLE);
		CustomButtonWithAnimationBg back = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		int padding = (int) (DeviceInfo2.displayMetrics.density * 10);
		back.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			back.updateIcon(R.drawable.ic_back_light);
			back.setColorRes(R.color.color_orange_fc7f4d);
		}
		ColorListView list = (ColorListView) findViewById(R.id.selectListView);
		ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
		for (String entry : AppUtils.setScrollCacheAndGetStrings(list, false, this, R.array.option_associated_nameList)) {
			String[] fields = entry.split(",");
			Map<String, String> item = new HashMap<String, String>();
			item.put("flag", fields[0]);
			item.put("hasToggle", fields[1]);
			item.put("name", fields[2]);
			item.put("nameId", fields[3]);
			items.add(item);
		}
		SettingAdapter adapter = new SettingAdapter(this, this, items, null);
		adapter.setItemLayout(R.layout.list_setting_item_3);
		adapter.setNullItemLayout(R.layout.list_setting_item_null_2);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OptionAssociatedItemListener(this));
	}

	/** 已登录交易且会话有效时可以行权 */
	boolean isOptionsExercise() {
		return !TraderManager.isAutoRefresh && TradeUtils.isActiveStatus(TraderManager.sessionId);
	}
}
