/*
 * Lets the user pick which price warnings to keep. It shows every visible warning contract in a
 * two-part table: a fixed column, plus a horizontally scrolling list whose rows and vertical
 * scroll are kept in step. Rows come from WarningManager.contractBeans. Contracts in hidden
 * markets and those not matching the current warning mode are filtered out, and each warning value
 * is turned into display text. Checked-count changes go through WarningCountListener. A service
 * event with code 38 rebuilds both adapters. On exit, the checked contract ids, or a default set,
 * are returned to the caller.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.util.MarketChangeManager;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.LossListAdapter;
import com.dorrazo.bamboo.screen.common.wheel.WarningContractAdapter;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.draw.util.common.AppUtils;
import app.market.option.HiddenMarketFilter;
import app.quote.bean.BundleRequest;
import app.common.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class CloudWarningRetainActivity extends BaseActivity {

	/**
	 * 键值key值
	 */
	public static String idKeyName = "idKey";
	String logTag = "CloudWarningRetainActivity";
	private ListView warningList, fixedWarningList;
	WarningContractAdapter warningAdapter;
	private WarningContractAdapter fixedAdapter;// 固定列
	private CustomButtonWithAnimationBg titleBackButton;

	private String noValueText;// 未设置预警值
	/**
	 * Read from the starting intent; when true, leaving the page must return a list of contracts
	 * to keep.
	 */
	private boolean mustSelect = false;// 是否必须勾选

	TextView chooseCountText;
	RelativeLayout confirmCountLayout;
	LinearLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On restart the method returns before any view or listener is set up.
		if (isRestar())
			return;
		AppUtils.appendTagAndLog(AppUtils.newLogBuilder("Command|"), logTag);
		BambooTradingService.currentContext = this;

		setContentView(R.layout.activity_cloud_warning_retain);
		((TextView) findViewById(R.id.act_title)).setText(getResources().getString(R.string.cloud_warning_retain_title));
		mustSelect = this.getIntent().getBooleanExtra("mustSelect", false);

		fixedWarningList = findViewById(R.id.warningList_retain_fix);
		warningList = findViewById(R.id.warningList_retain);

		MyHorizontalScrollView scrollView = findViewById(R.id.scroll);
		// Each adapter gets its own list from a separate prepareData call, so each reflects the
		// beans as they stand at that moment.
		warningAdapter = new WarningContractAdapter(this, prepareData(),
		        R.layout.layout_item_list_cloud_warning_retain, warningList, scrollView);
		warningAdapter.setCallback(adapterListener);

		warningList.setAdapter(warningAdapter);

		fixedAdapter = new WarningContractAdapter(this, prepareData(),
		        R.layout.layout_item_list_cloud_warning_retain_fix, fixedWarningList, scrollView);
		fixedAdapter.setCallback(adapterListener);
		fixedWarningList.setAdapter(fixedAdapter);
		//同步
		warningAdapter.setParentAdapter(fixedAdapter);
		fixedAdapter.setParentAdapter(warningAdapter);
		LossListAdapter.syncScroll(warningList,fixedWarningList);

		rootLayout = findViewById(R.id.root_ll);

		TextView confirmText = findViewById(R.id.confirm_count_tv);
		chooseCountText = findViewById(R.id.choose_count_tv);
		confirmCountLayout = findViewById(R.id.confirm_count_rl);
		// Tapping the confirm layout is handled by WarningConfirmClickListener; its visibility is
		// driven by setUploadBtnStatus.
		confirmCountLayout.setOnClickListener(new WarningConfirmClickListener(this));

		// 返回按钮
		titleBackButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		int mrg = (int) (DeviceInfo2.displayMetrics.density * 10);
		titleBackButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, mrg, mrg, mrg, mrg, new CloudWarningCancelClickListener(this));
		// 非默认主题时使用浅色返回图标
		if(ThemePrefs.getIntValue("theme", 1) != 1) {
			titleBackButton.updateIcon(R.drawable.ic_back_light);
			titleBackButton.setColorRes(R.color.color_orange_fc7f4d);
		} else {
			titleBackButton.updateIcon(R.drawable.ic_back);
			titleBackButton.setColorRes(R.color.color_orange);
		}

		// Registers for market changes; onDestroy calls release on the same manager.
		MarketChangeManager.getInstance().addUpdateListener(eventListener);

	}

	/**
	 * Field initializers run before onCreate, so this callback already exists when the adapters
	 * receive it.
	 */
	private WarningContractAdapter.RowActionCallback adapterListener = new WarningCountListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CrashHandler.removeActivity(this);

		MarketChangeManager.getInstance().release();
	}

	/**
	 * Builds one row map per kept contract, or an empty list when there are no beans. If anything
	 * throws, such as a non-numeric floor value in Float.valueOf, the loop stops and only the rows
	 * added so far are returned.
	 */
	private ArrayList<HashMap<String, String>> prepareData() {
		ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		try {
			if (WarningManager.contractBeans != null && WarningManager.contractBeans.size() > 0) {
				// Placeholder text used for every warning that is not set or has been done.
				noValueText = getResources().getString(R.string.early_waring_noValue);

				for (int i = 0; i < WarningManager.contractBeans.size(); i++) {
					WarningContractBean bean = WarningManager.contractBeans.get(i);

					// Contracts whose market id is in the hidden-market list are skipped
					// completely.
					List<String> idle = HiddenMarketFilter.getInstance().getMarketIdList();
					if (idle.contains(String.valueOf(bean.getMarketID()))) {
						continue;
					}

					HashMap<String, String> item = new HashMap<String, String>();
					item.put(idKeyName, bean.getContractId());
					item.put("Text1", bean.getcName());
					// 云端预警
					if (!bean.getCondiSerial().equals("")) {
						item.put("isCloud", "1");
						if (WarningManager.getWarningMode() == 0) {
							continue;
						}
					} else {
						item.put("isCloud", "0");
						if (WarningManager.getWarningMode() == 1) {
							continue;
						}
					}
					// A row counts as abnormal only when the name does not match and no option
					// rule exists for the "marketID,nameID" key.
					if (!BambooUtil.isContractNameMatched(bean.getMarketID() + "", bean.getNameID() + "", bean.getcName()) && (!AppConstants.optionRuleMap.containsKey(bean.getMarketID() + ","
					        + bean.getNameID()))) {
						// 表示合约无法识别
						item.put("contractIdentify", "abnormal");
					} else {
						item.put("contractIdentify", "normal");
					}
					// Each threshold is shown only when its has-flag is "true" and its done-flag
					// is "false"; any other combination shows the placeholder.
					if (bean.getHasPriceCap().equals("true") && bean.getPriceCapHasDone().equals("false")) {
						item.put("Text2", bean.getPriceCap());
					} else {
						item.put("Text2", noValueText);
					}
					if (bean.getHasPriceFloor().equals("true") && bean.getPriceFloorHasDone().equals("false")) {
						item.put("Text3", bean.getPriceFloor());
					} else {
						item.put("Text3", noValueText);
					}
					if (bean.getHasPriceCap2().equals("true") && bean.getPriceCapHasDone2().equals("false")) {
						item.put("Text4", bean.getPriceCap2());
					} else {
						item.put("Text4", noValueText);
					}
					if (bean.getHasPriceFloor2().equals("true") && bean.getPriceFloorHasDone2().equals("false")) {
						item.put("Text5", bean.getPriceFloor2());
					} else {
						item.put("Text5", noValueText);
					}

					if (bean.getHasIncreasingCap().equals("true") && bean.getIncreasingCapHasDone().equals("false")) {
						item.put("Text6", bean.getIncreasingCap() + "%");
					} else {
						item.put("Text6", noValueText);
					}
					if (bean.getHasIncreasingFloor().equals("true") && bean.getIncreasingFloorHasDone().equals("false")) {
						// Floors are shown as absolute values with a percent sign, e.g. "-3.5"
						// becomes "3.5%".
						item.put("Text7", Math.abs(Float.valueOf(bean.getIncreasingFloor())) + "%");
					} else {
						item.put("Text7", noValueText);
					}

					if (bean.getHastradingVolume().equals("true") && bean.getTradingVolumeHasDone().equals("false")) {
						item.put("Text8", bean.getTradingVolume());
					} else {
						item.put("Text8", noValueText);
					}
					// Remarks are copied without any check, so they may be null.
					item.put("Text9",bean.getRemarksText());

					//持仓预警
					if (bean.getHasPositionCap().equals("true")
							&& bean.getPositionCapHasDone().equals("false")) {
						item.put("warning_position_cap", bean.getPositionCap());
					} else {
						item.put("warning_position_cap", noValueText);
					}

					if(bean.getHasPositionFloor().equals("true")
							&& bean.getPositionFloorHasDone().equals("false")){
						item.put("warning_position_floor", bean.getPositionFloor());
					} else {
						item.put("warning_position_floor", noValueText);
					}

					//快速涨跌
					if (bean.getHasFastIncreasingCap().equals("true") && bean.getFastIncreasingCapHasDone().equals("false")) {
						item.put("warning_fast_increasing_cap", bean.getFastIncreasingCap() + "%");
					} else {
						item.put("warning_fast_increasing_cap", noValueText);
					}
					if (bean.getHasFastIncreasingFloor().equals("true") && bean.getFastIncreasingFloorHasDone().equals("false")) {
						item.put("warning_fast_increasing_floor", Math.abs(Float.valueOf(bean.getFastIncreasingFloor())) + "%");
					} else {
						item.put("warning_fast_increasing_floor", noValueText);
					}
					//价格上下限
					if (bean.getHasPriceUpperLimit().equals("true")
							&& bean.getPriceUpperLimitHasDone().equals("false")) {
						// Upper and lower limit warnings have no numeric value, so only the yes
						// string is shown when they are active.
						item.put("warning_price_upper_limit", getResources().getString(R.string.custom_dialog_btn_yes));
					} else {
						item.put("warning_price_upper_limit", noValueText);
					}
					if (bean.getHasPriceLowerLimit().equals("true")
							&& bean.getPriceLowerLimitHasDone().equals("false")) {
						item.put("warning_price_lower_limit", getResources().getString(R.string.custom_dialog_btn_yes));
					} else {
						item.put("warning_price_lower_limit", noValueText);
					}

					items.add(item);

				}
			}
		} catch (Exception e) {
			AppUtils.logAppendException(new StringBuilder(), logTag, "准备list数据错误：", e, false);
		}
		return items;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), logTag, "_HB", "Command|"), logTag, "_HB");
			exitActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 收到服务事件后，更新列表界面数据
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleOtherEvent(BundleRequest eventData) {
		// Only events whose name equals the service id are handled, and among those only code 38.
		String name = eventData.getName();
		int code = eventData.getCode();
		if (name.equals(AppConstants.eventServiceId)) { // 包裹数据中的服务ID
			switch (code) {
			case 38:
				// 更新合约list
				try {
					// Both adapters are rebuilt from fresh prepareData calls and notified, so the
					// two columns stay row-aligned.
					warningAdapter.setRows(prepareData());
					warningAdapter.notifyDataSetChanged();

					fixedAdapter.setRows(prepareData());
					fixedAdapter.notifyDataSetChanged();

				} catch (Exception e) {
				}
				break;
			}
		}
	}

	/**
	 * Created during field initialization, before onCreate registers it with MarketChangeManager.
	 */
	private MarketChangeManager.UpdateListener eventListener = new CloudWarningCallback(this);

	/**
	 * 退出Activity，返回保留的预警列表
	 */
	/** 显示或隐藏确认上传按钮，勾选数变化后由 WarningCountListener 重新设置 */
	public void setUploadBtnStatus(boolean show) {
		// GONE hides the confirm layout and also frees its space in the layout.
		confirmCountLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	final void exitActivity() {
		// With mustSelect on, between 1 and 30 checked contracts returns those ids. If the choice
		// is invalid and there are at least maxCount beans, the first maxCount ids are returned
		// instead. If neither case applies, the page stays open.
		if (mustSelect) {
			// 有预警被选中且不超过30个
			if (warningAdapter.getCheckedContractIds().size() > 0 && warningAdapter.getCheckedContractIds().size() <= 30) {
				Intent intent = new Intent();
				intent.putStringArrayListExtra("warningList", warningAdapter.getCheckedContractIds());
				setResult(RESULT_OK, intent);

				finishImpl();
				animationActivityGoBack();
			} else if (WarningManager.contractBeans.size() >= WarningManager.maxCount) {
				// 选择无效时，默认保留前面的预警
				ArrayList<String> defaultList = new ArrayList<String>();
				// Takes ids from the start of the bean list, including contracts that prepareData
				// hid, because it reads contractBeans directly.
				for (int i = 0; i < WarningManager.maxCount; i++) {
					defaultList.add(WarningManager.contractBeans.get(i).getContractId());
				}
				Intent intent = new Intent();
				intent.putStringArrayListExtra("warningList", defaultList);
				setResult(RESULT_OK, intent);
				finishImpl();
				animationActivityGoBack();
				AppLogger.enqueueLog("App", "Warning", "用户没有选择任何合约，则默认保留前30个预警");
			}
		} else {
			// Without mustSelect the result is OK with no data, so the caller gets no warning
			// list.
			setResult(RESULT_OK, null);
			finishImpl();
			animationActivityGoBack();

		}
	}

}
