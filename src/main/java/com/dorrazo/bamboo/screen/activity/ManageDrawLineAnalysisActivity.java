/*
 * Shows the user's saved chart drawings as a list, one row per stored drawing entity, and lets the
 * user sort the rows by contract name or by cycle, select several, and delete them. initViews
 * builds the views and calls createListAdapter, which runs initData to turn each entity from
 * DrawLineFileManager into a string map that MyAdapter renders. Deleting a row only queues its map
 * in the adapter's delList and sets isDataChange; onPause then calls saveChange, which removes the
 * queued drawings from memory, the drawing cache and file storage. A market-change listener, the
 * code-table event and a theme change each rebuild the adapter from storage, and after every
 * rebuild the new adapter must be set on mListView.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;
import app.market.option.HiddenMarketFilter;
import app.market.option.OptionManager;
import app.quote.bean.SimpleRequest;
import app.trade.util.TradeConditionSync;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.DrawLineFileManager;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Broken;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.CycleLine;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawingLineEntity;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Fibonacci;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.FlatRuler;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Golden;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.John;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Linear;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.SpreadRuler;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.TextMark;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.WaterLine;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.WaveRuler;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MarketChangeManager;
import com.dorrazo.bamboo.common.util.MultiKeyComparator;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.ListExpandDeleDragSortItem;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListAdapter;
import com.dorrazo.bamboo.screen.view.AutoZoomTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 画线分析列表管理
 */
@BindEventBus
public class ManageDrawLineAnalysisActivity extends BaseActivity {
	/**
	 * Tag written into the page-entry, back-key and option-connection log lines.
	 */
	String ACTIVITY_FLAG = "ManageDrawLine";
	/**
	 * Keys of each row map built by initData; the map also holds "Text1" (contract name) and
	 * "Text2" (cycle label), which the sort header and the row binding use.
	 */
	public static final String DATA_MAP_KEY_MARKETID = "marketId";
	public static final String DATA_MAP_KEY_NAMEID = "nameId";
	public static final String DATA_MAP_KEY_DRAWLINEKEY = "drawLineKey";
	public static final String DATA_MAP_KEY_CYCLE_COMPARATOR = "cycleComparator";
	public static final String DATA_MAP_KEY_CYCLETYPE = "cycleType";
	/**
	 * Each rule key holds, as a decimal string, how many drawings of that type the entity has;
	 * initData adds the key only when that count is above zero, so a missing key means none.
	 */
	public static final String DATA_MAP_KEY_RULETYPE = "ruleType";
	public static final String DATA_MAP_KEY_RULE_WATER = "ruleWater";
	public static final String DATA_MAP_KEY_RULE_LINEAE = "ruleLinear";
	public static final String DATA_MAP_KEY_RULE_PARALLEL = "ruleParallel";
	public static final String DATA_MAP_KEY_RULE_BROKEN = "ruleBroken";
	public static final String DATA_MAP_KEY_RULE_GOLD = "ruleGold";
	public static final String DATA_MAP_KEY_RULE_WAVE = "ruleWave";
	public static final String DATA_MAP_KEY_RULE_CYCLE = "ruleCycle";
	public static final String DATA_MAP_KEY_RULE_FIBONACCI = "ruleFibonacci";
	public static final String DATA_MAP_KEY_RULE_FLAT = "ruleFlat";
	public static final String DATA_MAP_KEY_RULE_TEXTMARK = "ruleTextMark";
	public static final String DATA_MAP_KEY_RULE_SPREAD = "ruleSpread";
	public static final String DATA_MAP_KEY_RULE_COMPARATOR = "ruleComparator";
	public static final String DATA_MAP_KEY_ADDTIME = "addTime";
	/**
	 * Filled in initViews with five drawing-type icons, picking the light set when the theme
	 * preference is not 1.
	 */
	private int[] ruleTypeRes;
	MyAdapter adapter;
	/**
	 * Set by MyAdapter.delDrawLineItem when a row is queued for deletion; onPause saves only while
	 * it is true, and saveChange resets it.
	 */
	boolean isDataChange = false;
	ListView mListView;
	TextView tv_contract;
	TextView tv_cycle;
	LinearLayout layoutForDelete;
	/**
	 * Multi-select delete mode; the title button toggles it, the back key clears it, and getView
	 * shows each row's checkbox only while it is on.
	 */
	boolean isSelectDeleteOn = false;

