/*
 * Packages a LossListAdapter's notifyDataSetChanged call as a Runnable, so the list refresh can be
 * run later.
 */
package com.dorrazo.bamboo.screen.common;

class AdapterRefreshRunnable implements Runnable {

    final LossListAdapter adapter;

    AdapterRefreshRunnable(LossListAdapter lossListAdapter) {
        adapter = lossListAdapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
