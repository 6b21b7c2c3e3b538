package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.draw.util.common.AppUtils;

import java.util.List;
import java.util.Map;

/**
 * 提醒开关列表的适配器：每行显示 text1（名称）、text2（说明）和一个勾选框。
 * 第 i 行的勾选状态是偏好设置 keys[i] 的第 0 位（振动），第 1 位（响铃）保持不变；未设置时为 1（振动）。
 * resource 为 0、to 为 null 时行视图由代码生成。
 */
public class SimpleMapAdapter extends BaseAdapter {
	private final Context context;
	private final List<? extends Map<String, ?>> data;
	private final boolean[] checked;

	public SimpleMapAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] keys, int[] to) {
		this.context = context;
		this.data = data;
		checked = new boolean[keys.length];
		for (int i = 0; i < keys.length; i++) {
			checked[i] = (AppUtils.readIntPref(keys[i], 1) & 1) != 0;
		}
	}

	/** 反选第 position 行 */
	public void toggle(int position) {
		if (position < checked.length) {
			checked[position] ^= true;
			notifyDataSetChanged();
		}
	}

	/** 把列表各行的勾选状态写回偏好设置 keys[i] 的振动位 */
	public static void saveCheckedState(ListView list, String[] keys) {
		if (list == null || !(list.getAdapter() instanceof SimpleMapAdapter)) {
			return;
		}
		boolean[] states = ((SimpleMapAdapter) list.getAdapter()).checked;
		for (int i = 0; i < keys.length && i < states.length; i++) {
			int value = AppUtils.readIntPref(keys[i], 1) & ~1;
			AppUtils.putInt(keys[i], states[i] ? value | 1 : value);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cell, ViewGroup parent) {
		if (cell == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.addView(new TextView(context));
			texts.addView(new TextView(context));
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			CheckBox checkBox = new CheckBox(context);
			// 点击由列表的 OnItemClickListener 处理
			checkBox.setClickable(false);
			checkBox.setFocusable(false);
			row.addView(checkBox);
			cell = row;
		}
		Map<String, ?> item = data.get(position);
		LinearLayout texts = (LinearLayout) ((LinearLayout) cell).getChildAt(0);
		((TextView) texts.getChildAt(0)).setText(String.valueOf(item.get("text1")));
		((TextView) texts.getChildAt(1)).setText(String.valueOf(item.get("text2")));
		((CheckBox) ((LinearLayout) cell).getChildAt(1)).setChecked(position < checked.length && checked[position]);
		return cell;
	}
}
