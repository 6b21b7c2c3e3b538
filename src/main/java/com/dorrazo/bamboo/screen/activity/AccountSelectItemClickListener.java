/*
 * Handles a tap in the remembered-account list. It parses the tapped entry into a KeyPair and
 * saves it as the last company. Only when its key differs from the activity's current iAccount
 * does it swap the account in, update the banner and the real/simulated tab, and reset the shared
 * bank-transfer parameters. Every tap then rebuilds note data, copies iAccount into lastCIdInList,
 * refreshes the spinner and the outer-market button, and closes the popup. All of this state lives
 * on the activity reached through tradingLoginActivity.activity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.BankTransferConstants;
import com.dorrazo.advanced.trading.KeyPair;
import com.dorrazo.bamboo.screen.common.TitleListAdapter;

/** 账号选择列表项点击：保存选择并刷新界面 */
class AccountSelectItemClickListener implements AdapterView.OnItemClickListener {
    final TradingLoginTouchListener tradingLoginActivity;
    final TitleListAdapter accountAdapter;

    AccountSelectItemClickListener(TradingLoginTouchListener tradingLoginActivity, TitleListAdapter accountAdapter) {
        this.tradingLoginActivity = tradingLoginActivity;
        this.accountAdapter = accountAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyPair newPair = new KeyPair();
        // The list is fetched again with the current realOrSimulate, so position must index the
        // same list the adapter shows. If realOrSimulate changed after the list was built,
        // position can point at a different entry or past the end.
        newPair.parse(TradeUtils.getRememberedAccounts(
                4, new int[]{tradingLoginActivity.activity.realOrSimulate}).get(position));
        tradingLoginActivity.activity.saveLastCompony("onItemClick", newPair);
        tradingLoginActivity.activity.isManuMod = true;
        // A company picked here ends the never-logged-in-domestic state, as a pick in the agency list does.
        tradingLoginActivity.activity.isOlnyNoNeiPan = false;
        accountAdapter.setSelectedPosition(position);
        // Keys are compared, not objects, so tapping the account that is already selected skips
        // the reset below but still refreshes the UI.
        if (!tradingLoginActivity.activity.iAccount.toKey().equals(newPair.toKey())) {
            tradingLoginActivity.activity.iAccount = newPair.copy();
            String iFirst = tradingLoginActivity.activity.iAccount.getFirst();
            // A null or empty first field falls back to "-1", so the channel lookup and both
            // parseInt calls get a numeric string; parseInt throws NumberFormatException on
            // non-numeric text.
            if (iFirst == null || iFirst.isEmpty()) {
                iFirst = "-1";
            }
            String tradeChannelId = ServerIpSelector.getTradeChannelId(iFirst);
            tradingLoginActivity.activity.showBannerAD(Integer.parseInt(tradeChannelId),
                    Integer.parseInt(iFirst));
            tradingLoginActivity.activity.setEditFocus();
            // Special account codes force realOrSimulate to 1 and all others to 0. The tab moves
            // only when the value actually changes, which keeps the tab index and the field in
            // step.
            if (TradeUtils.isSpecialAccountCode(iFirst)) {
                if (tradingLoginActivity.activity.realOrSimulate != 1) {
                    tradingLoginActivity.activity.realOrSimulate = 1;
                    tradingLoginActivity.activity.orgTypeTabLayout
                            .setCurrentIndex(tradingLoginActivity.activity.realOrSimulate);
                }
            } else if (tradingLoginActivity.activity.realOrSimulate != 0) {
                tradingLoginActivity.activity.realOrSimulate = 0;
                tradingLoginActivity.activity.orgTypeTabLayout
                        .setCurrentIndex(tradingLoginActivity.activity.realOrSimulate);
            }
            // Changing account resets the static transfer parameters, so transfer state set up for
            // the previous account is not kept.
            BankTransferConstants.TransferParams.transferAccount = null;
            BankTransferConstants.TransferParams.transferMode = 0;
            BankTransferConstants.TransferParams.transferState = 0;
        }
        tradingLoginActivity.activity.prepareNoteData("spinner", false);
        // lastCIdInList copies iAccount after any swap, so it matches the current selection even
        // when the tapped account was already selected.
        tradingLoginActivity.activity.lastCIdInList = tradingLoginActivity.activity.iAccount.copy();
        tradingLoginActivity.activity.refreshLastCidType();
        tradingLoginActivity.activity.freshSpnShow(tradingLoginActivity.activity.iAccount);
        tradingLoginActivity.activity.setWaiPanAccountBtn();
        tradingLoginActivity.activity.closeAccountSelectPop();
    }
}
