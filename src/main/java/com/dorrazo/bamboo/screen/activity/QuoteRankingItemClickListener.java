/*
 * Opens the chart and order screen for the tapped ranking row, bringing an existing instance to
 * the front instead of stacking a new one. A contract flagged abnormal only gets a toast. Before
 * navigating, cached contract keys are cleared and the static fromRankingToWatch flag is set.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.advanced.communication.market.struct.QuoteRankingItem;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import app.market.option.QuoteCache;

/** QuoteRankingActivity: quoteList.setOnItemClickListener */
class QuoteRankingItemClickListener implements AdapterView.OnItemClickListener {
    final QuoteRankingActivity activity;

    QuoteRankingItemClickListener(QuoteRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The adapter's last row is excluded, as are taps while isMissingByOutsideTouch is set.
        // For example, with 11 items, positions 0 to 9 open a contract and position 10 is ignored.
        if (position < activity.rightAdapter.getCount() - 1 && !activity.isMissingByOutsideTouch) {
            QuoteRankingItem item =
                (QuoteRankingItem) activity.rightAdapter.getItem(position);
            if (item.abnormal) {
                activity.showMyCusttomToast("该合约不识别", 2000);
                return;
            }
            QuoteCache.clearContractKeys();
            Intent intent = new Intent(activity, WatchChartTakeOrderActivity.class);
            intent.setFlags(
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); // 已存在的Activity移到栈顶显示
            intent.putExtra("marketId",
                item.marketId);
            intent.putExtra("nameId",
                item.nameId);
            intent.putExtra("pageId", -4);
            intent.putExtra("goNext", true);
            QuoteRankingActivity.fromRankingToWatch = true;
            AppForegroundUtil.startActivitySafely(activity, intent, false);
            activity.animationActivityGoNext();
        }

    }
}
