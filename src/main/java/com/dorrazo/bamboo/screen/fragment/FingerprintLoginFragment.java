/*
 * Shows a fingerprint login screen for saved trading accounts, driven by the hosting
 * TradingLoginActivity. onCreateView loads comma-separated account records, either from the
 * fingerprint preference (filtered by the configured company list) or from the activity's
 * remembered users. It picks one record to display and starts fingerprint checks when the list is
 * non-empty. checkFingerprintAvailable tests hardware, screen lock, enrolled fingers and the
 * disclaimer before startFingerprintListening runs a countdown alongside
 * FingerprintManager.authenticate; stopFingerprintListening undoes both, and onPause/onResume pair
 * them through waitingForResume. The fragment reads and writes fields such as userPass,
 * btnLockImage and userRememberDataList on the activity, so it only works when attached to a
 * TradingLoginActivity.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import app.channel.dialog.DialogUtil;
import c.h.c.b.fingerprint.FingerprintHandlerCallback;
import app.update.UpdateManager;
import app.dialog.AccountSelectDialog;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.FundDetailStore;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.ContractCacheManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.CountDownMessageTimer;
import com.dorrazo.bamboo.screen.activity.FingerprintDisclaimerActivity;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboardPopup;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Account records in accountList are comma-separated: field 0 is the account, 1 the company id, 2
 * the hex-encrypted password, 3 is "1" when a password is stored, and 4 is "1" on the record
 * currently selected.
 */
public class FingerprintLoginFragment extends Fragment {
    public View lockButton;
    public LinearLayout passwordLayout;
    public EditText passwordEdit;
    public TextView companyText;
    public TextView openAccountText;
    public LinearLayout topSpeedLayout;
    public LinearLayout zhongyiTimeoutLayout;
    public ColorTextView zhongyiTimeoutText;
    public ColorTextView zhongyiTimeoutTimeText;
    public CustomDepthDialog fingerprintFailDialog;
    public CustomDepthDialog unknownErrorDialog;
    /**
     * Holds one record string per saved account in the order they were loaded; selectAccount and
     * removeAccount rebuild it in place, and popup positions index straight into it.
     */
    ArrayList<String> accountList;
    /**
     * Copy of accountList with one extra trailing "choose other account" item; that item's index
     * equals accountList.size(), which selectAccount treats as a request to return to the account
     * login screen.
     */
    ArrayList<String> popupItems;
    LinearLayout accountLayout;
    AccountSelectDialog accountPopup;
    /**
     * Only used as a prefix in the operation log written by removeAccount.
     */
    String tradeFlag = "D";
    /**
     * Plain account of the shown record; the screen displays it through TradeUtils.maskMiddle,
     * never in full.
     */
    public String selectedAccount = "";
    /**
     * Starts as "0", meaning no record chosen yet; onCreateView skips the trade event log while it
     * is still "0", and the ad lookup passes it to getTradeChannelId.
     */
    String selectedCompanyId = "0";
    /**
     * Set by onPause when a countdown was running, so onResume knows to restart fingerprint
     * listening.
     */
    boolean waitingForResume = false;
    View.OnClickListener linkClickListener = new OpenNoticeClickListener(this);
    CountDownMessageTimer countDownTimer;
    TextView countDownText;
    InputMethodManager inputMethodManager;
    private FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;
    private View titleView;
    private CustomButtonWithAnimationBg leftTitleButton;
    private TextView titleText;
    private CustomButtonWithAnimationBg rightTitleButton;
    private View rightButtonLayout;
    private TextView accountText;
    // 显示服务卡充值提醒
    private RelativeLayout serviceCardPromptLayout;
    private TextView serviceCardPrompt;
    /**
     * Tapping a popup row selects that record, and isEditPass false lets selectAccount dismiss the
     * popup.
     */
    AccountSelectDialog.AccountListener accountSelectListener = new AccountSelectDialog.AccountListener() {
        @Override
        public void onItemAction(int index) {
            selectAccount(index, false);
        }
    };

    /**
     * The popup's remove action deletes the record at that index, together with its stored data,
     * through removeAccount.
     */
    AccountSelectDialog.AccountListener accountDismissListener = new AccountSelectDialog.AccountListener() {
        @Override
        public void onItemAction(int index) {
            removeAccount(index);
        }
    };
    /**
     * Set when the user leaves to configure an account from showSetAccountDialog; onResume then
     * restarts fingerprint checks once and clears it.
     */
    public boolean fingerprintSetPending = false;
    /**
     * 指纹识别页面倒计时
     */
    int countDownSeconds = 31;
    /**
     * 指纹识别页面倒计时 hadler
     */
    public Handler countDownHandler = new CountdownHandler(this);

    /**
     * 键盘
     */
    CustomKeyboardPopup keyboardPopup;

