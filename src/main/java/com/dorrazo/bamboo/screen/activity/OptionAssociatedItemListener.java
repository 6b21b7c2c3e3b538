/*
 * Item-click handler for the list in OptionAssociatedActivity. It reads the clicked row from the
 * SettingAdapter as a HashMap and branches on its "nameId": "30", "31", "54" and "optioncombsplit"
 * each have their own feature check, open a matching activity when the check passes, and otherwise
 * show a short message. Rows with any other nameId do nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.sets.SettingAdapter;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

import app.common.log.AppLogger;
import app.trade.login.TraderManager;

import java.util.HashMap;

class OptionAssociatedItemListener implements AdapterView.OnItemClickListener {
    final OptionAssociatedActivity optionAssociatedActivity;

    OptionAssociatedItemListener(OptionAssociatedActivity optionAssociatedActivity) {
        this.optionAssociatedActivity = optionAssociatedActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        SettingAdapter settingAdapter = (SettingAdapter) adapterView.getAdapter();
        // The cast assumes the adapter's items are HashMaps; any other item type throws
        // ClassCastException here.
        HashMap<String, Object> hashMap = (HashMap) settingAdapter.getItem(i);
        // nameId is compared as text: String.valueOf(30) is "30", so a row that stores the Integer
        // 30 would not match, because String.equals needs another String.
        if (String.valueOf(30).equals(hashMap.get("nameId"))) {
            if (this.optionAssociatedActivity.isOptionsExercise()) {
                String str = this.optionAssociatedActivity.ACTIVITY_FLAG + "_OE";
                AppLogger.flush();
                // This intent carries no extras; only the security-lock branch below adds any.
                Intent intent = new Intent(this.optionAssociatedActivity, OptionExerciseActivity.class);
                this.optionAssociatedActivity.startActivtyImpl(intent, false);
                this.optionAssociatedActivity.animationActivityGoNext();
            } else if (TraderManager.isAutoRefresh) {
                TradeUtils.showMinMessage(0, this.optionAssociatedActivity, this.optionAssociatedActivity.getResources().getString(R.string.the_function_unlogin), 2000, 0);
            } else {
                TradeUtils.showMinMessage(0, this.optionAssociatedActivity, this.optionAssociatedActivity.getResources().getString(R.string.the_function_disable), 2000, 0);
            }
        } else if (String.valueOf(31).equals(hashMap.get("nameId"))) {
            if (TradeUtils.isTradeEnabled()) {
                String str2 = this.optionAssociatedActivity.ACTIVITY_FLAG + "_OI";
                AppLogger.flush();
                Intent intent = new Intent(this.optionAssociatedActivity, OptionInquiryListActivity.class);
                this.optionAssociatedActivity.startActivtyImpl(intent, false);
                this.optionAssociatedActivity.animationActivityGoNext();
            } else if (TraderManager.isAutoRefresh) {
                TradeUtils.showMinMessage(0, this.optionAssociatedActivity, this.optionAssociatedActivity.getResources().getString(R.string.the_function_unlogin), 2000, 0);
            } else {
                TradeUtils.showMinMessage(0, this.optionAssociatedActivity, this.optionAssociatedActivity.getResources().getString(R.string.the_function_disable), 2000, 0);
            }
        } else if (String.valueOf(54).equals(hashMap.get("nameId"))) {
            if (AppConstants.securityLockEnabled) {
                String str3 = this.optionAssociatedActivity.ACTIVITY_FLAG + "_SL";
                AppLogger.flush();
                Intent intent = new Intent(this.optionAssociatedActivity, SecurityLockActivity.class);
                // The security-lock screen receives the activity's exchange number, contract ID
                // and contract name under the keys exchangeNo, contract and contractCName.
                intent.putExtra("exchangeNo", this.optionAssociatedActivity.exhangeNo);
                intent.putExtra("contract", this.optionAssociatedActivity.contractID);
                intent.putExtra("contractCName", this.optionAssociatedActivity.contractName);
                this.optionAssociatedActivity.startActivtyImpl(intent, false);
                this.optionAssociatedActivity.animationActivityGoNext();
            } else if (TraderManager.isAutoRefresh) {
                TradeUtils.showMinMessage(0, this.optionAssociatedActivity, this.optionAssociatedActivity.getResources().getString(R.string.the_function_unlogin), 2000, 0);
            } else {
                TradeUtils.showMinMessage(0, this.optionAssociatedActivity, this.optionAssociatedActivity.getResources().getString(R.string.the_function_disable), 2000, 0);
            }
        } else if ("optioncombsplit".equals(hashMap.get("nameId"))) {
            // If optioncombsplit is not hidden in appFunctionItems, it is reported to
            // onFunctionChanged and the adapter is told to redraw; this runs whether or not the
            // login check below passes.
            if (!MenuFunctionManager.isItemHidden(MenuFunctionManager.appFunctionItems, "optioncombsplit")) {
                MenuFunctionManager.onFunctionChanged(new StringTriple("optioncombsplit", MenuFunctionManager.appFunctionGroup, "", ""));
                settingAdapter.notifyDataSetChanged();
            }
            if (TradeUtils.isFixLoginEnabled()) {
                String str4 = this.optionAssociatedActivity.ACTIVITY_FLAG + "_OCS";
                AppLogger.flush();
                Intent intent = new Intent(this.optionAssociatedActivity, OptionCombSplitActivity.class);
                this.optionAssociatedActivity.startActivtyImpl(intent, false);
                this.optionAssociatedActivity.animationActivityGoNext();
            } else if (TraderManager.isAutoRefresh) {
                TradeUtils.showMinMessage(0, this.optionAssociatedActivity, this.optionAssociatedActivity.getResources().getString(R.string.the_function_unlogin), 2000, 0);
            } else {
                TradeUtils.showMinMessage(0, this.optionAssociatedActivity, this.optionAssociatedActivity.getResources().getString(R.string.the_function_disable), 2000, 0);
            }
        }
    }
}
