/*
 * Screen for switching prioritySaleToday on or off for each variety. initData must run before the
 * grid adapter is created, because it fills the name and check arrays the adapter receives. It
 * collects the breeds of market groups typed "4" or "5" as "pName,pMark" strings and restores the
 * checks from the stored preference. Each grid tap flips one check, rewrites the whole preference
 * string through setPrioritySaleToday and redraws the grid.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.MarketGroup;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.bamboo.bizlogic.io.SetInfoBreedJson;
import com.dorrazo.bamboo.bizlogic.io.SpecialContractInfo;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.IndexCheckAdapter;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 按品种设置 prioritySaleToday 选项的页面
 */
public class ConfigPrioritySaleTodayActivity extends BaseActivity {
	// 返回按钮
	private CustomButtonWithAnimationBg btn_title_left;
	private View layoutTop;
	private GridView indexVarieties;
	IndexCheckAdapter adapterVarieties;
	/**
	 * Entries are "pName,pMark"; an index here matches the same index in allVarietiesIndex and
	 * mVarietiesCheckArray.
	 */
	ArrayList<String> allVarietiesList;
	private ArrayList<MarketGroup> marketData;
	private Map<String, SpecialContractInfo> specialContractsInfo = new HashMap<String, SpecialContractInfo>();
	private String[] allVarietiesIndex;
	private boolean[] mVarietiesCheckArray;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When isRestar() is true, onCreate ends right after super.onCreate, with no layout, title
		// or listeners set.
		if (isRestar()) {
			return;
		}

		// 设置全局异常捕捉
		CrashHandler.register(this);

		BambooTradingService.currentContext = this;
		setContentView(R.layout.act_config_prioritysaletoday);
		ThemeApplier.apply(this);
		// -------------------------------页面顶部的标题栏以及左上角的按钮事件处理开始------------------------------
		// 标题的名字
		((TextView) findViewById(R.id.act_title)).setText(R.string.setPrioritySaleToday);
		// 页面顶部标题栏
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		// 左上角按钮
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// 设置返回按钮
		int padding = (int) (10 * LogUtil.displayMetrics.density);
		// The padding is 10 density-independent pixels converted to pixels; at density 2.0 that is
		// 20 px on every side of the back icon.
		btn_title_left.setIcon(R.drawable.ic_back, padding, padding, padding, padding, new PrioritySaleBackClickListener());
		// Any theme other than 1 swaps in the light back icon and the orange button background.
		if (ThemePreference.getInt("theme", 1) != 1) {
			btn_title_left.setIconResource(R.drawable.ic_back_light);
			btn_title_left.setBackgroundColorRes(R.color.color_orange_fc7f4d);
		}

