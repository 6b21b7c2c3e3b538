/*
 * Handles fingerprint results on the handler's thread, dispatching on msg.what: 1 reports an error
 * code, 2 a hint code, 3 a successful match and 4 a mismatch. On a match it finds the saved entry
 * for the fragment's selectedAccount and selectedCompanyId and recovers the stored password. It
 * then either starts the activity's fingerprint login or falls back to the password dialog.
 * Account entries are comma-separated strings: the account first, the company id second and an
 * encrypted hex token third.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.os.Handler;
import android.os.Message;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.Iterator;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

class FingerprintLoginHandler extends Handler {
    final FingerprintLoginFragment fragment;

    FingerprintLoginHandler(FingerprintLoginFragment fragment) {
        this.fragment =
                fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                this.fragment.onFingerprintError(msg.arg1);
                break;
            case 2:
                this.fragment.logFingerprintHint(msg.arg1);
                break;
            case 3:
                String compontId = "";
                String token = "";
                // The trailing comma in the prefix test keeps account "12" from matching an entry
                // "123,...". If several entries match, the last one wins. If none match, companyId
                // and token stay empty, which leads to the password dialog below.
                Iterator it = this.fragment.accountList.iterator();
                while (it.hasNext()) {
                    String ar = (String) it.next();
                    if (ar.startsWith(this.fragment.selectedAccount + ",") && this.fragment.selectedCompanyId.equals(ar.split(",")[1])) {
                        String[] accs = ar.split(",");
                        compontId = accs[1];
                        // A decryption failure is only logged, so the token stays empty and the
                        // user is asked for the password instead.
                        try {
                            token = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", accs[2]);
                        } catch (Exception e) {
                            AppUtils.logConcatObject("指纹登录界面，密码解密异常：", e, "Trade", "TradeLogin");
                        }
                    }
                }
                // Listening stops before the outcome is decided, so it is off on every path out of
                // this case, including the early returns.
                this.fragment.stopFingerprintListening();
                // 152 公司使用输入框中的密码
                if ("152".equals(compontId)) {
                    String zhongyiInput = this.fragment.passwordEdit.getText().toString();
                    // An empty field shows a two-second message and returns with listening still
                    // stopped, so the user has to act again.
                    if ("".equals(zhongyiInput)) {
                        TradeUtils.showMinMessage(0, fragment.getActivity(), "密码不能为空", 2000, 0);
                        return;
                    }

                    token = zhongyiInput;
                }

                if (token.equals("")) {
                    this.fragment.showPasswordDialog(compontId, this.fragment.selectedAccount);
                    return;
                } else {
                    // Server configuration switches to the matched company only when neither
                    // AppConstants flag holds it fixed.
                    if (!AppConstants.skipCompanyUpdate && !AppConstants.keepCurrentCompany) {
                        AppConstants.applyServerConfig(compontId);
                    }
                    // userPass is set only when the password came from stored data, not from the
                    // input field.
                    if (!"152".equals(compontId)) {
                        ((TradingLoginActivity) this.fragment.getActivity()).userPass = true;
                    }
                    ((TradingLoginActivity) this.fragment.getActivity()).setLastComponyForFingerPringt(this.fragment.selectedAccount);
                    ((TradingLoginActivity) this.fragment.getActivity()).loginFingrPrint(this.fragment.selectedAccount, token, compontId);
                    return;
                }
            case 4:
                String wrongStr = MyApplication.getAppContext().getString(R.string.wrong_finger_tryagain);
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，指纹不匹配");
                this.fragment.showMessage(wrongStr, 2000);
                break;
        }
    }
}
