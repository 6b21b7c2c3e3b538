/*
 * Settings screen for stop-loss and take-profit options. setAdapter turns each string of the
 * loss_setting_list_names array into a map row shown by SettingListAdapter2. A tap passes that row
 * to executeOperation, which either opens a single-choice ConfirmDialog built through
 * showRadioListDialog and createRadioList, or starts ConfigSetTradeParam for loss prices. A
 * non-focusable hint popup from showMiniGuide can float above the list, and both back paths
 * dismiss it before finishing. Page visits and back presses are logged under ACTIVITY_FLAG.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.common.util.KeyWithNote;
import com.beldavia.app.sjkh.util.ToastUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.RadioListAdapter;
import com.dorrazo.bamboo.screen.common.SettingListAdapter2;
import com.dorrazo.bamboo.screen.dialog.ConfirmCallback;
import com.dorrazo.bamboo.screen.dialog.ConfirmDialog;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 止损止盈设置页面
 */
public class ConfigSetLossAndProfitActivity extends BaseActivity {
	// 返回按钮
	private CustomButtonWithAnimationBg btn_title_left;
	private View layoutTop;
	// listView对象
	ListView settingList;
	// listvie的名字
	private String[] settingNames;
	// 统计页面名称
	String ACTIVITY_FLAG = "E6";
	/**
	 * Kept so showMiniGuide can avoid building a second popup while one shows, and so
	 * dismissMiniGuide can close it.
	 */
	PopupWindow miniPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The page event is logged before super.onCreate, so the visit is recorded even when
		// isRestar() ends onCreate early.
		LogUtil.init();
		LogUtil.logPageEvent(LogConstants.MODULE, LogConstants.PAGE, ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		if (isRestar()) {
			return;
		}
		// 设置全局异常捕捉
		CrashHandler.register(this);

		BambooTradingService.currentContext = this;
		setContentView(R.layout.ac_config_loss_profit);
		ThemeApplier.apply(this);
		// -------------------------------页面顶部的标题栏以及左上角的按钮事件处理开始------------------------------
		// 标题的名字
		((TextView) findViewById(R.id.act_title)).setText(R.string.setLossAndPRrofitTitle);
		// 页面顶部标题栏
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		// 左上角按钮
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// 设置返回按钮
		int padding = (int) (10 * LogUtil.displayMetrics.density);
		btn_title_left.setIcon(R.drawable.ic_back, padding, padding, padding, padding, new LossProfitBackClickListener());
		if (ThemePreference.getInt("theme", 1) != 1) {
			btn_title_left.setIconResource(R.drawable.ic_back_light);
			btn_title_left.setBackgroundColorRes(R.color.color_orange_fc7f4d);
		}
		setAdapter();
	}

	class LossProfitBackClickListener implements ImpAnimationButtonOnClickListener {

		@Override
		public void animationButtonOnClickListener() {
			// 回到上一个页面，返回到主页面
			dismissMiniGuide();
			finish();
			animationActivityGoBack();
		}

	}

	// 为ListView配置适配器
	private void setAdapter() {
		settingList = (ListView) findViewById(R.id.settingList);
		settingNames = getResources().getStringArray(R.array.loss_setting_list_names);
		// Six icons in this order, handed to SettingListAdapter2 together with the rows.
		int[] resIds = { R.drawable.ic_auto_loss, R.drawable.ic_auto_loss_dl, R.drawable.ic_loss_strategy, R.drawable.ic_loss_orderprice, R.drawable.ic_win_orderprice, R.drawable.ic_loss_price };
		ArrayList<Map<String, String>> mData = new ArrayList<Map<String, String>>();
		// Each entry needs at least five comma-separated fields; e.g. "f,1,Name,lossPriceSet,key"
		// gives nameId "lossPriceSet" and saveKey "key". An entry with fewer fields throws
		// ArrayIndexOutOfBoundsException.
		for (String str : settingNames) {
			// flag,hasToggle,name,nameId,saveKey
			String[] temp = str.split(",");
			Map<String, String> map = new HashMap<String, String>();
			map.put("flag", temp[0]);
			map.put("hasToggle", temp[1]);
			map.put("name", temp[2]);
			map.put("nameId", temp[3]);
			map.put("saveKey", temp[4]);
			mData.add(map);
		}
		SettingListAdapter2 adapter = new SettingListAdapter2(this, this, mData, resIds);
		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(onItemClickListener);
	}