		// Must come before the adapter is built, since the adapter is given allVarietiesIndex and
		// mVarietiesCheckArray.
		initData();
		indexVarieties = (GridView) findViewById(R.id.indexVarieties);
		adapterVarieties = new IndexCheckAdapter(ConfigPrioritySaleTodayActivity.this, allVarietiesIndex, mVarietiesCheckArray, 4, true);
		indexVarieties.setAdapter(adapterVarieties);
		indexVarieties.setOnItemClickListener(onItemClickListener);
	}

	public void initData() {
		marketData = PreferenceStore.loadMarketGroups(ConfigPrioritySaleTodayActivity.this, specialContractsInfo, false);
		allVarietiesList = new ArrayList<String>();
		for (MarketGroup mGroup : marketData) {
			// 获取品种
			if (!mGroup.type.equals("4") && !mGroup.type.equals("5")) {
				continue;
			}
			for (SetInfoBreedJson br : mGroup.breeds) {
				allVarietiesList.add(br.pName + "," + br.pMark);
			}
		}
		// The arrays are allocated only when at least one variety was found; with none they stay
		// null.
		if (allVarietiesList.size() > 0) {
			allVarietiesIndex = new String[allVarietiesList.size()];
			mVarietiesCheckArray = new boolean[allVarietiesList.size()];
			for (int i = 0; i < allVarietiesList.size(); i++) {
				allVarietiesIndex[i] = allVarietiesList.get(i).split(",")[0];
			}
		}
		// The stored value holds "pMark,flag" pairs joined by "|", where flag "1" means checked. A
		// variety whose mark is missing from the string keeps false. If the key was never saved,
		// every variety starts checked. When sharedPreferences is null, all stay false.
		if (null != PreferenceStore.sharedPreferences) {
			if (PreferenceStore.sharedPreferences.contains("prioritySaleToday")) {
				String str = PreferenceStore.sharedPreferences.getString("prioritySaleToday", "");
				String[] split = str.split("\\|");
				for (int i = 0; i < allVarietiesList.size(); i++) {
					for (int j = 0; j < split.length; j++) {
						// Matches the variety's field 1 (pMark) against field 0 of each stored
						// pair; if a mark appears twice, the last pair wins.
						if (allVarietiesList.get(i).split(",")[1].equals(split[j].split(",")[0])) {
							if (split[j].split(",")[1].equals("1")) {
								mVarietiesCheckArray[i] = true;
							} else {
								mVarietiesCheckArray[i] = false;
							}
						}
					}
				}
			} else {
				for (int i = 0; i < allVarietiesList.size(); i++) {
					mVarietiesCheckArray[i] = true;
				}
			}
		}
	}

	class PrioritySaleBackClickListener implements ImpAnimationButtonOnClickListener {

		@Override
		public void animationButtonOnClickListener() {
			finish();
			animationActivityGoBack();
		}

	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The check is flipped in the array before saving, so setPrioritySaleToday sees the
			// new value both in its argument and in the array.
			boolean isChecked = mVarietiesCheckArray[position];
			mVarietiesCheckArray[position] = !isChecked;
			setPrioritySaleToday(position, !isChecked);
			adapterVarieties.notifyDataSetChanged();
		}
	};

	/**
	 * Rebuilds the value from every variety instead of editing one pair: index id takes checked,
	 * and the rest take mVarietiesCheckArray. With "Alpha,A1" checked and "Beta,B2", unchecking id
	 * 1 stores "A1,1|B2,0". The list must be non-empty, since joining starts from
	 * arrayList.get(0). Nothing is written when sharedPreferences is null.
	 */
	final void setPrioritySaleToday(int id, boolean checked) {
		if (null != PreferenceStore.sharedPreferences) {
			ArrayList<String> arrayList = new ArrayList<String>();
			for (int j = 0; j < allVarietiesList.size(); j++) {
				boolean checked_temp;
				if (id == j) {
					if (checked) {
						checked_temp = true;
						arrayList.add(allVarietiesList.get(j).split(",")[1] + "," + (checked_temp ? "1" : "0"));
					} else {
						checked_temp = false;
						arrayList.add(allVarietiesList.get(j).split(",")[1] + "," + (checked_temp ? "1" : "0"));
					}
					continue;
				}
				if (mVarietiesCheckArray[j]) {
					checked_temp = true;
					arrayList.add(allVarietiesList.get(j).split(",")[1] + "," + (checked_temp ? "1" : "0"));
				} else {
					checked_temp = false;
					arrayList.add(allVarietiesList.get(j).split(",")[1] + "," + (checked_temp ? "1" : "0"));
				}

			}
			String chooseId = arrayList.get(0);
			for (int i = 1; i < arrayList.size(); i++) {
				chooseId = chooseId + "|" + arrayList.get(i);
			}
			SharedPreferences.Editor editor = PreferenceStore.sharedPreferences.edit();
			editor.putString("prioritySaleToday", chooseId);
			// commit writes synchronously, so the value is stored before onItemClick asks the grid
			// to redraw.
			editor.commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			animationActivityGoBack();
			back = true;
			break;
		}
		// Back finishes with the return animation and is consumed; every other key goes on to
		// super.onKeyDown.
		return back ? true : super.onKeyDown(keyCode, event);
	}
}
