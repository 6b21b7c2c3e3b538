package com.dorrazo.bamboo.screen.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.base.support.outline.AppUtils;
import app.core.common.AppSettings;
import app.quote.bean.BundleRequest;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.market.option.OptionManager;
import app.serverip.ServerIpSelector;
import app.dialog.OrderInputPanel;
import app.dialog.ProgressDialog2;
import c.h.c.d.theme.anim.StatusBarTheme;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.trading.KeyPair;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.SearchItem;
import com.dorrazo.bamboo.common.util.CompanySearchLoader;
import com.dorrazo.bamboo.screen.common.ContractSelectPopup;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.GifImageViewMovie;
import com.dorrazo.bamboo.screen.fragment.FingerprintLoginFragment;
import com.dorrazo.bamboo.screen.fragment.TradingLoginFragment;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易登录
 *
 */
@BindEventBus
public class TradingLoginActivity extends BaseActivity {
    /**
     * Tag passed with every log line written by this screen.
     */
    String ACTIVITY_FLAG = "D";//日志写入标记

    private ArrayList<String> availAblePosi;// 交易通道可用服务器
    Activity act;
    private MyApplication appData;
    public Button btnTrading;

    public RelativeLayout lytFuture;

    public CustomTabLayoutCommon orgTypeTabLayout;
    public View.OnClickListener tradingLsten;
    public int contractType; // 合约类型
    public EditText edtPass;
    public AutoCompleteTextView edtUser; // 用户账号
    private ProgressDialog2 pDialog;
    public int lastCidType; // 最后一个cid的类型
    public KeyPair lastCIdInList; // 列表中保存的最后一个cid
    public ImageView btnLockImage;
    public boolean userPass = false;
    public int realOrSimulate; // 真实或者模拟
    private PopupWindow selectPop;
    public ContractSelectPopup inputPopup;
    private FragmentManager fragmentManager;
    private FragmentTransaction ftransaction;
    private ArrayList<String> userNoteDataForAdapter;
    public ArrayList<String> userRememberDataList; // 用户记忆列表
    public int firstListenerSpinner;
    public boolean isShowDefaultText;
    public ArrayList<String> spnData;
    public KeyPair iAccount;
    public GifImageViewMovie openAccount;
    public int btnLockOpen;
    FingerprintLoginFragment fingerPrintLoginFragment;
    public boolean TYPE_LOGIN_FINGER;
    boolean isbackToSettingForPermission;

    Intent mIntent;
    OrderInputPanel futureDialog;

    public static List<FutureInterfaceBean> allCompanies;
    public static List<SearchItem> allSearchItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.logAppendString(AppUtils.newStringBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // When isRestar() is true, nothing below runs, so no layout, fragment or static service
        // reference is set up.
        if (isRestar()) {
            return;
        }

        // The service keeps a static reference to the login screen. It is set again in onResume so
        // it points at the instance now in front.
        BambooTradingService.loginActivity = this;

        initColor();
        setContentView(R.layout.act_tradinglogin);
        StatusBarTheme.applyStatusBarStyle(this);//更改状态栏颜色
        act = this;
        // The company lists are static and shared by every instance. They are loaded only while
        // either one is still null.
        if (TradingLoginActivity.allCompanies == null || TradingLoginActivity.allSearchItems == null) {
            CompanySearchLoader companySearchLoader = new CompanySearchLoader(TradingLoginActivity.this);
            companySearchLoader.start(new Integer[0]);
        }

        fragmentManager = getFragmentManager();
        ftransaction = fragmentManager.beginTransaction();

        contractType = getIntent().getIntExtra("contractType", -1);

        AppLogger.enqueueLog("Trade", "Other", "合约类型:" + contractType);
        checkAccountOutAndSetZhongYi();

        if (userRememberDataList == null) {
            userRememberDataList = new ArrayList<String>();

            String listStr = AppSettings.getString("tradingUserRememberNew", "");
            if (listStr != null && !listStr.equals("")) {
                // String.split takes a regular expression, so the bar must be escaped; an
                // unescaped "|" would split between every character.
                String[] strArray = listStr.split("\\|");
                for (String s : strArray) {
                    String[] sArray = s.split(",");

                    // 三段记录按第三段是否为空追加",0"或",1"
                    if (sArray.length == 3) {
                        if (sArray[2] == null || sArray[2].equals("")) {
                            s = AppUtils.concatPair(s, ",0");
                        } else {
                            s = AppUtils.concatPair(s, ",1");
                        }
                    }
                    userRememberDataList.add(s);
                }
            }

        }
        // The fingerprint fragment needs device support, the user setting and a non-simulation
        // build. TYPE_LOGIN_FINGER records which fragment was added, and onKeyUp reads it.
        if (AppSettings.isFingerprintSupported()
                && AppSettings.getBoolean("fingerprintLoginKey", false) && !AppConstants.isFutureSimulation) {
            fingerPrintLoginFragment = new FingerprintLoginFragment();
            TYPE_LOGIN_FINGER = true;
            ftransaction.add(R.id.fragment_content, fingerPrintLoginFragment);
        } else {
            if (AppConstants.isFutureSimulation && AppSettings.getBoolean("fingerprintLoginKey", false)) {
                Toast.makeText(this, "当前版本不支持指纹登录", Toast.LENGTH_SHORT).show();
            }
            tradingLoginFragment = new TradingLoginFragment();
            TYPE_LOGIN_FINGER = false;
            ftransaction.add(R.id.fragment_content, tradingLoginFragment);
        }

        // Unlike commit(), this does not throw if state was already saved; the added fragment may
        // then be lost on restore.
        ftransaction.commitAllowingStateLoss();


        checkPhoneStatePermissions();
    }

