/*
 * Handles taps in the option market page list, where the tapped row's string map decides what
 * happens. Rows whose "flag" is "1" log the selection with their realPosition, show or hide the
 * market area, pass realPosition to the fling menu in a bundle and toggle it. Other rows only log
 * a null selection. Any exception, such as a missing key or a non-numeric position, is caught and
 * logged, so one bad row cannot break the handler.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PageListAdapter;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

import java.util.Map;

class OptionItemClickListener implements AdapterView.OnItemClickListener {

    final MarketOptionActivity activity;

    OptionItemClickListener(MarketOptionActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        try {
            // logFuncTimes(124) runs for every tap, before the row is examined.
            TradeConditionSync.logFuncTimes(124);
            PageListAdapter lAdapter = (PageListAdapter) adapterView
                    .getAdapter();
            Map<String, String> map = (Map<String, String>) lAdapter
                    .getItem(position);
            String flag = map.get("flag");
            // equals is called on the stored value, so a row without "flag" throws and ends in the
            // catch below.
            if (flag.equals("1")) {
                String nString = activity.ACTIVITY_FLAG
                        + "_PLS:" + map.get("realPosition");
                // Pending log entries are flushed before the operation record is written.
                AppLogger.flush();
                AppLogger.logOperate("Command|"
                        + activity.ACTIVITY_FLAG + "_PLS:"
                        + map.get("realPosition"));

                // The row named with the options-contract string hides the market layout and
                // status bar. Any other row shows them again, so moving back to another row
                // restores them.
                if (MyApplication.getAppContext().getResources()
                        .getString(R.string.options_contract).equals(map.get("name"))) {
                    activity.marketLayout.setVisibility(View.GONE);
                    activity.layout_status_all.setVisibility(View.GONE);
                } else {
                    activity.marketLayout.setVisibility(View.VISIBLE);
                    activity.layout_status_all.setVisibility(View.VISIBLE);
                }

                Bundle bundle = new Bundle();
                bundle.putInt("realPosition", Integer.parseInt(map.get("realPosition")));
                // Extras are set before toggling, so the bundle is already in place when the menu
                // changes.
                activity.flingMenuGroup.setExtras(bundle);
                activity.flingMenuGroup.toggleMenu(-1);

                // A pageId of -5 or lower also records logFuncTimes(21). For example, -6 records
                // it and -4 does not.
                if(Integer.parseInt(map.get("pageId")) <= -5){
                    TradeConditionSync.logFuncTimes(21);
                }
            } else {
                String nString = activity.ACTIVITY_FLAG
                        + "_PLS:null";
                AppLogger.flush();
                AppLogger.logOperate("Command|"
                        + activity.ACTIVITY_FLAG + "_PLS:null");
            }
        } catch (Exception e) {
            AppLogger.logException("报价选择页面出错", e, false);
        }
    }
}
