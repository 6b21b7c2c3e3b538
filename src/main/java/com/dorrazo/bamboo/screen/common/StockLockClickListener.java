/*
 * When a callback is set, a click passes the order at the stored position to it, marks that row's
 * stock_Locking as "1" and every other row's as "0", then refreshes this adapter and, if present,
 * orderAdapter.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Parcelable;
import android.view.View;

import java.util.Map;

class StockLockClickListener implements View.OnClickListener
{
	final OrderListPanel.FixedOrderAdapter adapter;
	final int position;
	
	StockLockClickListener (OrderListPanel.FixedOrderAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// Without a callback the click does nothing and the row flags stay as they are.
		if (adapter.orderListPanel.callback != null)
				
		{
			Parcelable parcelable = adapter.orderListPanel.findOrder(position);
			adapter.orderListPanel.callback.onAction(parcelable, true, position, "");
			//只刷锁单的状态
			for (int i = 0; i < adapter.items.size(); i++) 
			{ 
				if (i == position)
				{
					((Map) adapter.items.get(i)).put("stock_Locking", "1");
				}
				else
				{
					((Map) adapter.items.get(i)).put("stock_Locking", "0");
				}
			}
			adapter.notifyDataSetChanged();
			
			if (adapter.orderListPanel.orderAdapter != null)
			{
				adapter.orderListPanel.orderAdapter.notifyDataSetChanged();
			}
		}
	}
}
