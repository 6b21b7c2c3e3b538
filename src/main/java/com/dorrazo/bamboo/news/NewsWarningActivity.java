/*
 * Lets the user choose which news keyword groups are received in the background, with a master
 * switch. onCreate builds "name,code" entries from DialogUtil.captionList and restores
 * AppConstants.newsWarningSelection from the "newsWorningKey" preference. The list starts checked
 * from that selection only when the "backNewsWarn" preference is on. onSaveData writes the
 * adapter's selection back and stores only the codes joined by bars. Both the back key and the
 * title back button refuse to leave while the switch is on and the selection is empty.
 */
package com.dorrazo.bamboo.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractGroup;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.PriorityListAdapter;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.common.base.PrefsStore;
import app.channel.dialog.DialogUtil;
import app.draw.util.common.AppUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/*设置接收资讯的关键词*/
public class NewsWarningActivity extends BaseActivity{

	String pageTag = "NEWS";
	private CustomButtonWithAnimationBg backButton;
	/**
	 * One "name,code" entry per list row, in captionList order.
	 */
	String[] infoItems;
	private ListView warningList;
	ToggleButtonDepth toggleButton;
	PriorityListAdapter warningAdapter;

	private AdapterView.OnItemClickListener itemClickListener = new NewsWarningItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), pageTag);
		super.onCreate(savedInstanceState);
		if (this.isRestar()) {
			return;
		}
		/**页面设定*/
		BambooTradingService.currentContext = this;
		View mainView = AppUtils.setLayoutAndFindView(this, R.layout.act_news_warning_activity, this, R.id.act_title);
		/**title的设定*/
		TextView title = (TextView)mainView;
		title.setText(MyApplication.getAppContext().getResources().getString(R.string.backstageRealTimeReceptInfo));
		backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// 边距设定
		int defaultPaddingPX = (int) (10f * DeviceInfo2.displayMetrics.density);
		// 设置边距
		backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange,
				defaultPaddingPX, defaultPaddingPX, defaultPaddingPX, defaultPaddingPX,
					new NewsWarningBackListener(this));
		// 根据主题颜色变化而切换
    	int theme = ThemePrefs.getIntValue("theme", 1);
    	if (theme != 1) {
    		// 浅色主题
    		backButton.updateIcon(R.drawable.ic_back_light);
    		backButton.setColorRes(R.color.color_orange_fc7f4d);
    	}
		toggleButton = (ToggleButtonDepth) findViewById(R.id.toggle);
		warningList = (ListView)findViewById(R.id.newswarning_list);
		// Treated as off when preferences are not ready yet.
		boolean isChecked = PrefsStore.isPrefsReady() ? PrefsStore.getBooleanPref("backNewsWarn", false) : false;

		int infoLength = DialogUtil.captionList.size();//关键词条数
		infoItems = new String[infoLength];
		for (int i = 0; i < infoLength; ++i) {
			ContractGroup cg = DialogUtil.captionList.get(i);
			infoItems[i] = cg.getName() + "," + cg.getCode();
		}
		//设置默认接收关键词
		restoreSelection(this, infoItems);
		//设置控制开关
		if(isChecked) {
			toggleButton.setChecked(true);
			warningAdapter = new PriorityListAdapter(this, infoItems, buildCheckedStates(AppConstants.newsWarningSelection, infoItems));
		} else {
			toggleButton.setChecked(false);
			// With the switch off, every row starts unchecked and highlight mode is turned on.
			warningAdapter = new PriorityListAdapter(this, infoItems, new boolean[infoItems.length]);
		}

		warningAdapter.setHighlightMode(isChecked ? false : true);//是否需要高亮显示
		warningList.setAdapter(warningAdapter);
		warningList.setOnItemClickListener(itemClickListener);
		toggleButton.setSwitchListener(new NewsWarningToggle(this,"",""));
	}

	// 监听Back键按下事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true here consumes the key, keeping the user on the screen with a prompt
			// instead of finishing.
			if(toggleButton.isChecked() && AppConstants.newsWarningSelection.length == 0){
				AppUtils.showDialogWithRes(R.string.pleaseChooseOneInfo, 0, this,
						2000,
						0);
				return true;
			} else {
				finishImpl();
			}
			animationActivityGoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
	}
	
	// 保存接收资讯的选择
		protected void onSaveData()
		{
			// Nothing is written or changed while preferences are not ready.
			if(PrefsStore.isPrefsReady()){
				String selection = warningAdapter.getSelectedItems();//获得选择了的信息
				if(selection.equals("")){
					// An empty selection is saved as "", which restoreSelection later treats as
					// "leave the current selection unchanged".
					AppConstants.newsWarningSelection = new String[0];
					PrefsStore.saveStringPref("newsWorningKey", selection);
				} else {
					AppConstants.newsWarningSelection = selection.split("\\|");
					StringBuilder sb = new StringBuilder();
					for (int i = 0, len = AppConstants.newsWarningSelection.length; i < len; i++) {
						//条目含代码则拼接代码到sb
						if(AppConstants.newsWarningSelection[i].split(",").length > 1){
							if (i != len -1) {
								sb.append(AppConstants.newsWarningSelection[i].split(",")[1]).append("|");
							}else {
								sb.append(AppConstants.newsWarningSelection[i].split(",")[1]);
							}
						}
					}
					PrefsStore.saveStringPref("newsWorningKey", sb.toString());
				}
			}
			

		}

	public void restoreSelection(Activity activity, String[] defValue){
		// 恢复选中项目
		if(PrefsStore.isPrefsReady()){
			try {
				String savedKeys = PrefsStore.getStringPref("newsWorningKey", null);//关键词
				//判断是否有本地保存的关键词
				if (savedKeys == null) {
					// With no saved value, every entry is selected.
					AppConstants.newsWarningSelection = defValue;//为空则采用默认关键词信息
				} else {
					if ("".equals(savedKeys)) {//为空字符串时保持不变
					} else {
						String[] selectedItems = savedKeys.split("\\|");//已经关注的关键词
						String finalValue = "";
						//判断保存的是完整条目还是仅代码
						if(savedKeys.contains(",")){//保存的是完整条目，保留仍存在于默认选项中的条目
							for (int i = 0; i < selectedItems.length; i++) {
								// Each saved entry must equal one default entry exactly.
								if (Arrays.asList(defValue).contains(selectedItems[i])) {
									finalValue = finalValue + selectedItems[i] + "|";
								}
							}
						}else{//保存的是代码，按代码匹配默认选项
							for (int i = 0; i < defValue.length; i++) {
								for (int j = 0; j < selectedItems.length; j++) {
									if (defValue[i].split(",").length > 1 &&defValue[i].split(",")[1].equals(selectedItems[j])) {
										finalValue = finalValue + defValue[i] + "|";
										break;
									}
								}
							}
						}

						// For example, defaults {"Gold,AU","Oil,CL"} with saved "CL" give
						// "Oil,CL|", which splits to ["Oil,CL"]; if nothing matches, all defaults
						// are selected again.
						if (!"".equals(finalValue)) {
							AppConstants.newsWarningSelection = finalValue.split("\\|");
						} else {
							AppConstants.newsWarningSelection = defValue;
						}

					}

				}

			} catch (Exception e) {
				// Any failure while parsing falls back to selecting every entry.
				AppConstants.newsWarningSelection = defValue;
			}
		}
	}
	
	/**
	 * Row i is checked when its code, the text after the first comma, is the code of some selected
	 * entry.
	 */
	public boolean[] buildCheckedStates(String[] selectedInfoIds, String[] originAttentionArray){
		boolean[] attentionArray = new boolean[originAttentionArray.length];
		try {
			Map<String, String> items = new HashMap<String, String>();
			for (String info : selectedInfoIds) {
				String dismissInfoId = info.split(",")[1];
				items.put(dismissInfoId, dismissInfoId);
			}
			for (int i = 0; i < attentionArray.length; i++) {
				if (items.containsKey(originAttentionArray[i].split(",")[1])) {
					attentionArray[i] = true;
				}
			}
		} catch (Exception e) {
			// An entry without a code makes the index lookup throw, and then every row is marked
			// checked.
			attentionArray = new boolean[originAttentionArray.length];
			for (int i = 0; i < attentionArray.length; i++) {
				attentionArray[i] = true;
			}
		}
		return attentionArray;
	}

}
