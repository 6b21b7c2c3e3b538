/*
 * Backs a drag-sortable, deletable list of string maps and tracks which rows are checked by
 * storing each row's hashCode as a Long. getItemId and getPositionById use the same hashCode as
 * the row id, so check state, ids and deletion by id all depend on it, and two rows with equal
 * maps share one id. getView recolours each row by its check state and mode. deleteCycleById asks
 * the ItemCallback before removing a row.
 */
package com.dorrazo.bamboo.sets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ListExpandDeleDragSortItem;
import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListAdapter;

import app.common.log.AppLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 可拖动排序、可删除的列表Adapter，记录被选中的项
 */
public class CycleListAdapter extends DynamicListAdapter<HashMap<String,String>> {

	private LayoutInflater inflater;
	private int itemLayoutId = 0;
	ItemCallback callback = null;
	private Context context;// 上下文
	private boolean dragEnabled = true;
	/**
	 * Holds row hashCodes widened to Long; created lazily, so it stays null until a row is toggled
	 * or setCheckedItem runs.
	 */
	private Collection<Long> checkedItems; // 被选中的项
	private int checkedBackgroundColor;
	private int checkedTextColor;
	private int uncheckedTextColor;

	private int defaultBackgroundColor;// 默认的背景色
	private String mode;

	public void ChangeCheckStatus(int positon) {
		if (checkedItems == null)
			checkedItems = new ArrayList<Long>();
		// Adding 0L makes the boxed key a Long, since an Integer key would never equal the stored
		// Longs; toggling the same row twice adds its id and then removes it.
		if (checkedItems.contains(getItem(positon).hashCode() + 0L)) {
			checkedItems.remove(getItem(positon).hashCode() + 0L);
		} else {
			checkedItems.add(getItem(positon).hashCode() + 0L);
		}
		notifyDataSetChanged();
	}

	public void showKeepAtLeastOneToast() {//提示至少保留一个常用周期
		if (context instanceof ActiveCycleSettingActivity)
			TradeUtils.showMinMessage(0, context, "请至少保留一个常用周期", 2000, 0);
	}

	public void clearAllCheckedItems() {
		if (checkedItems == null)
			return;
		checkedItems.clear();
		notifyDataSetChanged();
	}

	public Collection getCheckedItems() {
		return checkedItems;
	}

	@Override
	public long getItemId(int position) {
		// The id follows the map's contents, so editing a map changes its id.
		return (long) getItem(position).hashCode();
	}

	/**
	 * Linear scan for the first row whose id equals id, returning -1 when none matches; with row
	 * ids {5, 9}, id 9 gives 1 and id 7 gives -1.
	 */
	public int getPositionById(long id) {
		int i = -1;
		int size = getCount();
		for (int j = 0; j < size; j++) {
			if (id == getItemId(j)) {
				i = j;
				break;
			}
		}
		return i;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		// With itemLayoutId 0 or less, the view passed in is returned unchanged, even if it is
		// null.
		if (itemLayoutId > 0) {
			if (view == null) {
				view = inflater.inflate(itemLayoutId, null);
			}
			// The item layout's root view must be a ListExpandDeleDragSortItem, or this cast
			// throws.
			ListExpandDeleDragSortItem list = (ListExpandDeleDragSortItem) view;
			list.setCheckBoxVisible(dragEnabled);
			// A recycled row that is hidden is replaced by a freshly inflated one instead of being
			// reused.
			if (list.isHidden()) {
				view = inflater.inflate(itemLayoutId, null);
				list = (ListExpandDeleDragSortItem) view;
			}
			//当前拖动事件
			list.setListener(new ActiveCycleSettingDragListener(this), this);
			// 把position，itemId 传递给view。
			list.position = position;
			// The view gets the same hashCode id that checkedItems and getItemId use.
			list.itemId = getItem(position).hashCode();
			list.bind((Map) getItem(position), this, mode);
			if (checkedItems != null && checkedItems.contains((long)getItem(position).hashCode())) {
				// In quoteHead mode a checked row shows the checked text colour and the choosing
				// icon; other modes set the check box and tint the background.
				if("quoteHead".equals(mode)){ //如果来自行情界面
					((TextView)list.findViewById(R.id.text1)).setTextColor(checkedTextColor);
					((ImageView)list.findViewById(R.id.item_choosing)).setVisibility(View.VISIBLE);
				}else{
					list.setChecked(true);
					list.setBackgroundColor(checkedBackgroundColor);
				}
			} else {
				// Both branches set every part of the look, because a recycled view may still
				// carry the previous row's state.
				if("quoteHead".equals(mode)){ //如果来自行情界面
					((TextView)list.findViewById(R.id.text1)).setTextColor(uncheckedTextColor);
					((ImageView)list.findViewById(R.id.item_choosing)).setVisibility(View.INVISIBLE);
				}else{
					list.setChecked(false);
					list.setBackgroundColor(defaultBackgroundColor);
				}
			}
		}
		return view;
	}