	/**
	 * Theme value 1, which is also the default when the preference is unset, uses the dark
	 * select-all icons; any other value uses the _light icons. The null check covers calls made
	 * before initViews has found the image.
	 */
	final void changeSelectAllButtonStatus(boolean isOn) {
		if (isOn) {
			if (tvSelectImage != null) {
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					tvSelectImage.setBackground(getDrawable(R.drawable.ic_select_all_on));
				} else {
					tvSelectImage.setBackground(getDrawable(R.drawable.ic_select_all_on_light));
				}
			}
		} else {
			if (tvSelectImage != null) {
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					tvSelectImage.setBackground(getDrawable(R.drawable.ic_select_all_off));
				} else {
					tvSelectImage.setBackground(getDrawable(R.drawable.ic_select_all_off_light));
				}
			}
		}
	}

	/**
	 * Brings the title button icon, its tint, the select-all row and its divider in line with
	 * isSelectDeleteOn, then refreshes the adapter so every visible row shows or hides its
	 * checkbox. The adapter must already exist, so this cannot run before initViews.
	 */
	final void changeSelectDeleteButtonStatus() {
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			if (isSelectDeleteOn) {
				btn_title_right_1.updateIcon(R.drawable.ic_select_delete_on_light);
			} else {
				btn_title_right_1.updateIcon(R.drawable.ic_select_delete_off_light);
			}
			btn_title_right_1.setColorRes(R.color.color_orange_fc7f4d);
		} else {
			if (isSelectDeleteOn) {
				btn_title_right_1.updateIcon(R.drawable.ic_select_delete_on);
			} else {
				btn_title_right_1.updateIcon(R.drawable.ic_select_delete_off);
			}
			btn_title_right_1.setColorRes(R.color.color_orange);
		}
		if (isSelectDeleteOn) {
			tvSelectLayout.setVisibility(View.VISIBLE);
			tvSelectDivider.setVisibility(View.VISIBLE);
		} else {
			tvSelectLayout.setVisibility(View.GONE);
			tvSelectDivider.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Walks positions from last to first, so removing a row shifts only positions already visited
	 * and the remaining indices stay valid. A checked row that is on screen is deleted through its
	 * item view's onDeleteClick; a checked row that is off screen goes straight to
	 * delDrawLineItem.
	 */
	final void deleteSelectItems(MyAdapter myAdapter) {
		Collection ckItems = myAdapter.getCheckedItems();
		int count = myAdapter.getCount();
		for (int i = count - 1; i >= 0; i--) {
			long itemId = myAdapter.getItemId(i);
			if (ckItems.contains(itemId)) {
				View v = getViewForID(mListView, itemId);
				if (v != null)
					((ListExpandDeleDragSortItem) v).onDeleteClick();
				else
					myAdapter.delDrawLineItem(itemId);
			}
		}
		// The checked ids are cleared only after the loop, because the loop tests membership in
		// that same collection.
		myAdapter.clearAllCheckedItems();
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_popup_down_out);
		layoutForDelete.startAnimation(animation);
		layoutForDelete.setVisibility(View.GONE);
	}

	/**
	 * Toggles delete mode. Leaving the mode slides the delete bar out and drops every check;
	 * entering it records a function-use count through logFuncTimes, with the same code that
	 * delDrawLineItem uses.
	 */
	View.OnClickListener titleRightButton1Listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			isSelectDeleteOn = !isSelectDeleteOn;
			if (!isSelectDeleteOn) {
				// 隐藏删除选择栏
				Animation animation = AnimationUtils.loadAnimation(ManageDrawLineAnalysisActivity.this, R.anim.anim_popup_down_out);
				layoutForDelete.startAnimation(animation);
				layoutForDelete.setVisibility(View.GONE);
				adapter.clearAllCheckedItems();
			} else {
				TradeConditionSync.logFuncTimes(84);
			}
			changeSelectDeleteButtonStatus();
		}
	};
	
	/**
	 * Makes delDrawLineItem record its function-use count at most once for each instance of this
	 * screen.
	 */
	boolean hasRecordFunctionTimes;

	/**
	 * Sorting state is read back from the header text. On the contract header, plain text starts a
	 * descending sort on "Text1"; "↑" switches to descending and "↓" to ascending. On the cycle
	 * header, plain text starts an ascending sort on "cycleComparator". The arrow branches do not
	 * set sortColumn: they rely on only the header of the current sort column ever carrying an
	 * arrow, which the block below keeps true.
	 */
	private class SortHeaderClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tv_contract:
				if (tv_contract.getText().toString().equals(getResources().getString(R.string.address))) {
					sortColumn = "Text1";
					sortType = SORT_DESC;
				} else if (tv_contract.getText().toString().equals(getResources().getString(R.string.address) + "\u2191")) {
					sortType = SORT_DESC;
				} else if (tv_contract.getText().toString().equals(getResources().getString(R.string.address) + "\u2193")) {
					sortType = SORT_ASC;
				}
				break;
			case R.id.tv_cycle:
				if (tv_cycle.getText().toString().equals(getResources().getString(R.string.cycle))) {
					sortColumn = "cycleComparator";
					sortType = SORT_ASC;
				} else if (tv_cycle.getText().toString().equals(getResources().getString(R.string.cycle) + "\u2191")) {
					sortType = SORT_DESC;
				} else if (tv_cycle.getText().toString().equals(getResources().getString(R.string.cycle) + "\u2193")) {
					sortType = SORT_ASC;
				}
				break;
			}
			// The header of the sorted column gets the arrow and the sorted background. The other
			// header is reset to its plain text on every click.
			if ("Text1".equals(sortColumn) && sortType.equals(SORT_DESC)) {
				tv_contract.setText(getResources().getString(R.string.address) + "\u2193");
                tv_contract.setBackgroundResource(headerBgResDesc);
                tv_cycle.setText(getResources().getString(R.string.cycle));
                tv_cycle.setBackgroundResource(0);
			} else if ("Text1".equals(sortColumn) && sortType.equals(SORT_ASC)) {
				tv_contract.setText(getResources().getString(R.string.address) + "\u2191");
                tv_contract.setBackgroundResource(headerBgResAsc);
				tv_cycle.setText(getResources().getString(R.string.cycle));
                tv_cycle.setBackgroundResource(0);
			} else if (sortType.equals(SORT_DESC)) {
				tv_cycle.setText(getResources().getString(R.string.cycle) + "\u2193");
				tv_cycle.setBackgroundResource(headerBgResDesc);
				tv_contract.setText(getResources().getString(R.string.address));
				tv_contract.setBackgroundResource(0);
			} else if (sortType.equals(SORT_ASC)) {
				tv_cycle.setText(getResources().getString(R.string.cycle) + "\u2191");
				tv_cycle.setBackgroundResource(headerBgResAsc);
				tv_contract.setText(getResources().getString(R.string.address));
				tv_contract.setBackgroundResource(0);
			}
			// Re-sorts the adapter's current items in place; the data is not reloaded from
			// storage.
			sortList();

		}
	}

	/**
	 * The defaults match the "Text1" descending order that initData applies to a freshly built
	 * list, so the headers and the rows agree before any click.
	 */
	String sortColumn = "Text1";
	public final String SORT_DESC = "desc";
	public final String SORT_ASC = "asc";
	String sortType = SORT_DESC;
	/**
	 * Zero until initViews picks theme-specific drawables; setBackgroundResource(0) is used
	 * elsewhere to clear a header.
	 */
	int headerBgResDesc = 0;
	int headerBgResAsc = 0;
	private View.OnClickListener sortClickListener = new SortHeaderClickListener();

	/**
	 * Kept so that a second request can tell whether a dialog is already on screen.
	 */
	public CustomDepthDialog deleteAllItemsDialog;
	private CustomButtonWithAnimationBg btn_title_left;
	private CustomButtonWithAnimationBg btn_title_right_1;
	private View btn_title_right_1_layout;
	private View layoutTop;
	private ColorImageView tvSelectImage;
	private ColorLinearLayout tvSelectLayout;
	private ColorView tvSelectDivider;

	/**
	 * 显示删除全部条目弹框
	 */
	final void showDeleteAllItemsDialog(Context context, String title, String message, int messageResourceId, String positiveButton, String negativeButton, DialogButtonListener positiveListener, DialogButtonListener negativeListener) {

		// A repeated request while the dialog is showing does nothing, so tapping twice cannot
		// open two dialogs.
		if (deleteAllItemsDialog != null && deleteAllItemsDialog.isShowing()) {
			return;
		}

		deleteAllItemsDialog = CustomDepthDialog.createTextDialogWithTwoButtons(context, title, (CharSequence) message, messageResourceId, positiveButton, negativeButton, positiveListener, negativeListener);
		// Only the buttons close the dialog; a touch outside it is ignored.
		deleteAllItemsDialog.setCanceledOnTouchOutside(false);
		deleteAllItemsDialog.showWithDepth();
	}

	/**
	 * Sorts adapter.mItems, the list the adapter displays, by the current column and direction
	 * through MultiKeyComparator, then redraws.
	 */
	final void sortList() {
		Collections.sort(adapter.mItems, new MultiKeyComparator(sortColumn, sortType));
		adapter.notifyDataSetChanged();
	}

	/**
	 * Reloads every drawing from storage and replaces the adapter field. The new adapter is not
	 * attached to mListView here, so callers set it themselves, as onMarketChanged, onResume and
	 * the code-table event handler do.
	 */
	public MyAdapter createListAdapter() {
		adapter = new MyAdapter(this, initData(), R.layout.list_manage_draw_line_item);
		return adapter;
	}

	private ArrayList<DrawingLineEntity> drawLineEntity;

	/**
	 * Finds the on-screen row for an item id by pairing child i with adapter position first+i. It
	 * returns null when the row is not currently visible, which deleteSelectItems uses to choose
	 * direct removal. It throws unless the adapter reports stable ids.
	 */
	public View getViewForID(ListView lv, long itemID) {
		View v = null;
		int first = lv.getFirstVisiblePosition();
		BaseAdapter lAdapter = ((BaseAdapter) lv.getAdapter());
		if (lAdapter.hasStableIds()) {
			for (int i = 0; i < lv.getChildCount(); i++) {
				View cv = lv.getChildAt(i);
				// Stops once positions run past the adapter's count, so trailing children never
				// reach getItemId.
				if (first + i < lAdapter.getCount()) {
					if (lAdapter.getItemId(first + i) == itemID) {
						v = cv;
						break;
					}
				} else
					break;
			}
		} else {
			throw new IllegalStateException("Adapter doesn't have stable ids! Make sure your adapter has stable ids, and override hasStableIds() to return true.");
		}
		return v;
	}

	/**
	 * Builds one row map per drawing entity whose key has the form "marketId,nameId,cycleType". It
	 * skips entities in hidden markets and entities whose contract has no info or an empty name.
	 * It also appends a readable summary of every kept row to one log entry. A failure on one
	 * entity is logged with its key, and the loop moves on to the next entity.
	 */
	public ArrayList<HashMap<String, String>> initData() {
		ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		drawLineEntity = DrawLineFileManager.getInstance().getAllKLines();
		StringBuilder sb = AppUtils.newStringBuilder("画线管理:");
		boolean hasOptionLine = false;
		for (DrawingLineEntity drawLineData : drawLineEntity) {
			HashMap<String, String> map = null;
			try {
				String key = drawLineData.getKey();
				String marketID = key.split(",")[0];
				// Drawings in markets that HiddenMarketFilter lists are left out of the list
				// entirely, before their ids are parsed.
				if (HiddenMarketFilter.getInstance().getMarketIdList().contains(marketID)) {
					continue;
				}
				String nameID = key.split(",")[1];
				String cycleType = key.split(",")[2];
				// getCycleStr returns {count, unit}; for example, cycleType "3" gives {"15","m"}
				// and the label "15m".
				String[] cycleStr = getCycleStr(cycleType);
				String cycleStrFlag = cycleStr[0] + cycleStr[1];
				// Gives each unit its own band of 10000 so that seconds sort before minutes, then
				// hours, day, week, month, quarter and year, ordered by count within a unit.
				// Example: "3" gives {"15","m"} and 20015; "5" gives {"1","h"} and 30001. An
				// unrecognised unit leaves the value at 0.
				int cycleComparator = 0;
				if ("s".equals(cycleStr[1])) {
					cycleComparator = 10000 + Integer.parseInt(cycleStr[0]);
				} else if ("m".equals(cycleStr[1])) {
					cycleComparator = 20000 + Integer.parseInt(cycleStr[0]);
				} else if ("h".equals(cycleStr[1])) {
					cycleComparator = 30000 + Integer.parseInt(cycleStr[0]);
				} else if (getResources().getString(R.string.kLine_cycle_unit_day).equals(cycleStr[1])) {
					cycleComparator = 40000 + Integer.parseInt(cycleStr[0]);
				} else if (getResources().getString(R.string.kLine_cycle_unit_week).equals(cycleStr[1])) {
					cycleComparator = 50000 + Integer.parseInt(cycleStr[0]);
				} else if (getResources().getString(R.string.kLine_cycle_unit_month).equals(cycleStr[1])) {
					cycleComparator = 60000 + Integer.parseInt(cycleStr[0]);
				} else if (getResources().getString(R.string.kLine_cycle_unit_quarter).equals(cycleStr[1])) {
					cycleComparator = 70000 + Integer.parseInt(cycleStr[0]);
				} else if (getResources().getString(R.string.kLine_cycle_unit_year).equals(cycleStr[1])) {
					cycleComparator = 80000 + Integer.parseInt(cycleStr[0]);
				}
				// hasOptionLine is set before the contract lookup, so an option drawing that is
				// skipped below still triggers the option connection after the loop.
				boolean isOptionContract = drawLineData.getIsOptionContract() == 1;
				if (isOptionContract) {
					hasOptionLine = true;
				}
				int marketId = Integer.parseInt(marketID);
				int nameId = Integer.parseInt(nameID);
				// Index 0 of the returned contract info is used as the row's display name.
				String temp[] = TradeUtils.getContractInfo(marketId, nameId);
				if (temp != null) {
					String nameCh = temp[0];
					if (TextUtils.isEmpty(nameCh)) {
						// The option contract is not resolvable yet; needFreshOption asks
						// onProtocoleMabiaoEvent to rebuild the list once the code table arrives.
						if (isOptionContract) {
							needFreshOption = true;
						}
						continue;
					} else {
						map = new HashMap<String, String>();
						map.put(DATA_MAP_KEY_MARKETID, marketID);
						map.put(DATA_MAP_KEY_NAMEID, nameID);
						map.put(DATA_MAP_KEY_DRAWLINEKEY, key);
						map.put(DATA_MAP_KEY_CYCLE_COMPARATOR, String.valueOf(cycleComparator));
						map.put(DATA_MAP_KEY_CYCLETYPE, cycleType);
						map.put("Text1", nameCh);
						map.put("Text2", cycleStrFlag);
						
						// Each kept row is logged as "name cycle[" followed by type sections and
						// closed with "]" and CRLF; each drawing inside a section is written as
						// addTime,startTime,startValue plus "|".
						sb.append(nameCh).append(" ").append(cycleStrFlag).append("[");
					}
				} else {
					// 期权合约信息尚未获取时，待码表更新后刷新列表
					if (isOptionContract) {
						needFreshOption = true;
					}
					continue;
				}
				// Each type block stores its count only when the list is non-empty, which is
				// exactly the condition getView uses to show that type's icon.
				if (drawLineData.getWaterLines() != null && drawLineData.getWaterLines().size() > 0) {
					map.put(DATA_MAP_KEY_RULE_WATER, String.valueOf(drawLineData.getWaterLines().size()));
					sb.append("水平线:");
					for (WaterLine waterLine : drawLineData.getWaterLines()) {
						sb.append(waterLine.getAddTime()).append(",").append(waterLine.getStartTime()).append(",").append(waterLine.getStartValue());
						sb.append("|");
					}
				}
				if (drawLineData.getLinears() != null && drawLineData.getLinears().size() > 0) {
					map.put(DATA_MAP_KEY_RULE_LINEAE, String.valueOf(drawLineData.getLinears().size()));
					sb.append("趋势线:");
					for (Linear linear : drawLineData.getLinears()) {
						sb.append(linear.getAddTime()).append(",").append(linear.getStartTime()).append(",").append(linear.getStartValue());
						sb.append("|");
					}
				}
				if (drawLineData.getJohns() != null && drawLineData.getJohns().size() > 0) {
					map.put(DATA_MAP_KEY_RULE_PARALLEL, String.valueOf(drawLineData.getJohns().size()));
					sb.append("通道线:");
					for (John john : drawLineData.getJohns()) {
						sb.append(john.getAddTime()).append(",").append(john.getStartTime()).append(",").append(john.getStartValue());
						sb.append("|");
					}
				}
				if (drawLineData.getBrokens() != null && drawLineData.getBrokens().size() > 0) {
					map.put(DATA_MAP_KEY_RULE_BROKEN, String.valueOf(drawLineData.getBrokens().size()));
					sb.append("折线:");
					for (Broken broken : drawLineData.getBrokens()) {
						// Only the first point of a broken line is logged, plus its first offset
						// when the offsets array exists.
						sb.append(broken.getAddTime()).append(",").append(broken.getTimes()[0]).append(",").append(broken.getPrices()[0]);
						if (broken.getOffsetNums() != null) {
							sb.append(",").append(broken.getOffsetNums()[0]);
						}
						sb.append("|");
					}
				}
				if (drawLineData.getGoldens() != null && drawLineData.getGoldens().size() > 0) {
					map.put(DATA_MAP_KEY_RULE_GOLD, String.valueOf(drawLineData.getGoldens().size()));
					sb.append("黄金率:");
					for (Golden golden : drawLineData.getGoldens()) {
						sb.append(golden.getAddTime()).append(",").append(golden.getStartTime()).append(",").append(golden.getStartValue()).append(",").append(golden.getStartOffsetNum());
						sb.append("|");
					}
				}
				if (drawLineData.getFibonaccis() != null && drawLineData.getFibonaccis().size() > 0) {
					map.put(DATA_MAP_KEY_RULE_FIBONACCI, String.valueOf(drawLineData.getFibonaccis().size()));
					sb.append("斐波那契数列:");
					for (Fibonacci rule : drawLineData.getFibonaccis()) {
						sb.append(rule.getAddTime()).append(",").append(rule.getStartTime()).append(",").append(rule.getStartValue()).append(",").append(rule.getStartOffsetNum());
						sb.append("|");
					}
				}
				if (drawLineData.getCycleLines() != null && drawLineData.getCycleLines().size() > 0) {
					map.put(DATA_MAP_KEY_RULE_CYCLE, String.valueOf(drawLineData.getCycleLines().size()));
					sb.append("周期线:");
					for (CycleLine rule : drawLineData.getCycleLines()) {
						sb.append(rule.getAddTime()).append(",").append(rule.getStartTime()).append(",").append(rule.getStartValue()).append(",").append(rule.getStartOffsetNum());
						sb.append("|");
					}
				}
				if (drawLineData.getFlatRulers() != null && drawLineData.getFlatRulers().size() > 0) {
					map.put(DATA_MAP_KEY_RULE_FLAT, String.valueOf(drawLineData.getFlatRulers().size()));
					sb.append("时间尺:");
					for (FlatRuler rule : drawLineData.getFlatRulers()) {
						sb.append(rule.getAddTime()).append(",").append(rule.getStartTime()).append(",").append(rule.getStartValue());
						sb.append("|");
					}
				}
				if (drawLineData.getSpreadRulers() != null && drawLineData.getSpreadRulers().size() > 0) {
					map.put(DATA_MAP_KEY_RULE_SPREAD, String.valueOf(drawLineData.getSpreadRulers().size()));
					sb.append("价差尺:");
					for (SpreadRuler rule : drawLineData.getSpreadRulers()) {
						sb.append(rule.getAddTime()).append(",").append(rule.getStartTime()).append(",").append(rule.getStartValue());
						sb.append("|");
					}
				}
				if (drawLineData.getTextMarks() != null && drawLineData.getTextMarks().size() > 0) {
					map.put(DATA_MAP_KEY_RULE_TEXTMARK, String.valueOf(drawLineData.getTextMarks().size()));
					sb.append("文字标注:");
					for (TextMark rule : drawLineData.getTextMarks()) {
						sb.append(rule.getAddTime()).append(",").append(rule.getStartTime()).append(",").append(rule.getStartValue()).append(",").append(rule.getStartOffsetNum());
						sb.append("|");
					}
				}
				if (drawLineData.getWaveRulers() != null && drawLineData.getWaveRulers().size() > 0) {
					map.put(DATA_MAP_KEY_RULE_WAVE, String.valueOf(drawLineData.getWaveRulers().size()));
					sb.append("黄金率:");
					for (WaveRuler rule : drawLineData.getWaveRulers()) {
						sb.append(rule.getAddTime()).append(",").append(rule.getStartTime()).append(",").append(rule.getStartValue()).append(",").append(rule.getStartOffsetNum());
						sb.append("|");
					}
				}
				sb.append("]");
				sb.append("\r\n");
				// map is non-null here, because every branch that skips creating it continues the
				// loop first.
				items.add(map);
			} catch (Exception e) {
				AppLogger.logException("初始化画线数据错误:" + drawLineData.getKey(), e, true);
				continue;
			}
		}
		AppLogger.enqueueLog("App", "Lines", sb.toString());
		// This initial order matches the sortColumn and sortType defaults, so the header state is
		// consistent on first display.
		Collections.sort(items, new MultiKeyComparator("Text1", "desc"));
		if (hasOptionLine) {
			try {
				// 建立期权行情连接
				if (!OptionManager.getInstance().hasFuturesHandler() && QuoteConnectionMonitor.getContractConnStatus() != 4) {
					Intent optionConnIntent = new Intent();
					optionConnIntent.putExtra("isOptionRequest", 1);
					optionConnIntent.putExtra("optionConnFrom", 1);
					QuoteConnectionMonitor.setOptionLoggedIn(true);
					((MyApplication) getApplication()).dispatchIntent(optionConnIntent, "init option conn from manageDrawLine");
					AppLogger.enqueueLog("Quote", "Lines", ACTIVITY_FLAG + "_" + "进入画线管理界面，开始建立期权行情连接。");
				}
			} catch (Exception e) {
			}
		}
		return items;
	}

	/**
	 * Set by initData when an option drawing had to be skipped for lack of contract info; cleared
	 * when the rebuild runs.
	 */
	private boolean needFreshOption = false;
	/**
	 * Registered in onCreate. When the changed market id matches the market part of any loaded
	 * drawing's key, the list is rebuilt from storage, re-attached and re-sorted by the current
	 * header state; one match is enough, hence the break.
	 */
	private MarketChangeManager.ChangeListener listener = new MarketChangeManager.ChangeListener() {

		public void onMarketChanged(String marketId) {
			if (drawLineEntity == null)
				return;
			for (DrawingLineEntity line : drawLineEntity) {
				String marId = line.getKey().split(",")[0];
				if (marId.equals(marketId)) {
					if (sortColumn != null && sortType != null) {
						createListAdapter();
						mListView.setAdapter(adapter);
						sortList();
					}
					break;
				}
			}
		}
	};

	/**
	 * Builds the title bar, the sort headers, the delete bar and the list. The adapter is created
	 * before the list is looked up and attached, and the theme check decides icons, header
	 * backgrounds and whether list_title is shown.
	 */
	public void initViews() {
		TextView tvTitle = (TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_manage_draw_line, this, R.id.act_title);
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		// Converts 10 dp to pixels for the title button padding; for example, density 3.0 gives 30
		// px.
		int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new DrawLineAnalysisBackListener(this));
		btn_title_right_1 = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1);
		btn_title_right_1_layout = findViewById(R.id.act_title_right_btn_1_layout);
		btn_title_right_1_layout.setVisibility(View.VISIBLE);
		btn_title_right_1.setupIcon(true, R.drawable.ic_select_delete_off, R.color.color_orange, padding, padding, padding, padding, titleRightButton1Listener);
		// The button is first set up with the dark icon and then swapped for the light variant
		// when the theme is not 1.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			btn_title_right_1.updateIcon(R.drawable.ic_select_delete_off_light);
			btn_title_right_1.setColorRes(R.color.color_orange_fc7f4d);
		}
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
			//黑魂
			ruleTypeRes = new int[]{R.drawable.ic_draw_line_linear_water_light,R.drawable.ic_draw_line_linear_trend_light,R.drawable.ic_draw_line_linear_channel_light,R.drawable.ic_draw_line_linear_broken_light,R.drawable.ic_draw_line_linear_gold_light};
			headerBgResDesc = R.drawable.ic_condition_sort_desc_light;
            headerBgResAsc = R.drawable.ic_condition_sort_asc_light;
			findViewById(R.id.list_title).setVisibility(View.VISIBLE);
		} else {
			//红魂
			ruleTypeRes = new int[]{R.drawable.ic_draw_line_linear_water,R.drawable.ic_draw_line_linear_trend,R.drawable.ic_draw_line_linear_channel,R.drawable.ic_draw_line_linear_broken,R.drawable.ic_draw_line_linear_gold};
			headerBgResDesc = R.drawable.ic_condition_sort_desc;
			headerBgResAsc = R.drawable.ic_condition_sort_asc;
		}
		tv_contract = (TextView) findViewById(R.id.tv_contract);
		tv_cycle = (TextView) findViewById(R.id.tv_cycle);
		tv_contract.setOnClickListener(sortClickListener);
		tv_cycle.setOnClickListener(sortClickListener);
		tvTitle.setText(getResources().getString(R.string.title_manage_draw_line));
		// Must run before changeSelectDeleteButtonStatus or any listener can touch the adapter
		// field.
		createListAdapter();
		layoutForDelete = (LinearLayout) findViewById(R.id.layout_for_delete);
		((RelativeLayout) findViewById(R.id.btn_esc)).setOnClickListener(new DrawLineClearSelectionListener(this));
		((RelativeLayout) findViewById(R.id.btn_delete)).setOnClickListener(new DrawLineDeleteClickListener(this));
		mListView = (ListView) findViewById(R.id.mdlaa_listView);
		// 去除底层列表 滑动至底拖拽边缘有阴影
		mListView.setVerticalFadingEdgeEnabled(false);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new ItemClickToggleListener(this));
		tvSelectImage = (ColorImageView) findViewById(R.id.tv_select_image);
		tvSelectLayout = (ColorLinearLayout) findViewById(R.id.tv_select_layout);
		tvSelectDivider = (ColorView) findViewById(R.id.tv_select_divider);
		tvSelectLayout.setOnClickListener(new SelectAllClickListener(this));
	}

	/**
	 * Logs the page visit, then returns straight after super.onCreate when isRestar() is true; in
	 * that case no views are built and the market listener is not registered. Otherwise the views
	 * are built before the listener is added, so a market change never finds mListView unset.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		if (isRestar()) {
            return;
        }
		BambooTradingService.currentContext = this;
		PromptConfig.recordPromptShown("ManageDrawLineAnalysisActivity",true,Integer.MIN_VALUE);
		initViews();
		MarketChangeManager.getInstance().addChangeListener(listener);
	}

	@Override
	protected void onDestroy() {
		// On exit, MarketChangeManager.refresh is called.
		super.onDestroy();
		MarketChangeManager.getInstance().refresh();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isSelectDeleteOn) {
				isSelectDeleteOn = false;
				changeSelectDeleteButtonStatus();
				// The delete bar is animated out only when some item is checked.
				if (adapter.hasItemChecked()) {
					Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_popup_down_out);
					layoutForDelete.startAnimation(animation);
					layoutForDelete.setVisibility(View.GONE);
				}
				adapter.clearAllCheckedItems();
				changeSelectAllButtonStatus(false);
				return true;
			}
			AppUtils.appendAndLogDebug(AppUtils.finishActivityWithLog(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB", this);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Queued deletions reach storage when the screen pauses, not at the moment a row is removed.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (isDataChange) {
			saveChange();
		}
	}

	/**
	 * Rebuilds the list when the event has name MABIAO_KEY and code 49, but only if initData asked
	 * for a refresh and the list view exists. needFreshOption is cleared first, so later matching
	 * events do nothing until initData sets it again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleMabiaoEvent(SimpleRequest simpleRequest) {
        if (simpleRequest.getName().equals(AppConstants.MABIAO_KEY) && simpleRequest.getCode() == 49 && mListView != null && needFreshOption) {
            needFreshOption = false;
            this.createListAdapter();
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

	/**
	 * After a theme change, the adapter is rebuilt and the previous checked ids are carried over.
	 * The ids are map hashCodes, so an old id matches a rebuilt row only when that row's map has
	 * the same content. resetButton then restyles the title and clears isThemeChanging.
	 */
	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
		if (isThemeChanging) {
			if (adapter != null) {
				Collection item = adapter.getCheckedItems();

				createListAdapter();

				if (item != null) {
					adapter.setCheckedItem(item);
				}
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
		resetButton();
	}

	@Override
	public void showMyCusttomToast(String text, int duration){
		TradeUtils.showMinMessage(0, this, text, duration, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Every time focus returns, the rows are redrawn.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		// 首次进入时提示可多选删除
		if (hasFocus && PromptConfig.shouldShowPrompt("drawLineSelectDelete")) {
			PopupManager promptPopup = new PopupManager(this, null);
			int promptBgRes = ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_prompt_red_up_2
					: R.drawable.ic_prompt_red_up_2_light;
			int promptPadding = (int) (DeviceInfo2.displayMetrics.density * 4.0F);
			TextView promptView = new TextView(this);
			promptView.setText(getResources().getString(R.string.drawLineSelectDelete));
			TradeUtils.setTextSize(promptView, 15);
			promptView.setGravity(Gravity.CENTER);
			promptView.setTextColor(Color.WHITE);
			promptView.setPadding(promptPadding, promptPadding, promptPadding, promptPadding);
			TextPaint paint = promptView.getPaint();
			int offsetX = (int) (btn_title_right_1_layout.getWidth() / 2
					- paint.measureText(getResources().getString(R.string.drawLineSelectDelete))
					- DeviceInfo2.displayMetrics.density * 8.0F);
			promptPopup.showPopup(0, -1, getResources().getString(R.string.drawLineSelectDelete), btn_title_right_1_layout,
					"drawLineSelectDelete", offsetX, -AppUtils.dipToPx(this, 4), promptBgRes, true, 0);
			PromptConfig.markPromptShown("drawLineSelectDelete");
		}
	}

	/**
	 * Displays row maps through DynamicListAdapter. Each row's id is its map's hashCode, checked
	 * rows are tracked by those ids, and removed row maps wait in delList until the activity's
	 * saveChange writes the deletions.
	 */
	public class MyAdapter extends DynamicListAdapter<HashMap<String, String>> {
		public static final String KEY_SELECT = "selected";
		private Context context;
		private LayoutInflater mInflater;
		private int mItemRes = 0;
		private int mSelectedBgColor;
		private int mUnSelectedBgColor;
		/**
		 * Ids of checked rows. It is null until first needed, so getCheckedItems can return null.
		 */
		private Collection<Long> checkedItem;
		/**
		 * Row maps removed from the list but not yet deleted from storage; saveChange reads this
		 * list and then clearDelList replaces it.
		 */
		private ArrayList<HashMap<String, String>> delList = new ArrayList<HashMap<String, String>>();
		final ManageDrawLineAnalysisActivity activity = ManageDrawLineAnalysisActivity.this;

		public void clearDelList() {
			delList = new ArrayList<HashMap<String, String>>();
		}

		/**
		 * Queues the row's map, marks the activity's data as changed, records function use at most
		 * once for each screen instance, then removes the row from the list. The row is queued
		 * before the removal is attempted.
		 */
		public void delDrawLineItem(long itemID) {
			HashMap<String, String> rowMap = (HashMap<String, String>) this.getItem(getPositionById(itemID));
			delList.add(rowMap);
			isDataChange = true;
			if (!hasRecordFunctionTimes) {
				TradeConditionSync.logFuncTimes(84);
				hasRecordFunctionTimes = true;
			}
			try {
				this.remove(getPositionById(itemID));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public ArrayList<HashMap<String, String>> getDelList() {
			return delList;
		}

		public MyAdapter(Context context, ArrayList<HashMap<String, String>> itemlist, int res) {
			super(itemlist);
			mItemRes = res;
			this.context = context;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			resetSelectColor();
			mUnSelectedBgColor = getResources().getColor(R.color.color_transparent);
		}

		/**
		 * Shrinks the text size one density step at a time until the text fits the width minus
		 * padding, with a floor of 10 px. Example: a size of 42 px at density 3.0 steps down 39,
		 * 36 and so on, and stops at 10 if it still does not fit. A width of zero or less leaves
		 * the view unchanged.
		 */
		private void refitText(String textContent, TextView view, float outerViewWidth) {
			int width = (int) outerViewWidth;

			if (width > 0) {
				int avaliableWidth = width - view.getPaddingLeft() - view.getPaddingRight();

				TextPaint tp = view.getPaint();
				float trySize = view.getTextSize();
				tp.setTextSize(trySize);
				while (trySize > 10 && tp.measureText(textContent) > avaliableWidth) {
					trySize -= DeviceInfo2.displayMetrics.density;
					if (trySize <= 10) {
						trySize = 10;
						break;
					}
					tp.setTextSize(trySize);
				}
				view.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
			}
		}

		/**
		 * Adds the id of every current row that is not already checked, so calling it twice
		 * creates no duplicates.
		 */
		public void checkAllItems() {
			if (checkedItem == null) {
				checkedItem = new ArrayList<Long>();
			}
			int count = this.getCount();
			for (int i = 0; i < count; i++) {
				if (!checkedItem.contains(getItemId(i))) {
					checkedItem.add(getItemId(i));
				}
			}
			this.notifyDataSetChanged();
		}

		/**
		 * Compares counts only, so the result is correct only while checkedItem holds no ids of
		 * rows that have left the list.
		 */
		public boolean isAllItemsChecked() {
			if (checkedItem == null) {
				checkedItem = new ArrayList<Long>();
				return false;
			}
			return checkedItem.size() == this.getCount();
		}

		public boolean hasItemChecked() {
			if (checkedItem == null) {
				return false;
			} else {
				return checkedItem.size() > 0;
			}
		}

		/**
		 * Toggles the row's id in or out of the checked collection and redraws, which updates the
		 * row's checkbox state and background.
		 */
		public void ChangeCheckStatus(int position) {
			if (checkedItem == null) {
				checkedItem = new ArrayList<Long>();
			}
			if (checkedItem.contains(getItemId(position))) {
				checkedItem.remove(getItemId(position));
			} else {
				checkedItem.add(getItemId(position));
			}
			this.notifyDataSetChanged();
		}

		public void clearAllCheckedItems() {
			if (checkedItem == null) {
				return;
			}
			checkedItem.clear();
			this.notifyDataSetChanged();
		}

		/**
		 * Theme 1 uses a darker selected background, and other themes use the light orange one;
		 * unselected rows stay transparent.
		 */
		public void resetSelectColor() {
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				mSelectedBgColor = getResources().getColor(R.color.color_orange_6b503c);
			} else {
				mSelectedBgColor = getResources().getColor(R.color.color_orange_alpha_fc7f4d);
			}
		}

		/**
		 * Copies the given ids into this adapter's own list, so later changes to the caller's
		 * collection do not affect this list. The argument must not be null.
		 */
		public void setCheckedItem(Collection checkedItem) {
			if (this.checkedItem == null) {
				this.checkedItem = new ArrayList<Long>();
			}
			this.checkedItem.clear();
			this.checkedItem.addAll(checkedItem);
		}

		/**
		 * Binds a row only when a layout id was supplied. A recycled view that reports isHidden is
		 * dropped and a fresh row is inflated instead. The inflated root must be a
		 * ListExpandDeleDragSortItem, because it is cast to that type below.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (mItemRes > 0) {
				ViewHolder holder = null;
				if (convertView != null && ((ListExpandDeleDragSortItem) convertView).isHidden()) {
					convertView = null;
				}
				if (convertView == null) {
					convertView = mInflater.inflate(mItemRes, null);
					holder = new ViewHolder();
					holder.klineIcon = (ImageView) convertView.findViewById(R.id.iv_kline);
					AutoZoomTextView text1 = (AutoZoomTextView) convertView.findViewById(R.id.text1);
					AutoZoomTextView text2 = (AutoZoomTextView) convertView.findViewById(R.id.text2);
					holder.ruleWaterIcon = (ImageView) convertView.findViewById(R.id.iv_rule_water);
					holder.ruleLinearIcon = (ImageView) convertView.findViewById(R.id.iv_rule_linear);
					holder.ruleParallelIcon = (ImageView) convertView.findViewById(R.id.iv_rule_parallel);
					holder.ruleBrokenIcon = (ImageView) convertView.findViewById(R.id.iv_rule_broken);
					holder.ruleGoldIcon = (ImageView) convertView.findViewById(R.id.iv_rule_gold);
					holder.ruleWaveIcon = (ImageView) convertView.findViewById(R.id.iv_rule_wave);
					holder.ruleCycleIcon = (ImageView) convertView.findViewById(R.id.iv_rule_cycle);
					holder.ruleFibonacciIcon = (ImageView) convertView.findViewById(R.id.iv_rule_fibonacci);
					holder.ruleFlatIcon = (ImageView) convertView.findViewById(R.id.iv_rule_flat);
					holder.ruleMarkIcon = (ImageView) convertView.findViewById(R.id.iv_rule_mark);
					holder.ruleSpreadIcon = (ImageView) convertView.findViewById(R.id.iv_rule_spread);
					holder.ruleTypeLayout = (LinearLayout) convertView.findViewById(R.id.ll_rule_type);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				ListExpandDeleDragSortItem tempView = (ListExpandDeleDragSortItem) convertView;
				LinearLayout checkBox = (ColorLinearLayout) convertView.findViewById(R.id.checkbox_layout);
				if (checkBox != null) {
					if (isSelectDeleteOn) {
						checkBox.setVisibility(View.VISIBLE);
					} else {
						checkBox.setVisibility(View.GONE);
					}
				}
				// Because views are recycled, the listener, position, id and row map are bound
				// again on every call.
				tempView.setListener(new DrawLineItemListener(this), this);
				tempView.position = position;
				tempView.itemId = getItemId(position);
				tempView.bind((Map) getItem(position), this, "manageDrawLine");
				holder.ruleTypeLayout.setOnClickListener(new AdapterItemClickListener(this, position));

				// Every type icon is hidden first, so a recycled row never keeps an icon left over
				// from the row it showed before.
				String water = ((HashMap<String, String>) getItem(position)).get(DATA_MAP_KEY_RULE_WATER);
				String linear = ((HashMap<String, String>) getItem(position)).get(DATA_MAP_KEY_RULE_LINEAE);
				String parallel = ((HashMap<String, String>) getItem(position)).get(DATA_MAP_KEY_RULE_PARALLEL);
				String broken = ((HashMap<String, String>) getItem(position)).get(DATA_MAP_KEY_RULE_BROKEN);
				String gold = ((HashMap<String, String>) getItem(position)).get(DATA_MAP_KEY_RULE_GOLD);
				holder.ruleWaterIcon.setVisibility(View.GONE);
				holder.ruleLinearIcon.setVisibility(View.GONE);
				holder.ruleParallelIcon.setVisibility(View.GONE);
				holder.ruleBrokenIcon.setVisibility(View.GONE);
				holder.ruleGoldIcon.setVisibility(View.GONE);
				
				String wave = ((HashMap<String, String>) getItem(position)).get(DATA_MAP_KEY_RULE_WAVE);
				String cycle = ((HashMap<String, String>) getItem(position)).get(DATA_MAP_KEY_RULE_CYCLE);
				String fibonacci = ((HashMap<String, String>) getItem(position)).get(DATA_MAP_KEY_RULE_FIBONACCI);
				String flat = ((HashMap<String, String>) getItem(position)).get(DATA_MAP_KEY_RULE_FLAT);
				String textMark = ((HashMap<String, String>) getItem(position)).get(DATA_MAP_KEY_RULE_TEXTMARK);
				String spread = ((HashMap<String, String>) getItem(position)).get(DATA_MAP_KEY_RULE_SPREAD);
				holder.ruleWaveIcon.setVisibility(View.GONE);
				holder.ruleCycleIcon.setVisibility(View.GONE);
				holder.ruleFibonacciIcon.setVisibility(View.GONE);
				holder.ruleFlatIcon.setVisibility(View.GONE);
				holder.ruleMarkIcon.setVisibility(View.GONE);
				holder.ruleSpreadIcon.setVisibility(View.GONE);
				
				// The counts were written by initData as String.valueOf(size), so they always
				// parse; a missing key leaves the icon hidden.
				if (water != null && Integer.parseInt(water) > 0) {
					holder.ruleWaterIcon.setVisibility(View.VISIBLE);
				}
				if (linear != null && Integer.parseInt(linear) > 0) {
					holder.ruleLinearIcon.setVisibility(View.VISIBLE);
				}
				if (parallel != null && Integer.parseInt(parallel) > 0) {
					holder.ruleParallelIcon.setVisibility(View.VISIBLE);
				}
				if (broken != null && Integer.parseInt(broken) > 0) {
					holder.ruleBrokenIcon.setVisibility(View.VISIBLE);
				}
				if (gold != null && Integer.parseInt(gold) > 0) {
					holder.ruleGoldIcon.setVisibility(View.VISIBLE);
				}
				if (wave != null && Integer.parseInt(wave) > 0) {
					holder.ruleWaveIcon.setVisibility(View.VISIBLE);
				}
				if (cycle != null && Integer.parseInt(cycle) > 0) {
					holder.ruleCycleIcon.setVisibility(View.VISIBLE);
				}
				if (fibonacci != null && Integer.parseInt(fibonacci) > 0) {
					holder.ruleFibonacciIcon.setVisibility(View.VISIBLE);
				}
				if (flat != null && Integer.parseInt(flat) > 0) {
					holder.ruleFlatIcon.setVisibility(View.VISIBLE);
				}
				if (textMark != null && Integer.parseInt(textMark) > 0) {
					holder.ruleMarkIcon.setVisibility(View.VISIBLE);
				}
				if (spread != null && Integer.parseInt(spread) > 0) {
					holder.ruleSpreadIcon.setVisibility(View.VISIBLE);
				}

				// 选择操作
				if (checkedItem != null && checkedItem.contains(getItemId(position))) {
					tempView.setChecked(true);
					tempView.setBackgroundColor(mSelectedBgColor);
				} else {
					tempView.setChecked(false);
					tempView.setBackgroundColor(mUnSelectedBgColor);
				}
				
				// A new click listener is attached on every bind, so its position always belongs
				// to the row currently shown.
				holder.klineIcon.setOnClickListener(new ManageDrawLineToKlineClickListener(this, position));
			}
			return convertView;
		}

		/**
		 * The id comes from the map's content, so the same content always gives the same id, even
		 * in a rebuilt adapter, which onResume relies on.
		 */
		@Override
		public long getItemId(int position) {
			return ((HashMap<String, String>) this.getItem(position)).hashCode();
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * Linear scan of the current rows; -1 means the id is not in the list.
		 */
		public int getPositionById(long itemID) {
			int count = getCount();
			for (int i = 0; i < count; i++) {
				if (itemID == getItemId(i)) {
					return i;
				}
			}
			return -1;
		}

		public Collection getCheckedItems() {
			return checkedItem;
		}

		class ViewHolder {
			ImageView klineIcon;
			ImageView ruleWaterIcon;
			ImageView ruleLinearIcon;
			ImageView ruleParallelIcon;
			ImageView ruleBrokenIcon;
			ImageView ruleGoldIcon;
			ImageView ruleWaveIcon;
			ImageView ruleCycleIcon;
			ImageView ruleFibonacciIcon;
			ImageView ruleFlatIcon;
			ImageView ruleMarkIcon;
			ImageView ruleSpreadIcon;
			LinearLayout ruleTypeLayout;
		}
	}

	/**
	 * Applies theme-dependent styling only after a theme change. Theme 1 makes list_title
	 * INVISIBLE, and other themes make it VISIBLE. isThemeChanging is cleared on both paths,
	 * including after an exception, so the restyle runs once for each change.
	 */
	private void resetButton() {
		try {
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					btn_title_left.updateIcon(R.drawable.ic_back_light);
					btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
					findViewById(R.id.list_title).setVisibility(View.VISIBLE);
				} else {
					btn_title_left.updateIcon(R.drawable.ic_back);
					btn_title_left.setColorRes(R.color.color_orange);
					findViewById(R.id.list_title).setVisibility(View.INVISIBLE);
				}
				changeSelectDeleteButtonStatus();
			}
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("画线分析列表管理界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}

	/**
	 * Turns a cycle code into {count, unit}. A code above 230 packs a two-digit unit (23 m, 24 h,
	 * 25 day, 27 month, 28 year) before the count; for example, "2415" gives {"15","h"}. Any other
	 * unit prefix leaves the unit empty. Codes up to 230 use the fixed table below, and an
	 * unlisted code returns {"",""}. A non-numeric code throws, and the caller's catch then skips
	 * that drawing.
	 */
	private String[] getCycleStr(String cycleType) {
		
		int cycle = Integer.parseInt(cycleType);
		String[] returnStrings = new String[] { "", "" };
		if (Integer.parseInt(cycleType) > 230) {
			int cycleNum = Integer.parseInt(cycleType.substring(0, 2));
			returnStrings[0] = cycleType.substring(2);
			switch (cycleNum) {
			case 23:
				returnStrings[1] = "m";
				break;
			case 24:
				returnStrings[1] = "h";
				break;
			case 25:
				returnStrings[1] = getResources().getString(R.string.kLine_cycle_unit_day);
				break;
			case 27:
				returnStrings[1] = getResources().getString(R.string.kLine_cycle_unit_month);
				break;
			case 28:
				returnStrings[1] = getResources().getString(R.string.kLine_cycle_unit_year);
				break;
			}
			return returnStrings;
		}
		switch (cycle) {
		// 1分钟线
		case 1:
			returnStrings[1] = "m";
			returnStrings[0] = "1";
			break;
		// 5分钟线
		case 2:
			returnStrings[1] = "m";
			returnStrings[0] = "5";
			break;
		// 15分钟线
		case 3:
			returnStrings[1] = "m";
			returnStrings[0] = "15";
			break;
		// 30分钟线
		case 4:
			returnStrings[1] = "m";
			returnStrings[0] = "30";
			break;
		// 1小时线
		case 5:
			returnStrings[1] = "h";
			returnStrings[0] = "1";
			break;
		// 日线
		case 6:
			returnStrings[1] = getResources().getString(R.string.kLine_cycle_unit_day);
			returnStrings[0] = "1";
			break;
		// 周线
		case 7:
			returnStrings[1] = getResources().getString(R.string.kLine_cycle_unit_week);
			returnStrings[0] = "1";
			break;
		// 月线
		case 8:
			returnStrings[1] = getResources().getString(R.string.kLine_cycle_unit_month);
			returnStrings[0] = "1";
			break;
		// 季线
		case 9:
			returnStrings[1] = getResources().getString(R.string.kLine_cycle_unit_quarter);
			returnStrings[0] = "1";
			break;
		// 年线
		case 10:
			returnStrings[1] = getResources().getString(R.string.kLine_cycle_unit_year);
			returnStrings[0] = "1";
			break;
		// 3小时
		case 13:
			returnStrings[1] = "h";
			returnStrings[0] = "3";
			break;
		// 3分钟
		case 14:
			returnStrings[1] = "m";
			returnStrings[0] = "3";
			break;
		// 10分钟
		case 15:
			returnStrings[1] = "m";
			returnStrings[0] = "10";
			break;
		// 4小时
		case 18:
			returnStrings[1] = "h";
			returnStrings[0] = "4";
			break;
		// 2小时
		case 17:
			returnStrings[1] = "h";
			returnStrings[0] = "2";
			break;
		// 15秒线
		case 41:
			returnStrings[1] = "s";
			returnStrings[0] = "15";
			break;
		// 30秒线
		case 42:
			returnStrings[1] = "s";
			returnStrings[0] = "30";
			break;
		// 5秒线
		case 50:
			returnStrings[1] = "s";
			returnStrings[0] = "5";
			break;
		// 10秒线
		case 51:
			returnStrings[1] = "s";
			returnStrings[0] = "10";
			break;
		}
		return returnStrings;
	}

	/**
	 * For each queued row, it finds the entity with the same key in drawLineEntity, then removes
	 * it from that list, from the drawing cache and from file storage. Only the first matching
	 * entity is removed. It then clears the change flag, sets TradeConditionSync.fromManualSource
	 * and empties the queue, so the next pause writes nothing until another row is deleted.
	 */
	public void saveChange() {
		HashMap<String, String> map;
		Iterator<DrawingLineEntity> it;
		for (HashMap<String, String> delItem : adapter.getDelList()) {
			try {
				map = delItem;
				String drawLineKey = map.get(DATA_MAP_KEY_DRAWLINEKEY);
				// The search starts fresh for each queued key, because a removal from an earlier
				// iteration changes the list.
				it = drawLineEntity.iterator();
				while (it.hasNext()) {
					DrawingLineEntity entity = it.next();
					if (drawLineKey.equals(entity.getKey())) {
						it.remove();
						BeanCacheManager.getInstance().removeDrawing(drawLineKey);
						DrawLineFileManager.getInstance().deleteLine(drawLineKey);
						break;
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
		isDataChange = false;
		TradeConditionSync.fromManualSource = true;
		adapter.clearDelList();
	}
}
