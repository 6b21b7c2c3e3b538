package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.base.AppPrefs;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import app.update.UpdateManager;
import app.draw.shared.util.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.trading.KeyPair;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import java.util.ArrayList;
import java.util.Iterator;

@BindEventBus
public class TradingLoginActivity extends BaseActivity {
    public TextView actTitle;
    public ImageView btnLockImage;
    public Button btnWaiPanAccount;
    public TextView companyTextView;
    public EditText edtPass;
    public AutoCompleteTextView edtUser;
    public RelativeLayout lytFuture;
    public LinearLayout simulationLayout;
    public TextView topSpeed;
    public LinearLayout topSpeedLayout;
    public TextView userNameTextView;
    public boolean userPass;
    public ArrayList<String> userRememberDataList;
    public LinearLayout zhongyi_timeout_layout;
    public int realOrSimulate;
    public boolean isShowDefaultText;
    public KeyPair lastCIdInList;
    public int lastCidType;
    public boolean TYPE_LOGIN_FINGER;
    public ArrayList<String> spnData;
    public KeyPair iAccount;
    public String cidSelected;
    String cidFinger;
    public int contractType;
    boolean isManuMod;
    public boolean isOlnyNoNeiPan;
    public int btnLockOpen;

    public boolean refreshDataInSpanner(KeyPair tickPro, String account) {
        // A last company that is no longer remembered is cleared first, so the restore branch
        // below can never bring back a stale account.
        if (!checkIsExistAccount(lastCIdInList)) {
            lastCIdInList.clear();
        }

        // Returns false only when no account is remembered for the current real/simulate mode;
        // otherwise some branch sets the spinner.
        int count = TradeUtils.getRememberedAccounts(0, new int[]{realOrSimulate}).size();
        if (count == 0) {
            if (spnData.size() == 0) {
                freshSpnShow(null);
            }
            return false;
        } else if (!tickPro.isEmpty()) {
            iAccount = tickPro.copy();
            cidSelected = tickPro.getFirst();
            prepareNoteData("autoFill", false);
            freshSpnShow(tickPro);
        } else if (lastCIdInList.isEmpty() || lastCidType != realOrSimulate || isManuMod) {
            freshSpnShow(null);
            iAccount = new KeyPair();
            cidSelected = "";
            userPass = false;
            btnLockImage.setImageResource(btnLockOpen);
        } else {
            iAccount = lastCIdInList.copy();
            cidSelected = lastCIdInList.getFirst();
            prepareNoteData("autoFill", false);
            freshSpnShow(lastCIdInList);
        }

        return true;
    }

    public void refreshIposByAccount(String account) {
        // account must not be null; an empty string resets the selection.
        if (account.equals("")) {
            iAccount = new KeyPair();
            freshSpnShow(null);
        } else {
            ArrayList<String> accList = TradeUtils.getRememberedAccounts(4, new int[]{realOrSimulate});

            for (int i = 0; i < accList.size(); ++i) {
                String[] accString = accList.get(i).split(",");
                // Matches on the second comma field; the first match wins, and with no match
                // iAccount and the spinner are left unchanged.
                if (accString.length > 1 && account.equals(accString[1])) {
                    iAccount.parse(accList.get(i));
                    freshSpnShow(iAccount);
                    break;
                }
            }

        }
    }

    public void refreshLastCidType() {
        // Yields -1, 0 or 1; refreshDataInSpanner compares this against realOrSimulate, so -1
        // never matches a mode.
        if (lastCIdInList.isEmpty()) {
            lastCidType = -1;
        } else if (TradeUtils.isSpecialAccountCode(lastCIdInList.getFirst())) {
            lastCidType = 1;
        } else {
            lastCidType = 0;
        }

    }

    public void refreshTitleText(int accountType) {
        // 1 means simulation; any other value gets the company labels.
        if (accountType == 1) {
            actTitle.setText(MyApplication.getInstance().getString(R.string.entrust_login) + "-" + MyApplication.getInstance().getString(R.string.simulationTrade));
            AppUtils.setTextFromRes(R.string.simulationCompany, companyTextView);
            AppUtils.setTextFromRes(R.string.simulationUser, userNameTextView);
        } else {
            actTitle.setText(MyApplication.getInstance().getString(R.string.entrust_login) + "-" + MyApplication.getInstance().getString(R.string.companyTrade));
            AppUtils.setTextFromRes(R.string.trade_login_label_company, companyTextView);
            AppUtils.setTextFromRes(R.string.trade_login_label_account, userNameTextView);
        }

    }

