/*
 * Redraws particular menu grid cells once scrolling stops, but only while either of two prompts is
 * still due. When the list goes idle, it walks the visible positions, asks the activity's menu
 * adapter for each item id, and refreshes the cells whose id is 38 or 48. Once neither prompt
 * should show, it removes itself from the activity's grid, so later scrolls do no work.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.AbsListView;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class AccountMenuScrollListener implements AbsListView.OnScrollListener {

    AccountMenuScrollListener(WatchChartTakeOrderActivity activity){
        this.activity = activity;
    }

    final WatchChartTakeOrderActivity activity;

    /**
     * 滚动状态改变时调用
     */

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Work waits for the idle state so the first and last visible positions are stable.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (PromptConfig.shouldShowPrompt("AccountRelatedInMenu") || PromptConfig.shouldShowPrompt("AccountMandateInmenu")) {
                int in = view.getFirstVisiblePosition();
                int out = view.getLastVisiblePosition();

                // Both bounds are inclusive, so positions 4 to 9 check six cells.
                for (int i = in; i <= out; i++) {
                    if (activity.adapterForMenu.getItemId(i) == 38L) {
                        activity.adapterForMenu.refreshItemView(38, i);
                        // Only the id 38 cell also triggers showAccountRedPop.
                        activity.showAccountRedPop();
                    } else if (activity.adapterForMenu.getItemId(i) == 48L) {
                        activity.adapterForMenu.refreshItemView(48, i);
                    }
                }
            }else{
                activity.gridView.setOnScrollListener(null);
            }

        }

    }

    /**
     * 滚动时调用
     *
     * @param firstVisibleItem 第一个可见item的位置
     * @param visibleItemCount 可见item的总数
     * @param totalItemCount   item的总数
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
