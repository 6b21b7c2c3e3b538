/*
 * Handles a tap in the saved account list. Unless a switch is already under way, it takes the
 * tapped entry as the market login, marks switching as started and restarts the option connection
 * with the option account credentials.
 */
package com.dorrazo.bamboo.trans.service;

import android.view.View;
import android.widget.AdapterView;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;

/**
 * 账号列表点击事件
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final BambooTradingService service;

    AccountItemClickListener(BambooTradingService service) {
        this.service = service;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        // 如果不处于正在切换账号模式
        if (!service.accountListLogin) {
            // 获取并设置账号密码，登陆行情
            ArrayList<String> accountList = TradeUtils.getAccountSettings();
            // Each saved entry is split at commas, with the first part as the account name and the
            // second as the password; an entry without a comma throws here.
            String[] ss = accountList.get(postion).split(",");
            AppConstants.marketAccountName = ss[0];
            AppConstants.marketAccountPassword = ss[1];
            service.accountDialog.setAccounts(accountList);
            service.accountDialog.updateButtonMode(postion);
            // While this flag stays true, later taps only log and show the switching toast;
            // CancelReconnectClickListener clears it.
            service.accountListLogin = true;
            AppConstants.isAccountSwitching = true;

            AppConstants.optionAccountName = TradeUtils.getOptionAccountName();//切换账号时设置账号密码
            AppConstants.optionAccountPassword = TradeUtils.getOptionAccountPassword();
            // Passes true, while the reconnect and restart dialog listeners pass false.
            service.startOptionConnection(1, true);
        } else {
            // 行情账号正在切换中
            AppLogger.enqueueLog("Quote", "Other", "行情账号正在切换中...");
            service.showToast(AppUtils.getAppString(R.string.marketNumberToggling),
                   2000);
        }
    }

}
