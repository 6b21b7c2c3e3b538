/*
 * Message handler for the ranking screen whose behaviour depends on the activity's currentPosi tab
 * index. Message 1 may request stock ranking data. Message 0 rebuilds the displayed list from
 * cached quotes for the current tab and re-sorts it. Any other message value does nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import app.market.option.QuoteCache;

import java.util.ArrayList;

/*
 * 排行界面的消息处理
 */
class QuoteRankingHandler extends Handler {
    final QuoteRankingActivity activity;

    QuoteRankingHandler(QuoteRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                // For message 1, only a tab index other than 0 and 1 leads to reqStockRanking;
                // tabs 0 and 1 ignore the message.
                if (activity.currentPosi != 0) {
                    if (activity.currentPosi == 1) {
                        return;
                    }
                    activity.reqStockRanking();
                }
                return;
            case 0:
                // For message 0, tab 0 reads contractList and tab 1 reads indexContractList. Each
                // code is looked up in QuoteCache, and codes without a cached quote are skipped.
                if (activity.currentPosi == 0) {
                    ArrayList<QuoteBean> list = new ArrayList<QuoteBean>();
                    for (String c : activity.contractList) {
                        QuoteBean bean = QuoteCache.findQuoteInContracts(c);
                        if (bean != null) {
                            list.add(bean);
                        }
                    }

                    // dataLst is replaced and sorted only when at least one quote was found. If
                    // the cache has none of the codes, the previous rows stay on screen.
                    if (list.size() > 0) {
                        activity.dataLst = list;
                        activity.sortMainContracts();
                    }
                } else if (activity.currentPosi == 1) {
                    ArrayList<QuoteBean> list = new ArrayList<QuoteBean>();
                    for (String cc : activity.indexContractList) {
                        QuoteBean bean = QuoteCache.findQuoteInContracts(cc);
                        if (bean != null) {
                            list.add(bean);
                        }
                    }

                    if (list.size() > 0) {
                        activity.dataLst = list;
                        activity.sortIndexContracts();
                    }
                }

        }

        return;

    }
}
