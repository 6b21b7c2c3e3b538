/*
 * Persists the spot data dialog's state for each contract in ServerIpSelector.addressPrefs: onSave
 * writes a "#"-joined string and onClear deletes it. Both methods derive the same key from the
 * activity's static marketId and nameId, so they act on whichever contract the chart shows at call
 * time. When addressPrefs is null both methods write nothing, though onSave still builds its
 * string.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.SharedPreferences;

import app.serverip.ServerIpSelector;
import app.quote.spot.SpotDataDialog;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

import java.util.ArrayList;

/**
 * SpotDataCallback 实现，管理当前合约的存储记录
 * <p>
 * onClear() 删除 marketId#code 对应的记录，<br>
 * onSave() 将 showState 与列表各项以 "#" 拼接后保存到 marketId#code 下
 * </p>
 */
class FavoriteStorageCallback implements SpotDataDialog.SpotDataCallback {

    FavoriteStorageCallback(final WatchChartTakeOrderActivity activity) {
    }

    @Override
    public void onClear() {
        if (ServerIpSelector.addressPrefs != null) {
            String code = TradeUtils.formatCode(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId);
            // The key is marketId#code, the one SpotDataDialog.restoreState reads, so market 8
            // with contract 2604 gives "8#2604". Each contract has its own record.
            String codeStr = WatchChartTakeOrderActivity.marketId + "#" + code;
            SharedPreferences.Editor editor = ServerIpSelector.addressPrefs.edit();
            editor.remove(codeStr);
            // apply changes the in-memory prefs at once and writes to disk in the background.
            editor.apply();
        }
    }

    @Override
    public void onSave(final int showState, final ArrayList<Integer> stand) {
        String code = TradeUtils.formatCode(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId);
        String codeStr = WatchChartTakeOrderActivity.marketId + "#" + code;
        // The value starts with showState and adds each list entry in order: showState 2 with [5,
        // 9] gives "2#5#9", and an empty list stores just "2".
        StringBuilder strIndex = new StringBuilder(String.valueOf(showState));
        // A null list throws NullPointerException, and so does a null element when it is unboxed
        // to int.
        for (int i : stand) {
            strIndex.append("#" + i);
        }
        String strIndexInfo = strIndex.toString();
        if (ServerIpSelector.addressPrefs != null) {
            SharedPreferences.Editor editor = ServerIpSelector.addressPrefs.edit();
            editor.putString(codeStr, strIndexInfo);
            editor.apply();
        }
    }
}
