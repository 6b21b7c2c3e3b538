/*
 * Handles a choice in the trading timeout picker. It mirrors the choice into the open input popup,
 * saves the matching minutes under "zhongyiTimeoutTime", refreshes both timeout labels that exist,
 * and closes the popup.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;

// 交易超时时间选择监听事件
class TradingLoginTimeoutListener implements PanelHost.CurrencyListener {

    final TradingLoginActivity activity;

    TradingLoginTimeoutListener(TradingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrencySelected(int position)// 监听事件
    {
        // The selection is mirrored only while the popup is showing, so a closed or absent popup
        // is left alone.
        if(activity.inputPopup != null && activity.inputPopup.isShowing()){
            activity.inputPopup.selectOption(position);
        }
        // Positions 0 to 4 map to 15, 30, 60, 180 and 360 minutes; any other position saves
        // nothing and keeps the earlier value.
        if (position == 0) {
            app.draw.util.common.AppUtils.saveIntPref("zhongyiTimeoutTime", 15);//本地保存选择的超时时间
            //15分钟
        } else if (position == 1) {
            app.draw.util.common.AppUtils.saveIntPref("zhongyiTimeoutTime", 30);//本地保存选择的超时时间
            //30分钟
        } else if (position == 2) {
            app.draw.util.common.AppUtils.saveIntPref("zhongyiTimeoutTime", 60);//本地保存选择的超时时间
            //60分钟
        } else if (position == 3) {
            app.draw.util.common.AppUtils.saveIntPref("zhongyiTimeoutTime", 180);//本地保存选择的超时时间
            //180分钟
        } else if (position == 4) {
            app.draw.util.common.AppUtils.saveIntPref("zhongyiTimeoutTime", 360);//本地保存选择的超时时间
            //360分钟
        }
        if (activity.fingerPrintLoginFragment != null && activity.fingerPrintLoginFragment.zhongyiTimeoutTimeText != null) {
            // Each label reads the saved value back, with a default of 180; for example, position
            // 2 shows "(60" plus the minute unit and ")".
            activity.fingerPrintLoginFragment.zhongyiTimeoutTimeText.setText(new StringBuilder("(").append(app.draw.util.common.AppUtils.getIntPref("zhongyiTimeoutTime", 180)).append(activity.getString(R.string.kLine_cycle_unit_minute)).append(")").toString());
        }
        if (activity.zhongyi_timeout_time != null) {
            activity.zhongyi_timeout_time.setText(new StringBuilder("(").append(app.draw.util.common.AppUtils.getIntPref("zhongyiTimeoutTime", 180)).append(activity.getString(R.string.kLine_cycle_unit_minute)).append(")").toString());
        }
        activity.closeInputPopup();
    }

}
