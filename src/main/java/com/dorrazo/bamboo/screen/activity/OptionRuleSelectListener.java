/*
 * Reacts to a choice in the option rule picker. When the chosen rule differs from the current one,
 * its key replaces TradeConditionSync.accountKey, the quote view is cleared and reloaded, and the
 * key is saved as optionTargetLast. In every case the input method is then dismissed and the
 * choice is logged.
 */
package com.dorrazo.bamboo.screen.activity;

import app.core.common.PrefUtils;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.view.OptionQuoteView;

class OptionRuleSelectListener implements PanelHost.OnContractSelectListener {
    final MarketOptionActivity activity;

    OptionRuleSelectListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int type01, int type, int index3, int index2, String param) {
    }

    @Override
    public void onRuleSelected(OptionRuleBean bean) {
        // The key joins market, name, exercise date and adjust type with commas, with adjustType
        // cast to int first; for example, market 1, name 7 and adjust type 0 give
        // "1,7,<exeDate>,0".
        String key = bean.getMarketID() + "," + bean.getNameID() + "," + bean.getExeDate() + "," + (int) bean.getAdjustType();
        // Choosing the current rule again skips the reload. curView must be an OptionQuoteView for
        // the cast to succeed.
        if (!key.equals(TradeConditionSync.accountKey)) {
            TradeConditionSync.accountKey = key;
            ((OptionQuoteView)this.activity.curView).clearData();
            this.activity.initOptionQuoteData(false);
            PrefUtils.saveStringPref("optionTargetLast", key);
        }
        this.activity.dismissInputMethod();
        AppLogger.enqueueLog("Quote", "Market", AppUtils.newStringBuilder("标的物选择键盘点击了标的物：").append(bean.getShowTab2Name()).toString());
    }
}