	// listView的点击事件
	private AdapterView.OnItemClickListener onItemClickListener = new LossProfitItemClickListener();

	class LossProfitItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
			// Only taps from settingList are handled. The row is looked up by the item id cast to
			// int, not by the position argument, and must be one of the HashMaps built in
			// setAdapter.
			if (settingList.getId() == parent.getId()) {
				HashMap<String, String> data = (HashMap<String, String>) parent.getItemAtPosition((int) id);
				executeOperation(data, (int) id);
			}
		}
	}

	/**
	 * 执行设置页面每一项点击后该做的操作
	 * 
	 * @param hashMap
	 *            当前条目数据
	 * @param i
	 *            当前id
	 */
	@SuppressWarnings("unused")
	public void executeOperation(HashMap<String, String> hashMap, int i) {
		String nameId = hashMap.get("nameId");
		// The three single-choice items share one dialog path. lossStrategySet uses the
		// lossStrategyType options, while the two order-price items use lossWinOrderPrice with
		// their own icon and title. A nameId matching none of the four cases does nothing.
		if (nameId.equals("lossStrategySet") || nameId.equals("lossOrderPriceSet") || nameId.equals("winOrderPriceSet")) {

			String sharedPreName = hashMap.get("saveKey");
			String[] strings = getResources().getStringArray(R.array.lossStrategyType);
			int icon = R.drawable.ic_loss_strategy;
			int strResId = R.string.setLossStrategyTitle;
			if (nameId.equals("lossOrderPriceSet")) {
				strings = getResources().getStringArray(R.array.lossWinOrderPrice);
				icon = R.drawable.ic_loss_orderprice;
				strResId = R.string.setLossOrderPriceTitle;
			} else if (nameId.equals("winOrderPriceSet")) {
				strings = getResources().getStringArray(R.array.lossWinOrderPrice);
				icon = R.drawable.ic_win_orderprice;
				strResId = R.string.setWinOrderPriceTitle;
			}

			int selectedIndex = 0;
			// The stored choice is read under the row's saveKey: lossStrategySet defaults to index
			// 0 and the order-price items to index 3. With no sharedPreferences, the dialog opens
			// on index 0.
			if (null != PreferenceStore.sharedPreferences) {
				if (nameId.equals("lossStrategySet")) {
					selectedIndex = PreferenceStore.sharedPreferences.getInt(sharedPreName, 0);
				} else {
					selectedIndex = PreferenceStore.sharedPreferences.getInt(sharedPreName, 3);
				}
			}
			RadioItemClickListener radioItemClickListener = new RadioItemClickListener(this);
			// The dialog callback is built with this activity and the row's saveKey; the list
			// adapter gets no extra data, because null is passed.
			showRadioListDialog(new RadioDialogCallback(this, sharedPreName), radioItemClickListener, strings, selectedIndex, strResId, icon, null);
		} else if (nameId.equals("lossPriceSet")) {
			// lossPriceSet opens ConfigSetTradeParam with both titles and activityFlag "loss" as
			// intent extras, then plays the forward animation.
			Intent intent = new Intent(this, ConfigSetTradeParam.class);
			intent.putExtra("titleBreedContract", getResources().getString(R.string.setLossPriceTitle));
			intent.putExtra("titleContract", getResources().getString(R.string.setLossPriceContractTitle));
			intent.putExtra("activityFlag", "loss");
			startActivity(intent);
			animationActivityGoNext();
		}
	}

	/**
	 * 显示单选列表对话框
	 * 
	 * @param callback
	 *            按钮回调
	 * @param listener
	 *            列表条目选择事件监听
	 * @param items
	 *            条目项
	 * @param curIndex
	 *            默认选中项
	 * @param strResId
	 *            标题
	 * @param icon
	 *            标题图标
	 * @param hash
	 *            传给列表适配器的附加数据
	 */
	@SuppressWarnings({ "deprecation" })
	private void showRadioListDialog(ConfirmCallback callback, AdapterView.OnItemClickListener listener, String[] items, int curIndex, int strResId, int icon, Map<String, KeyWithNote> hash) {
		ListView listView = createRadioList(listener, items, curIndex, hash);

		// Both buttons added below register the same callback; they differ only in the ids 1
		// (cancel) and 2 (confirm) passed with them.
		ConfirmDialog dialog = new ConfirmDialog(this, listView, getString(strResId), icon);
		// 添加一个取消监听按钮
		dialog.addButton(getString(R.string.custom_dialog_nag), 1, callback);
		// 添加确定监听按钮
		dialog.addButton(getString(R.string.custom_dialog_pos), 2, callback);
		// 显示Dialog
		dialog.show();
	}

	/**
	 * 列表条目项目
	 * 
	 * @param itemClickListener
	 *            监听事件
	 * @param items
	 *            条目
	 * @param selectedIndex
	 *            默认选项
	 * @return 单选列表
	 */
	private ListView createRadioList(AdapterView.OnItemClickListener itemClickListener, String[] items, int selectedIndex, Map<String, KeyWithNote> MiniTradeHash) {
		RadioListAdapter adapter = new RadioListAdapter(this, items, selectedIndex, MiniTradeHash, false);
		ListView listView = new ListView(this);
		listView.setAdapter(adapter);
		// A zero cache colour hint keeps the list from painting an opaque background while it
		// scrolls over the dialog.
		listView.setCacheColorHint(0);
		// 设置分隔线
		listView.setDivider(new ColorDrawable(this.getResources().getColor(R.color.color_dark_2a2a2a)));
		// Draws a one-pixel dark divider between the radio rows.
		listView.setDividerHeight(1);

		listView.setOnItemClickListener(itemClickListener);
		return listView;
	}

	// 显示开启自动止损的提示浮窗
	public void showMiniGuide() {
		try {
			// A popup is built only when none exists or the last one is hidden, so repeated calls
			// do not stack popups.
			if (null == miniPopup || !miniPopup.isShowing()) {
				// Despite its name, density holds 4 dp in pixels and is used for the padding and
				// the vertical offset.
				int density = (int) (4 * LogUtil.displayMetrics.density);
				final TextView textView = new TextView(this);
				textView.setText(getResources().getString(R.string.openAutoStopLossNotification));
				textView.setTextSize(18);
				ToastUtil.applyTextSize(textView, 18);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(Color.WHITE);
				textView.setPadding(density, density, density, density);

				miniPopup = new PopupWindow(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				miniPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ic_float_prompt_blue_bg));
				miniPopup.setAnimationStyle(R.style.anim_alpha);
				miniPopup.setFocusable(false);
				((View) miniPopup.getContentView()).setOnClickListener(new MiniGuideClickListener(this));
				miniPopup.setOutsideTouchable(false);
				// The popup sits bottom-centre, raised by (density * 4 + line height) * 2; at
				// density 2.0 (density = 8 px) and a 40 px line height, that is (32 + 40) * 2 =
				// 144 px.
				miniPopup.showAtLocation(settingList, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (density * 4 + textView.getLineHeight()) * 2);
			}
		} catch (Exception e) {
			// On any failure, the popup is dismissed and dropped so that the next call builds a
			// fresh one.
			if (null != miniPopup) {
				miniPopup.dismiss();
			}
			miniPopup = null;
			e.printStackTrace();
		}
	}

	/**
	 * Called before finish on both back paths, so the popup is gone before the activity's window
	 * is removed.
	 */
	public void dismissMiniGuide() {
		if (null != miniPopup && miniPopup.isShowing()) {
			miniPopup.dismiss();
		}
	}

	// 按下键盘时候，跳转的页面
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean retval = false;
		switch (keyCode) {
		// The search key is consumed and does nothing else.
		case KeyEvent.KEYCODE_SEARCH:
			retval = true;
			break;
		case KeyEvent.KEYCODE_BACK:
			LogUtil.init();
			// Back presses are logged with "_HB" appended, giving "E6_HB".
			LogUtil.logPageEvent(LogConstants.MODULE, LogConstants.PAGE, ACTIVITY_FLAG + "_HB");
			dismissMiniGuide();
			// Back leaves retval false, so after finishing, the event also reaches
			// super.onKeyDown.
			finish();
			animationActivityGoBack();
			break;

		}
		return retval ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The static context is reassigned on each resume, not only in onCreate, so it points back
		// here whenever this screen returns to the front.
		BambooTradingService.currentContext = this;
	}

	@Override
	protected void onPause() {

		super.onPause();
	}
}