    public void saveLastCompony(String from, KeyPair account) {
        String cid = account.getFirst();
        // Null, empty and "-9" company ids are ignored, leaving lastCIdInList and all stored prefs
        // untouched.
        if (cid != null && !cid.equals("") && !cid.equals("-9")) {
            lastCIdInList = account.copy();
            refreshLastCidType();
            // Each trade channel has its own pref key, and any channel id not listed falls into
            // the Iner key; the shared key below is always written too.
            String tradeChannelId = ServerIpSelector.getTradeChannelId(cid);
            if ("2".equals(tradeChannelId)) {
                AppPrefs.saveStringPref("spinComponySelectedOuterNew", account.toKey());
                AppLogger.enqueueLog("Other",
                        "Other",
                        "Trading..Act.saveLastCompony\u4fdd\u5b58\u6700\u540e\u4e00\u4e2a\u671f\u8d27\u516c\u53f8[\u5916\u76d8]:"
                                + account.toKey());
            } else if ("6".equals(tradeChannelId)) {
                AppPrefs.saveStringPref("spinComponySelectedGOLDerNew", account.toKey());
                AppLogger.enqueueLog("Other",
                        "Other",
                        "Trading..Act.saveLastCompony\u4fdd\u5b58\u6700\u540e\u4e00\u4e2a\u671f\u8d27\u516c\u53f8[\u4e0a\u6d77\u9ec4\u91d1]:"
                                + account.toKey());
            } else if ("1".equals(tradeChannelId)) {
                AppPrefs.saveStringPref("spinComponySelectedStockNew", account.toKey());
                AppLogger.enqueueLog("Other",
                        "Other",
                        "Trading..Act.saveLastCompony\u4fdd\u5b58\u6700\u540e\u4e00\u4e2a\u671f\u8d27\u516c\u53f8[\u80a1\u7968]:"
                                + account.toKey());
            } else if ("8".equals(tradeChannelId)) {
                AppPrefs.saveStringPref("spinComponySelectedUSStockNew", account.toKey());
                AppLogger.enqueueLog("Other",
                        "Other",
                        "Trading..Act.saveLastCompony\u4fdd\u5b58\u6700\u540e\u4e00\u4e2a\u671f\u8d27\u516c\u53f8[\u7f8e\u80a1]:"
                                + account.toKey());
            } else if ("3".equals(tradeChannelId)) {
                AppPrefs.saveStringPref("spinComponySelectedOptionStockNew", account.toKey());
                AppLogger.enqueueLog("Other",
                        "Other",
                        "Trading..Act.saveLastCompony\u4fdd\u5b58\u6700\u540e\u4e00\u4e2a\u671f\u8d27\u516c\u53f8[\u4e2a\u80a1]:"
                                + account.toKey());
            } else if ("10".equals(tradeChannelId)) {
                AppPrefs.saveStringPref("spinComponySelectedBankOTCNew", account.toKey());
                AppLogger.enqueueLog("Other",
                        "Other",
                        "Trading..Act.saveLastCompony\u4fdd\u5b58\u6700\u540e\u4e00\u4e2a\u671f\u8d27\u516c\u53f8[\u94f6\u884cOTC]:"
                                + account.toKey());
            } else {
                AppPrefs.saveStringPref("spinComponySelectedInerNew", account.toKey());
                AppLogger.enqueueLog("Other",
                        "Other",
                        "Trading..Act.saveLastCompony\u4fdd\u5b58\u6700\u540e\u4e00\u4e2a\u671f\u8d27\u516c\u53f8[\u5185\u76d8]:"
                                + account.toKey());
            }

            AppPrefs.saveStringPref("spinComponySelectedNew", account.toKey());
        }

    }

