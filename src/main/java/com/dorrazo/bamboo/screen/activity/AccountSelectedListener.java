package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.common.utils.AesEcryption;

import java.util.ArrayList;

import app.dialog.AccountSelectDialog;
import app.draw.util.common.AppUtils;

/**
 * 切换账号列表的选择：记住密码的账号直接切换，否则先输入密码
 */
class AccountSelectedListener implements AccountSelectDialog.AccountListener {
    final SelectTradingAccountActivity activity;
    final ArrayList<String> accounts;

    AccountSelectedListener(SelectTradingAccountActivity activity, ArrayList<String> accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    @Override
    public void onItemAction(int position) {
        // Entries are "account,company,password,flag,0"; field 4 "1" is the logged-in account.
        String[] fields = accounts.get(position).split(",");
        if (fields.length > 4 && "1".equals(fields[4])) {
            activity.loginOffDialog();
        } else if (fields.length > 2 && !"".equals(fields[2])) {
            try {
                activity.loginChangeAccount(fields[0], AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", fields[2]), fields[1]);
            } catch (Exception e) {
                AppUtils.logException("选择交易账号界面切换账号，密码解密异常：", e, "Trade", "TradeLogin");
                activity.showPutPassWordDialog(fields[1], fields[0]);
            }
        } else {
            activity.showPutPassWordDialog(fields[1], fields[0]);
        }
    }
}
