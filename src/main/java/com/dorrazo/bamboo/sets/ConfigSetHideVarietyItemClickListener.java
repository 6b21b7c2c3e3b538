/*
 * Handles taps on the hidden variety list. Position 0 opens the input popup; other positions
 * delete an entry, but only while delete mode is on. A deletion touches three places that must
 * stay aligned: the adapter's items, ContractCache.hideVarieties at the same data index, and
 * ContractCache.tradeKeys, which gets the product's market keys back.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.HideVarietyJson;
import com.dorrazo.advanced.third.views.emotionkeyboard.listener.OnItemClickListener;

import app.serverip.ContractCache;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;

class ConfigSetHideVarietyItemClickListener implements OnItemClickListener {

    final ConfigSetHideVarietyActivity activity;

    ConfigSetHideVarietyItemClickListener(ConfigSetHideVarietyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (0 == position) {
            activity.showInputPopup(view);
        } else {
            if(null != activity.adapter && activity.deleteMode){
                // Adapter positions are one ahead of the data lists because of the entry at
                // position 0, so position 3 maps to dataIndex 2.
                int dataIndex = position - 1;
                if (dataIndex < activity.adapter.getItems().size()) {
                    HideVarietyJson deleteBean = (HideVarietyJson) activity.adapter.getItems().get(dataIndex);
                    // The cache is bounds-checked on its own because its size is not tied to the
                    // adapter list; an out-of-range index is logged together with the list size
                    // instead of throwing.
                    if (dataIndex >= 0 && dataIndex < ContractCache.hideVarieties.size()) {
                        HideVarietyJson removeBean = ContractCache.hideVarieties.remove(dataIndex);
                        AppLogger.enqueueLog("Other", "Other", "删除屏蔽品种数据：" + removeBean.getKey());
                    } else {
                        AppUtils.logListSize(ContractCache.hideVarieties, AppUtils.concatStringIntString("删除屏蔽品种数据越界：", dataIndex, "|"), "Other", "Other");
                    }
                    ArrayList<String> markets = TradeUtils.getMarketsForProduct(deleteBean.getMarketId());
                    if (markets.size() > 0) {
                        // Keys already in tradeKeys are skipped, so the list gets no duplicates.
                        for (String m_keys : markets) {
                            if (!ContractCache.tradeKeys.contains(m_keys)) {
                                ContractCache.tradeKeys.add(m_keys);
                            }
                        }
                    }
                    // The adapter removal uses the adapter position. A popup that is showing is
                    // then refreshed so its variety list reflects the shortened cache.
                    activity.adapter.removeItem(position);
                    if(null != activity.popupWindow && activity.popupWindow.isShowing())
                        activity.popupWindow.refreshVarietyList();
                }
            }
        }
    }
}
