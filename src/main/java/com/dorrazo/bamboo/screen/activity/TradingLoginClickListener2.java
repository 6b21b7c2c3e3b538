/*
 * Handles the trading login button. It closes any dialog the visible login fragment shows, then
 * checks the input in order: account list, user name, password, password length, password legality
 * and user name characters. If TraderManager holds a login bean, it compares the input with the
 * held session. A mismatch starts the trading service to end the old session, while a match
 * returns to the contract screen without logging in again. When a login proceeds, the remember
 * data is saved, and the login starts directly or after a server check. The soft keyboard is then
 * hidden.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import lib.common.util.text.StringBuilderHelper;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.fragment.TradingLoginFragment;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class TradingLoginClickListener2 implements OnClickListener {
    final TradingLoginActivity activity;

    TradingLoginClickListener2(TradingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilderHelper.appendAndLog(StringBuilderHelper.newStringBuilder("Command|"), activity.ACTIVITY_FLAG, "点击登录交易按钮 ");
        // The visible fragment is cast to TradingLoginFragment; its dialog is dismissed only if it
        // exists and is showing.
        if (((TradingLoginFragment) activity.getVisibleFragment()).dialog != null && ((TradingLoginFragment) activity.getVisibleFragment()).dialog.isShowing()) {
            ((TradingLoginFragment) activity.getVisibleFragment()).dialog.dismiss();
        }
        // Checks stop at the first failure, each with its own toast: no account, then blank user
        // name, then blank password (both trimmed).
        if (activity.iAccount.isEmpty()) {
            activity.showMyCusttomToast(activity.getString(R.string.tradeLoginCompanyNull), 2000);
        } else if ("".equals(activity.edtUser.getText().toString().trim())) {
            activity.showMyCusttomToast(activity.getString(R.string.tradeLoginUserNameNull), 2000);
        } else if ("".equals(activity.edtPass.getText().toString().trim())) {
            activity.showMyCusttomToast(activity.getString(R.string.tradeLoginPasswordNull), 2000);
        } else {
            // The untrimmed password is what gets checked and saved; trimming is used only for the
            // length test.
            String pwd = activity.edtPass.getText().toString();
            String prompt;
            // A trimmed length of 17 or more is rejected, e.g. 16 characters pass; the placeholder
            // string in the message is replaced with "17".
            if (pwd.trim().length() >= 17) {
                prompt = activity.getString(R.string.tradeLoginPasswordOverflow).replace(activity.getString(R.string.specail_1), "17");
                activity.showMyCusttomToast(prompt, 2000);
            } else if (AppUtils.isLegalPassword(activity.getApplicationContext(), pwd)) {
                boolean isUserNamePassing = false;
                String userName = activity.edtUser.getText().toString();
                Context ctxt = activity.getApplicationContext();
                // A user name containing '=', a space, '&' or '|' is refused, e.g. "ab&c" shows
                // the illegal-name toast.
                if (userName.contains("=") || userName.contains(" ") || userName.contains("&") || userName.contains("|")) {
                    AppUtils.showToast(ctxt.getString(R.string.tradeLoginUserNameIllegal), 3000);
                } else {
                    isUserNamePassing = true;
                }
                if (isUserNamePassing) {
                    boolean toProcessLogin = true;
                    // With no login bean, toProcessLogin stays true and the login goes ahead
                    // without any comparison.
                    if (TraderManager.loginBean != null) {
                        prompt = activity.edtUser.getText().toString();
                        String account = activity.iAccount.getFirst();
                        // The first entry of iAccount is compared with sessionId, the user name
                        // with serverAddress, and retryCount must equal 5; any mismatch takes the
                        // relogin branch.
                        if (account == null || !account.equals(TraderManager.sessionId) || !prompt.equals(TraderManager.serverAddress) || TraderManager.retryCount != 5) {
                            AppLogger.enqueueLog("Trade", "TradeLogin", "与当前登录的账号不一致,退出之前账号,重新登录.");
                            toProcessLogin = true;
                            // prompt is reused to hold the special code found for the stored
                            // address and session id.
                            prompt = ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId);
                            // b is true when the code is either of the two kinds checked, and is
                            // passed to the service as stockConnect.
                            boolean b = TradeUtils.isCodeOne(prompt) || TradeUtils.isCodeEight(prompt);
                            // The contract lock and hasLoginAddress are reset before the service
                            // request, so the new login starts without the old session's state.
                            WatchChartTakeOrderActivity.isConractLock = false;
                            TradeDataManager.hasLoginAddress = null;
                            // The service is started with request 25 and isFromLoginActivity set
                            // to true.
                            Intent i = new Intent(activity.act, BambooTradingService.class);
                            i.putExtra("stockConnect", b);
                            i.putExtra("isFromLoginActivity", true);
                            i.putExtra("request", 25);
                            activity.act.startService(i);
                            TradeDataManager.uploadPositions();
                        } else {
                            AppLogger.enqueueLog("Trade", "TradeLogin", "与当前登录的账号一致,直接返回相应界面");
                            // Input matches the held session, so the user returns to the contract
                            // screen and no new login is sent.
                            activity.backToContract("loginSucceed");
                            toProcessLogin = false;
                        }
                    }
                    if (toProcessLogin) {
                        // The remember flag is set and the untrimmed user name and password are
                        // written with the value 1.
                        AppConstants.isRememberLogin = true;
                        activity.writeToConfigRememberData(1, activity.edtUser.getText().toString(), activity.edtPass.getText().toString());
                        // With automatic server choice, the login starts if a server is already
                        // connected or judgeIP passes; otherwise a long toast asks for another
                        // server and popup 2 opens. With manual choice, it starts at once.
                        if (AppConstants.autoChooseServer) {
                            if (AppConstants.autoServerConnected) {
                                activity.gotoLogin(true, 0);
                            } else if (activity.judgeIP()) {
                                activity.gotoLogin(true, 0);
                            } else {
                                // 如果不符合，则提示重新选择服务器
                                Toast.makeText(activity,
                                        MyApplication.getAppContext().getResources().getString(R.string.please_rechoose_server),
                                        Toast.LENGTH_LONG).show();
                                activity.showSeletedIpPopup(2);
                            }
                        } else {
                            activity.gotoLogin(true, 0);
                        }

                        // getCurrentFocus can return null; any exception while hiding the keyboard
                        // is logged and printed, and does not undo the login already started.
                        try {
                            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        } catch (Exception ex) {
                            AppLogger.logException("隐藏系统输入法出错:", ex, false);
                            ex.printStackTrace();
                        }
                    }
                }
            } else {
                return;
            }
        }
    }
}
