/*
 * Refresh handler for one row of the funds summary list. A repeat tap on the same row within 10
 * seconds is refused with a toast. Otherwise the row's account is compared with the logged-in
 * session. The current account is refreshed directly behind a progress dialog; any other account
 * first needs credentials, through either the fingerprint flow or a password dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.core.common.AppPrefs;
import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.trading.FundDetailStruct;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

class FundRefreshClickListener implements View.OnClickListener {
    final FundsSumActivity.MyAdapter adapter;
    final int position;
    FundRefreshClickListener(FundsSumActivity.MyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // The throttle only applies to the same row. Example: row 2 was refreshed at t=0. A tap on
        // row 2 at t=9000 ms is refused, but a tap on row 3 at t=9000 ms goes ahead, and so does a
        // tap on row 2 at t=10001 ms.
        if(position == adapter.activity.lastFreshPosi && nowTime - adapter.activity.lastFreshTime <= 10000){
            adapter.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().
                    getString(R.string.refreshTooFrequent),1500);
            return;
        }
        // The position and time are recorded before any request is made, so a refresh that later
        // fails still counts toward the 10-second limit.
        adapter.activity.lastFreshPosi = position;
        adapter.activity.lastFreshTime = System.currentTimeMillis();
        FundDetailStruct fundDetailStruct = adapter.activity.fundDetails.get(position);
        // A row counts as the current login only when both fields match: its user name must equal
        // the session's account id, and its fur value must equal the session id.
        if(TradeSessionHandler.accountId.equals(fundDetailStruct.getUserName()) && TraderManager.sessionId.equals(fundDetailStruct.getFur())){
            //当前登录账户，显示菊花
            adapter.activity.showProgressDialog(1);
            adapter.activity.requestFund();
        }else {
            //判断此期货公司是否保存用户的密码
            String userName = fundDetailStruct.getUserName();
            String sessionId = fundDetailStruct.getFur();
            // An empty password string is treated below as "no saved password".
            String passWordS = adapter.activity.getPassWord(userName,sessionId);

            // The fingerprint path needs two things: the stored fingerprint flag switched on, and
            // a non-empty saved password. In every other case the password dialog is shown with
            // whatever password was looked up.
            if(AppPrefs.readBooleanFlag("fingerprintLoginKey", false) && !"".equals(passWordS)){
                //已开启指纹登录
                if(adapter.activity.isCheked() && ContextCompat.checkSelfPermission(adapter.activity, Manifest.permission.USE_FINGERPRINT) 
                        == PackageManager.PERMISSION_GRANTED){
                    adapter.activity.userPass = false;
                    // loginKey is built as "user,fur,password" and is set before the fingerprint
                    // dialog appears and start() is called.
                    adapter.activity.loginKey = userName + "," + fundDetailStruct.getFur() + "," + passWordS;
                    adapter.activity.showFingerDialog();
                    adapter.activity.start();
                }else{
                    adapter.activity.showPutPassWordDialog(userName,passWordS,fundDetailStruct.getFur());
                }
            }else{
                //未开启指纹登录
                adapter.activity.showPutPassWordDialog(userName,passWordS,fundDetailStruct.getFur());
            }
        }
    }
}
