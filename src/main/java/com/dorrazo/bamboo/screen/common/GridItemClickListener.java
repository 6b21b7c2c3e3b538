package com.dorrazo.bamboo.screen.common;

import android.view.View;
import android.widget.GridView;

import com.dorrazo.bamboo.R;

class GridItemClickListener implements View.OnClickListener {
	final PanelHost host;
	final PanelHost.ContractListAdapter holder;
	final int position;
	GridItemClickListener(PanelHost host, PanelHost.ContractListAdapter holder, int position) {
		this.host = host;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The first click creates the price grid adapter for this position and attaches it; later
		// clicks load the chosen group into it and redraw.
		holder.setSelectedIndex(position);// 设置选中项
		if (host.priceAdapter != null) {
			// 刷新价格面板的数值
			host.priceAdapter.loadGroup(position);
			host.priceAdapter.notifyDataSetChanged();
		} else {
			host.priceAdapter = host.new ContractGridAdapter2(position, 2,
					host.contractSelectListener);
			((GridView) host.rootView
					.findViewById(R.id.input_zixuan_grid))
					.setAdapter(host.priceAdapter);
		}
	}
}
