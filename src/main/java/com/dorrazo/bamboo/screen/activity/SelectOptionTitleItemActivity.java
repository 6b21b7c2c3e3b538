/*
 * Lets the user choose which option quote columns appear in the option quote title list, and saves
 * that choice back to AppConstants.optionTitleBeans. initData builds one bean for every entry of
 * four index-aligned resource arrays and collects them in allContent. It copies the saved beans
 * into the working list dataTemp and builds checkedArray, which has one flag per allContent entry.
 * The grid adapter receives allContent and checkedArray, and OptionTitleItemClickListener handles
 * item clicks. Leaving the screen by the back key or the title button goes through
 * clickKeyBackOrKeyDown, which saves first and then returns result code 102.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.OptionQuoteListTitleBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.beldavia.app.sjkh.util.ToastUtil;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 期权列表项抬头，添加或删除列表名，列表长度
 *
 */
public class SelectOptionTitleItemActivity extends BaseActivity {
	String ACTIVITY_FLAG = "SelectOptionTitleItemActivity";
	// 公用的常量数组
	private String[] mAllContent;
	// 可选的所有分时名，用于调用key
	private String[] mAllContentKey;
	// 可选的所有分时名，用于展示
	private String[] mAllContentName;
	// 可选的所有条目的宽度，和keyname一一对应
	private String[] mAllWidth;

	ArrayList<OptionQuoteListTitleBean> dataTemp;

	private FrameLayout actContent;

	private ArrayList<Boolean> checkedArray;

	private GridView gridView;

	private ArrayList<OptionQuoteListTitleBean> allContent;

	private Map<String, String> widthToKeyMap;

	private OptionTitleAdapter mAdapter;

