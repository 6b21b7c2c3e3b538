/*
 * Runnable that refreshes the order list panel's views through the fixed-order adapter's back
 * reference, so the refresh can be posted to run later.
 */
package com.dorrazo.bamboo.screen.common;

class DeferredUpdateRunnable implements Runnable {
    final OrderListPanel.FixedOrderAdapter fixedOrderAdapter;

    DeferredUpdateRunnable(OrderListPanel.FixedOrderAdapter fixedOrderAdapter) {
        super();
        this.fixedOrderAdapter = fixedOrderAdapter;
    }

    @Override
    public void run() {
        fixedOrderAdapter.orderListPanel.refreshViews();
    }
}