    /**
     * 指纹回调
     */
    public Handler fingerprintHandler = new FingerprintLoginHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout params from the container are not
        // applied to the root.
        View v = inflater
                .inflate(R.layout.fragment_fingerprintlogin, null);
        // 标题
        titleText = v.findViewById(R.id.act_title);
        AppUtils.setTextFromRes(R.string.finger_check, titleText);
        // 右侧按钮
        int pd = (int) (DeviceInfo2.displayMetrics.density * 10);
        rightTitleButton = v.findViewById(R.id.act_title_right_btn_1);
        rightButtonLayout = v.findViewById(R.id.act_title_right_btn_1_layout);
        rightButtonLayout.setVisibility(View.VISIBLE);
        // Posting defers the hint until the view has been laid out, because showPopupHint uses
        // rightTitleButton.getWidth() to place the popup.
        rightButtonLayout.post(() -> showPopupHint());
        rightTitleButton.setupIcon(true, R.drawable.ic_password,
                R.color.color_orange, pd, pd, pd, pd, view -> {
                    showSetAccountDialog();
                });
        // Theme 1 keeps the default icons; any other value switches both title buttons to the
        // light variants and the alternate orange.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            rightTitleButton.updateIcon(R.drawable.ic_password_light);
            rightTitleButton
                    .setColorRes(R.color.color_orange_fc7f4d);
        }
        // 左侧按钮
        titleView = v.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        leftTitleButton = v.findViewById(R.id.act_title_left_btn);
        leftTitleButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, pd, pd, pd, pd,
                view -> {
                    // 点击返回
                    ((TradingLoginActivity) getActivity())
                            .gotoTradingLoginFragment();
                });
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            leftTitleButton
                    .updateIcon(R.drawable.ic_back_light);
            leftTitleButton
                    .setColorRes(R.color.color_orange_fc7f4d);
        }
        ((TradingLoginActivity) getActivity()).openAccount = v
                .findViewById(R.id.open_account);
        // 显示服务卡充值提醒
        serviceCardPromptLayout = v.findViewById(R.id.service_card_prompt_layout);
        serviceCardPrompt = v.findViewById(R.id.service_card_prompt);
        refreshCardPrompt(true);
        // 账号选择
        accountLayout = v.findViewById(R.id.linearlayout_account);
        // 选择的期货公司
        companyText = v.findViewById(R.id.tv_company);
        // 选择的账号
        accountText = v.findViewById(R.id.tv_account);
        TextView separateText = v.findViewById(R.id.choose_account);
        passwordLayout = v.findViewById(R.id.passWordLayout);
        // 密码文本框
        passwordEdit = v.findViewById(R.id.edt_pass);
        // Returning true consumes every touch on the password field, and the listener hides the
        // system soft keyboard, so the field's normal touch handling never runs.
        passwordEdit.setOnTouchListener((v1, event) -> {
            inputMethodManager.hideSoftInputFromWindow(
                    passwordEdit.getWindowToken(), 0);
            return true;
        });
        lockButton = v.findViewById(R.id.btn_lock);
        ((TradingLoginActivity) getActivity()).btnLockImage = v.findViewById(R.id.btn_lock_image);
        countDownText = v.findViewById(R.id.tv_count_down);
        countDownText.setVisibility(View.GONE);
        topSpeedLayout = v.findViewById(R.id.topspeed_layout);
        openAccountText = v.findViewById(R.id.finger_topspeed_open_account);
        if (AppConstants.topSpeedEnabled && !UpdateManager.installOnly) {
            topSpeedLayout.setVisibility(View.VISIBLE);
        } else {
            topSpeedLayout.setVisibility(View.GONE);
        }
        openAccountText.setOnClickListener(((TradingLoginActivity) getActivity()).topSpeedListener);
        // 中仪超时退出布局
        zhongyiTimeoutLayout = v.findViewById(R.id.zhongyi_timeout_layout);
        zhongyiTimeoutText = v.findViewById(R.id.zhongyi_timeout);
        zhongyiTimeoutTimeText = v.findViewById(R.id.zhongyi_timeout_time);
        // Shows the stored timeout in minutes, falling back to 180 when the preference is missing,
        // e.g. "(180" plus the minute unit and ")".
        zhongyiTimeoutTimeText.setText("(" + app.draw.util.common.AppUtils.readIntPref("zhongyiTimeoutTime", 180) + getString(R.string.kLine_cycle_unit_minute) + ")");
        zhongyiTimeoutLayout.setOnClickListener(view -> {
            AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，点击中仪超时退出");
        });
        accountList = new ArrayList<>();
        lockButton.setOnClickListener(((TradingLoginActivity) getActivity()).chkListener);

        /**
         * 获取已经绑定指纹的账号
         */
        if (app.draw.util.common.AppUtils.hasPref("tradingFingerPrintUserRememberNew")) {
            // 保存的指纹登录账号信息
            String accountInfo = app.draw.util.common.AppUtils.readStringPref("tradingFingerPrintUserRememberNew", "");
            // Only the number of "|"-separated records is logged, not their contents.
            AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登陆保存的账号信息：" + accountInfo.split("\\|").length);
            // An empty saved value means no account has fingerprint login yet, so the user is
            // asked to set one up and the list stays empty.
            if (accountInfo.equals("")) {
                showSetAccountDialog();
            } else {
                if (accountList.size() > 0) {
                    accountList.clear();
                }
                ArrayList<String> allAccountList = new ArrayList<>();
                String[] allAccountArray = accountInfo.split("\\|");
                for (int i = 0; i < allAccountArray.length; i++) {
                    allAccountList.add(allAccountArray[i]);
                }
                // 进行筛选,去除登陆界面删除的期货公司
                ArrayList<String> curAccountList = new ArrayList<>();
                ArrayList<String> selcetCompanyList = TradeUtils.getSpinnerCompanyNames(0);
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登陆getSelcetCompanyList取到的cid列表：" + Arrays.toString(selcetCompanyList.toArray()));
                // Filtering happens only when the company list has more than one entry and its
                // first entry is non-empty; otherwise every saved record is kept.
                if (selcetCompanyList.size() > 1 && !"".equals(selcetCompanyList.get(0))) {
                    for (int i = 0; i < allAccountList.size(); i++) {
                        String[] accArr = allAccountList.get(i).split(",");
                        for (int j = 0; j < selcetCompanyList.size(); j++) {
                            // A record is kept when it has more than two fields and its company id
                            // (field 1) equals a non-empty configured company, so records for
                            // companies removed from the login screen are dropped.
                            if (!"".equals(selcetCompanyList.get(j)) && (accArr != null && accArr.length > 2) && (selcetCompanyList.get(j).equals(accArr[1]))) {
                                curAccountList.add(allAccountList.get(i));
                            }
                        }
                    }
                } else {
                    curAccountList.addAll(allAccountList);
                }
                for (int i = 0; i < curAccountList.size(); i++) {
                    accountList.add(curAccountList.get(i));
                }
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登陆筛选已从配置文件中删除的登陆柜台后：" + accountList.size());
            }
        } else {
            // Without a fingerprint preference, the activity's remembered users are used instead;
            // each gets a selected flag appended, "1" for the first entry and "0" for the rest,
            // which becomes field 4.
            if (((TradingLoginActivity) getActivity()).userRememberDataList != null && ((TradingLoginActivity) getActivity()).userRememberDataList
                    .size() > 0) {
                if (accountList.size() > 0) {
                    accountList.clear();
                }
                for (int i = 0; i < ((TradingLoginActivity) getActivity()).userRememberDataList
                        .size(); i++) {
                    String account = ((TradingLoginActivity) getActivity()).userRememberDataList
                            .get(i);
                    if (i != 0) {
                        accountList.add(account + ",0");
                    } else {
                        accountList.add(account + ",1");
                    }
                }
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登陆从TradingLoginActivity取到的账号列表：" + accountList.size());
            } else {
                showSetAccountDialog();
            }
        }
        // Builds popupItems fresh on each tap so the list matches the current accountList.
        accountLayout.setOnClickListener(v12 -> {
            popupItems = new ArrayList<>(accountList);
            popupItems.add(getResources().getString(R.string.chooseOtherAccount));
            showAccounts(popupItems);
        });
        String originAccount = "";
        // For the activity's contract type, the loop keeps the last company id in accountList that
        // passes the matching TradeUtils check; types other than 0, 1, 2, 3, 8 and 10 leave
        // originAccount empty.
        switch (((TradingLoginActivity) getActivity()).contractType) {
            case 2:
                for (String companyId : getAccountCompanyIds()) {
                    if (TradeUtils.isTypeTwo(companyId)) {
                        originAccount = companyId;
                    }
                }
                break;
            case 0:
                for (String companyId : getAccountCompanyIds()) {
                    if (TradeUtils.isCodeZero(companyId)) {
                        originAccount = companyId;
                    }
                }
                break;
            case 1:
                for (String companyId : getAccountCompanyIds()) {
                    if (TradeUtils.isCodeOne(companyId)) {
                        originAccount = companyId;
                    }
                }
                break;
            case 8:
                for (String companyId : getAccountCompanyIds()) {
                    if (TradeUtils.isCodeEight(companyId)) {
                        originAccount = companyId;
                    }
                }
                break;
            case 3:
                for (String companyId : getAccountCompanyIds()) {
                    if (TradeUtils.isCodeThree(companyId)) {
                        originAccount = companyId;
                    }
                }
                break;
            case 10:
                for (String companyId : getAccountCompanyIds()) {
                    if (TradeUtils.isCodeTen(companyId)) {
                        originAccount = companyId;
                    }
                }
                break;
            default:
                break;
        }
        AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，获取cid" + originAccount);
        // When a company matching the contract type was found, that company's record is selected,
        // and if several match the last one wins.
        if (!"".equals(originAccount) && accountList != null && accountList.size() > 0) {
            boolean isContainAccount = false;
            for (String accountStr : accountList) {
                String[] accountArr = accountStr.split(",");
                if (accountArr[1].equals(originAccount)) {
                    selectedAccount = accountArr[0];
                    accountText
                            .setText(TradeUtils.maskMiddle(selectedAccount));
                    selectedCompanyId = accountArr[1];
                    companyText.setText(getCompanyName(accountArr[1]));
                    isContainAccount = true;
                }
            }
            // When no record has the matched company, the selection falls back to the record whose
            // field 4 is "1".
            if (!isContainAccount) {
                for (String accountStr : accountList) {
                    String[] accountArr = accountStr.split(",");
                    if (accountArr[4].equals("1")) {
                        selectedAccount = accountArr[0];
                        accountText
                                .setText(TradeUtils.maskMiddle(selectedAccount));
                        selectedCompanyId = accountArr[1];
                        companyText.setText(getCompanyName(accountArr[1]));
                    }
                }
            } else {
                // Rewrites the flags so the chosen account/company record ends with ",1" and every
                // other record ends with ",0"; the first four fields are copied unchanged.
                ArrayList<String> tempList = new ArrayList<>();
                for (int i = 0; i < accountList.size(); i++) {
                    tempList.add(accountList.get(i));
                }
                accountList.clear();
                for (int i = 0; i < tempList.size(); i++) {
                    String item = tempList.get(i);
                    if (item.split(",")[0].equals(selectedAccount) && selectedCompanyId.equals(item.split(",")[1])) {
                        if (!item.split(",")[4].equals("1")) {
                            item = item.split(",")[0] + "," + item.split(",")[1] + ","
                                    + item.split(",")[2] + ","
                                    + item.split(",")[3] + ",1";
                        }
                    } else {
                        if (item.split(",")[4].equals("1")) {
                            item = item.split(",")[0] + "," + item.split(",")[1] + ","
                                    + item.split(",")[2] + ","
                                    + item.split(",")[3] + ",0";
                        }
                    }
                    accountList.add(item);
                }
            }
        } else if (accountList != null && accountList.size() > 0) {
            for (String accountStr : accountList) {
                String[] accountArr = accountStr.split(",");
                if (accountArr[4].equals("1")) {
                    selectedAccount = accountArr[0];
                    accountText
                            .setText(TradeUtils.maskMiddle(selectedAccount));
                    selectedCompanyId = accountArr[1];
                    companyText.setText(getCompanyName(accountArr[1]));
                }
            }
        }
        // Only company "152" shows the password field; its saved password is decrypted and filled
        // in when the selected record's field 3 is "1".
        if ("152".equals(selectedCompanyId)) {
            String pwd = "";
            for (String account : accountList) {
                if (account.startsWith(selectedAccount + ",") && selectedCompanyId.equals(account.split(",")[1])
                        && "1".equals(account.split(",")[3])) {
                    String[] accountInfoArray = account.split(",");
                    try {
                        pwd = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER",
                                accountInfoArray[2]);
                    } catch (Exception e) {
                        // A failed decryption is logged and pwd stays empty, which shows the
                        // open-lock state below.
                        AppUtils.logStringException("指纹登录界面，密码解密异常：", e, "Trade", "TradeLogin");
                    }
                }
            }
            // An empty password sets userPass false and shows the open-lock image; a non-empty one
            // sets userPass true and the closed lock, and refreshTheme later redraws the lock from
            // userPass.
            passwordLayout.setVisibility(View.VISIBLE);
            if ("".equals(pwd)) {
                ((TradingLoginActivity) getActivity()).userPass = false;
                ((TradingLoginActivity) getActivity()).btnLockImage.setImageResource(((TradingLoginActivity) getActivity()).btnLockOpen);
            } else {
                ((TradingLoginActivity) getActivity()).userPass = true;
                ((TradingLoginActivity) getActivity()).btnLockImage.setImageResource(((TradingLoginActivity) getActivity()).btnLockClose);
            }
            passwordEdit.setText(pwd);
        } else {
            passwordLayout.setVisibility(View.GONE);
        }
        // The zhongyi timeout row is shown for type-two companies except "998".
        if (TradeUtils.isTypeTwo(selectedCompanyId) && !selectedCompanyId.equals("998")) {
            zhongyiTimeoutLayout.setVisibility(View.VISIBLE);
        } else {
            zhongyiTimeoutLayout.setVisibility(View.GONE);
        }
        // The service card reminder is hidden only when an account is selected and its company is
        // a special-code or type-two company; with no selection it is always shown.
        if (!"".equals(selectedAccount) && (TradeUtils.isSpecialAccountCode(selectedCompanyId) || TradeUtils.isTypeTwo(selectedCompanyId))) {
            // 服务卡充值提醒隐藏
            serviceCardPromptLayout.setVisibility(View.GONE);
        } else {
            // 服务卡充值提醒显示
            serviceCardPromptLayout.setVisibility(View.VISIBLE);
        }
        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        ((TradingLoginActivity) getActivity()).closeInputPopup();
        // 取广告
        int contractType = ((TradingLoginActivity) getActivity()).contractType;
        // An empty company id becomes "-1", which skips the channel lookup and keeps the
        // activity's contract type; otherwise the channel id from ServerIpSelector replaces it, or
        // 0 when the activity has isOlnyNoNeiPan set.
        String adCompanyId = selectedCompanyId;
        if (adCompanyId == null
                || adCompanyId.isEmpty()) {
            adCompanyId = "-1";
        }
        if (!adCompanyId.equals("-1")) {
            contractType = Integer.parseInt(ServerIpSelector
                    .getTradeChannelId(adCompanyId));
            if (((TradingLoginActivity) getActivity()).isOlnyNoNeiPan) {
                contractType = 0;
            }
        }
        ((TradingLoginActivity) getActivity()).showBannerAD(
                contractType,
                Integer.parseInt(adCompanyId));

        // 指纹登陆界面出来的时，要将flag设为true
        ((TradingLoginActivity) getActivity()).TYPE_LOGIN_FINGER = true;
        // 如果在指纹登录页面，则调用验证指纹的方法
        if (accountList != null && accountList.size() > 0) {
            // Fingerprint checks start only when there is at least one account and the required
            // permissions pass canUseFingerprint.
            if (canUseFingerprint()) {
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，开启指纹识别");
                checkFingerprintAvailable(fingerprintHandler);
            }
        }
        // The trade event is logged only once a company is selected, with 1 for special-code
        // companies and 0 otherwise.
        if (!"0".equals(selectedCompanyId)) {
            boolean isNoCardPrompt = TradeUtils.isSpecialAccountCode(selectedCompanyId);
            TradeUtils.logTradeEvent(true, isNoCardPrompt ? 1 : 0);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the signal ends any authenticate call still running, so no result reaches
        // this fragment after it is destroyed.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
        if (fingerprintFailDialog != null) {
            fingerprintFailDialog.dismiss();
        }
        if (unknownErrorDialog != null) {
            unknownErrorDialog.dismiss();
        }
        if (accountPopup != null) {
            accountPopup.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A visible countdown means authentication is running; pausing stops it and marks
        // waitingForResume so onResume can restart it.
        if (countDownText != null
                && countDownText.getVisibility() == View.VISIBLE) {
            AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面onPause()，取消倒计时");
            waitingForResume = true;
            stopFingerprintListening();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers returning from the account setup flow started by showSetAccountDialog.
        if (fingerprintSetPending) {
            if (canUseFingerprint()) {
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面onResume()：isSetFinger，开启指纹识别");
                fingerprintSetPending = false;
                checkFingerprintAvailable(fingerprintHandler);
            }
        }
        // Restarts listening that onPause stopped; the flag is cleared only when the permission
        // check passes, so a failed check retries on the next resume.
        if (countDownText != null && waitingForResume) {
            if (canUseFingerprint()) {
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面onResume()，开启指纹识别");
                waitingForResume = false;
                checkFingerprintAvailable(fingerprintHandler);
            }
        }
    }

    /**
     * 安全性升级后判断是否有必要权限
     */
    private boolean canUseFingerprint() {
        // Returns true when the permission check flag is off or the OS is below Android 6.0;
        // otherwise it needs phone state plus both coarse and fine location granted.
        return !AppConstants.checkPermissionFlag
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ((getActivity()
                .checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                && (getActivity()
                .checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && (getActivity()
                .checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED));
    }

    @TargetApi(23)
    public void startFingerprintListening() {
        //重置 cancellationSignal 状态，防止启动失败
        stopFingerprintListening();
        // The countdown starts from countDownSeconds (31) and ticks every 1000 ms through
        // countDownHandler, so the first call runs 31000 ms.
        countDownText.setVisibility(View.VISIBLE);
        countDownText.setText(String.valueOf(countDownSeconds) + MyApplication.getAppContext().getString(R.string.seconds));
        countDownTimer = new CountDownMessageTimer(
                (countDownSeconds) * 1000, 1000, countDownHandler,
                7);
        countDownTimer.start();
        // Authentication results are forwarded to fingerprintHandler through
        // FingerprintHandlerCallback.
        FingerprintHandlerCallback callback = new FingerprintHandlerCallback(fingerprintHandler);
        fingerprintManager = (FingerprintManager) getActivity()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        try {
            cancellationSignal = new CancellationSignal();
            // Passing a null crypto object authenticates the finger only, without unlocking a key;
            // a null handler makes the framework deliver callbacks on the main looper.
            fingerprintManager.authenticate(null, cancellationSignal, 0,
                    callback, null);
            TradeConditionSync.logFuncTimes(75);
        } catch (Exception e) {
            // Any exception from the system service ends in the unknown-error dialog, whose only
            // button leads to password login.
            AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，开启指纹识别异常：" + e);
            // 开启指纹识别发生异常，弹出指纹硬件未知错误对话框(跳转密码登录)
            showFingerprintErrorDialog();
        }
    }

    /**
     * Safe to call repeatedly: each step runs only when its object exists, and
     * startFingerprintListening calls it first so a new signal and timer never overlap old ones.
     */
    public void stopFingerprintListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            // The countdown is reset to 31 only when a timer existed, so the next start counts the
            // full period again.
            countDownSeconds = 31;
            countDownText.setVisibility(View.GONE);
        }
    }

    /**
     * 指纹识别页面，指纹硬件未知错误，弹出提示对话框
     */
    public void showFingerprintErrorDialog() {
        AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，弹出指纹硬件未知错误对话框");
        unknownErrorDialog = CustomDepthDialog.createTextDialogWithOneButton(getActivity(),
                MyApplication.getAppContext().getString(R.string.custom_dialog_commontitle),
                MyApplication.getAppContext().getString(R.string.unknowerror_finger),
                1, MyApplication.getAppContext().getString(R.string.sure),
                new GotoLoginOnConfirmListener(this));
        unknownErrorDialog.setCanceledOnTouchOutside(false);
        // The dialog can't be dismissed by back or outside touch; leaving it requires its single
        // confirm button.
        unknownErrorDialog.setCancelable(false);
        unknownErrorDialog.showWithDepth();
    }

    /**
     * Only logs the hint codes; 1 and 2 log the same message, and 0 or any other code is ignored.
     */
    final void logFingerprintHint(int code) {
        switch (code) {
            case 0:
                break;
            case 1:
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，手指接触面积过小");
                break;
            case 2:
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，手指接触面积过小");
                break;
            case 3:
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，指纹面板不清晰");
                break;
            case 4:
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，手指滑动过慢");
                break;
            case 5:
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，手指滑动过快");
                break;
        }
    }

    /**
     * 刷新服务卡充值提示
     *
     * @param canLocation 是否显示
     */
    public void refreshCardPrompt(boolean canLocation) {
        // 显示
        if (canLocation && serviceCardPrompt != null) {
            String prompt = getResources().getString(R.string.card_buy_remind);
            // 点击进入卡充值页面
            SpannableString spannableString = DialogUtil.buildSingleLink(prompt, linkClickListener, prompt);
            serviceCardPrompt.setText(spannableString);
            // LinkMovementMethod is needed for clicks on the link span to reach linkClickListener.
            serviceCardPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Called from the popup with isEditPass false and from removeAccount with true, in which case
     * the popup stays open so removeAccount can refresh its items.
     */
    void selectAccount(int index, boolean
            isEditPass) {
        // The index one past the last record is the "choose other account" entry, which closes the
        // popup and returns to the account login screen; an empty list with index 0 also takes
        // this path.
        if (index == accountList
                .size()) {
            if (accountPopup
                    != null
                    && accountPopup
                    .isShowing()) {
                accountPopup
                        .dismiss();
            }
            ((TradingLoginActivity) getActivity())
                    .gotoTradingLoginFragment();
        } else {
            String[] accountArr = accountList.get(index)
                    .split(",");
            // Records with five or more fields carry a selection flag and take the full selection
            // path.
            if (accountArr.length
                    > 4) {
                // Remembers whether the previous company was a special-code one, so the trade
                // event is logged only when that state changes.
                boolean isOldMore = TradeUtils.isSpecialAccountCode(selectedCompanyId);
                ArrayList<String> tempList = new ArrayList<>();
                for (int i = 0; i < accountList
                        .size(); i++) {
                    tempList.add(accountList.get(i));
                }
                accountList.clear();
                for (int i = 0; i < tempList
                        .size(); i++) {
                    String
                            item = tempList.get(i);
                    if (i ==
                            index) {
                        // The tapped record gets ",1" and any other record flagged "1" gets ",0";
                        // for example "a,152,ff,1,0" at the tapped index becomes "a,152,ff,1,1".
                        item =
                                item.split(",")[0] + "," + item
                                        .split(",")[1] + "," + item
                                        .split(",")[2] + ","
                                        + item.split(",")[3] + ",1";
                    } else {
                        if (item.split(",")[4].equals("1")) {
                            item =
                                    item.split(",")[0] + "," + item.split(",")[1] + "," + item
                                            .split(",")[2] + "," + item
                                            .split(",")[3] + ",0";
                        }
                    }
                    accountList.add(item);
                }
                selectedAccount =
                        accountArr[0];
                accountText.setText(TradeUtils.maskMiddle(selectedAccount));
                selectedCompanyId =
                        accountArr[1];
                companyText.setText(getCompanyName(accountArr[1]));
                // The popup is dismissed only for user taps; a selection from removeAccount leaves
                // it open.
                if (!isEditPass) {
                    accountPopup.dismiss();
                }
                if ("152".equals(selectedCompanyId)) {
                    String pwd = "";
                    // Looks up the stored password for the new selection; a record counts only
                    // when it starts with the account plus a comma, has the same company and has
                    // field 3 set to "1".
                    for (String record : accountList) {
                        if (record.startsWith(selectedAccount + ",") && selectedCompanyId.equals(record
                                .split(",")[1]) && "1"
                                .equals(record.split(",")[3])) {
                            String[] fields = record.split(",");
                            try {
                                pwd = AesEcryption
                                        .decryptHex("AES_KEY_PLACEHOLDER",
                                                fields[2]);
                            } catch (Exception e) {
                                AppUtils.logStringException("指纹登录界面，密码解密异常：", e, "Trade", "TradeLogin");
                            }
                        }
                    }
                    passwordLayout
                            .setVisibility(View
                                    .VISIBLE);
                    passwordEdit
                            .setText(pwd);
                    if ("".equals(pwd)) {
                        ((TradingLoginActivity) getActivity())
                                .userPass = false;
                        ((TradingLoginActivity) getActivity())
                                .btnLockImage
                                        .setImageResource(((TradingLoginActivity) getActivity())
                                                .btnLockOpen);
                    } else {
                        ((TradingLoginActivity) getActivity())
                                .userPass = true;
                        ((TradingLoginActivity) getActivity())
                                .btnLockImage
                                        .setImageResource(((TradingLoginActivity) getActivity())
                                                .btnLockClose);
                    }
                } else {
                    passwordLayout
                            .setVisibility(View
                                    .GONE);
                }
                // 中仪超时退出按钮显示
                if (TradeUtils.isTypeTwo(selectedCompanyId) && !selectedCompanyId.equals("998")) {
                    zhongyiTimeoutLayout.setVisibility(View.VISIBLE);
                } else {
                    zhongyiTimeoutLayout.setVisibility(View.GONE);
                }
                ((TradingLoginActivity) getActivity())
                        .closeInputPopup();
                boolean
                        isSelectMore = TradeUtils.isSpecialAccountCode(selectedCompanyId);
                // Example: moving from a special-code company to a normal one logs
                // logTradeEvent(true, 0); moving between two normal companies logs nothing.
                if (isOldMore != isSelectMore) {
                    TradeUtils.logTradeEvent(true, isSelectMore ? 1 : 0);
                }
                // Each new selection restarts the fingerprint checks, and the restart stops any
                // running listener first.
                checkFingerprintAvailable(fingerprintHandler);
            } else {
                // 账号信息字段不全时
                if ("152".equals(selectedCompanyId)) {
                    String pwd = "";
                    for (String record : accountList) {
                        if (record.startsWith(selectedAccount + ",") && selectedCompanyId.equals(record.split(",")[1]) && "1".equals(record.split(",")[3])) {
                            String[] fields = record.split(",");
                            try {
                                pwd = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", fields[2]);
                            } catch (Exception e) {
                                AppUtils.logStringException("指纹登录界面，密码解密异常：", e, "Trade", "TradeLogin");
                            }
                        }
                    }
                    passwordLayout.setVisibility(View.VISIBLE);
                    passwordEdit.setText(pwd);
                    if ("".equals(pwd)) {
                        ((TradingLoginActivity) getActivity()).userPass = false;
                        ((TradingLoginActivity) getActivity()).btnLockImage.setImageResource(((TradingLoginActivity) getActivity()).btnLockOpen);
                    } else {
                        ((TradingLoginActivity) getActivity()).userPass = true;
                        ((TradingLoginActivity) getActivity()).btnLockImage.setImageResource(((TradingLoginActivity) getActivity()).btnLockClose);
                    }
                    zhongyiTimeoutLayout.setVisibility(View.VISIBLE);
                } else {
                    // For other companies, the user is asked for the password of the tapped
                    // record's company and account.
                    showPasswordDialog(accountArr[1], accountArr[0]);
                    zhongyiTimeoutLayout.setVisibility(View.GONE);
                }
            }
            if (!"".equals(selectedAccount) && (TradeUtils.isSpecialAccountCode(selectedCompanyId) || TradeUtils.isTypeTwo(selectedCompanyId))) {
                serviceCardPromptLayout.setVisibility(View.GONE);
            } else {
                serviceCardPromptLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the company's display name from futureInterfaceMap, or an empty string when the id
     * is unknown.
     */
    public String getCompanyName(String companyId) {
        String companyName = "";
        FutureInterfaceBean futureInterfaceBean = AppConstants.futureInterfaceMap
                .get(companyId);
        if (futureInterfaceBean != null) {
            companyName = futureInterfaceBean
                    .getFutureCName();
        }
        return
                companyName;
    }

    /**
     * 显示新功能提示
     */
    public void showPopupHint() {
        // The hint is shown once per "UsePassWordLogin" key: the key is marked as shown right
        // after the popup opens.
        if (PromptConfig.shouldShowPrompt("UsePassWordLogin")) {
            PopupManager manager = new PopupManager(getActivity(), null);
            int resTemp;
            int skin = ThemePrefs.getIntValue("theme", 1);
            resTemp = skin == 1 ? R.drawable.ic_prompt_red_up_2 : R.drawable.ic_prompt_red_up_2_light;
            int tvPadding = (int) (DeviceInfo2.displayMetrics.density * 4);
            TextView tv = new TextView(getActivity());
            tv.setText(getString(R.string.tip_password_login));
            TradeUtils.setTextSize(tv, 15);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            tv.setPadding(tvPadding, tvPadding, tvPadding, tvPadding);
            TextPaint paint = tv.getPaint();
            // Puts the hint left of the button's centre by the text width plus 8dp; e.g. density
            // 3, a 120px button and 300px of text give 60 - 300 - 24 = -264.
            int marginLeft = (int) ((rightTitleButton.getWidth() / 2) - paint.measureText(getString(R.string.tip_password_login)) - DeviceInfo2.displayMetrics.density * 8);
            manager.showPopup(0,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getString(R.string.tip_password_login),
                    rightTitleButton, "UsePassWordLogin",
                    marginLeft, -(int) (DeviceInfo2.displayMetrics.density * 8), resTemp, true, 0);
            PromptConfig.markPromptShown("UsePassWordLogin");
        }
    }

    /**
     * Returns field 1 of every record in list order, duplicates included, or an empty list when
     * there are no accounts.
     */
    public ArrayList<String> getAccountCompanyIds() {
        ArrayList<String> companyIds = new ArrayList<>();
        if (accountList != null && accountList.size() > 0) {
            for (String account : accountList) {
                String[] accountArr = account.split(",");
                String companyId = accountArr[1];
                companyIds.add(companyId);
            }
        }
        return companyIds;
    }

    public void showPasswordDialog(final String companyId, final String accountCode) {
        AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，显示密码输入对话框");
        int temp = R.drawable.ic_accountsetting_ofmarket;
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            temp = R.drawable.ic_accountsetting_ofmarket_light;
        }
        View v = getActivity().getLayoutInflater().inflate(
                R.layout.layout_putpwdfingert_dialog, null);
        final LinearLayout passLayout = v.findViewById(R.id.pass_layout);
        // This local edit text shadows the passwordEdit field; the confirm listener receives the
        // dialog's own field.
        final EditText passwordEdit = v.findViewById(R.id.pass_edit);
        passwordEdit.setOnFocusChangeListener((v1, hasFocus) -> passLayout.setSelected(hasFocus));
        // Confirming sends the typed password, account and company to PasswordConfirmListener;
        // cancelling reopens the fingerprint login dialog.
        DialogButtonListener clickListener = new PasswordConfirmListener(this, passwordEdit, accountCode, companyId);
        DialogButtonListener negativeListener = new DialogButtonListener() {
            @Override
            public void onClick(View view, View btn, int type, Dialog dialog) {
                showFingerprintLoginDialog(
                        MyApplication.getAppContext().getString(R.string.check_finger),
                        MyApplication.getAppContext().getString(R.string.loginByCode),
                        MyApplication.getAppContext().getString(R.string.check_finger_login_selected));
            }
        };
        final CustomDepthDialog alertDialog = new CustomDepthDialog(
                getActivity(), v, null, getCompanyName(companyId) + " " + accountCode, temp);
        alertDialog.setButton(
                MyApplication
                        .getAppContext().getString(R.string.trade_login),
                2,
                clickListener);
        alertDialog.setButton(
                MyApplication
                        .getAppContext().getString(R.string.lossDialogBtnLeft),
                1,
                negativeListener);
        alertDialog
                .setOnDismissListener(dialog -> {
                    if (keyboardPopup != null &&
                            keyboardPopup
                                    .isShowing()) {
                        keyboardPopup
                                .dismiss();
                    }
                });
        alertDialog.show();
        // The window attributes are set after show(), and the width is set to the full screen
        // width in pixels.
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceInfo2
                .getDisplayMetrics2(
                        dialogWindow
                                .getContext()).widthPixels;
        dialogWindow.setAttributes(lp);
        // The side padding is 2dp rounded to whole pixels; for example, density 3.0 gives (int)
        // 6.5 = 6.
        int pd = (int) (DeviceInfo2.getDisplayMetrics2(getActivity()
                .getWindow().getContext()).density
                * 2 + 0.5f);
        alertDialog.setContentPadding(pd, 0, pd,
                0);
        if (AppConstants.touchCloseEnabled) {
            // When enabled, each touch on the password field reapplies the full-width layout
            // params; returning false keeps normal touch handling.
            passwordEdit.setOnTouchListener((v1, event) -> {
                dialogWindow.setAttributes(lp);
                return false;
            });
        }
        alertDialog
                .setOnKeyListener((dialog, keyCode, event) -> {
                    // Back always consumes the key: while the dialog is showing it closes the
                    // keyboard popup, the dialog and the system soft keyboard, in that order.
                    if (keyCode ==
                            KeyEvent.KEYCODE_BACK) {
                        if (alertDialog != null &&
                                alertDialog
                                        .isShowing()) {
                            if (keyboardPopup != null &&
                                    keyboardPopup
                                            .isShowing()) {
                                keyboardPopup
                                        .dismiss();
                            }
                            alertDialog.dismiss();
                            // hide keyboard
                            InputMethodManager
                                    imm = (InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity()
                                    .getWindow().peekDecorView()
                                    .getWindowToken(), 0);
                        }
                        return true;
                    }
                    return false;
                });
    }

    /**
     * Thin wrapper that shows a short message through TradeUtils, with the duration in
     * milliseconds as used by callers.
     */
    public void showMessage(String message, int duration) {
        TradeUtils.showMinMessage(0, getActivity(), message, duration, 0);
    }

    private void removeAccount(int i) {
        // Indexes at or past the end are ignored, so the popup's trailing "choose other account"
        // row can't be removed.
        if (i < accountList.size()) {
            String[] accountInfoArray = accountList.get(i).split(",");
            // Here cid holds field 0 (the account) and cName field 1 (the company id).
            String cid = accountInfoArray[0];
            String cName = accountInfoArray[1];
            if (cid != null && cid != "") {
                // Removing the selected record moves the selection to the first remaining one; if
                // the list becomes empty, selectAccount(0, true) falls through to the account
                // login screen.
                if (cid.equals(selectedAccount) && cName
                        .equals(selectedCompanyId)) {
                    accountList.remove(i);
                    selectAccount(0, true);
                } else {
                    accountList.remove(i);
                }
                // 移除后将TradingLoginActivity里面的userRememberDataList重新组织 去除指纹登录的数据，本地存储
                if (((TradingLoginActivity) getActivity()).userRememberDataList == null) {
                    ((TradingLoginActivity) getActivity()).userRememberDataList = new ArrayList<>();
                    String userData = app.draw.util.common.AppUtils
                            .readStringPref("tradingUserRememberNew", "");
                    if (userData != null && !userData.equals("")) {
                        String[] userInfoArray = userData.split("\\|");
                        for (String user : userInfoArray) {
                            String[] dataMore = user.split(",");
                            // 只有三个字段的数据补上第四个字段
                            if (dataMore.length == 3) {
                                if (dataMore[2] == null
                                        || dataMore[2]
                                        .equals("")) {
                                    user = user + ",0";
                                } else {
                                    user = user + ",1";
                                }
                            }
                            ((TradingLoginActivity) getActivity()).userRememberDataList
                                    .add(user);
                        }
                    }
                }
                for (int index = 0; index < ((TradingLoginActivity) getActivity())
                        .userRememberDataList
                        .size(); index++) {
                    // Every remembered entry for this account is removed, whatever its company;
                    // index-- revisits the position that the next entry shifts into.
                    if (cid.equals(((TradingLoginActivity) getActivity())
                            .userRememberDataList
                            .get(index)
                            .split(",")[0])) {
                        ((TradingLoginActivity) getActivity())
                                .userRememberDataList
                                .remove(index);
                        index--;
                    }
                }
                // futureType stays 1 only when no remaining remembered entry uses this company,
                // which later lets the company be dropped from the company list.
                int futureType = 1;
                for (int index = 0; index < ((TradingLoginActivity) getActivity())
                        .userRememberDataList
                        .size(); index++) {
                    if (cName.equals(((TradingLoginActivity) getActivity())
                            .userRememberDataList
                            .get(index)
                            .split(",")[1])) {
                        futureType = 0;
                    }
                }
                AppLogger.logOperate("Command|" + tradeFlag + "指纹登录界面点击删除登陆信息，账号：" + cid + "  futureType：" + cName);
                // 删除账号信息
                ContractCacheManager.clearAllCaches(getActivity(), cName, cid);
                // 更新本地存储的记住用户的信息
                ((TradingLoginActivity) getActivity()).updateConfigFileRememberData(0);
                FutureInterfaceBean futureInterfaceBean = AppConstants.futureInterfaceMap.get(cName);
                if (futureInterfaceBean != null) {
                    // The fund detail key uses an account type of 1 for acc type "2", 2 for "10"
                    // and 0 otherwise; e.g. encrypted account "ab", company "7" and acc type "10"
                    // give "ab_7_2".
                    int accountType = 1;
                    if (!"2".equals(futureInterfaceBean.getAccType())) {
                        accountType = "10".equals(futureInterfaceBean.getAccType()) ? 2 : 0;
                    }
                    // If encryption throws, cid stays the plain account and the key is built from
                    // it.
                    try {
                        cid = AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", cid);
                    } catch (Exception e) {
                    }
                    // 记住的资金详情
                    FundDetailStore.getInstance(getActivity()).deleteFundDetail(cid + "_" + cName + "_" + accountType);
                }
                // Removes the company from the comma-separated "spinComponyNames" preference only
                // when no remembered account still uses it; the matching id is dropped together
                // with the entry that follows it.
                if (cName != null && !"".equals(cName) && futureType == 1) {
                    String companyStr = app.draw.util.common.AppUtils
                            .readStringPref("spinComponyNames", "");
                    String[] companyArry = companyStr.split(",");
                    ArrayList<String> tempList = null;
                    if (companyArry != null
                            && companyArry.length != 0) {
                        tempList = new ArrayList<>(
                                Arrays.asList(companyArry));
                        for (int i1 = 0; i1 < companyArry.length; i1++) {
                            if (cName.equals(companyArry[i1])) {
                                tempList.remove(i1);
                                tempList.remove(i1);
                            }
                        }
                    }
                    // Rejoins the remaining entries with commas and no trailing separator.
                    companyStr = "";
                    for (int i1 = 0; i1 < tempList.size(); i1++) {
                        if (companyStr.equals("")) {
                            companyStr += tempList.get(i1);
                        } else {
                            companyStr += ",";
                            companyStr += tempList.get(i1);
                        }
                    }
                    app.draw.util.common.AppUtils.saveStringPref("spinComponyNames",
                            companyStr);
                }
                // An open popup is refreshed in place with the new records plus the trailing
                // "choose other account" item, keeping popupItems in step with accountList.
                if (accountPopup != null && accountPopup.isShowing()) {
                    popupItems.clear();
                    popupItems.addAll(accountList);
                    popupItems.add(getResources().getString(R.string.chooseOtherAccount));
                    accountPopup.refreshItems(popupItems);
                }
            }
        }
    }

    /**
     * Cancel does nothing. "Set now" marks fingerprintSetPending and goes to the account login
     * screen, as AccountListClickListener does when no account is saved.
     */
    public void showSetAccountDialog() {
        AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，弹出设置登录账号对话框");
        CustomDepthDialog dialog = CustomDepthDialog.createTextDialogWithTwoButtons(
                getActivity(),
                MyApplication.getAppContext()
                        .getString(R.string.set_login_accounts),
                MyApplication.getAppContext()
                        .getString(R.string.firstSetAccoount_secondUseFingerFunction),
                1,
                MyApplication.getAppContext().getString(R.string.lossDialogBtnLeft),
                MyApplication.getAppContext()
                        .getString(R.string.now_set),
                new DismissOnlyListener(this),
                new DialogButtonListener() {
                    @Override
                    public void onClick(View view, View btn, int type, Dialog dialog) {
                        fingerprintSetPending = true;
                        ((TradingLoginActivity) getActivity()).gotoTradingLoginFragment();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.showWithDepth();
    }

    /**
     * Codes 1 to 4 stop listening and show the unknown-error dialog; 5 is ignored; 7 stops
     * listening and shows the recognition-failed dialog; any other code does nothing.
     */
    void onFingerprintError(int cancel) {
        switch (cancel) {
            case 1:
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，指纹硬件未知错误");
                stopFingerprintListening();
                showFingerprintErrorDialog();
                break;
            case 2:
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，指纹硬件未知错误");
                stopFingerprintListening();
                showFingerprintErrorDialog();
                break;
            case 3:
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，指纹硬件未知错误");
                stopFingerprintListening();
                showFingerprintErrorDialog();
                break;
            case 4:
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，指纹硬件未知错误");
                stopFingerprintListening();
                showFingerprintErrorDialog();
                break;
            case 5:
                break;
            case 7:
                stopFingerprintListening();
                // 指纹识别页面识别失败，弹出对话框并跳转到密码登录页面(公共)
                AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，弹出指纹验证失败对话框");
                fingerprintFailDialog = CustomDepthDialog.createTextDialogWithOneButton(
                        getActivity(),
                        MyApplication.getAppContext().getString(R.string.custom_dialog_commontitle),
                        MyApplication.getAppContext().getString(R.string.fingerCheckFail_pleaseTryAgain),
                        1,
                        MyApplication.getAppContext().getString(R.string.sure),
                        new GotoLoginOnRetryListener(this));
                // Like the unknown-error dialog, it can't be cancelled, so the retry button is the
                // only way out.
                fingerprintFailDialog.setCanceledOnTouchOutside(false);
                fingerprintFailDialog.setCancelable(false);
                fingerprintFailDialog.showWithDepth();
                break;
        }
    }

    /**
     * A popup that is already showing is reused; otherwise a new one is built each time with the
     * given items, and its dismissal also closes the custom keyboard popup.
     */
    public void showAccounts(final ArrayList<String> items) {
        if (accountPopup == null || !accountPopup.isShowing()) {
            accountPopup = new AccountSelectDialog(getActivity(), "FINGER_ACCOUNT", accountLayout, items, accountSelectListener, accountDismissListener);
            accountPopup.setOnDismissListener(() -> {
                if (keyboardPopup != null && keyboardPopup.isShowing()) {
                    keyboardPopup.dismiss();
                }
            });
        }
        accountPopup.showPopup();
    }

    /**
     * 弹出指纹验证登录对话框
     *
     * @param text               提示内容
     * @param positiveButtonText 左侧按钮文字
     * @param negativeButtonText 右侧按钮文字
     */
    public void showFingerprintLoginDialog(String text, String positiveButtonText, String negativeButtonText) {
        // The left button always opens the password dialog for the current selection, and the
        // right button goes to OpenSettingsListener, whatever the message text.
        AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，弹出指纹验证登录对话框" + text);
        int temp = R.drawable.ic_fingerprint;
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            temp = R.drawable.ic_fingerprint_light;
        }
        final CustomDepthDialog mCustomDialog = CustomDepthDialog.createTextDialogWithTwoButtons(getActivity(), MyApplication
                        .getAppContext().getString(R.string.check_finger_login), text, temp,
                positiveButtonText, negativeButtonText, new DialogButtonListener() {
                    @Override
                    public void onClick(View view, View btn, int type, Dialog dialog) {
                        AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，弹出指纹验证登录对话框，点击" + MyApplication
                                .getAppContext().getString(R.string.loginByCode));
                        showPasswordDialog(selectedCompanyId, selectedAccount);
                    }
                }, new OpenSettingsListener(this));
        mCustomDialog.showWithDepth();
    }

    /**
     * 该方法用于启动指纹识别功能时对于各种状态的判断和提示
     *
     * @param handler
     */
    @TargetApi(23)
    public void checkFingerprintAvailable(Handler handler) {
        // Reaches startFingerprintListening only when hardware exists, the screen lock is secure
        // and at least one finger is enrolled; each failed step shows its own message or dialog.
        boolean canUse = false;
        // A missing USE_FINGERPRINT permission only shows a toast; the checks below still run.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(),
                    MyApplication.getAppContext().getString(R.string.no_finger_permission), Toast.LENGTH_SHORT)
                    .show();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeyguardManager keyguardManager = (KeyguardManager) getActivity()
                    .getSystemService(Context.KEYGUARD_SERVICE);
            FingerprintManager fingerprintManager = (FingerprintManager) getActivity()
                    .getSystemService(Context.FINGERPRINT_SERVICE);
            try {
                if (fingerprintManager == null
                        || !fingerprintManager.isHardwareDetected()) {
                    showMessage(getResources().getString(
                            R.string.havenot_finger), 2 * 1000);
                    if (fingerprintManager == null) {
                        AppLogger.enqueueLog("Trade", "TradeLogin", getResources().getString(
                                R.string.havenot_finger_inlogin)
                                + " fingerprintManager == null");
                    } else {
                        AppLogger.enqueueLog("Trade", "TradeLogin", getResources().getString(
                                R.string.havenot_finger_inlogin));
                    }
                } else if (keyguardManager == null
                        || !keyguardManager.isKeyguardSecure()) {
                    // 显示需要设置屏幕密码的对话框
                    showFingerprintLoginDialog(
                            getResources().getString(R.string.please_turnon_screelock),
                            MyApplication.getAppContext().getString(R.string.loginByCode),
                            MyApplication.getAppContext().getString(R.string.finger_gosetting));
                    if (keyguardManager == null) {
                        AppLogger.enqueueLog("Trade", "TradeLogin",
                                "指纹登录界面，手机屏幕锁未开启 keyguardManager == null");
                    } else {
                        AppLogger.enqueueLog("Trade", "TradeLogin",
                                "指纹登录界面，手机屏幕锁未开启");
                    }

                } else {
                    if (!fingerprintManager.hasEnrolledFingerprints()) {
                        // 显示需要设置指纹的对话框
                        AppLogger.enqueueLog("Trade", "TradeLogin",
                                "指纹登录界面，未检测到指纹");
                        showFingerprintLoginDialog(
                                MyApplication.getAppContext()
                                        .getString(R.string.please_add_finger),
                                MyApplication.getAppContext()
                                        .getString(R.string.loginByCode),
                                MyApplication.getAppContext().getString(R.string.finger_addfingers));
                    } else {
                        canUse = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppLogger.enqueueLog("Trade", "TradeLogin",
                    "指纹登录界面，系统版本小于6.0");
        }
        if (canUse) {
            // Listening starts only after the disclaimer has been accepted; otherwise the
            // disclaimer screen opens through the activity with request code 5 and "from" set to
            // "verifyFingerprint".
            boolean agreedDisclaimer = app.draw.util.common.AppUtils.readBooleanPref("agreeFingerprintDisclaimer", false);
            // 已同意免责声明，则直接调用指纹识别
            if (agreedDisclaimer) {
                startFingerprintListening();
            } else {
                Intent intent = new Intent(getActivity(), FingerprintDisclaimerActivity.class);
                // 标记是在验证指纹处跳转至免责声明的
                intent.putExtra("from", "verifyFingerprint");
                ((TradingLoginActivity) getActivity()).startActivityForResultImpl(intent, 5);
            }
        }
    }

    /**
     * Finds the first record that starts with "account,companyId" and removes it through
     * removeAccount; nothing happens when no record matches.
     */
    public void removeAccountByKey(String account, String companyId) {
        int index = -1;
        for (int i = 0; i < accountList.size(); i++) {
            if (accountList.get(i).startsWith(account + "," + companyId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            removeAccount(index);
        }
    }

    /**
     * Nothing happens unless isChange is true; icon and colour choices mirror onCreateView, with
     * theme 1 as the default skin.
     */
    public void refreshTheme(boolean isChange) {
        if (isChange) {
            try {
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    leftTitleButton.updateIcon(R.drawable.ic_back_light);
                    leftTitleButton.setColorRes(R.color.color_orange_fc7f4d);
                    rightTitleButton.updateIcon(R.drawable.ic_password_light);
                    rightTitleButton.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    leftTitleButton.updateIcon(R.drawable.ic_back);
                    leftTitleButton.setColorRes(R.color.color_orange);
                    rightTitleButton.updateIcon(R.drawable.ic_password);
                    rightTitleButton.setColorRes(R.color.color_orange);
                }
                // An open account popup is closed and rebuilt through the account row's click
                // handler, so it is drawn with the new theme.
                if (accountPopup != null && accountPopup.isShowing()) {
                    accountPopup.dismiss();
                    accountLayout.callOnClick();
                }
                // The lock image is redrawn from the activity's userPass, which the "152" password
                // handling keeps current.
                if (passwordLayout.getVisibility() == View.VISIBLE) {
                    if (((TradingLoginActivity) getActivity()).userPass) {
                        ((TradingLoginActivity) getActivity()).btnLockImage.setImageResource(((TradingLoginActivity) getActivity()).btnLockClose);
                    } else {
                        ((TradingLoginActivity) getActivity()).btnLockImage.setImageResource(((TradingLoginActivity) getActivity()).btnLockOpen);
                    }
                }
            } catch (Exception e) {
                // Any failure while reskinning is logged, not thrown, so the screen stays usable.
                AppLogger.logException("交易登录界面切换皮肤后onResume时报错", e, false);
            }
        }
    }
}