	private AdapterView.OnItemClickListener onItemClickListener = new OptionTitleItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.initLog();
		LogUtil.logEvent(LogConstants.MODULE,
				LogConstants.ACTION, ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// All setup below runs only when isRestar() returns false; otherwise no layout is set and
		// initData is never called.
		if (!isRestar()) {
			// 启动程序异常监控
			CrashHandler.register(this);
			BambooTradingService.currentContext = this;
			setContentView(R.layout.act_select_option_title_item);
			ThemeApplier.apply(this);
			((TextView) findViewById(R.id.act_title)).setText("添加期权报价抬头");
			// init布局
			actContent = (FrameLayout) this.getWindow().getDecorView().findViewById(android.R.id.content);
			// 首次加载主题
			actContent.setBackgroundColor(getResources().getColor(R.color.contract_bg_color));

			CustomButtonWithAnimationBg backBtn = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
			// Converts 10 dp to pixels through the screen density, so a density of 3.0 gives 30
			// px; LogUtil.displayMetrics must already be set.
			int paddingSize = (int) (10 * LogUtil.displayMetrics.density);

			backBtn.setIconWithPadding(R.drawable.ic_back, paddingSize, paddingSize, paddingSize, paddingSize,
					new OptionTitleBackListener(this));
			// Any stored theme value other than 1, the default when nothing is stored, switches
			// the back button to the light pressed icon and an orange tint.
			if (ThemePreference.getInt("theme", 1) != 1) {
				backBtn.setPressedIcon(R.drawable.ic_back_light);
				backBtn.setTintColor(R.color.color_orange_fc7f4d);
			}
			initData();
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		try {
			mAllContent = this.getResources().getStringArray(R.array.option_title_setting_all);
			mAllContentKey = getResources().getStringArray(R.array.option_title_setting_key_all);
			mAllContentName = getResources().getStringArray(R.array.option_title_name_all);
			mAllWidth = getResources().getStringArray(R.array.option_title_width_all);
			widthToKeyMap = new HashMap<String, String>();
			// 已添加的分时，使用此工作数组，点确定时复制到{@code AppConstants.optionTitleBeans}中
			dataTemp = new ArrayList<OptionQuoteListTitleBean>();
			allContent = new ArrayList<OptionQuoteListTitleBean>();
			// The four arrays are read by the same index, and the count comes from mAllContent
			// alone. A shorter array or a width that is not a number throws, and the catch below
			// then logs it and leaves the lists only partly built.
			for (int i = 0; i < mAllContent.length; i++) {
				OptionQuoteListTitleBean data = new OptionQuoteListTitleBean();
				data.setSettingContent(mAllContent[i]);
				data.setContent(mAllContentName[i]);
				data.setContentKey(mAllContentKey[i]);
				data.setWidthDip((Integer.parseInt(mAllWidth[i])));
				// Despite its name, this map goes from content key to width string; if a key
				// appears twice, the later width wins.
				widthToKeyMap.put(mAllContentKey[i], mAllWidth[i]);
				allContent.add(data);
			}

			// Beans in dataTemp are the same objects as in AppConstants.optionTitleBeans, so their
			// widths are updated in place. A saved key that is absent from the key array keeps
			// its saved width.
			for (OptionQuoteListTitleBean data : AppConstants.optionTitleBeans) {
				// 使用最新的width
				String width = widthToKeyMap.get(data.getContentKey());
				if (width != null) {
					data.setWidthDip((Integer.parseInt(width)));
				}
				dataTemp.add(data);
			}

			// Index i of checkedArray describes allContent.get(i), so the two lists must keep the
			// same order.
			checkedArray = getCheckedArray(dataTemp, allContent);

			// On the first call both fields are null, so the grid is created. A later call only
			// gives the existing adapter the new lists.
			if (mAdapter != null && gridView != null) {
				mAdapter.setCheckedArray(checkedArray);
				mAdapter.setContentList(allContent);
			} else {
				gridView = (GridView) findViewById(R.id.gridViewForCustom);

				mAdapter = new OptionTitleAdapter(this, this, allContent, checkedArray);
				gridView.setAdapter(mAdapter);
				gridView.setOnItemClickListener(onItemClickListener);
			}
		} catch (Exception e) {
			LogUtil.logError(ACTIVITY_FLAG + "_初始化数据错误:", e, false);

		}
	}

	/*
	 * 将originalArray中选中的key，作为对应位置上的true
	 */
	public ArrayList<Boolean> getCheckedArray(ArrayList<OptionQuoteListTitleBean> originalArray,
			ArrayList<OptionQuoteListTitleBean> data) {
		// Puts the keys of originalArray into a map and then adds one flag for each item of data
		// in order. For example, saved keys {A, C} and data keys [A, B, C] give [true, false,
		// true].
		ArrayList<Boolean> resultArray = null;
		try {
			resultArray = new ArrayList<Boolean>();
			// 将originalArray的key作为hashMap的key，value为null
			Map<String, String> originalMap = new HashMap<String, String>();
			for (OptionQuoteListTitleBean optionTitle : originalArray) {
				originalMap.put(optionTitle.getContentKey(), null);
			}

			// 检查data中每一项的key，是否包含在originalMap中
			for (int i = 0; i < data.size(); i++) {
				if (originalMap.containsKey(data.get(i).getContentKey())) {
					resultArray.add(true);
				} else {
					resultArray.add(false);
				}
			}

		} catch (Exception e) {
			LogUtil.logError(ACTIVITY_FLAG + "_查找选中的列表抬头位置错误", e, false);
			// After an error the method returns an empty list, because the constructor argument
			// only sets capacity.
			resultArray = new ArrayList<Boolean>(data.size());
		}
		return resultArray;
	}

	/**
	 * 更新title状态，用于自定义添加字段
	 */
	protected void onSaveData() {
		try {
			// 注意，一定要重新生成一个clone
			AppConstants.optionTitleBeans = (ArrayList<OptionQuoteListTitleBean>) dataTemp.clone();
		} catch (Exception e) {
			LogUtil.logError(ACTIVITY_FLAG + "_保存数据错误", e, false);
		}
	}

	final void clickKeyBackOrKeyDown() {
		// Saving happens before the result is set, so the data is stored even if a later step
		// throws. The result always reports dataChanged as true, even when nothing was changed.
		onSaveData();
		try {
			Intent isAdd = new Intent();
			isAdd.putExtra("dataChanged", true);
			setResult(102, isAdd);
			finish();
			animationActivityGoBack();
		} catch (Exception e) {
			LogUtil.logError(ACTIVITY_FLAG + "_点击返回处理错误", e, false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true, so super.onKeyDown never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clickKeyBackOrKeyDown();
			LogUtil.initLog();
			LogUtil.logEvent(LogConstants.MODULE,
					LogConstants.ACTION, ACTIVITY_FLAG + "_HB");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Points the shared static context back at this screen every time it returns to the
		// foreground.
		BambooTradingService.currentContext = this;
	}

	/**
	 * 显示自定义吐司
	 *
	 * @param msg
	 */
	public void showMyCusttomToast(String msg, int time) {
		ToastUtil.show(this, msg, time, 0);
	}
}
