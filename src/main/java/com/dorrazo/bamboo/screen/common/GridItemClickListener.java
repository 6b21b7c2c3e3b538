package com.dorrazo.bamboo.screen.common;

import android.view.View;
import android.widget.GridView;

import com.dorrazo.bamboo.R;

class GridItemClickListener implements View.OnClickListener {
	final ContractSelectPanel.ContractListAdapter holder;
	final int position;
	GridItemClickListener(ContractSelectPanel.ContractListAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The first click creates the price grid adapter for this position and attaches it; later
		// clicks only move its selection and redraw.
		holder.setSelectedIndex(position);// 设置选中项
		if (holder.host.priceAdapter != null) {
			// 刷新价格面板的数值
			holder.host.priceAdapter.setSelectedIndex(position);
			holder.host.priceAdapter.notifyDataSetChanged();
		} else {
			holder.host.priceAdapter = holder.host.new GridAdapter(position, 2,
					holder.host.contractSelectListener);
			((GridView) holder.host.rootView
					.findViewById(R.id.input_zixuan_grid))
					.setAdapter(holder.host.priceAdapter);
		}
	}
}
