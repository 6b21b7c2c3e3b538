/*
 * Runnable that calls refreshViews on the order list panel held by the given adapter.
 */
package com.dorrazo.bamboo.screen.common;

class RefreshRunnable implements Runnable{
    final OrderListPanel.ExpandAdapter owner; //当前List的Adapter

    RefreshRunnable(OrderListPanel.ExpandAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void run() {
        owner.orderListPanel.refreshViews();
    }

}
