/*
 * Opens the trade parameter settings screen from the price dialog's focus callback. It passes the
 * titles, account, market-dependent product name and contract as extras. It then starts the screen
 * through the chart activity with request code 6 and plays the forward transition.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.sets.ConfigSetTradeParam;
import com.dorrazo.bamboo.trans.option.MyApplication;

class SetTradeParamClickListener implements InputUseTextView.OnFocusListener {

    final ChangePriceDialog owner;

    SetTradeParamClickListener(ChangePriceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view) {
        AppLogger.enqueueLog("Trade", "Setting","长按超价进入超价页面");
        // The launch and the transition both go through the owner's context, so it must be a
        // WatchChartTakeOrderActivity.
        Intent mIntent = new Intent(owner.context, ConfigSetTradeParam.class);
        String titleBreedContract = MyApplication.getAppContext().getResources().getString(R.string.setTradeParamMainTitle);
        String titleContract = MyApplication.getAppContext().getResources().getString(R.string.setTradeParamContractTitle);
        mIntent.putExtra("titleBreedContract", titleBreedContract);
        mIntent.putExtra("titleContract", titleContract);
        mIntent.putExtra("activityFlag", "upper");
        mIntent.putExtra("tradeId", owner.accountId);
        String contractName = com.dorrazo.advanced.bambooutils.utils.TradeUtils.normalizeVarietyName(owner.contractNo,owner.marketId);
        // For market id 27, the raw contract number is sent as pName. Every other market gets the
        // name normalised from the contract number and the market.
        mIntent.putExtra("pName", owner.marketId == 27 ? owner.contractNo : contractName);
        mIntent.putExtra("cName", owner.contractNo);
        ((WatchChartTakeOrderActivity) owner.context).startActivityForResultImpl(mIntent, 6);
        ((WatchChartTakeOrderActivity) owner.context).animationActivityGoNext();
    }
}