	public boolean hasItemChecked() {//是否有选中的项，有的话返回true
		if (checkedItems == null || checkedItems.size() <= 0)
			return false;
		return true;
	}

	public CycleListAdapter(Context context, ArrayList<HashMap<String,String>> list, int itemLayoutId, ListView listView,String mode) {
		super(list);
		this.itemLayoutId = itemLayoutId;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.mode = mode;
		// loadThemeColors reads context, so context must be assigned before this call.
		loadThemeColors();
		defaultBackgroundColor = context.getResources().getColor(R.color.color_transparent);
	}


	/**
	 * Replaces the checked ids with the contents of list, which must be Long values matching
	 * getItemId; no redraw is requested here.
	 */
	public void setCheckedItem(Collection list) {
		if (checkedItems == null) {
			checkedItems = new ArrayList<Long>();
		}
		checkedItems.clear();
		checkedItems.addAll(list);
	}

	public void setDragEnabled(boolean bool) {
		dragEnabled = bool;
	}

	/**
	 * 控制单个Item的回调
	 */
	public interface ItemCallback {
		boolean onDeleteRequested(boolean cttc,Object itemId);
		void onDataChanged();
	}

	/**
	 * 加载主题颜色相关的变量
	 */
	public void loadThemeColors() {
		// Theme 1, which is also the default when the preference is unset, picks one palette; any
		// other value picks the second.
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			checkedBackgroundColor = context.getResources().getColor(R.color.color_transparent_6b503c);
			checkedTextColor = context.getResources().getColor(R.color.color_orange_e96300);
			uncheckedTextColor = context.getResources().getColor(R.color.color_white_f0f0f0);
		} else {
			checkedBackgroundColor = context.getResources().getColor(R.color.color_orange_alpha_fc7f4d);
			checkedTextColor = context.getResources().getColor(R.color.color_orange_fc7f4d);
			uncheckedTextColor = context.getResources().getColor(R.color.color_dark_414141);
		}
	}
	
	/**
	 * 按id删除一项；回调不允许删除时提示至少保留一个
	 */
	public void deleteCycleById(long cycleId) {
		try {
			// The callback decides whether the row may go; any exception, including one from a
			// null callback, is logged and not thrown.
			if (callback.onDeleteRequested(true, getItem(getPositionById(cycleId)))) {
				remove(getPositionById(cycleId));
			}else{
				// A false answer keeps the row, and the toast appears only when the context is
				// ActiveCycleSettingActivity.
				showKeepAtLeastOneToast();
			}
		} catch (Exception e) {
			AppLogger.logException("删除常用周期出错", e, true);
		}
	}
	
	public void setCallback(ItemCallback callback) {
		// Only the first callback is kept; later calls are ignored.
		if (this.callback == null) {
			this.callback = callback;
		}
	}



}