    public void saveLastUserName(String from, String username) {
        String accountId = "";

        try {
            // If reading the id throws, accountId stays empty and nothing is saved.
            if (this.TYPE_LOGIN_FINGER) {
                accountId = this.cidFinger;
            } else {
                accountId = this.iAccount.getFirst();
            }
        } catch (Exception e) {
            AppLogger.enqueueLog("Exception", "Other", "\u4fdd\u5b58\u6700\u540e\u767b\u5f55\u6210\u529f\u7684\u8d26\u53f7\u5f02\u5e38\uff0c\u6570\u7ec4\u8d8a\u754c\uff0cfrom = " + from + "\n " + e);
        }

        if (accountId != null && !accountId.equals("") && !accountId.equals("-9")) {
            // from must not be null. Usage counters are logged only for this caller, and the bank
            // OTC branch logs none.
            if (from.equals("writeToConfigRememberData")) {
                TradeConditionSync.logFuncTimes(128);
            }

            // The checks run in this order and the first true one decides the key, so reordering
            // them can move a username to a different pref.
            if (TradeUtils.isTypeTwo(accountId)) {
                AppPrefs.saveStringPref("tradingUserOuter", username);
                AppLogger.enqueueLog("Other",
                        "Other",
                        "Trading..Act.saveLastUserName\u4fdd\u5b58\u6700\u540e\u4e00\u4e2a\u671f\u8d27\u516c\u53f8\u8d26\u53f7[\u5916\u76d8]:"
                                + username);
                if (from.equals("writeToConfigRememberData")) {
                    TradeConditionSync.logFuncTimes(71);
                }
            } else if (TradeUtils.isTypeThree(accountId)) {
                AppPrefs.saveStringPref("tradingUserGOLDer", username);
                if (from.equals("writeToConfigRememberData")) {
                    TradeConditionSync.logFuncTimes(74);
                }
            } else if (TradeUtils.isCodeOne(accountId)) {
                AppPrefs.saveStringPref("tradingUserStock", username);
                if (from.equals("writeToConfigRememberData")) {
                    TradeConditionSync.logFuncTimes(72);
                }
            } else if (TradeUtils.isCodeEight(accountId)) {
                AppPrefs.saveStringPref("tradingUserUSStock", username);
                if (from.equals("writeToConfigRememberData")) {
                    TradeConditionSync.logFuncTimes(73);
                }
            } else if (TradeUtils.isCodeThreeAgain(accountId)) {
                AppPrefs.saveStringPref("tradingUserOptionStock", username);
                if (from.equals("writeToConfigRememberData")) {
                    TradeConditionSync.logFuncTimes(146);
                }
            } else if (TradeUtils.isCodeTen(accountId)) {
                AppPrefs.saveStringPref("tradingUserBankOTC", username);
            } else {
                AppPrefs.saveStringPref("tradingUserIner", username);
                AppLogger.enqueueLog("Other",
                        "Other",
                        "Trading..Act.saveLastUserName\u4fdd\u5b58\u6700\u540e\u4e00\u4e2a\u671f\u8d27\u516c\u53f8\u8d26\u53f7[\u5185\u76d8]:"
                                + username);
                if (from.equals("writeToConfigRememberData")) {
                    TradeConditionSync.logFuncTimes(70);
                }
            }

            // The shared key is written whatever the type, after the type-specific key.
            AppPrefs.saveStringPref("tradingUser", username);
        }

    }

