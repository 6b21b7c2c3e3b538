package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.screen.common.SimpleMapAdapter;

/**
 * 振动提醒设置各列表的点击：反选被点击行的振动提醒（离开页面时保存）。
 */
class ShakeItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((SimpleMapAdapter) parent.getAdapter()).toggle(position);
	}
}
