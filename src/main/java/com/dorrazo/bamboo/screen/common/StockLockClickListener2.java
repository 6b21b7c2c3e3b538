/*
 * When a row's lock control is clicked and a callback is set, it reports that row's order to the
 * callback, marks that row as the only one with stock_Locking "1", and redraws.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Parcelable;
import android.view.View;

import java.util.Map;

class StockLockClickListener2 implements View.OnClickListener {
    final OrderListPanel.ExpandAdapter owner;
    final int position;

    StockLockClickListener2(OrderListPanel.ExpandAdapter adapter, int i) {
        this.owner = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {

        if (this.owner.orderListPanel.callback != null) {
            Parcelable or = this.owner.orderListPanel.findOrder(this.position);
            this.owner.orderListPanel.callback.onAction(or, true, this.position, "");
            // Every row is rewritten so at most one row holds "1"; clicking position 2 of four
            // rows gives 0, 0, 1, 0.
            for (int i = 0; i < this.owner.rows.size(); ++i) {
                if (i == this.position) {
                    ((Map) this.owner.rows.get(i)).put("stock_Locking", "1");
                } else {
                    ((Map) this.owner.rows.get(i)).put("stock_Locking", "0");
                }
            }
            this.owner.notifyDataSetChanged();
        }
    }
}