    public void setEditFocus() {
        if (edtUser.getText().toString() != null && !edtUser.getText().toString().equals("")) {
            // 130 is View.FOCUS_DOWN; the password gets focus only when a username is already
            // filled in.
            edtPass.requestFocus(130);
        } else {
            edtUser.requestFocus(130);
        }

        // Theme value 1, also the default when unset, selects the non-light row background.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            lytFuture.setBackgroundResource(R.drawable.shape_trade_login_row_bg);
        } else {
            lytFuture.setBackgroundResource(R.drawable.shape_trade_login_row_bg_light);
        }


    }

    public void setLastComponyForFingerPringt(String account) {
        ArrayList<String> accountList = TradeUtils.getRememberedAccounts(4, new int[]{realOrSimulate});
        // Nothing is saved unless more than one account is remembered; with exactly one entry this
        // returns at once.
        if (account != null && !"".equals(account) && accountList.size() > 1) {
            int i = 0;

            while (true) {
                if (i >= accountList.size()) {
                    return;
                }

                String[] cidTemp = accountList.get(i).split(",");
                if (cidTemp.length > 1 && account.equals(cidTemp[1])) {
                    saveLastCompony("fingerpringt", new KeyPair(cidTemp[0], cidTemp[1]));
                    // saveLastUserName picks its storage key from cidFinger or iAccount, not from
                    // the company saved on the line above.
                    saveLastUserName("fingerpringt", account);
                    break;
                }

                ++i;
            }

        }
    }

    public void setPassToEdit(String username) {
        String userTemp;
        String[] cidTemp;
        Iterator<String> iterator;
        if (username != null && !username.equals("")) {
            try {
                String key;
                // With no selected account, the last remembered entry supplies the company id; it
                // becomes iAccount only when isShowDefaultText is false.
                if (this.iAccount.isEmpty()) {
                    ArrayList<String> accountList = TradeUtils.getRememberedAccounts(4, new int[]{this.realOrSimulate});
                    if (accountList.size() > 0) {
                        key = accountList.get(accountList.size() - 1).split(",")[0];
                        userTemp = key;
                        if (!this.isShowDefaultText) {
                            this.iAccount.parse(accountList.get(accountList.size() - 1));
                            userTemp = key;
                        }

                        AppLogger.enqueueLog("Exception",
                                "Other",
                                "\u51fa\u73b0\u8d8a\u754c\u95ee\u9898\uff0c\u5f00\u6237\u516c\u53f8\u540d\u6216ID:"
                                        + this.iAccount.toKey()
                                        + "\uff0c\u5171"
                                        + accountList.size()
                                        + "\u4e2a\uff0c\u9009\u62e9\u7684CID\uff1a"
                                        + key
                        );
                    } else {
                        userTemp = null;
                    }
                } else {
                    userTemp = this.iAccount.getFirst();
                }

                key = username + userTemp;
                iterator = this.userRememberDataList.iterator();

                // remembered entries are comma-separated; field 2 holds the encrypted password, field 3 the remember flag
                while (true) {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    cidTemp = iterator.next().split(",");
                    // userPass is reset for every entry examined, so it ends true only when a
                    // matching remembered entry decrypts successfully.
                    this.userPass = false;
                    // Entries match when the username followed by the company id equals fields 0
                    // and 1 joined; an entry with fewer than four fields throws here, and the
                    // outer catch clears the password field.
                    if (key.equals(cidTemp[0] + cidTemp[1])) {
                        if (cidTemp[3].equals("1")) {
                            try {
                                key = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", cidTemp[2]);
                                this.userPass = true;
                                username = key;
                            } catch (Exception e) {
                                AppLogger.logException("setPassToEdit\u89e3\u5bc6\u51fa\u9519!", e, false);
                                username = "";
                            }
                        } else {
                            username = "";
                        }

                        // While prefs are not ready or fingerprint login is on, the decrypted
                        // password is never written into the field, though userPass may still be
                        // true.
                        if (!AppPrefs.isPrefsReady() || AppPrefs.readBooleanPref("fingerprintLoginKey", false)) {
                            break;
                        }

                        this.edtPass.setText(username);
                        break;
                    }
                }
            } catch (Exception e) {
                this.edtPass.setText("");
            }

        }
    }

    public void setWaiPanAccountBtn() {
        // With this flag set only the button changes; none of the layouts below are updated.
        if (AppConstants.waiPanAccount) {
            this.btnWaiPanAccount.setVisibility(View.VISIBLE);
            this.btnWaiPanAccount.setText(this.getResources().getString(R.string.select_trade_ip));
        } else {
            boolean isPRo = true;
            String nowComponyId = this.iAccount.getFirst();
            ArrayList<String> tempList = TradeUtils.getRememberedAccounts(0, new int[]{this.realOrSimulate});
            // A selected company missing from the remembered ids is replaced by the last
            // remembered entry, or by an empty id when isShowDefaultText is true or nothing is
            // remembered.
            if (!this.iAccount.isEmpty() && !tempList.contains(this.iAccount.getFirst())) {
                nowComponyId = "";
                if (!this.isShowDefaultText) {
                    ArrayList<String> accountListTemp = TradeUtils.getRememberedAccounts(4, new int[]{this.realOrSimulate});
                    if (accountListTemp.size() > 0) {
                        this.iAccount.parse((String) AppUtils.getFromEnd(accountListTemp, 1));
                        nowComponyId = this.iAccount.getFirst();
                    }
                }

                AppLogger.enqueueLog("Exception", "Other", AppUtils.newStringBuilder("\u51fa\u73b0\u8d8a\u754c\u95ee\u9898\uff0c\u5f00\u6237\u516c\u53f8\u540d\u6216ID:").append(tempList.toString()).append("\uff0c\u5171").append(tempList.size()).append("\u4e2a\uff0c\u9009\u62e9\uff1a").append(this.iAccount.toKey()).toString());
            }

            String nowComponyId2 = nowComponyId;

            // isPRo stays true only when every remembered company id is a special account code
            for (int i = 0; i < tempList.size(); ++i) {
                if (!TradeUtils.isSpecialAccountCode(tempList.get(i))) {
                    isPRo = false;
                }
            }

            AppLogger.enqueueLog("Other", "Other", AppUtils.newStringBuilder("\u5f53\u524d\u5408\u7ea6\u7c7b\u578b\uff1a").append(this.contractType).append("||\u5f53\u524d\u5f00\u6237\u516c\u53f8id:").append(nowComponyId2).toString());
            if (this.realOrSimulate == 0) {
                this.simulationLayout.setVisibility(View.GONE);
                // Real-mode top speed needs the flag on, every remembered id special, and
                // installOnly off.
                if (!AppConstants.topSpeedRealEnabled || !isPRo || UpdateManager.installOnly) {
                    this.topSpeedLayout.setVisibility(View.GONE);
                } else {
                    this.topSpeedLayout.setVisibility(View.VISIBLE);
                }

                this.topSpeed.setText(R.string.topspeed_real);
            } else {

                if (!AppConstants.topSpeedSimEnabled || UpdateManager.installOnly) {
                    this.topSpeedLayout.setVisibility(View.GONE);
                } else {
                    this.topSpeedLayout.setVisibility(View.VISIBLE);
                }

                this.topSpeed.setText(R.string.topspeed_sim);
                // In simulate mode the simulation layout shows only for ids "999" and "995".
                if (!"999".equals(nowComponyId2) && !"995".equals(nowComponyId2)) {
                    this.simulationLayout.setVisibility(View.GONE);
                } else {
                    this.simulationLayout.setVisibility(View.VISIBLE);
                }
            }

            // The prompt shows only in real mode, when no company is chosen or when the company
            // fails isTypeTwo and the user field is empty.
            if (this.realOrSimulate != 0 || nowComponyId2 != null && !nowComponyId2.equals("") && (TradeUtils.isTypeTwo(nowComponyId2) || !this.edtUser.getText().toString().equals(""))) {
                this.isShowPromptText(false);
            } else {
                this.isShowPromptText(true);
            }

            // Every isTypeTwo company except "998" shows the timeout layout.
            if (TradeUtils.isTypeTwo(nowComponyId2) && !nowComponyId2.equals("998")) {
                this.zhongyi_timeout_layout.setVisibility(View.VISIBLE);
            } else {
                this.zhongyi_timeout_layout.setVisibility(View.GONE);
            }

            this.closeInputPopup();
            // For a usable id other than "2017", the button is hidden only when isOlnyNoNeiPan is
            // set; otherwise its visibility is left as it was.
            if (nowComponyId2 != null && !nowComponyId2.equals("") && !nowComponyId2.equals("-9") && !nowComponyId2.equals("998") && !nowComponyId2.equals("152")) {
                if ("2017".equals(nowComponyId2)) {
                    this.btnWaiPanAccount.setVisibility(View.VISIBLE);
                    this.btnWaiPanAccount.setText(MyApplication.getInstance().getResources().getString(R.string.home_stock_onLine_open));
                } else if (this.isOlnyNoNeiPan) {
                    this.btnWaiPanAccount.setVisibility(View.GONE);
                }
            } else {
                this.btnWaiPanAccount.setVisibility(View.GONE);
            }

        }
    }
}
