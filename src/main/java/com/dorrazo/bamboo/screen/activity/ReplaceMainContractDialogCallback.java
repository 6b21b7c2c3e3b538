/*
 * Confirms replacing a watchlist contract with its main contract. It looks up the replacement from
 * the item listener's name and two numeric ids. Unless the current page's list already holds it,
 * the row at the same position is swapped for a new map describing it, the list is marked changed
 * and a success toast is shown. If the contract is already present, it only logs and shows a
 * message.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.bamboo.trans.option.BambooUtil;

import java.util.HashMap;

class ReplaceMainContractDialogCallback implements DialogButtonListener {
    final ZiXuanReplaceItemListener itemListener;

    ReplaceMainContractDialogCallback(ZiXuanReplaceItemListener ziXuanReplaceItemListener) {
        this.itemListener = ziXuanReplaceItemListener;
    }

    @Override
    public void onDialogClick(View clickView, View checkView, int which, Dialog newDialog) {
        newDialog.dismiss();
        // contractInfo must hold two numeric strings, and the lookup must return a contract, since
        // its fields are read below with no null check.
        ContractBean replaceContract = TradeUtils.findContractInList(this.itemListener.contractName, Integer.parseInt(this.itemListener.contractInfo[0]), Integer.parseInt(this.itemListener.contractInfo[1]));
        // Picks the adapter of the page now shown, using currentPosi.
        ManageZiXuanContractsActivity.AdapterForZiXuanList adp = (ManageZiXuanContractsActivity.AdapterForZiXuanList) this.itemListener.adapter.activity.adapters.get(this.itemListener.adapter.activity.currentPosi);
        if (!this.itemListener.adapter.activity.isContractExistInZiXuan(replaceContract.getCName(), adp)) {
            // Removing and then adding at the same index keeps the replacement in the original
            // row's place.
            adp.remove(this.itemListener.position);
            HashMap<String, String> cMap = new HashMap<>();
            cMap.put("Text2", null);
            // Both id keys encode market id and name id as market,name; the content key adds
            // |name, so ids 5 and 12 with name X give 5,12|X.
            cMap.put(this.itemListener.adapter.activity.CONTRACT_ID_KEY, replaceContract.getMarketId() + "," + replaceContract.getNameId());
            cMap.put("Text1", replaceContract.getCName());
            cMap.put(this.itemListener.adapter.activity.CONTRACT_CONTENT_KEY, replaceContract.getMarketId() + "," + replaceContract.getNameId() + "|" + replaceContract.getCName());
            // The row is marked normal if the name matches its ids or the id pair is in
            // AppConstants.optionRuleMap, otherwise abnormal.
            if (BambooUtil.isContractNameMatched(replaceContract.getMarketId() + "", replaceContract.getNameId() + "", replaceContract.getCName()) || AppConstants.optionRuleMap.containsKey(replaceContract.getMarketId() + "," + replaceContract.getNameId())) {
                cMap.put("contractIdentify", "normal");
            } else {
                cMap.put("contractIdentify", "abnormal");
            }
            // Flags the new row as a main contract.
            cMap.put("isMainContractKey", "isMainContract");
            adp.add(this.itemListener.position, cMap);
            // Any checks already set in this list are cleared after the swap.
            if (adp.hasItemChecked()) {
                adp.clearAllCheckedItems();
            }
            // Records that the list was edited.
            this.itemListener.adapter.activity.isDataChange = true;
            this.itemListener.adapter.activity.hideLayout();
            AppLogger.enqueueLog("App", "Favorite", AppUtils.newStringBuilder("将合约").append(this.itemListener.contractName).append("替换为主力合约").append(replaceContract.getCName()).append("成功").toString());
            this.itemListener.adapter.activity.showMyCusttomToast(AppUtils.newStringBuilder("已替换为主力合约").append(replaceContract.getCName()).toString(), 2000);
            adp.notifyDataSetChanged();
            return;
        }
        // Reached only when the main contract is already in the current list; the list is left
        // unchanged.
        AppLogger.enqueueLog("App", "Favorite", AppUtils.newStringBuilder("将合约").append(this.itemListener.contractName).append("替换为主力合约").append(replaceContract.getCName()).append("失败，已存在主力").toString());
        this.itemListener.adapter.activity.showMyCusttomToast(AppUtils.newStringBuilder("主力合约").append(replaceContract.getCName()).append("已存在").toString(), 2000);
    }
}