    @Override
    protected void onDestroy() {
        // Images are released before the superclass tears the activity down.
        AesEcryption.recycleViewImages(openAccount);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            AppUtils.appendAndLogDebug(AppUtils.appendFourStrings(new StringBuilder(),
                    ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB");
            // Each press closes one layer: the fragment dialog first, then the account popup, then
            // the input popup. The screen leaves only when none of them is showing. Exceptions are
            // swallowed and fall through to super.onKeyDown.
            try {
                if (getVisibleFragment() instanceof TradingLoginFragment) {
                    if (((TradingLoginFragment) getVisibleFragment()).dialog != null &&
                            ((TradingLoginFragment) getVisibleFragment()).dialog.isShowing()) {
                        ((TradingLoginFragment) getVisibleFragment()).dialog.dismiss();
                        return false;
                    }
                }
                if (selectPop != null && selectPop.isShowing()) {
                    closeAccountSelectPop();
                    return false;
                }
                if (inputPopup != null && inputPopup.isShowing()) {
                    closeInputPopup();
                    return false;
                }
                backToContract("onKeyEventBack");
            } catch (Exception e) {

            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU && AppConstants.isIpSelectEnabled) {
            // Consumes the menu key only when IP selection is enabled.
            showSeletedIpPopup(2);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (!TYPE_LOGIN_FINGER) {//如果不是指纹框直接执行登录事件
                AppUtils.appendAndLogDebug(AppUtils.newStringBuilder("Command|"),
                        ACTIVITY_FLAG, "点击输入法中的确认!");
                // Enter does the same as pressing the login button, so tradingLsten must be
                // assigned before password mode can receive keys.
                tradingLsten.onClick(btnTrading);
            }
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Popups are closed here so none outlives the paused window.
        closeAccountSelectPop();
        closeInputPopup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(final BundleRequest h) {


        String name = h.getName();
        if (name.equals(AppConstants.TRADE_LOGIN_EVENT)) {
            // Both login-event handlers mark a result as received and end IP list testing before
            // acting on the code.
            isLoginRetunr = true;
            isTestConnIpList = false;
            int priority = h.getCode();
            switch (priority) {

                case 78:
                    cancelProgressDialog("Constants.RESPONSE_CANCEL_LOGIN_TIMER");
                    break;
                case 94:
                    // The login request is resent only while the progress dialog is still showing.
                    if (pDialog != null && pDialog.isShowing()) {
                        gotoLogin(true, 0);
                        AppLogger.enqueueLog("Trade", "TradeLogin", "申请回来了，当前并未登录成功重新发送登录请求");
                    }
                    break;
            }

        } else if (name.equals(AppConstants.REQUEST_TIMEOUT_EVENT)) {
            int msgId = h.getCode();
            switch (msgId) {
                case 85:// 显示
                    startTimerTask(1);
                    try {
                        // A failure here is only logged; the timer started above keeps running.
                        OptionManager.getInstance().scheduleLoginCheck(false);
                    } catch (Exception e) {
                        final String logInfo = "TradingLoginActvitiy_startTradeRequestTimeOutTipsTask ERROR:\n";
                        AppLogger.logException(logInfo, e, false);
                    }
                    break;
                case 86:// 立刻停止
                    stopTimerTask();
                    break;
            }

        }
    }

    private FixLoginResBean tradingLoginbean;
    Boolean bFromKline;
    Boolean bFromOrder;
    private Boolean bFromCondiOrLoss;
    private Boolean bFromWarning;

    TradingLoginFragment tradingLoginFragment;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (Build.VERSION.SDK_INT >= 23) {
            if (5 == requestCode || 4 == requestCode) {
                // Empty result arrays lead to no action. Only the first permission's result is
                // read, and a denial leaves the screen.
                if (permissions.length > 0 && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        goBackToContract();
                    } else {
                        if (checkLocationPermissions()) {
                            startFingerPringt();
                        }
                    }
                }
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        BambooTradingService.loginActivity = this;
        if (getVisibleFragment() instanceof TradingLoginFragment) {
            if (userNoteDataForAdapter == null || userNoteDataForAdapter.size() <= 1) {
                edtUser.dismissDropDown();
            }
            // spnData must be non-null here, because the password fragment path reads its size.
            if (spnData.size() <= 0 && !AppConstants.isFutureSimulation) {
                freshSpnShow(iAccount);
            }

        }
        if (isbackToSettingForPermission) {
            // Cleared before rechecking so a later resume does not repeat the check.
            isbackToSettingForPermission = false;
            if (checkPhoneStatePermissions()) {
                startFingerPringt();
            }
        }

        initColor();
        if (isThemeChanging) {
            if (fingerPrintLoginFragment == null || !fingerPrintLoginFragment.isVisible()) {
                freshSpnShow(iAccount);
            }
            try {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(getWindow().getDecorView()
                            .getWindowToken(), 0);
                }
            } catch (Exception e) {
                AppLogger.logException("隐藏系统输入法出错:", e, false);
            }

            // Popups are dropped so they are rebuilt with the new theme colours. The input popup
            // gets the theme before closing.
            if (selectPop != null) {
                if (selectPop.isShowing()) {
                    selectPop.dismiss();
                }
                selectPop = null;
            }

            if (inputPopup != null) {
                inputPopup.applyTheme();
                closeInputPopup();
                inputPopup = null;
            }

            if (edtUser != null) {
                edtUser.clearFocus();
            }
            if (edtPass != null) {
                edtPass.clearFocus();
            }
            // Moving focus to the layout keeps the cleared edit boxes from taking focus back.
            if (lytFuture != null) {
                lytFuture.requestFocus();
            }

        }
        resetColor();
    }

    @Override
    protected void onStart() {
        // This runs before super.onStart. Each origin flag stays null unless rootFrom matches it,
        // and at most one flag is set per call.
        if (appData == null) {
            appData = (MyApplication) getApplication();
        }
        mIntent = getIntent();
        String str = mIntent.getStringExtra("rootFrom");
        if (mIntent != null) {
            if ("klineTOlogin".equals(str)) {
                bFromKline = true;
            } else if ("orderTOlogin".equals(str)) {
                bFromOrder = true;
            } else if ("marketToCondition".equals(str) || "watchToCondition".equals(str) ||
                    "marketToLoss".equals(str) || "watchToLoss".equals(str)) {
                bFromCondiOrLoss = true;
            } else if ("warningTologin".equals(str)) {
                bFromWarning = true;
            }
        }
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeRelatedEvent(final RequestState h) {
        if (h.getName().equals(AppConstants.TRADE_LOGIN_EVENT)) {
            isLoginRetunr = true;
            isTestConnIpList = false;
            int priority = h.getPriority();
            switch (priority) {

                case 0:
                    // Code 0 passes the response bean with the failure flag false. Code 14 passes
                    // an empty bean as a failure, unless autoLogin is set.
                    tradingLoginbean = (FixLoginResBean) h.getParcelable();
                    tradingLoginLogic(tradingLoginbean, false);
                    break;
                case 14:
                    if (!autoLogin) {
                        FixLoginResBean failBean = new FixLoginResBean();
                        tradingLoginLogic(failBean, true);
                    }
                    break;
                case 33:
                    takeOffHasLoginAddress();
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (AppConstants.isFutureSimulation) {
            // This runs on every focus change for as long as futureDialog stays null.
            if (futureDialog == null) {
                showFutureSimulationDialog();
            }
        }

        //开启界面标签提示
        if (PromptConfig.shouldShowPrompt("IsHideUnconcernedVariety") && PromptConfig
                .shouldShowPrompt("IsRealOrSimulation")) {
            showMiniToast(orgTypeTabLayout, "IsRealOrSimulation");
        }
    }

    /**
     * 将notedata那到adapter的data中
     */
    public void prepareNoteData(String comeFrom, boolean isChangeCompony) {

        if (userRememberDataList == null) {
            userRememberDataList = new ArrayList<String>();
            String listStr = AppSettings.getString("tradingUserRememberNew", "");
            if (listStr != null && !listStr.equals("")) {
                String[] strArray = listStr.split("\\|");
                for (String s : strArray) {

                    String[] sArray = s.split(",");
                    if (sArray.length == 3) {
                        if (sArray[2] == null || sArray[2].equals("")) {
                            s = AppUtils.concatPair(s, ",0");
                        } else {
                            s = AppUtils.concatPair(s, ",1");
                        }
                    }
                    userRememberDataList.add(s);
                }
            }
        }


        userNoteDataForAdapter = new ArrayList<String>();
        KeyPair oldIAccount = new KeyPair(iAccount.getFirst(), iAccount.getSecond());
        KeyPair rememberCp =oldIAccount;
        // The last cid from the list takes over only when its type matches the current
        // real/simulate mode. iAccount then gets a copy, so later edits to iAccount leave
        // lastCIdInList unchanged.
        if (!lastCIdInList.isEmpty()&&lastCidType==realOrSimulate){
            rememberCp=lastCIdInList;
            iAccount=rememberCp.copy();
        }

        try {
            String targetCid = "";
            if (!rememberCp.isEmpty()) {
                targetCid = rememberCp.getFirst();
            } else {
                ArrayList<String> list = TradeUtils.getRememberedAccounts(4, new int[]{realOrSimulate});
                // An empty remembered-account list makes this index -1 and throws. The catch below
                // then ends the lookup, leaving userNoteDataForAdapter with whatever was added so
                // far.
                String[] cl = list.get(list.size() - 1).split(",");
                targetCid = cl[0];
                //刷新列表时,要更新cid和userName
                if(!isShowDefaultText&&!rememberCp.getFirst().equals(lastCIdInList.getFirst())){
                    iAccount=new KeyPair(cl[0],"");
                    if(cl.length>1){
                        iAccount.setSecond(cl[1]);
                    }
                }
                AppLogger.enqueueLog("Exception", "Other", "出现越界问题，开户公司名或ID:" + list.toString() +
                        "，共" + list.size() + "个，选择的iAccount：" + iAccount.toKey());
            }
            // An empty cid or "-9" adds no names, so the adapter list stays empty.
            if (targetCid != null && !targetCid.equals("") && !targetCid.equals("-9")) {
                for (String s : userRememberDataList) {
                    // Field 1 of a record is its cid and field 0 its user name. With targetCid
                    // 1001, "u1,1001,x,1" adds "u1", but only when the cid's type matches
                    // realOrSimulate.
                    if (targetCid.equals(s.split(",")[1]) && realOrSimulate == getCidType(targetCid)) {
                        userNoteDataForAdapter.add(s.split(",")[0]);
                    }
                }
            }

        } catch (Exception e) {
        }

        //选择账号显示控制
        boolean isExistCurrent = false;
        String firstName = "";

        ArrayList<String> auto = TradeUtils.getRememberedAccounts(2, new int[]{realOrSimulate});
        //根据记忆列表查找之前记忆中的userName
        for (String autoName : auto) {
            if (rememberCp.getSecond().equals(autoName)) {
                firstName=autoName;
                isExistCurrent = true;
            }
        }

        if (!isExistCurrent) {
            // Falls back to the selected user name when the remembered name is not among the
            // type-2 accounts.
            firstName = getSelectedUserName();
        }
        // 只有当前名字在账号提示列表中时才算存在
        isExistCurrent = false;
        for (String note : userNoteDataForAdapter) {
            if (firstName.equals(note)) {
                isExistCurrent=true;
            }
        }
        if(!checkIsExistAccount(firstName)){
            isExistCurrent=false;
        }

        if (isExistCurrent) {
            if(!comeFrom.equals("spinner")&&!isShowingRightAccount(firstName)){
                refreshIposByAccount(firstName);
            }
            if (comeFrom.equals("spinner")) {
                saveLastUserName("prepareNoteData",firstName);
                saveLastCompony("spanner",iAccount);
            }
            edtUser.setText(firstName);
            freshSpnShow(iAccount);
        } else {
            edtUser.setText("");
            edtPass.setText("");
            userPass = false;
            btnLockImage.setImageResource(btnLockOpen);
        }
        edtUser.setDropDownBackgroundResource(R.color.color_transparent);

        //密码显示逻辑,预登录时不改动编辑框
        if (!comeFrom.equals("prepareLogin") && userNoteDataForAdapter.size() > 0) {
            if (userNoteDataForAdapter.size() > 1) {
                if (isExistCurrent) {
                    setPassToEdit(edtUser.getText().toString());
                    setEditFocus();
                } else if (firstListenerSpinner != 1) {
                    edtUser.setAdapter(new ArrayAdapter<String>(this, R.layout.item_atuo_edit_layout, userNoteDataForAdapter));
                    edtUser.showDropDown();
                } else {
                    String _secondName = iAccount.getSecond();
                    if (!_secondName.isEmpty()) {
                        edtUser.setText(_secondName);
                        setPassToEdit(edtUser.getText().toString());
                        setEditFocus();
                        saveLastUserName("prepareNoteData",edtUser.getText().toString());
                    } else {
                        edtUser.setText("");
                        edtPass.setText("");
                        setPassToEdit(edtUser.getText().toString());
                        setEditFocus();
                        saveLastUserName("prepareNoteData",edtUser.getText().toString());
                    }
                }
            } else {
                if (!iAccount.getSecond().isEmpty()) {
                    edtUser.setText(iAccount.getSecond());
                    setPassToEdit(edtUser.getText().toString());
                    setEditFocus();
                    saveLastUserName("prepareNoteData",edtUser.getText().toString());
                } else {
                    edtUser.setText("");
                    setPassToEdit(edtUser.getText().toString());
                    setEditFocus();
                    saveLastUserName("prepareNoteData",edtUser.getText().toString());
                }
            }
        } else if (!comeFrom.equals("prepareLogin")) {
            setEditFocus();
        }

        if (comeFrom.equals("spinner")) {
            // After a spinner-driven call this is never 1 again, so later calls no longer take the
            // iAccount fallback above.
            firstListenerSpinner = 2;
            if (userNoteDataForAdapter.size() <= 1) {
                edtUser.dismissDropDown();
            }
        }
        // Set last so the adapter always matches the final list for this call, including when the
        // dropdown was shown above.
        edtUser.setAdapter(new ArrayAdapter<String>(this, R.layout.item_atuo_edit_layout, userNoteDataForAdapter));
    }


    public boolean isLoginRetunr; // 是否收到登录回来的结果
    private boolean isTestConnIpList;
    private boolean autoLogin;

    public void refreshAvailRecord(ArrayList<String> cidList,
                                   ArrayList<String> sIdList) {
        // Replaced on every call. The result is empty when either list is empty; sIdList is only
        // checked for emptiness.
        availAblePosi = new ArrayList<String>();
        if (cidList.size() > 0 && sIdList.size() > 0) {
            try {
                for (int i = 0; i < cidList.size(); i++) {
                    // A cid is kept when its channel id equals contractType as a decimal string,
                    // e.g. 3 matches "3". An exception stops the loop and keeps the entries found
                    // so far.
                    if (ServerIpSelector.getTradeChannelId(cidList.get(i)).equals(
                            contractType + "")) {
                        availAblePosi.add(cidList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
