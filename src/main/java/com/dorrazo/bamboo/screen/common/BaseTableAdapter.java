/*
 * Base list adapter that keeps row keys by position plus an optional map from key to StringTriple,
 * and refreshes a single row through MenuFunctionManager when that row's entry qualifies.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.BaseAdapter;

import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;

import java.util.Map;

/**
 * 
 * 此类用作界面列表的适配器的基类。
 * 
 */

public abstract class BaseTableAdapter extends BaseAdapter {

	/**
	 * Indexed by row position in updateItem, so any index passed there must be within this array's
	 * length.
	 */
	public String[] itemKeys;

	public Map<String, StringTriple> valueMap = null;

	public BaseTableAdapter(String[] itemKeys) {
		super();
		this.itemKeys = itemKeys;
	}

	/**
	 * 功能说明：更新列表当中指定索引值所对应的行，并刷新列表。
	 * 
	 * @param index
	 *            当前行的索引值
	 */

	public void updateItem(int index) {
		// Nothing happens unless a map is set, the manager is enabled and the row's key has an
		// entry.
		if (valueMap != null && MenuFunctionManager.enabled
				&& valueMap.containsKey(itemKeys[index])) {
			StringTriple operateInfo = valueMap.get(itemKeys[index]);
			// A non-null, non-empty third value ends the update without notifying the list.
			if (operateInfo.getThird() != null
					&& !"".equals(operateInfo.getThird())) {
				return;
			}
			if (!MenuFunctionManager.isItemHidden(keys,
					operateInfo.getFirst())) {
				MenuFunctionManager.onFunctionChanged(
						valueMap.get(itemKeys[index]));
				BaseTableAdapter.this.notifyDataSetChanged();
			}
		}
	}

	// 操作菜单键值
	public String[] keys;
}
