package com.dorrazo.bamboo.screen.activity;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.KeyPair;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.SearchItem;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.GifImageViewMovie;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.fragment.FingerprintLoginFragment;
import com.dorrazo.bamboo.screen.fragment.TradingLoginFragment;
import com.dorrazo.bamboo.selectip.IpSelectPopup;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.core.ui.widget.dialog.CustomDialog;
import com.dorrazo.bamboo.screen.dialog.LoadingDialog;
import app.support.text.outline.OutlineHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import android.content.SharedPreferences;
import android.os.Bundle;
import app.core.common.PrefsHelper;
import app.trade.login.TradeSessionHandler;
import com.dorrazo.advanced.trading.TradeState;
import app.serverip.ServerIpSelector;
import c.h.c.c.bridge.DateUtils;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants.TransferParams;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.Base64Util;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import com.dorrazo.bamboo.ztest.TestActivity;
import com.dorrazo.bamboo.ztest.settings.TestListFragment;
import com.dorrazo.bamboo.ztest.update.Preferences;
import java.util.HashMap;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import app.connect.handler.QuoteConnectionMonitor;
import app.trade.login.TraderManager;
import app.market.option.OptionManager;
import app.dialog.DialogButtonListener;
import app.dialog.OrderInputPanel;
import com.dorrazo.advanced.bambooutils.utils.NetworkStatisticCache;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.common.constants.BankTransferConstants;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import android.app.Fragment;
import android.app.KeyguardManager;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.dorrazo.bamboo.selectip.IpEntry;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import app.core.common.AppSettings;
import app.quote.bean.BundleRequest;
import app.quote.bean.RequestState;
import app.dialog.ProgressDialog2;
import c.h.c.d.theme.anim.StatusBarTheme;
import com.dorrazo.bamboo.common.util.CompanySearchLoader;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.core.common.AppPrefs;
import app.trade.util.TradeConditionSync;
import app.update.UpdateManager;
import java.util.Iterator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.Md5Utils;
import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;
import com.dorrazo.bamboo.common.util.AdMediaCache;
import com.dorrazo.bamboo.common.util.LogoAdManager;
import com.dorrazo.bamboo.screen.common.TitleListAdapter;
import app.dialog.CustomDepthDialog;

/**
 * 期货交易登录界面
 *
 */
@BindEventBus
public class TradingLoginActivity extends BaseActivity {
    //设置 Log 日志
    String ACTIVITY_FLAG = "D";
    /**
     * Assigned to this in onCreate; loginFingrPrint starts the logout request (request 25) through
     * it, so that path needs onCreate to have run first.
     */
    Activity act;
    /**
     * 0 for a real account tab and 1 for simulation, the same scale getCidType returns for a
     * company id. onActivityResult forces it to 1 for special account codes and 0 otherwise, and
     * most remembered-account queries pass it as their filter.
     */
    public int realOrSimulate = 0;
    //是否显示默认文字
    public boolean isShowDefaultText = false;
    //上次选择账户信息
    public KeyPair lastCIdInList = new KeyPair();
    /**
     * Type of lastCIdInList: -1 when empty, 1 for a special account code, 0 otherwise, set only in
     * refreshLastCidType. prepareNoteData reuses lastCIdInList only while this equals
     * realOrSimulate.
     */
    public int lastCidType = -1;
    public CustomTabLayoutCommon orgTypeTabLayout;
    public TextView actTitle;
    public TextView spnCopony;
    /**
     * Contract type from the launching intent's "contractType" extra, -1 when absent. It picks the
     * per-type preference keys in getSelectedCompony and getSelectedUserName, and is compared as a
     * string with ServerIpSelector.getTradeChannelId(...) in refreshAvailRecord,
     * initAccountAndChangeTab and getAvailableAccountPosi.
     */
    public int contractType = -1;
    /**
     * Set true in onActivityResult once the company picker has returned. From then on
     * getSelectedCompony chooses the preference key from the picked company's account type instead
     * of contractType, and refreshDataInSpanner resets the selection instead of restoring
     * lastCIdInList.
     */
    boolean isManuMod = false;
    private MyApplication appData;
    /**
     * Both tab listeners receive this activity so they can change realOrSimulate and refresh the
     * account display from outside.
     */
    public CustomTabLayoutCommon.OnTabChangeListener tabClickListener = new TabSelectListener2(this);
    public CustomTabLayoutCommon.OnTabSelectListener tabChangeListener = new TradingLoginTabListener(this);
    //用户名编辑框
    public AutoCompleteTextView edtUser;
    //密码编辑框
    public EditText edtPass;
    //开户
    public GifImageViewMovie openAccount;
    public View btnLock;
    public View btnPlus;
    public View btnClear;
    //登录按钮
    public Button btnTrading;
    public RelativeLayout lytFuture;
    /**
     * Set by checkAccountOutAndSetZhongYi when contractType is 0 and no remembered company id
     * before a "-9" entry passes TradeUtils.isCodeZero. While true, getSelectedCompony and
     * getSelectedUserName return empty values and gotoLogin rejects known ids that pass
     * isCodeZero; onActivityResult clears it after a company is picked.
     */
    public boolean isOlnyNoNeiPan = false;
    // 记住的账号列表
    public ArrayList<String> userRememberDataList;
    /**
     * True when onCreate added the fingerprint fragment. It switches every login step between the
     * fingerprint credentials (cidFinger, userFinger, pwdFinger) and the typed ones (edtUser,
     * edtPass, iAccount).
     */
    public boolean TYPE_LOGIN_FINGER = false ;

    /**
     * Touch handling for the company row is delegated to a listener object that keeps a reference
     * to this activity.
     */
    public View.OnTouchListener spnCoponyOnTouchListener = new TradingLoginTouchListener(this);

    /**
     * Company display names loaded in onActivityResult from remembered-account list 1. Only its
     * emptiness is checked elsewhere: onResume, initAccountAndChangeTab and refreshDataInSpanner
     * call freshSpnShow when it is empty.
     */
    public ArrayList<String> spnData = new ArrayList<String>();
    /**
     * Bottom input panel, created lazily by showInputMethod. onResume sets it back to null after a
     * theme change so the next use rebuilds it with the new theme.
     */
    public PanelHost inputPopup;
    /**
     * Currently selected company id (first) and user name (second). gotoLogin uses the first value
     * as the session id for password login, and prepareNoteData, setPassToEdit and
     * setWaiPanAccountBtn may replace it with the last remembered entry.
     */
    public KeyPair iAccount = new KeyPair();
    /**
     * Company id of the current selection, written alongside iAccount by refreshDataInSpanner and
     * initAccountAndChangeTab.
     */
    public String cidSelected = "";
    Boolean bPosSelected = false;
    /**
     * Company ids of the current contract type, rebuilt by refreshAvailRecord. It is null until
     * that method first runs; isAvailable calls it before reading the list.
     */
    private ArrayList<String> availAblePosi;
    public String codeStr;
    /**
     * Login button listener; tradingLoginLogic and onKeyUp also call its onClick directly to start
     * or retry a password login.
     */
    public View.OnClickListener tradingLsten = new TradingLoginClickListener2(this);
    /**
     * Fingerprint credentials saved by loginFingrPrint. The retry paths in tradingLoginLogic pass
     * them back to loginFingrPrint so the same account is sent again.
     */
    String cidFinger = "";
    String userFinger = "";
    String pwdFinger = "";
    public TextView topSpeed;

    public View.OnClickListener topSpeedListener = new TopspeedOpenAccountClickListener(this);
    private TextView tvTitle;
    private final DisplayMetrics dm = new DisplayMetrics();

    /**
     * Result bean from the most recent priority-0 login event, handed straight to
     * tradingLoginLogic.
     */
    private FixLoginResBean tradingLoginbean = null;
    /**
     * Single progress dialog, created once as a LoadingDialog and reused. Its dismiss listener is
     * replaced on every showProgressDialog call.
     */
    private ProgressDialog2 pDialog;
    //折叠列表弹出框
    private PopupWindow selectPop;

    //弹出框列表显示项
    private ListView popListView;
    /**
     * User names remembered for the target company, rebuilt by prepareNoteData and used as the
     * user field's drop-down data. onResume closes the drop-down when it holds at most one name.
     */
    private ArrayList<String> userNoteDataForAdapter;

    public View lockLayout;
    public LinearLayout zhongyi_timeout_layout;
    public ColorTextView zhongyi_timeout_text;
    public InputUseTextView zhongyi_timeout_time;
    //上一页
    private CustomButtonWithAnimationBg btn_back;
    private View layoutTop;

    public LinearLayout topSpeedLayout;
    public LinearLayout simulationLayout;

    /**
     * True from startTimerTask until stopTimerTask. While true, onTradeRelatedEvent ignores the
     * priority-14 connection failure and leaves the pending timer in charge.
     */
    private boolean autoLogin = false;
    public TextView companyTextView;
    //外盘
    public Button btnWaiPanAccount;

    public TextView userNameTextView;
    /**
     * Receives the value chosen in the panel opened by zhongyiTimeoutClick.
     */
    private PanelHost.CurrencyListener onZhongyiTimeoutChooseClickListener = new TradingLoginTimeoutListener(this);
    public View.OnClickListener chkListener =
            new TradingLoginPasswordToggleClickListener(this);


    public View.OnClickListener plusLsten = new AgencySelectClickListener(this);
    //清除监听
    public View.OnClickListener clearLsten = new AccountClearClickListener(this);
    //外盘
    public View.OnClickListener waiPanAccountLsten =
            new TradingLoginClickListener(this);
    //新密码
    public EditText newPassEdit;
    public boolean userPass;
    public View.OnClickListener registerDorraZoCloud = new SimulationRegisterClickListener(this);

    public View.OnClickListener findDorraZoCloud = new TradingFindPasswordListener(this);

    public TextWatcher textWatcherForUser = new TradingLoginTextWatcher(this);

    /**
     * Login result saved by showOpenFingerPrint, so that onActivityResult results 7 and 8 for
     * request 5 can still call dealLoginSucceedGoto after the agreement screen returns.
     */
    private FixLoginResBean loginBean = null;

    /**
     * Launch intent, captured in onStart. backToContract and goBackToContract read "rootFrom" and
     * the other extras from it, so they must run after onStart.
     */
    Intent mIntent=null;
    /**
     * Both fragment fields can be non-null after switching with gotoTradingLoginFragment or
     * gotoFingerPrintLoginFragment; the visible one is found with getVisibleFragment.
     */
    FingerprintLoginFragment fingerPrintLoginFragment;
    TradingLoginFragment tradingLoginFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction ftransaction;
    /**
     * Simulation server input panel, created lazily by showFutureSimulationDialog.
     * onWindowFocusChanged uses its null state to show the panel only once.
     */
    OrderInputPanel futureDialog;

    public TextView simulationRegister;
    public TextView simulationFind;

    /**
     * Result and request codes for the screens started from here. onActivityResult switches on the
     * same literal numbers: 0 is the company picker, 2 the note authentication, 3 password
     * modification, and 5 the fingerprint agreement.
     */
    public static final int RESULT_OF_MODIFYPWD_FAIL = 0;						//修改密码失败
    public static final int RESULT_OF_MODIFYPWD_SUCCESS = 1;					//修改密码成功
    public static final int REQUEST_OF_MODIFYPWD = 3;						//修改密码操作
    public static final int REQUEST_OF_ACTLOGIN = 0;						//请求登录操作
    public static final int REQUEST_OF_OPENACCOUNT = 1;						//请求开户
    public static final int REQUEST_OF_NOTEAUTHEN = 2;

    /**
     * Session id used in future mode by gotoLogin, and the key prefix for savePassWord.
     */
    String futureTypeInput;

    /**
     * Origin flags set by onStart from "rootFrom". bFromKline and bFromOrder make enabledButon(2)
     * skip the progress dialog.
     */
    Boolean bFromKline = false;
    Boolean bFromOrder = false;
    private Boolean bFromCondiOrLoss = false;
    private Boolean bFromWarning = false;

    /**
     * 当前登录绑定的期货类型
     */
    String bindingFutureType = "";
    //是否已经超时
    boolean isLoginTimeOut = false;
    /**
     * Receives the code of each expired TradeLoginTimeOutTast as an empty message.
     */
    public Handler mHandler = new TradingLoginHandler(this);
    /**
     * Cleared by requestTrading before the service is started, and set by every TRADE_LOGIN_EVENT.
     * If the progress dialog closes while it is still false, whenProgressDialogDismiss sends
     * request 24.
     */
    public boolean isLoginRetunr = false;
    /**
     * Login timeout task, and the 10-second task started only for code 3. Each is cancelled and
     * replaced by its start and stop methods because a cancelled TimerTask cannot be scheduled
     * again.
     */
    public TradeLoginTimeOutTast timerTask = null;
    public TradeLoginTimeOutTast requestTradeIPTimerTask = null;

    /**
     * Timer task that runs on AppConstants.timer's thread and only forwards its code to mHandler,
     * so the timeout is handled wherever that handler runs rather than on the timer thread.
     */
    public class TradeLoginTimeOutTast extends TimerTask {
        private int which = 0;

        public TradeLoginTimeOutTast(int which) {
            this.which = which;
        }

        @Override
        public void run() {
            TradingLoginActivity.this.mHandler.sendEmptyMessage(which);
        }
    }

    // 修改密码是否已经返回
    public boolean isModifyPwRetun = false;

    //服务器切换弹框
    public IpSelectPopup siPopup = null;

    //自定义弹框
    CustomDialog dcd = null;

    // 模拟账号记录的存储名及键
    public String futuresSimulationRecord = "futures_simulation_record";
    /**
     * Keys inside the "futures_simulation_record" preferences, written by writeToLocalSP and read
     * back by readRecordFromSP to prefill the simulation panel.
     */
    public String recordKeyFutureType = "futureType";
    public String recordKeyServiceIP = "serviceIP";
    public String recordKeyServicePort = "servicePort";
    public String recordKeyCode = "code";
    // 登录记录的存储名及键
    private String userInfoRecord = "login_record";
    /**
     * Suffixes appended to a future type in the "login_record" preferences, so each type gets its
     * own keys (for example future type "X" stores "XuserID" and "XpassWord").
     */
    String recordKeyUserID = "userID";
    String recordKeyUserPass = "passWord";

    /**
     * Sets the four origin flags to false; onStart then sets at most one of them from "rootFrom".
     */
    public TradingLoginActivity() {
        bFromKline = false;
        bFromOrder = false;
        bFromCondiOrLoss = false;
        bFromWarning = false;
    }

    //提示修改密码信息
    public static String mChangePwdMsg = "";
    //是否提示修改密码
    public static boolean isTipChangePwd = false;


    // 密码过期的标识码
    private final String NUMBER_OUTDATEPWD = "3";

    //取消对话框
    final void cancelProgressDialog(String logFromAct) {
        // The tag names the caller in the log, which tells the many cancel paths apart.
        OutlineHelper.logConcatTags("TradingLogin..cancelProgressDialog..From:", logFromAct, "Other", "Other");
        // cancel() goes through the dialog's dismiss, so the OnProgressDialogDismiss listener set
        // by showProgressDialog runs and stops the timer. If no login event has arrived yet, it
        // also sends request 24.
        if ((pDialog != null) && pDialog.isShowing()) {
            pDialog.cancel();
        }
    }

    final void dismissDialog() {
        // futureDialog is created only in showFutureSimulationDialog, so this needs that to have
        // run.
        futureDialog.dismiss();
    }

    //清除当前用户信息
    final void clearCurrUserData() {
        // After logging, both fields are emptied and the keyboard is opened on the user field so a
        // new account can be typed at once.
        OutlineHelper.logAppendTags(new StringBuilder(), ACTIVITY_FLAG, "_CUAI", "Trade", "Other");
        edtUser.setText("");
        edtPass.setText("");
        InputMethodManager inputManager = (InputMethodManager) edtUser.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edtUser, 0);
    }

    //从记住的账号列表中删除当前账号，from 为 2 时提示已删除
    private void deleRememberDataList(int from) {
        // Returns early when there is no user name to match: the fingerprint one in fingerprint
        // mode, the typed one otherwise.
        if (TYPE_LOGIN_FINGER) {
            if (userFinger.equals("")) {
                return;
            }
        } else if (edtUser.getText().toString().equals("")) {
            return;
        }
        try {
            // The match key is user name followed by company id, compared with the first two
            // comma-separated fields of each entry. For example, user "u1" with company "12" gives
            // "u112", which matches the entry "u1,12,AB,1".
            String accountKey = TYPE_LOGIN_FINGER ? userFinger + cidFinger : edtUser.getText().toString() + iAccount.getFirst();
            // Only the first matching entry is removed before returning. Callers pass 1
            // (writeToConfigRememberData, before adding a fresh entry) and 3 (gotoLogin, for a
            // company that is no longer configured); only 2 shows the deletion toast.
            for (int i = 0; i < userRememberDataList.size(); i++) {
                //每项格式为 用户名,公司id
                String[] items = userRememberDataList.get(i).split(",");
                if (accountKey.equals(items[0] + items[1])) {
                    userRememberDataList.remove(i);
                    if (2 == from) {
                        showMyCusttomToast(MyApplication.getAppContext().getResources()
                                .getString(R.string.deleteAccountNumberInformation), 2000);
                    }
                    return;
                }
            }
            return;
        } catch (Exception e) {}
    }

    //找回内盘密码
    final void findPasswordNeiPan() {
        // Opens the web view in "FindPassword" mode; the "gotoLastView" extra asks it to return to
        // the previous screen when it is done.
        Intent intent = OutlineHelper.newIntentWithExtra(this, DorraZoCloudWebViewAcitvity.class, "WEBVIEWINTENT_enter_type",
                "FindPassword");
        intent.putExtra("changePwdGoto", "gotoLastView");
        startActivtyImpl(intent, false);
        animationActivityGoNext();
    }

    //找回股票期权密码
    final void findPasswordStockOption() {
        // Opens the titled web view in its stock-option password recovery mode.
        Intent intent = new Intent(this, CustomTitleWebviewActivity.class);
        intent.putExtra("IntentType", "StockOptionFindNameWord");
        startActivtyImpl(intent, false);
        animationActivityGoNext();
    }

    /**
     * Returns true when every location permission is granted, when the check is turned off, when
     * preferences are not ready, or below API 23. Otherwise it shows one dialog for the first
     * missing permission and returns false.
     */
    private boolean checkLocationPermissions() {
        boolean shouldShowRequestPermissionRationale = true;
        //如果敏感权限检查不开启或者不在白名单中 直接忽略
        if (!AppConstants.permissionCheckEnabled || !AppUtils.isPrefsReady()) {
            return shouldShowRequestPermissionRationale;
        }
        try {
            if (Build.VERSION.SDK_INT >= 23) {

                for (String permission : TradingLoginActivity.PERMISSIONS_COLLECTION_DEVICEINFO_GPS) {
                    if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission)) {
                        shouldShowRequestPermissionRationale = false;
                        boolean isShow = !this.shouldShowRequestPermissionRationale(permission) && !AppUtils.getBooleanFlag("firstTimeCheck" + permission, true);
                        if (isShow) {
                            //提示
                            popupPermissionExplainDialogForPhoneState(this.getString(R.string.GPS_TRADING));
                        } else {
                            AppLogger.enqueueLog("Other", "Other", "判断没有定位权限弹出提示对话框");
                            CustomDialog mCustomDialog = CustomDialog.createTextDialogWithOneButton(this,
                                    this.getString(R.string.custom_dialog_commontitle),
                                    this.getString(R.string.GPS_PERMISSION),
                                    1,
                                    this.getString(R.string.I_know),
                                    new TradingLoginPermissionListener(this));
                            mCustomDialog.setCancelable(false);
                            mCustomDialog.showWithDepth();
                        }
                        // Stored per permission, so the first-time state is tracked separately for
                        // the coarse and the fine permission.
                        AppUtils.setBooleanFlag("firstTimeCheck" + permission, false);
                        // Stops at the first missing permission, so at most one dialog is shown
                        // per call.
                        return false;
                    }
                }
                return shouldShowRequestPermissionRationale;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shouldShowRequestPermissionRationale;
    }

    /**
     * Same pattern as checkLocationPermissions for READ_PHONE_STATE, with one shared first-time
     * flag. When the phone permission is granted, the result comes from the location check, so the
     * caller proceeds only if both pass.
     */
    private boolean checkPhoneStatePermissions() {
        boolean shouldShowRequestPermissionRationale = true;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (AppConstants.permissionCheckEnabled) {//如果敏感权限检查不开启 直接忽略
                    if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                        shouldShowRequestPermissionRationale = false;
                        boolean isShow = !this.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
                                && !AppUtils.getBooleanFlag("firstTimeCheckPermission", true);
                        if (isShow) {
                            //提示
                            popupPermissionExplainDialogForPhoneState(this.getString(R.string.READ_PHONE_STATE_TRADING));
                        } else {
                            AppLogger.enqueueLog("Other", "Other", "判断没有手机状态权限弹出提示对话框");
                            CustomDialog mCustomDialog = CustomDialog.createTextDialogWithOneButton(this,
                                    this.getString(R.string.custom_dialog_commontitle),
                                    this.getString(R.string.PHONE_PERMISSION),
                                    1,
                                    this.getString(R.string.I_know),
                                    new PhonePermissionDialogListener(this));
                            mCustomDialog.setCancelable(false);
                            mCustomDialog.showWithDepth();
                        }
                        AppUtils.setBooleanFlag("firstTimeCheckPermission", false);
                        return shouldShowRequestPermissionRationale;
                    }
                    // The phone permission is granted, so the decision passes to the location
                    // check.
                    return checkLocationPermissions();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is logged, and the value reached so far is returned.
            AppLogger.logException("判断是否有手机权限错误", e, true);
        }

        return shouldShowRequestPermissionRationale;
    }

    //提示修改密码的标识码
    private final String NUMBER_TIPPWD = "2";

    /**
     * Icon for the password-warning dialog, chosen by initColor from the theme.
     */
    private int modifyImg = 0;
    /**
     * Lock icons for the remember-password toggle. initColor replaces both with the dark or light
     * variants, and userPass decides which one is shown.
     */
    public int btnLockOpen = R.drawable.ic_lock_open;
    public int btnLockClose = R.drawable.ic_lock;
    /**
     * Starts at 1 and becomes 2 after the first prepareNoteData call from "spinner". With several
     * remembered names and none current, 1 auto-fills the user from iAccount, while 2 opens the
     * drop-down instead.
     */
    public int firstListenerSpinner = 1;
    private final String HAS_REQUEST_GPS_PERMISSION = "hasRequestGpsPermission";

    private View.OnTouchListener openAccountTouchListener = new OpenAccountTouchListener(this);

    /**
     * Set when a login is retried after a network failure (isTestConnIpList) or a gateway overload
     * (isTestLoginIpList). While either is set, requestTrading does not reopen the progress
     * dialog, so the one already showing stays up during the retry.
     */
    private boolean isTestConnIpList = false;

    private boolean isTestLoginIpList = false;



    /**
     * Permissions walked by checkLocationPermissions in array order.
     */
    public static final String[] PERMISSIONS_COLLECTION_DEVICEINFO_GPS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] PERMISSIONS_COLLECTION_DEVICEINFO_PHONE = {
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Consumed by onResume, which runs the permission check again when the user comes back from
     * the settings screen.
     */
    boolean isbackToSettingForPermission;

    public View btnClearImage;

    public ImageView btnLockImage;

    public View btnPlusImage;
    Map<String, String> simulationPassRecord;

    /**
     * Static caches shared across instances; onCreate starts CompanySearchLoader only when either
     * is still null.
     */
    public static List<SearchItem> allSearchItems;
    public static List<FutureInterfaceBean> allCompanies;

    /**
     * Entry point for a login attempt. It resolves TraderManager.sessionId, rejects invalid or
     * stale company ids, makes sure the company's server list is requested, routes a few ids
     * through note authentication, and then calls requestTrading. The credentials must already be
     * in TraderManager (writeToConfigRememberData(1)).
     */
    final void gotoLogin(boolean phoneDisconnectFlag, int fromFlag) {
        if (WatchChartTakeOrderActivity.isLoginOtherAccount) {
            WatchChartTakeOrderActivity.isLoginOtherAccount = false;
        }

        // A test override applies once: when the channel is listed in the configured tag and a
        // value is set, that value becomes the session id and TestListFragment.enabled is switched
        // off.
        if (TestActivity.configIpTag != null && TestActivity.configIpTag.contains(TradeUtils.getBuglyChannel() + ",")
                && !Preferences.value.equals("") && TestListFragment.enabled) {
            TestListFragment.enabled = false;
            TraderManager.sessionId = Preferences.value;
        } else if (AppConstants.isFutureMode) {
            TraderManager.sessionId = futureTypeInput;
        } else if (TYPE_LOGIN_FINGER) {
            TraderManager.sessionId = cidFinger;
        } else {
            TraderManager.sessionId = iAccount.getFirst();
        }

        // && binds tighter than ||, so the last condition is a single conjunction. The
        // isOlnyNoNeiPan rejection needs all of these: a known id that passes isCodeZero, outside
        // future mode.
        if (TraderManager.sessionId == null || TraderManager.sessionId.equals("") || TraderManager.sessionId.equals("-9")
                || isOlnyNoNeiPan && AppConstants.futureInterfaceMap != null && AppConstants.futureInterfaceMap.containsKey(TraderManager.sessionId) && TradeUtils.isCodeZero(TraderManager.sessionId) && !AppConstants.isFutureMode) {
            showMyCusttomToast(getString(R.string.tradeLoginCompNull), 2000);
            return;
        }

        // When TradeUtils.isDuplicateRequest returns false for this user and session id, a message
        // dialog is shown and the attempt ends. Its dismiss listener decides what follows.
        boolean isIp = TradeUtils.isDuplicateRequest(TraderManager.serverAddress, TraderManager.sessionId);
        if (!isIp) {
            TextView messageText = (TextView) getLayoutInflater().inflate(R.layout.layout_custom_dialog_depth_message, null);
            messageText.setText(R.string.tradeLogin5SecondsDillogMessage);
            CustomDialog tempDialog = new CustomDialog(this, messageText, null, getString(R.string.tradeLogin5SecondsDialogTitle),
                    1);
            tempDialog.setButtons(null,
                    2, null);
            tempDialog.setOnDismissListener(new TradingLoginDismissListener(this));
            tempDialog.show();
            return;
        } else if (AppConstants.futureInterfaceMap != null && AppConstants.futureInterfaceMap.size() > 0
                && (!AppConstants.futureInterfaceMap.containsKey(TraderManager.sessionId)
                || AppConstants.futureInterfaceMap.get(TraderManager.sessionId) == null)) {
            if (tradingLoginFragment != null) {
                deleRememberDataList(3);
            }

            if (fingerPrintLoginFragment != null) {
                fingerPrintLoginFragment.removeAccountByKey(TraderManager.serverAddress, TraderManager.sessionId);
            }
            CustomDialog.createAlert(this, AppUtils.resString(R.string.setIndexActivePromptPre),
                    MyApplication.getInstance().getResources().getString(R.string.notCorrectFutureType), 1, null).showDialog();

            AppLogger.logCategory("Trade", "TradeLogin", "期货公司配置信息有变化；记录的futureType：" + TraderManager.sessionId + ",账号：" + TraderManager.serverAddress + "，缓存数据companiesMap数量：" + AppConstants.futureInterfaceMap.size());
            return;
        }

        // For companies that use their own server list ("1") whose org id is not in the stored
        // list, a recorded error message ends the attempt. When the stored return code is not OK,
        // the list is requested and the attempt continues anyway.
        if ((ServerIpSelector.configIpEnabled || AppConstants.ipFallbackEnabled) && (ServerIpSelector.ipListPrefs != null)) {
            String local_url = AppConstants.futureInterfaceMap.get(TraderManager.sessionId).getOrgId();
            if (local_url != null && !ServerIpSelector.ipListPrefs.contains(local_url)
                    && AppConstants.futureInterfaceMap.get(TraderManager.sessionId).getUseCompanyIp() != null
                    && AppConstants.futureInterfaceMap.get(TraderManager.sessionId).getUseCompanyIp().equals("1")) {
                if (AppConstants.ipErrorMap.containsKey(local_url)) {
                    if (AppConstants.ipErrorMap.get(local_url) != null
                            && !AppConstants.ipErrorMap.get(local_url).equals("")) {
                        showMyCusttomToast(AppConstants.ipErrorMap.get(local_url), 2000);
                    } else {
                        showMyCusttomToast(MyApplication.getInstance().getResources().getString(R.string.tradeIpList_defaultErrorMsg), 2000);
                    }
                    return;
                }
                if (!TradeUtils.isRtnCodeOkInPrefs(local_url)) {
                    AppLogger.log(AppUtils.newBuilder("Command|").append(ACTIVITY_FLAG).append("点击按钮时本地无列表，立即申请：").append(local_url).toString());
                    // Code 3 arms both the 6- or 8-second login timer and the 10-second request
                    // timer. requestTrading later stops the second one just before the login is
                    // sent.
                    startTimerTask(3);
                    // Long.parseLong throws for a non-numeric org id; nothing here catches it.
                    TradeUtils.requestOrgServerList(Long.parseLong(local_url), false);
                }
            }
        }

        TradeSessionHandler.floatPnlFlag = true;

        // Ids 2017, 2016 and 2018 need a stored state under their id. Without one,
        // NoteAuthenticActivity is opened with request 2, and onActivityResult resumes with
        // requestTrading using the returned "isClear" and "fromFlag" extras. If PrefsHelper is not
        // ready, the attempt ends silently.
        if ("2017".equals(TraderManager.sessionId) || "2016".equals(TraderManager.sessionId) || "2018".equals(TraderManager.sessionId)) {
            if (!PrefsHelper.isReady()) {
                return;
            }
            String operateState = PrefsHelper.getString(TraderManager.sessionId, "");
            if (operateState == null || operateState.equals("")) {
                Intent intentTemp = new Intent(TradingLoginActivity.this, NoteAuthenticActivity.class);
                intentTemp.putExtra("tradingfilecode", TraderManager.sessionId);
                intentTemp.putExtra("isClear", phoneDisconnectFlag);
                intentTemp.putExtra("fromFlag", fromFlag);
                startActivityForResultImpl(intentTemp, 2);
                animationActivityGoNext();
                return;
            }
            requestTrading(phoneDisconnectFlag, fromFlag);
        } else {
            requestTrading(phoneDisconnectFlag, fromFlag);
        }
    }

    /**
     * Builds the login intent for BambooTradingService. It may first send request 21 when
     * phoneDisconnectFlag is set, then selects a server address and sends request 8 with the
     * credentials, company name, auth code and card data.
     */
    private void requestTrading(boolean phoneDisconnectFlag, int fromFlag) {

        Intent intent = new Intent(TradingLoginActivity.this, BambooTradingService.class);
        // Request 21 goes out in its own copy of the intent; the extras set below then make this
        // one the login call (request 8).
        if (phoneDisconnectFlag) {
            intent.putExtra("request",
                    21);
            startService(new Intent(intent));
        }

        //将fromfalg存起来
        intent.putExtra("loginType", fromFlag);
        intent.putExtra("request", 8);
        Bundle bundle = new Bundle();
        // TraderManager.serverAddress holds the user id and brokerId holds the password;
        // writeToConfigRememberData(1) puts them there.
        bundle.putString("tradingUser", TraderManager.serverAddress);
        bundle.putString("tradingPass", TraderManager.brokerId);
        // The file code combines user and session id through getSpecialCode. The same value is
        // read back into code below to pick the login state and server branch.
        bundle.putString("tradingfilecode",
                ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId));
        // The company's display name is only for the service. A lookup failure leaves it empty
        // rather than stopping the login.
        String company = "";
        try {
            if (!TraderManager.sessionId.equals("")) {
                FutureInterfaceBean traderItem = AppConstants.futureInterfaceMap
                        .get(TraderManager.sessionId);
                if (traderItem != null) {
                    company = traderItem.getFutureCName();
                }
            }
        } catch (Exception e) {
            company = "";
            AppLogger.logError("登录时传递期货公司及账号时出错！", e, false);
        }
        bundle.putString("tradingCompany", company);
        try {
            // Outside future mode the session key is the Base64-decoded authentication code of the
            // company. In future mode the existing key is reused. When decoding fails, the bad
            // code is logged and reported, and whatever key TraderManager already holds is still
            // sent.
            if (!AppConstants.isFutureMode) {
                TraderManager.sessionKey = new String(
                        Base64Util.decode(AppConstants.futureInterfaceMap.get(TraderManager.sessionId)
                                .getAuthenticationCode()));
            }

            bundle.putString("ctpcode", TraderManager.sessionKey);
        } catch (Exception e1) {
            FutureInterfaceBean failedItem = AppConstants.futureInterfaceMap == null ? null : AppConstants.futureInterfaceMap.get(TraderManager.sessionId);
            String failedAuthCode = failedItem == null ? "" : failedItem.getAuthenticationCode();
            AppLogger.logError(AppUtils.newBuilder("解析授权码出错,授权码：").append(failedAuthCode).toString(), e1, false);

            if (failedItem != null) {
                TradeUtils.reportAuthCode(failedAuthCode);
            }
            bundle.putString("ctpcode", TraderManager.sessionKey);
        }

        try {
            // The saved card password is AES-encrypted before it enters the intent; any failure
            // sends both card fields empty.
            bundle.putString("intent_cardNumber",
                    CloudManager.getSavedUser());
            bundle.putString("intent_cardPassword", AesEcryption.encryptWithFixedKey(CloudManager.getSavedPassword()));
        } catch (Exception e) {
            bundle.putString("intent_cardNumber", "");
            bundle.putString("intent_cardPassword", "");
            AppLogger.logError("登录时传递积分卡卡号和密码时出错！", e, false);
        }

        bundle.putString("accountSettingOfMarket", AppUtils.getString("accountSettingOfMarket", ""));

        // Only password logins are marked as user-initiated; fingerprint logins omit the extra.
        if (!TYPE_LOGIN_FINGER) {
            bundle.putBoolean("isFromUser", true);
        }


        intent.putExtras(bundle);
        // Cleared just before sending, so a progress dialog closed before any login event arrives
        // triggers request 24.
        isLoginRetunr = false;
        String code = intent.getStringExtra("tradingfilecode");

        // loginState becomes 1 for codes in AppConstants.orgIdList and 2 for all others.
        if (AppConstants.orgIdList.contains(code)) {
            if (AppConstants.loginState != 1) {
                AppConstants.loginState = 1;
            }
        } else {
            if (AppConstants.loginState != 2) {
                AppConstants.loginState = 2;
            }
        }

        boolean needTestConn = false;
        // fromFlag 2 skips IP selection here and the button change below; an own address (useCustomIp) skips it too.
        if (AppConstants.ipListReady && !AppConstants.useCustomIp && fromFlag != 2) {
            // Codes on the back-server list and special account codes go through selector channel
            // 18 with the fixed trade server settings. When no server address is found, an alert
            // is shown, fingerprint listening restarts, and nothing is sent.
            if (TradeUtils.isInBackServerIpList(code) || TradeUtils.isSpecialAccountCode(code)) {
                // The tag is "ReTadingLogin" right after a timeout, and that consumes
                // isLoginTimeOut; otherwise it is "TadingLogin".
                String codeTime = "ReTadingLogin";
                if (isLoginTimeOut) {
                    isLoginTimeOut = false;
                } else {
                    codeTime = "TadingLogin";
                }
                ServerIpSelector.next(TradingLoginActivity.this, codeTime,
                        18,
                        TradeServerConstants.version,
                        TradeServerConstants.serverIp,
                        TradeServerConstants.serverPort, false);

                if (ServerIpSelector.noStockServerIp) {
                    CustomDialog.createAlert(this, AppUtils.resString(R.string.setIndexActivePromptPre),
                            MyApplication.getInstance().getResources().getString(R.string.notFindServer_pleaseRestart), 1, null).showDialog();

                    startFingerPringt();
                    return;
                }
            } else {
                String codeTime = "ReTadingLogin";
                if (isLoginTimeOut) {
                    isLoginTimeOut = false;
                } else {
                    codeTime = "TadingLogin";
                }

                // Other codes pick the next address through channel 2, using the current transfer
                // account and mode. A null result means the company has no server entry: an alert
                // is shown (not for special codes) and the attempt ends. A result marks the
                // address as one to send to.
                if (ServerIpSelector.next(this, codeTime, 2,
                        AppConstants.tradeLoginType, TransferParams.transferAccount,
                        TransferParams.transferMode, false) == null) {
                    if (!TradeUtils.isSpecialAccountCode(code)) {
                        AppUtils.showAlert(R.string.notCompanyTradeServer,
                                this,
                                AppUtils.resString(R.string.setIndexActivePromptPre),
                                1, null);
                    }
                    AppLogger.logCategory("Other", "Other", AppUtils.concat("本地存储的orgID中没有该期货公司的ip配置,cid：", code, ",期货公司名：", company));
                    return;
                }
                needTestConn = true;
            }
        }

        // The progress dialog opens only for a fresh attempt. Retries (isTestConnIpList or
        // isTestLoginIpList) and fromFlag 2 keep whatever is already on screen.
        if (fromFlag != 2
                && !isTestConnIpList && !isTestLoginIpList) {
            enabledButon(1);
        }

        // Marks whether the login uses a locally requested list or a special company's address.
        if (TradeUtils.isInBackServerIpList(code) || TradeUtils.isSpecialAccountCode(code)) {
            AppConstants.isLocalIpUsed = true; // 本地无列表IP被申请或者特殊期货公司
        } else {
            AppConstants.isLocalIpUsed = false;
        }

        // With a ready list, no custom address and no fallback, the request goes out only when the
        // channel-2 branch picked an address. For example, fromFlag 2 or a special account code
        // leaves needTestConn false, so the service is not started here.
        boolean needIp = true;
        if (AppConstants.ipListReady && !AppConstants.useCustomIp && !AppConstants.ipFallbackEnabled) {
            needIp = needTestConn;
        }
        if (needIp) {
            // The 10-second server-list timer is cancelled just before the login is sent.
            stopRequestTradeIpTimerTask();
            TradingLoginActivity.this.startService(intent);
        }
    }

    /**
     * Theme 1 uses the dark icons and any other value the light ones. The fields are read later by
     * resetColor, prepareNoteData and showModifyPwDialog, so onCreate and onResume call this
     * first.
     */
    private void initColor() {
        if (ThemePrefs.getInt("theme",
                1) == 1) {
            btnLockOpen = R.drawable.ic_lock_open;
            btnLockClose = R.drawable.ic_contract_lock;

            modifyImg = R.drawable.ic_condition_modify;
        } else {
            btnLockOpen = R.drawable.ic_lock_open_light;
            btnLockClose = R.drawable.ic_contract_lock_light;

            modifyImg = R.drawable.ic_condition_modify_light;
        }
    }

    /**
     * Re-themes whichever fragments exist, then clears the inherited isThemeChanging flag, also
     * after an exception, so the theme work is not repeated on the next resume.
     */
    private void resetColor() {
        try {
            if (tradingLoginFragment != null) {
                tradingLoginFragment.applyThemeOnResume(isThemeChanging);
                tradingLoginFragment.refreshCardPrompt(isThemeChanging);
                // The lock icon follows userPass: closed when the password is remembered, open
                // when it is not.
                if (userPass){
                    btnLockImage.setImageResource(btnLockClose);
                }else {
                    btnLockImage.setImageResource(btnLockOpen);
                }
            }

            if (fingerPrintLoginFragment != null) {
                fingerPrintLoginFragment.refreshTheme(isThemeChanging);
                fingerPrintLoginFragment.refreshCardPrompt(isThemeChanging);
            }
            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logError("交易登录界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }

    /**
     * Reads the user id and password stored for a future type. getString defaults to "", so a
     * future type with nothing saved still gives a map with empty values.
     */
    final Map<String, String> readPassWordFromSP(String futureType) {
        Map<String, String> map = null;
        SharedPreferences spFSR = getSharedPreferences(userInfoRecord, 0);
        if (spFSR != null) {
            String userID = spFSR.getString(AppUtils.newBuilder(futureType).append(recordKeyUserID).toString(), "");
            String userPass = spFSR.getString(AppUtils.newBuilder(futureType).append(recordKeyUserPass).toString(), "");
            if (futureType != null && userID != null && userPass != null) {
                map = new HashMap<String, String>();
                map.put(recordKeyFutureType, futureType);
                map.put(recordKeyUserID, userID);
                map.put(recordKeyUserPass, userPass);
            }
        }
        return map;
    }

    /**
     * Counterpart of writeToLocalSP. An unwritten record gives four empty strings rather than
     * null.
     */
    private Map<String, String> readRecordFromSP() {
        Map<String, String> map = null;
        SharedPreferences spFSR = getSharedPreferences(
                futuresSimulationRecord, 0);
        if (spFSR != null) {
            String futureType = spFSR.getString(recordKeyFutureType, "");
            String serviceIP = spFSR.getString(recordKeyServiceIP, "");
            String servicePort = spFSR.getString(recordKeyServicePort, "");
            String code = spFSR.getString(recordKeyCode, "");
            if (futureType != null && serviceIP != null
                    && servicePort != null) {
                map = new HashMap<String, String>();
                map.put(recordKeyFutureType, futureType);
                map.put(recordKeyServiceIP, serviceIP);
                map.put(recordKeyServicePort, servicePort);
                map.put(recordKeyCode, code);
            }
        }
        return map;
    }

    /**
     * Only the password fragment has this layout; with the fingerprint fragment the call does
     * nothing.
     */
    private void isShowPromptText(boolean isMarket) {
        if (tradingLoginFragment != null) {
            if (isMarket) {
                tradingLoginFragment.servicePromptLayout.setVisibility(View.VISIBLE);
            } else {
                tradingLoginFragment.servicePromptLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Non-cancelable, so the user must choose between leaving the login and opening the app
     * settings.
     */
    private void popupPermissionExplainDialogForPhoneState(String permission) {
        CustomDialog dialog = CustomDialog.createConfirm(this,
                getString(R.string.permission_request), permission, 1,
                getString(R.string.word_exit_login),
                getString(R.string.word_open_activity),
                new TradingLoginDialogListener(this),
                new OpenAppSettingsListener(this));
        dialog.setCancelable(false);
        dialog.showDialog();
    }

    /**
     * Saves today's yyyyMMdd string under the service's account key. isFirstLoginToday compares
     * against it, so this must run after that check.
     */
    private void recordLoginDay() {
        if (BambooDorrazoService.accountKey == null || BambooDorrazoService.accountKey.equals("")) return;
        if (PrefsHelper.isReady()) {
            PrefsHelper.putString(BambooDorrazoService.accountKey,
                    DateUtils.currentFormatted("yyyyMMdd"));
        }
    }

    /**
     * Returns true only when prefs are ready and the stored day differs from today's yyyyMMdd
     * string; with no account key it returns false.
     */
    private boolean isFirstLoginToday() {
        if (BambooDorrazoService.accountKey == null || BambooDorrazoService.accountKey.equals("")) return false;
        boolean isFirst = false;
        if (PrefsHelper.isReady()) {
            String recordDay = PrefsHelper.getString(BambooDorrazoService.accountKey, "");
            String currentDay = DateUtils.currentFormatted("yyyyMMdd");
            if (!recordDay.equals(currentDay))
                isFirst = true;
        }

        return isFirst;
    }

    /**
     * Rebuilds "spinComponyNames" as a comma-joined run of "id,name" pairs for trade companies
     * that are not yet remembered. The value is reset to "" and re-read from prefs on each pass,
     * so every append builds on the previous save.
     */
    private void prepareAgencyData() {
        List<FutureInterfaceBean> lstIndexs = ServerIpSelector.getTradeItems();
        String CompanyNames = "";
        PrefsHelper.putString("spinComponyNames",
                CompanyNames);
        for (int i = 0; i < lstIndexs.size(); i++) {
            String cids = PrefsHelper.getString(
                    "spinComponyNames", "");
            FutureInterfaceBean indexsInterfaceBena = lstIndexs.get(i);
            List<?> res = TradeUtils.getRememberedAccounts(0, new int[] { realOrSimulate });
            if (!res.contains(indexsInterfaceBena.getFutureId())) {
                if (cids.equals("")) {
                    CompanyNames = AppUtils.newBuilder(cids).append(indexsInterfaceBena.getFutureId()).append(",").append(indexsInterfaceBena.getFutureCName()).toString();
                } else {
                    CompanyNames =  AppUtils.joinBuilder(cids, ",").append(indexsInterfaceBena.getFutureId()).append(",").append(indexsInterfaceBena.getFutureCName()).toString();
                }
                PrefsHelper.putString("spinComponyNames", CompanyNames);

                // Seeds the selected-company key with "" only if it has never been written, so an
                // existing selection is kept.
                if (!PrefsHelper.contains("spinComponySelectedNew")) {
                    PrefsHelper
                            .putString("spinComponySelectedNew",
                                    "");
                }
            }
        }
    }

    /**
     * Stores the plain password under futureTypeInput-prefixed keys. commit() writes
     * synchronously, so readPassWordFromSP sees the value at once.
     */
    private final void savePassWord(String userid, String userpass) {
        SharedPreferences sharedPreferences = getSharedPreferences(userInfoRecord, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(futureTypeInput + recordKeyUserID, userid);
        editor.putString(futureTypeInput + recordKeyUserPass, userpass);
        editor.commit();
    }

    /**
     * Resets the company display to its placeholder, disables the company row, and prefills the
     * simulation panel from the last record written by writeToLocalSP.
     */
    private void showFutureSimulationDialog() {
        freshSpnShow(null);
        spnCopony.setClickable(false);
        if (futureDialog == null) futureDialog = new OrderInputPanel(this, new SimulationLoginCallback(this));
        Map<String, String> simulationinfo = readRecordFromSP();
        if (simulationinfo != null)
            futureDialog.fillFields(simulationinfo.get(recordKeyFutureType),
                    simulationinfo.get(recordKeyServiceIP),
                    simulationinfo.get(recordKeyServicePort),
                    simulationinfo.get(recordKeyCode));

        futureDialog.show();
    }

    /**
     * Builds the full-screen input panel once with this activity's theme colours. It shows the
     * panel only when an anchor view is given; otherwise it just makes sure the panel exists.
     */
    private void showInputMethod(int type, View daPanView, PanelHost.OnContractSelectListener onTypeChangeListener, Bundle params, PanelHost.CurrencyListener currencyChange) {
        if (inputPopup == null){
            View contentView = getLayoutInflater().inflate(R.layout.layout_input, null);
            inputPopup = new PanelHost(null, this, contentView,
                    dm, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, type);
            inputPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dark_646363)));
            inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
            // The dismiss listener receives the popup itself; requireNonNull fails early if
            // construction returned nothing.
            inputPopup.setOnDismissListener(new TradingLoginThemeUpdater(this, Objects.requireNonNull(inputPopup)));
        }
        if (daPanView != null)
            inputPopup.showInput(type, getWindow().getDecorView(), Gravity.BOTTOM, daPanView,
                    null, onTypeChangeListener, currencyChange,
                    0, -100000, params, null);
    }

    /**
     * Shows the server's message after a login with a confirm listener that keeps the bean, and
     * logs the text.
     */
    private void showLoginNotice(FixLoginResBean bean) {
        LoginConfirmListener optionalListener = new LoginConfirmListener(this, bean);
        CustomDialog dialog = CustomDialog.create(this,
                getResources().getString(R.string.custom_dialog_commontitle),
                bean.getMessage(),
                1,
                optionalListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showDialog();
        AppLogger.logEvent("Trade", "TradeLogin", "交易登录成功,提示：" + bean.getMessage());
    }

    /**
     * Shows a one-time hint above the real/simulation tabs. Half the measured text width is passed
     * as the arrow offset, and PromptConfig then records the tag as shown.
     */
    private void showMiniToast(CustomTabLayoutCommon view, String tag) {
        PopupManager pManager = new PopupManager(this, null);
        int popupConnetErrorbg = ThemePrefs.getInt(
                "theme", 1) == 1 ? R.drawable.ic_prompt_red_up_1 : R.drawable.ic_prompt_red_up_1_light;
        TextView textView2 = new TextView(this);
        String printStringTitle = getResources().getString(R.string.chooseRealOrSimulation);
        // 小提示
        textView2.setText(printStringTitle);
        TradeUtils.setTextSize(textView2, 15);
        textView2.setGravity(Gravity.CENTER);
        textView2.setTextColor(Color.WHITE);
        TextPaint textPaint = textView2.getPaint();
        Rect bounds = new Rect();
        textPaint.getTextBounds(printStringTitle, 0, printStringTitle.length(), bounds);
        float textWidth = textPaint.measureText(getResources().getString(R.string.chooseRealOrSimulation));
        int arrowWrapContentBias = (int) (textWidth / 2);
        pManager.showPopup(0, -1, printStringTitle, view, tag,
                arrowWrapContentBias, 0, popupConnetErrorbg, true, 0);
        PromptConfig.markPromptShown(tag);

    }

    /**
     * Dismiss listener that passes its fixed code (1 for login, 2 for password change) to
     * whenProgressDialogDismiss.
     */
    public class OnProgressDialogDismiss implements DialogInterface.OnDismissListener {
        private int which = 0;

        public OnProgressDialogDismiss(int which) {
            this.which = which;
        }

        @Override
        public void onDismiss(DialogInterface dia) {
            whenProgressDialogDismiss(which);
        }
    }

    /**
     * @param info 1为登录交易，2为修改密码，其他值不监听对话框关闭
     */
    private void showProgressDialog(int info) {

        // Closing a dialog that is still open runs the listener from the previous call first, so
        // its timer is stopped and an unanswered login may be cancelled before the new title is
        // set.
        cancelProgressDialog("showProgressDialog");
        if (pDialog == null) {
            // Built once; later calls only change the title and the listener.
            pDialog = new LoadingDialog(this, "正在登录交易", true, true, true);
        }
        pDialog.setOnDismissListener(new OnProgressDialogDismiss(info));
        switch (info) {
            case 1:
                pDialog.setTitleText("正在登录交易");
                break;
            case 2:
                pDialog.setTitleText(MyApplication.getAppContext().getResources().getString(R.string.changing_pwd));
                break;
            default:
                // Codes other than 1 and 2 remove the listener, so closing that dialog triggers no
                // follow-up.
                pDialog.setOnDismissListener(null);
                break;
        }

        pDialog.show();
    }

    /* 重连时 提示 */
    public static void showReloginAddressDialog(final Context context, DialogButtonListener dialogListener) {
        // Builds a two-button prompt; both buttons report to the same dialogListener with
        // different codes.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        TextView view = (TextView) inflater.inflate(R.layout.layout_custom_dialog_depth_message, null);
        view.setText(R.string.tradeLoginJSDDialogMessage);
        CustomDialog customDialog = new CustomDialog(context, view, null, context.getResources().getString(R.string.tradeLoginJSDDialogTitle), 1);
        customDialog.setButton(null, 1, null);
        customDialog.setButton(MyApplication.getAppContext().getString(R.string.custom_dialog_btn_yes), 2, dialogListener);
        customDialog.setButton(MyApplication.getAppContext().getString(R.string.custom_dialog_btn_no), 1, dialogListener);
        customDialog.show();
    }

    /** 启动机构选择界面 */
    final void startSelecteAgency() {
        // Opens the company picker with request 0; the chosen id comes back in "tradingfilecode"
        // to onActivityResult.
        Intent intent = new Intent(TradingLoginActivity.this, NewAgencyActivity.class);
        intent.putExtra("contractType", contractType);
        intent.putExtra("bindingRealSimulate", realOrSimulate);
        startActivityForResultImpl(intent, 0);
        animationActivityGoNext();
    }

    /** 取消当前登录状态 重新连接交易机 */
    private void takeOffHasLoginAddress() {
        isTestLoginIpList = false;
        BankTransferConstants.TransferParams.transferAccount = TradeDataManager.hasLoginAddress.getIp();
        BankTransferConstants.TransferParams.transferMode = TradeDataManager.hasLoginAddress.getPort();
        BankTransferConstants.TransferParams.transferState = 0;
        gotoLogin(true, 2);
    }

    /**
     * Handles one login result. An empty login flag from a connection failure (isWeb) retries or
     * ends with a network error, "Y" means success, and anything else is a failure; three gateway
     * codes among the failures cause a retry on another address.
     */
    final void tradingLoginLogic(FixLoginResBean bean, boolean isWeb) {
        String login = bean.getLoginFlag();
        if (TextUtils.isEmpty(login) && isWeb) {
            // An own address (useCustomIp) skips the list pick, so no other address is left to try.
            if (ServerIpSelector.ipListExhausted || AppConstants.useCustomIp) {
                ServerIpSelector.ipListExhausted = false;
                cancelProgressDialog("tradingLoginLogic-1");
                CustomDialog dialog = CustomDialog.create(TradingLoginActivity.this,
                        "登录结果",
                        "网络故障，无法连接到服务器",
                        1,
                        null);
                dialog.setOnDismissListener(new FingerprintDismissListener(TradingLoginActivity.this));
                dialog.showDialog();
                try {
                    OptionManager.getInstance().cancelLoginCheck();
                } catch (Exception e) {
                    AppLogger.logException("TradingLoginActvitiy_startTradeRequestTimeOutTipsTask ERROR:\n", e, false);
                }
            } else {
                // A retry happens only while the progress dialog is still open. If the user closed
                // it, the failure ends quietly.
                if (pDialog != null && pDialog.isShowing()) {
                    isTestConnIpList = true;
                    isTestLoginIpList = false;
                    AppLogger.logEvent("Trade", "Connect", "网络不通时尝试其它IP!");
                    if (!TYPE_LOGIN_FINGER) {
                        tradingLsten.onClick(btnTrading);
                    } else {
                        // The fingerprint retry turns remember-password on before sending the
                        // saved credentials again.
                        userPass = true;
                        loginFingrPrint(userFinger, pwdFinger, cidFinger);
                    }
                }
            }
            return;
        } else if ("Y".equals(login)) {
            cancelProgressDialog("tradingLoginLogic-2");
            isTestLoginIpList = false;
            AppLogger.logEvent("Trade", "TradeLogin", "交易登录成功");

            // Saves the account that just logged in, using the same credential source as the
            // login.
            if (!TYPE_LOGIN_FINGER) {
                writeToConfigRememberData(2, edtUser.getText().toString(), edtPass.getText().toString());
            } else {
                writeToConfigRememberData(2, userFinger, pwdFinger);
            }
            //当日首次登录时，发请求查询保证金监控中心
            if (1 == TraderManager.tradeMode && isFirstLoginToday()) {
                //发请求
                Intent intent = new Intent(this, BambooTradingService.class);
                // This runs before recordLoginDay, so request 45 goes out only for the first
                // successful login of the day for the account key, and only in trade mode 1.
                intent.putExtra("request", 45);
                startService(intent);
                AppConstants.monitorRequested = true;
                BambooUtil.refresh(false, this);
                AppLogger.logEvent("Trade", "Other", "首次登录，请求查询保证金监控中心");
            }
            //记录最新的登录时间
            recordLoginDay();

            // Password status "3" opens the modify-password dialog and no navigation happens from
            // here; "2" stores the message for later and continues; any other value continues
            // directly.
            if (!"".equals(bean.getPwdStatus()) && null != bean.getPwdStatus()) {

                if ("3".equals(bean.getPwdStatus())) {
                    showModifyPwDialog(bean.getMessage());

                } else if ("2".equals(bean.getPwdStatus())) {
                    TradingLoginActivity.isTipChangePwd = true;
                    TradingLoginActivity.mChangePwdMsg = bean.getMessage();
                    isShowFingerprintTip(bean, false);
                } else {
                    isShowFingerprintTip(bean, true);
                }
            } else {
                isShowFingerprintTip(bean, true);
            }

            // One-shot flag: only the first success after it is set reports statistics.
            if (TradeState.reportLogin) {
                TradeState.reportLogin = false;
                NetworkStatisticCache.reportFixLogin(4, 2,
                        bean, this, System.currentTimeMillis());
            }

        } else {
            String errorMsg;
            // Without a server message, the error code is looked up in the error_nomber_info
            // array; an unknown code gets a generic text.
            if (bean.getMessage().equals("")) {
                String[] errorNumberArray = getResources().getStringArray(R.array.error_nomber_info);
                errorMsg = TradeUtils.lookupMappedValue(errorNumberArray, bean.getErrorCode());
                if (errorMsg == null) {
                    errorMsg = "未知的错误信息！";
                }
            } else {
                errorMsg = bean.getMessage();
            }
            // 网关达到负载上限的错误码：换IP重试
            if ("-9830".equals(bean.getErrorCode()) || "-10100".equals(bean.getErrorCode()) || "-10106".equals(bean.getErrorCode())) {

                // On the gateway overload codes, an exhausted list ends the attempt with a dialog.
                // Otherwise isTestLoginIpList is set and the same login is sent again so the
                // selector can choose another address.
                if (ServerIpSelector.ipListExhausted) {
                    ServerIpSelector.ipListExhausted = false;
                    cancelProgressDialog("tradingLoginLogic-2");
                    isTestLoginIpList = false;
                    AppUtils.logConcat("网关达到负载上限，没有更多的可用IP，交易登录失败,提示：", errorMsg, "Trade", "TradeLogin");
                    CustomDialog dialog = CustomDialog.create(TradingLoginActivity.this,
                            "登录结果",
                            errorMsg,
                            1,
                            null);
                    dialog.setOnDismissListener(new TradingLoginDismissListener2(this));
                    dialog.showDialog();
                    try {
                        OptionManager.getInstance().cancelLoginCheck();
                    } catch (Exception e) {
                        AppLogger.logException("TradingLoginActvitiy_startTradeRequestTimeOutTipsTask ERROR:\n", e, false);
                    }
                } else {
                    AppLogger.logEvent("Trade", "TradeLogin", "网关达到负载上限，进行随机IP连接");
                    isTestLoginIpList = true;
                    if (!TYPE_LOGIN_FINGER) {
                        tradingLsten.onClick(btnTrading);
                    } else {
                        userPass = true;
                        loginFingrPrint(userFinger, pwdFinger, cidFinger);
                    }
                }
                // Both overload branches report the failure before the failed address is recorded.
                NetworkStatisticCache.reportFixLogin(7, 2, bean,
                        this, System.currentTimeMillis());
                // Records when each address failed, per session id, under the key
                // "<transferAccount>/<transferMode>" (for example "host/7000"). The inner map is
                // created on first use.
                Map<String, Map<String, Long>> connectServerInfo = AppConstants.tradeAddressFailTimes;
                if (connectServerInfo != null) {
                    String selectedFuturesName = TraderManager.sessionId;
                    if (connectServerInfo.containsKey(selectedFuturesName) && AppConstants.tradeAddressFailTimes.get(selectedFuturesName) != null) {
                        AppConstants.tradeAddressFailTimes.get(selectedFuturesName).put(BankTransferConstants.TransferParams.transferAccount + "/" +
                                BankTransferConstants.TransferParams.transferMode, System.currentTimeMillis());
                    } else {
                        Map<String, Long> tmp = new HashMap<>();
                        tmp.put(BankTransferConstants.TransferParams.transferAccount + "/" +
                                BankTransferConstants.TransferParams.transferMode, System.currentTimeMillis());
                        AppConstants.tradeAddressFailTimes.put(selectedFuturesName, tmp);
                    }
                }
            } else {
                // Any other error ends the attempt with a result dialog whose dismiss listener
                // decides what follows.
                cancelProgressDialog("tradingLoginLogic-3");
                isTestLoginIpList = false;
                AppUtils.logConcat("交易登录失败,提示：", errorMsg, "Trade", "TradeLogin");
                CustomDialog dialog = CustomDialog.create(TradingLoginActivity.this,
                        "登录结果",
                        errorMsg,
                        1,
                        null);
                dialog.setOnDismissListener(new TradingLoginDismissListener3(this));
                dialog.showDialog();
            }
        }

        // Runs after every branch, including failures. When the extension is on and the saved
        // login bean's sign flag is "0", TradingLoginTimerTask runs after 3 seconds on a fresh
        // Timer.
        if (TradeUtils.isPfTradeExtensionEnabled() && TraderManager.loginBean != null) {
            if (TraderManager.loginBean.getSignFlag().equals("0")
            ) {
                final String t = ACTIVITY_FLAG + "_PFSign";
                AppLogger.flush();
                new Timer().schedule(new TradingLoginTimerTask(this), 3000);
            }
        }


    }

    /**
     * cmdID 1 loads the credentials into TraderManager before a login; cmdID 2 rebuilds the
     * remembered entry after a successful login and persists the list. Other values do nothing.
     */
    final void writeToConfigRememberData(int cmdID, String userID_code, String userPass) {
        String name = "";
        switch (cmdID) {
            case 1:
                try {
                    if (!TYPE_LOGIN_FINGER) {
                        AppLogger.logMessage("Command|" + ACTIVITY_FLAG + "期货公司：" + iAccount.getFirst() + "     账号：" + userID_code);
                    } else {
                        if (!cidFinger.equals("")) {
                            FutureInterfaceBean frcInterfaceBean = null;
                            frcInterfaceBean = AppConstants.futureInterfaceMap.get(cidFinger);
                            if (frcInterfaceBean != null) name = frcInterfaceBean.getFutureCName();
                            AppLogger.logMessage("Command|" + ACTIVITY_FLAG + "指纹登录期货公司：" + name + "     账号：" + userID_code);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.logException("打印期货公司及账号时出错！", e, false);
                }
                // requestTrading reads these two fields as the user and password, so this step
                // must come before gotoLogin.
                TraderManager.serverAddress = userID_code;
                TraderManager.brokerId = userPass;

                break;
            case 2:
                // The old entry for the account is removed first, so the new one replaces it at
                // the end of the list instead of creating a duplicate.
                deleRememberDataList(1);
                saveLastUserName("writeToConfigRememberData", userID_code);
                String userPass16 = "";
                // this.userPass is the remember-password switch, while the parameter userPass is
                // the password text.
                if (this.userPass) {
                    // When passwords are not kept in prefs, the entry stores the hex-encrypted
                    // password, for example "u1,12,<hex>,1". An encryption failure leaves the
                    // third field empty but the flag still "1".
                    if (!AppConstants.savePasswordToPrefs) {
                        if (!userPass.equals("")) {
                            try {
                                userPass16 = AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", userPass);
                            } catch (Exception e) {
                            }
                        }
                        if (TYPE_LOGIN_FINGER) {
                            userRememberDataList.add(AppUtils.startBuilder(userID_code, ",").append(cidFinger).
                                    append(",").append(userPass16).append(",").append("1").toString());
                        } else {
                            try {
                                userRememberDataList.add(userID_code + "," + iAccount.getFirst() + "," + userPass16 + "," + "1");
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // When passwords are kept in prefs, the list entry is not rewritten, so
                        // deleRememberDataList above has removed it.
                        savePassWord(userID_code, userPass);
                    }
                } else {
                    // Without remember-password, the password field is empty. Password logins
                    // write flag "0", while fingerprint logins still write "1".
                    if (!this.userPass) {
                        if (TYPE_LOGIN_FINGER) {
                            userRememberDataList.add(AppUtils.startBuilder(userID_code, ",").append(cidFinger).
                                    append(",").append(",").append("1").toString());
                        } else {
                            try {
                                userRememberDataList.add(userID_code + "," + iAccount.getFirst() + "," + "" + "," + "0");
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                //存到文件
                updateConfigFileRememberData(2);
                // Finds the remembered (company id, user) pair whose user equals this id, loads it
                // into iAccount and saves it as the last company. For example, entry "12,u1"
                // matches user "u1".
                ArrayList<String> acccountList = TradeUtils.getRememberedAccounts(4, new int[]{realOrSimulate});

                for (int i = 0; i < acccountList.size(); i++) {
                    String[] result = acccountList.get(i).split(",");
                    String accountStr = result.length > 1 ? result[1] : "";

                    if (userID_code.equals(accountStr)) {
                        iAccount.parse(acccountList.get(i));
                        //从列表中找到当前账号对应的期货公司并保存
                        saveLastCompony("login", iAccount);
                        StringBuilder msg = new StringBuilder().append("交易登录成功后，保存的账号：").append(accountStr);
                        AppUtils.logAppend(msg, " 及所在位置：", "Trade", "Other");

                        break;
                    }
                }
                break;
        }
    }

    /**
     * Overwrites the single simulation record; only the latest server is kept.
     */
    final void writeToLocalSP(String futureType, String serverIP, String serverPort, String serverCode) {
        SharedPreferences sharedPreferences = getSharedPreferences(futuresSimulationRecord,
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(recordKeyFutureType, futureType);
        editor.putString(recordKeyServiceIP, serverIP);
        editor.putString(recordKeyServicePort, serverPort);
        editor.putString(recordKeyCode, serverCode);
        editor.commit();
    }

    /**
     * Code 1 re-enables the login button and closes the progress dialog, which also runs its
     * dismiss listener.
     */
    public void abledButton(int which) {
        if(which == 1) {
            btnTrading.setEnabled(true);
            cancelProgressDialog("abledButton");
        }


    }

    /**
     * State 1 always shows the login progress; state 2 skips it when the screen was opened from
     * the K-line or order page.
     */
    public void enabledButon(int state) {

        if (state == 1) {
            showProgressDialog(1);

        } else if (state == 2) {
            if (!bFromKline && !bFromOrder) {
                showProgressDialog(1);

            }

        }

    }

    public void closeInputPopup() {
        if (inputPopup != null && inputPopup.isShowing()) {
            inputPopup.dismiss();
        }
    }

    /**
     * 描述：登录成功后，退回到来源界面，并记录功能使用次数.
     */
    public void dealLoginSucceedGoto(FixLoginResBean m_FIXLoginResBean) {
        // Navigation comes first, and backToContract also finishes this activity, before the day's
        // usage record is written.
        backToContract("loginSucceed");

        /*
         * 为累计活跃应用，在用户使用功能时记录：
         * key为"FuncTimes"+日期，value为用户名+","+资金账号(为空时用会话号)+","+交易所代码
         */
        String firstStr = DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd");


        // Only one record per day is kept: "FuncTimes"+yyyyMMdd holds "user,fund account or
        // session number,exchange code", and a later login on the same day overwrites it.
        if (app.draw.util.common.AppUtils.isPrefsReady()) {
            String bsst = m_FIXLoginResBean.getFundAccount();
            if (m_FIXLoginResBean.getFundAccount() == null || m_FIXLoginResBean.getFundAccount().equals("")) {
                bsst = m_FIXLoginResBean.getSessionNo();
            }
            String codeName2 = m_FIXLoginResBean.getUserName() + "," + bsst + "," + m_FIXLoginResBean.getExchangeCode();

            app.draw.util.common.AppUtils.saveStringPref("FuncTimes" + firstStr, codeName2);
        }

    }

    /**
     * 检查是否登录过当前合约类型的公司，没有登录过时将预设公司（如中一）加入历史并选中
     */
    public void checkAccountOutAndSetZhongYi() {
        // Does nothing until the server selector accepts the status code.
        if (!ServerIpSelector.isStatusCodeAccepted()) {
            return;
        }

        //id 为152表示中一  id = 995 表示个股期权  id = 7012 表示银行OTC
        if (2 == contractType) {
            //是否已经登录过该类型公司
            ArrayList<String> contracts = TradeUtils.getRememberedAccounts(0, realOrSimulate);

            // For contract type 2, the fixed company 152 is added to the history and saved as last
            // only when no remembered company passes TradeUtils.isTypeTwo.
            boolean singlezhongyiOther = false;
            for (String account : contracts) {
                if (TradeUtils.isTypeTwo(account)) {
                    singlezhongyiOther = true;
                    break;
                }
            }
            if (!singlezhongyiOther) {

                // A missing map entry for 152 is only logged; nothing is added.
                FutureInterfaceBean futureBean = AppConstants.futureInterfaceMap.get("152");
                if (futureBean == null) {
                    app.common.log.AppLogger.enqueueLog("Other", "Other", "没有登录过外盘,但未获取到中一信息");
                    return;
                }
                String companyJsonString = futureBean.toString();
                AppLogger.enqueueLog("Other", "Other", "没有登录过外盘,且获取到中一信息:" + companyJsonString);

                // addOneCompanyToHistory returns the updated id list, and the new company's index
                // in it is saved with the selection.
                ArrayList<String> coms = NewAgencyActivity.addOneCompanyToHistory(futureBean);


                int index = coms.indexOf(futureBean.getFutureId());

                NewAgencyActivity.saveLastCompony(futureBean, index);
            }
        } else if (3 == contractType) {
            //是否已经登录过该类型公司
            ArrayList<String> contracts = TradeUtils.getRememberedAccounts(0, realOrSimulate);

            // Same check for contract type 3 with isCodeThreeAgain and the fixed company 995.
            boolean singlezhongyiOther = false;
            for (String account : contracts) {

                if (TradeUtils.isCodeThreeAgain(account)) {
                    singlezhongyiOther = true;
                    break;
                }
            }
            if (!singlezhongyiOther) {

                FutureInterfaceBean futureBean = AppConstants.futureInterfaceMap.get("995");
                if (futureBean == null) {
                    app.common.log.AppLogger.enqueueLog("Other", "Other", "没有登录过个股期权");
                    return;
                }
                String companyJsonString = futureBean.toString();
                AppLogger.enqueueLog("Other", "Other", "没有登录过个股期权,且获取到信息:" + companyJsonString);

                ArrayList<String> coms = NewAgencyActivity.addOneCompanyToHistory(futureBean);


                int index = coms.indexOf(futureBean.getFutureId());

                NewAgencyActivity.saveLastCompony(futureBean, index);
            }
        } else if (10 == contractType) {
            //是否已经登录过该类型公司
            ArrayList<String> contracts = TradeUtils.getRememberedAccounts(0, realOrSimulate);

            // Same check for contract type 10 with isCodeTen and the fixed company 7012.
            boolean singlezhongyiOther = false;
            for (String account : contracts) {

                boolean isyh = TradeUtils.isCodeTen(account);
                if (isyh) {
                    singlezhongyiOther = true;
                    break;
                }
            }
            if (!singlezhongyiOther) {

                FutureInterfaceBean futureBean = AppConstants.futureInterfaceMap.get("7012");
                if (futureBean == null) {
                    app.common.log.AppLogger.enqueueLog("Other", "Other", "没有登录过个银行OTC");

                    return;
                }
                String companyJsonString = futureBean.toString();
                app.common.log.AppLogger.enqueueLog("Other", "Other", "没有登录过个银行OTC,且获取到信息:" + companyJsonString);
                ArrayList<String> coms = NewAgencyActivity.addOneCompanyToHistory(futureBean);


                int index = coms.indexOf(futureBean.getFutureId());

                NewAgencyActivity.saveLastCompony(futureBean, index);
            }
        } else if (0 == contractType) {//如果没有登录过内盘，进入特殊状态；遇到"-9"停止查找

            // This list is not filtered by realOrSimulate. The scan stops at a "-9" entry, so ids
            // after it are never checked and the special state is entered when none before it
            // passes isCodeZero.
            ArrayList<String> contracts = TradeUtils.getRememberedAccounts(0);
            boolean neipanEx = true;
            for (String account : contracts) {
                if ("-9".equals(account))
                    break;

                if (TradeUtils.isCodeZero(account)) {
                    neipanEx = false;
                    break;
                }
            }
            if (neipanEx) {
                isOlnyNoNeiPan = true;
                app.common.log.AppLogger.enqueueLog("Other", "Other", "没有登录过任何内盘,进入特殊状态");
            }
        }
    }

    /**
     * 判断账号是否已被记住
     */
    public boolean checkIsExistAccount(String account) {
        // Matches against remembered user names (list type 2). The KeyPair overload at the end of
        // the class matches company ids instead.
        if (account != null && !account.equals("")) {
            ArrayList<String> accounts = TradeUtils.getRememberedAccounts(2, realOrSimulate);
            if (accounts.size() > 0) {
                for (int i = 0; i < accounts.size(); i++) {
                    if (account.equals(accounts.get(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Routes "loginSucceed" by the "rootFrom" extra and leaves other results to goBackToContract.
     * Branches that do not return early end in the finish() at the bottom.
     */
    public void backToContract(String result) {
        if (result.equals("loginSucceed")) {
            // mIntent is set in onStart, so this needs onStart to have run.
            String rootFrom = mIntent.getStringExtra("rootFrom");
            if (rootFrom == null) {//
                Intent backIntent = new Intent(this,
                        MarketOptionActivity.class);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(backIntent);
                animationActivityGoBack();
            } else if (rootFrom.equals("stragegyToLogin")) {//策略下单
                Intent backIntent = new Intent(this,
                        OptionStrategyTakeOrderActivity.class);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(backIntent);
                finish();
                animationActivityGoBack();
                return;
            } else if (rootFrom.equals("optionToLogin")) { // 从期权报单回去
                // Result 104 tells the option order screen that the login happened; finishImpl
                // closes this one.
                setResult(104);
                finishImpl();
                animationActivityGoBack();
                return;
            } else if (rootFrom.equals("m_conditionTologin") || rootFrom.equals("marketToCondition")) {
                Intent backIntent = new Intent(this,
                        ConditionInsertActivity.class);
                // The touch variant of the condition screen is used when the caller marked it with
                // "unLoginCondiTouch".
                if (mIntent.getBooleanExtra("unLoginCondiTouch", false)) {
                    backIntent = new Intent(this,
                            ConditionInsertTouchActivity.class);
                }
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                backIntent.putExtra("rootFrom", "m_conditionTologin");
                startActivtyImpl(backIntent, true);
                animationActivityGoBack();
            } else if (rootFrom.equals("m_transferMoneyTologin") || rootFrom.equals("watchToTransfer")) {

                Intent backIntent = new Intent(this,
                        TransferMoneyActivity.class);
                // The caller's extras are copied with "rootFrom" set again, so the destination
                // knows where the user came from.
                AppUtils.copyExtrasAndPut(mIntent, backIntent, "rootFrom", rootFrom);
                startActivtyImpl(backIntent, true);
                animationActivityGoBack();
            } else if (rootFrom.equals("m_billInquiryTologin") || rootFrom.equals("watchToBill")) {

                Intent backIntent = new Intent(this,
                        BillInquiryActivity.class);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                AppUtils.copyExtrasAndPut(mIntent, backIntent, "rootFrom", rootFrom);
                startActivtyImpl(backIntent, true);
                animationActivityGoBack();
            } else if (rootFrom.equals("m_FUNDdETAIL_Tologin") || rootFrom.equals("watchToFundDetails")) {//资金明细


                Intent backIntent = new Intent(this,
                        FundDetailsActivity.class);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                AppUtils.copyExtrasAndPut(mIntent, backIntent, "rootFrom", rootFrom);
                startActivtyImpl(backIntent, true);
                animationActivityGoBack();
            } else if (rootFrom.equals("w_conditionTologin") || rootFrom.equals("watchToCondition")) {//行情的条件单
                Intent backIntent = new Intent(this,
                        ConditionInsertActivity.class);
                if (mIntent.getBooleanExtra("unLoginCondiTouch", false)) {
                    backIntent = new Intent(this,
                            ConditionInsertTouchActivity.class);
                }
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                AppUtils.copyExtrasAndPut(mIntent, backIntent, "rootFrom", rootFrom);
                startActivtyImpl(backIntent, true);
                animationActivityGoBack();
            } else if (rootFrom.equals("m_lossToLogin")) { //行情止损单

                Intent backIntent = new Intent(this,
                        StopLossOrderActivity.class);
                if (mIntent.getBooleanExtra("unLoginStopLossTouch", false)) {
                    backIntent = new Intent(this,
                            StopLossOrderTouchActivity.class);
                }
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                backIntent.putExtra("rootFrom", "m_lossToLogin");
                startActivtyImpl(backIntent, true);
                animationActivityGoBack();
            } else if (rootFrom.equals("kline_lossToLogin") || rootFrom.equals("tline_lossToLogin") || rootFrom.equals("detail_lossToLogin") || rootFrom.equals("watchToLoss")) {//K线止损单/分时止损单

                Intent backIntent = new Intent(this,
                        StopLossOrderActivity.class);
                if (mIntent.getBooleanExtra("unLoginStopLossTouch", false)) {
                    backIntent = new Intent(this,
                            StopLossOrderTouchActivity.class);
                }
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                AppUtils.copyExtrasAndPut(mIntent, backIntent, "rootFrom", rootFrom);
                startActivtyImpl(backIntent, true);
                animationActivityGoBack();
            } else if (rootFrom.equals("kline_drawLineTologin") || rootFrom.equals("tline_drawLineTologin") || rootFrom.equals("kline_fastOrderTologin")
                    || rootFrom.equals("detail_fastOrderTologin") || rootFrom.equals("tline_fastOrderTologin")) {
                Intent backIntent = new Intent(this,
                        WatchChartTakeOrderActivity.class);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // All caller extras are copied, and "rootTo" tells the chart screen which view to
                // open: "loginTOkline", "loginTotline" or "loginTodetail".
                backIntent.putExtras(mIntent.getExtras());

                String target = "";
                if (rootFrom.equals("kline_drawLineTologin") || rootFrom.equals("kline_fastOrderTologin")) {
                    //K线画线平仓线或双向持仓快捷下单
                    target = "loginTOkline";
                } else if (rootFrom.equals("tline_drawLineTologin") || rootFrom.equals("tline_fastOrderTologin")) {
                    //分时画线平仓线或双向持仓快捷下单
                    target = "loginTotline";
                } else if (rootFrom.equals("detail_fastOrderTologin")) {
                    //明细页快捷下单
                    target = "loginTodetail";
                }

                backIntent.putExtra("rootFrom", rootFrom);
                backIntent.putExtra("rootTo", target);
                startActivity(backIntent);
                animationActivityGoBack();
            } else if (rootFrom.equals("marketTologin")) {

                Intent backIntent = new Intent(this,
                        WatchChartTakeOrderActivity.class);
                backIntent.putExtra("pageId", mIntent.getIntExtra("pageId", -1));
                backIntent.putExtra("marketId", mIntent.getIntExtra("marketId", -1));
                backIntent.putExtra("nameId", mIntent.getIntExtra("nameId", 0));
                backIntent.putExtra("rootFrom", "loginTOmarket");
                backIntent.putExtra("rootTo", "loginTOorder");
                // backIntent carries only the int and string extras put above, so its "MarketID"
                // byte reads -1 and the fallback depends on "marketId". For example, a missing
                // "marketId" switches the target to MarketOptionActivity.
                if (backIntent.getExtras().getByte("MarketID", (byte) -1) == -1 &&
                        -1 == mIntent.getIntExtra("marketId", -1)) {
                    AppLogger.logOperate("GoPage|" + ACTIVITY_FLAG + "没有进入图表界面的有效参数，改为进入报价页面");
                    backIntent = new Intent(this,
                            MarketOptionActivity.class);

                }
                // "cpFlag" is added after any fallback, so it reaches whichever screen is opened.
                backIntent.putExtra("cpFlag", mIntent.getIntExtra("cpFlag", -1));
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.startActivity(backIntent);
                animationActivityGoBack();
            } else {//形势图 快捷下单
                // Every unlisted origin goes to the chart with the K-line view, or to the quote
                // page when the extras hold neither a "MarketID" byte nor a "marketId".
                Intent backIntent = new Intent(this,
                        WatchChartTakeOrderActivity.class);
                Bundle bundle = mIntent.getExtras();
                backIntent.putExtras(bundle);
                backIntent.putExtra("rootFrom", "loginTOkline");
                backIntent.putExtra("rootTo", "loginTOorder");
                if (bundle.getByte("MarketID", (byte) -1) == -1 && -1 == mIntent.getIntExtra("marketId", -1)) {
                    AppLogger.enqueueLog("Exception", "Other", "跳转到MarketOptionActivity：TradingLogin界面backToContract时的容错处理，"
                            + "没有进入图表界面的有效参数，改为进入报价页面");

                    backIntent = new Intent(this,
                            MarketOptionActivity.class);

                }
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.startActivity(backIntent);
                animationActivityGoBack();
            }
        } else {
            goBackToContract();
        }
        // Reached by every path that did not return early.
        finish();
    }

    /**
     * 隐藏加号按钮并准备期货公司数据
     */
    public void cancelPlusButton() {

        // Only when the server selector has not refreshed yet are the plus buttons hidden and the
        // company-name cache rebuilt.
        if (ServerIpSelector.refreshCount == 0) {
            btnPlus.setVisibility(View.INVISIBLE);
            btnPlusImage.setVisibility(View.INVISIBLE);
            prepareAgencyData();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 关闭显示公司的弹窗
     */
    public void closeAccountSelectPop() {
        // Restores the row background that showSelectPopup changed while the list was open.
        if (selectPop != null && selectPop.isShowing()) {
            selectPop.dismiss();
            if (ThemePrefs.getInt("theme", 1) == 1) {
                lytFuture.setBackgroundResource(R.drawable.shape_trade_login_row_bg);
            } else {
                lytFuture.setBackgroundResource(R.drawable.shape_trade_login_row_bg_light);
            }
        }
    }

    /**
     * 设置选中公司
     *
     * @param selectCompony
     */
    public void freshSpnShow(KeyPair selectCompony) {
        // An empty selection shows the placeholder for the current tab (or the isZhongtaiTest
        // text), clears the fields outside that test mode, and sets isShowDefaultText.
        if (selectCompony == null || selectCompony.isEmpty()) {
            //刷新提示
            if (AppConstants.isZhongtaiTest) {
                // 设置中泰模拟
                if (ThemePrefs.getInt("theme", 1) == 1) {
                    AppUtils.setTextColorFromActivity(this, R.color.white_color,
                            spnCopony);
                } else {
                    AppUtils.setTextColorFromActivity(this, R.color.color_dark_303030,
                            spnCopony);
                }
                AppUtils.setTextFromActivityRes(this, R.string.zhongtaiTest, spnCopony);
            } else {
                if (ThemePrefs.getInt("theme", 1) == 1) {
                    AppUtils.setTextColorFromActivity(this, R.color.color_dark_7d7d7d,
                            spnCopony);
                } else {
                    AppUtils.setTextColorFromActivity(this, R.color.color_white_aaaaaa,
                            spnCopony);
                }
                // 真实模拟：0=Actual 1=StdSimulator
                switch (realOrSimulate) {
                    case 0:
                        AppUtils.setTextFromActivityRes(this, R.string.tradeLoginCompanyEmpty, spnCopony);
                        break;
                    case 1:
                        AppUtils.setTextFromActivityRes(this, R.string.tradeLoginSimulationEmpty, spnCopony);
                        break;
                    default:
                        break;
                }
                edtUser.setText("");
                edtPass.setText("");
            }

            isShowDefaultText = true;
            return;
        }
        ArrayList<String> result = TradeUtils
                .getRememberedAccounts(4, realOrSimulate);
        // 已用过该公司
        boolean hasCompanyInfo = false;

        // An exact toKey match wins. Otherwise the first entry with the same company id is used.
        // For example, with entries "12,u1", "7,u3", and at index 2 the selection's own key, the
        // company match gives 0 first and the exact match then gives 2.
        int companyIndexFind = -1;
        int companyIndex = -1;
        for (int i = 0; i < result.size(); i++) {
            String key = result.get(i);

            if (selectCompony.toKey().equals(key)) {
                companyIndexFind = i;
                hasCompanyInfo = true;
                break;
            }

            String oldCompony = key.split(",")[0];
            if (!hasCompanyInfo && selectCompony.getFirst().equals(oldCompony)) {
                hasCompanyInfo = true;
                companyIndex = i;
            }

        }

        // A company never remembered leaves the display and isShowDefaultText unchanged.
        if (!hasCompanyInfo) {
            return;
        }
        isShowDefaultText = false;
        //刷新公司名字
        if (ThemePrefs.getInt("theme", 1) == 1) {
            AppUtils.setTextColorFromActivity(this, R.color.white_color,
                    spnCopony);
        } else {
            AppUtils.setTextColorFromActivity(this, R.color.color_dark_303030,
                    spnCopony);
        }
        if (companyIndexFind < 0) {
            companyIndexFind = companyIndex;
        }

        ArrayList<String> companies = TradeUtils
                .getRememberedAccounts(1,
                        realOrSimulate);
        // The display name is taken from list type 1 at the same index as the matched entry in
        // list type 4.
        if (companies.size() > companyIndexFind) {
            spnCopony.setText(companies.get(companyIndexFind));
        }

        //刷新服务器
        String firstValue = selectCompony.getFirst();

        // The selected company also sets the server configuration, unless the server is locked, a
        // custom address is in use, or isZhongtaiTest is set.
        AppConstants.selectedCompanyId = firstValue;
        if (!AppConstants.serverLocked && !AppConstants.useCustomIp && !AppConstants.isZhongtaiTest) {
            AppConstants.applyServerConfig(firstValue);
        }
        if (AppConstants.useCustomIp) {
            // A custom address drops the server popup so it is rebuilt with the current mode.
            siPopup = null;
        }

        // Company 2017 hides lockLayout; every other id shows it.
        if (firstValue.equals("2017")) {
            lockLayout.setVisibility(View.GONE);
        } else {
            lockLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Returns the last remembered company for the current mode. The special state returns an empty
     * pair. Manual mode chooses the preference key by the picked company's account type, and may
     * request its server list first. Otherwise the key is chosen by contractType. lastCIdInList is
     * updated and cleared when isAvailable rejects it.
     */
    public KeyPair getSelectedCompony(String lastCid) {
        KeyPair componyPosi = new KeyPair();
        if (isOlnyNoNeiPan) {
            AppLogger.log("Other", "Other", "没有登录过任何内盘,特殊状态,返回选中期货公司位置为0");
            return componyPosi;
        } else if (isManuMod) {
            // An empty, null or "-9" lastCid in manual mode returns an empty pair and leaves
            // lastCIdInList untouched.
            if (lastCid != null && !lastCid.equals("") && !lastCid.equals("-9")) {
                FutureInterfaceBean futureInterfaceBean = AppConstants.futureInterfaceMap.get(lastCid);
                if (AppConstants.orgServerListFlag || AppConstants.orgServerListSwitch) {
                    // When org lists are on and the company's ext is "1" with a numeric org id,
                    // its server list is requested unless the stored return code is already OK.
                    if (futureInterfaceBean != null && futureInterfaceBean.getExt() != null && futureInterfaceBean.getExt().equals("1")) {
                        if (TradeUtils.isInteger(futureInterfaceBean.getOrgId())) {
                            boolean isSuccess = TradeUtils.isRtnCodeOkInPrefs(futureInterfaceBean.getOrgId());
                            if (!isSuccess) {
                                TradeUtils.requestOrgServerList(Long.parseLong(futureInterfaceBean.getOrgId()), false);
                            }
                        }
                    }
                }
                if (futureInterfaceBean != null) {
                    if ("2".equals(futureInterfaceBean.getAccType())) {
                        String compony = AppUtils.getString("spinComponySelectedOuterNew", "");
                        componyPosi.parse(compony);
                    } else if ("6".equals(futureInterfaceBean.getAccType())) {
                        String compony = AppUtils.getString("spinComponySelectedGOLDerNew", "");
                        componyPosi.parse(compony);
                    } else if ("1".equals(futureInterfaceBean.getAccType())) {
                        String compony = AppUtils.getString("spinComponySelectedStockNew", "");
                        componyPosi.parse(compony);
                    } else if ("8".equals(futureInterfaceBean.getAccType())) {
                        String compony = AppUtils.getString("spinComponySelectedUSStockNew", "");
                        componyPosi.parse(compony);
                    } else if ("3".equals(futureInterfaceBean.getAccType())) {
                        String compony = AppUtils.getString("spinComponySelectedOptionStockNew", "");
                        componyPosi.parse(compony);
                    } else if("10".equals(futureInterfaceBean.getAccType())) {
                        String compony = AppUtils.getString("spinComponySelectedBankOTCNew", "");
                        componyPosi.parse(compony);
                    } else {
                        String compony = AppUtils.getString("spinComponySelectedInerNew", "");
                        componyPosi.parse(compony);
                    }
                }
                // Without a stored selection, only the company id is filled in; the user name
                // stays empty.
                if (componyPosi.isEmpty()) {
                    componyPosi.setFirst(lastCid);
                }
                this.lastCIdInList = componyPosi.copy();
                // isAvailable rebuilds availAblePosi from the unfiltered lists, so the check
                // covers both real and simulation companies of this contract type.
                if (!isAvailable(this.lastCIdInList.getFirst())) {
                    this.lastCIdInList.clear();
                }
                refreshLastCidType();
            }
        } else {
            switch (contractType) {
                case -1:
                    String compony = AppUtils.getString("spinComponySelectedNew", "");
                    componyPosi.parse(compony);
                    break;
                case 0:
                    compony = AppUtils.getString("spinComponySelectedInerNew", "");
                    componyPosi.parse(compony);
                    break;
                case 2:
                    compony = AppUtils.getString("spinComponySelectedOuterNew", "");
                    componyPosi.parse(compony);
                    break;
                case 1:
                    compony = AppUtils.getString("spinComponySelectedStockNew", "");
                    componyPosi.parse(compony);
                    break;
                case 3:
                    compony = AppUtils.getString("spinComponySelectedOptionStockNew", "");
                    componyPosi.parse(compony);
                    break;
                case 6:
                    compony = AppUtils.getString("spinComponySelectedGOLDerNew", "");
                    componyPosi.parse(compony);
                    break;
                case 8:
                    compony = AppUtils.getString("spinComponySelectedUSStockNew", "");
                    componyPosi.parse(compony);
                    break;
                case 10:
                    compony = AppUtils.getString("spinComponySelectedBankOTCNew", "");
                    componyPosi.parse(compony);
                    break;
            }
            if (componyPosi.isEmpty()) {
                componyPosi.setFirst(lastCid);
            }
            this.lastCIdInList = componyPosi.copy();
            if (!isAvailable(this.lastCIdInList.getFirst())) {
                this.lastCIdInList.clear();
            }
            refreshLastCidType();
        }
        OutlineHelper.logBooleanConcat(OutlineHelper.newStringBuilder("getSelectedComponyPosition取得选中期货公司:").append(componyPosi.getFirst()).append("   isManuMod="), isManuMod, "Other", "Other");
        return componyPosi;
    }

    /**
     * Real mode returns the first remembered entry whose company is not a special code and whose
     * channel id equals contractType. Simulation mode looks for the fixed id 999, 998 or 995 for
     * contract types 0, 2 or 3. Any other type gives an empty pair.
     */
    public KeyPair getAvailableAccountPosi() {
        ArrayList<String> list = TradeUtils.getRememberedAccounts(4, new int[]{realOrSimulate});
        if (list.size() <= 0) {
            return new KeyPair();
        }
        if (realOrSimulate == 0) {
            for (int i = 0; i < list.size(); i++) {
                String[] fields = list.get(i).split(",");
                String loginId = fields[0];
                String tradeChannelId = ServerIpSelector.getTradeChannelId(loginId);
                if (!TradeUtils.isSpecialAccountCode(loginId) && ((contractType + "").equals(tradeChannelId))) {
                    KeyPair acc = new KeyPair(loginId, "");
                    if (fields.length > 1) acc.setSecond(fields[1]);
                    return acc;
                }
            }
        } else {
            String startStr = "";
            if (contractType == 0) {
                startStr = "999";
            } else if (contractType == 2) {
                startStr = "998";
            } else if (contractType == 3) {
                startStr = "995";
            }
            for (int i = 0; i < list.size(); i++) {
                String[] fields = list.get(i).split(",");
                String loginId = fields[0];
                if (startStr.equals(loginId)) {
                    KeyPair acc = new KeyPair(loginId, "");
                    if (fields.length > 1) acc.setSecond(fields[1]);
                    return acc;
                }
            }
        }
        return new KeyPair();
    }

    /**
     * 1 for special account codes and 0 for anything else, including null or empty, matching the
     * realOrSimulate scale.
     */
    public int getCidType(String cid) {
        return (cid != null && !cid.equals("") && TradeUtils.isSpecialAccountCode(cid)) ? 1 : 0;
    }

    /**
     * Returns the first (company id, user) entry whose user name matches, or an empty pair.
     */
    public KeyPair getIndexByUserName(String userName) {
        ArrayList<String> list = TradeUtils.getRememberedAccounts(4, new int[]{realOrSimulate});
        for (int i = 0; i < list.size(); i++) {
            String[] fields = list.get(i).split(",");
            if (fields.length > 1 && userName.equals(fields[1]))
                return new KeyPair(fields[0], fields[1]);
        }
        return new KeyPair();
    }

    /**
     * Mirror of getSelectedCompony that reads the "tradingUser*" keys written by saveLastUserName,
     * chosen either by the picked company's account type (manual mode) or by contractType.
     */
    public String getSelectedUserName() {
        String userName = "";
        if (isOlnyNoNeiPan) {
            AppLogger.log("Other", "Other", "没有登录过任何内盘,特殊状态,返回账号为空");
            return "";
        } else if (isManuMod) {
            String cId = iAccount.getFirst();
            if (cId != null && !cId.equals("") && !cId.equals("-9")) {
                FutureInterfaceBean futureInterfaceBean = AppConstants.futureInterfaceMap.get(cId);
                if (futureInterfaceBean != null) {
                    if ("2".equals(futureInterfaceBean.getAccType())) {
                        userName = AppUtils.getString("tradingUserOuter", "");
                    } else if ("6".equals(futureInterfaceBean.getAccType())) {
                        userName = AppUtils.getString("tradingUserGOLDer", "");
                    } else if ("1".equals(futureInterfaceBean.getAccType())) {
                        userName = AppUtils.getString("tradingUserStock", "");
                    } else if ("8".equals(futureInterfaceBean.getAccType())) {
                        userName = AppUtils.getString("tradingUserUSStock", "");
                    } else if ("3".equals(futureInterfaceBean.getAccType())) {
                        userName = AppUtils.getString("tradingUserOptionStock", "");
                    } else if ("10".equals(futureInterfaceBean.getAccType())) {
                        userName = AppUtils.getString("tradingUserBankOTC", "");
                    } else {
                        userName = AppUtils.getString("tradingUserIner", "");
                    }
                }
            }
        } else {
            switch (contractType) {
                case -1:
                    userName = AppUtils.getString("tradingUser", "");
                    break;
                case 0:
                    userName = AppUtils.getString("tradingUserIner", "");
                    break;
                case 2:
                    userName = AppUtils.getString("tradingUserOuter", "");
                    break;
                case 1:
                    userName = AppUtils.getString("tradingUserStock", "");
                    break;
                case 3:
                    userName = AppUtils.getString("tradingUserOptionStock", "");
                    break;
                case 6:
                    userName = AppUtils.getString("tradingUserGOLDer", "");
                    break;
                case 8:
                    userName = AppUtils.getString("tradingUserUSStock", "");
                    break;
                case 10:
                    userName = AppUtils.getString("tradingUserBankOTC", "");
                    break;
            }
        }
        OutlineHelper.concatThreeParts("Trading..Act.getSelectedUserName取得最后保存的账号:", userName, "   isManuMod=").append(isManuMod).toString();
        OutlineHelper.logBooleanConcat(new StringBuilder().append("Trading..Act.getSelectedUserName取得最后保存的账号:").append(userName).append("   isManuMod="), isManuMod, "Other", "Other");
        return userName;
    }

    /**
     * Simulation needs at least one remembered special-code company, and real mode at least one
     * other company.
     */
    public boolean hasAvailableAccount() {
        ArrayList<String> list = TradeUtils.getRememberedAccounts(0, new int[]{realOrSimulate});
        if (list.size() <= 0) {
            return false;
        }
        if (realOrSimulate == 1) {
            for (int i = 0; i < list.size(); i++) {
                if (TradeUtils.isSpecialAccountCode(list.get(i))) {
                    return true;
                }
            }
        } else if (realOrSimulate == 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!TradeUtils.isSpecialAccountCode(list.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void gotoTradingLoginFragment() {
        closeInputPopup();
        // Each call installs a new fragment instance. commitAllowingStateLoss lets this run even
        // after the state has been saved, at the cost of losing the change if the activity is then
        // restored.
        fragmentManager = getFragmentManager();
        ftransaction = fragmentManager.beginTransaction();
        tradingLoginFragment = new TradingLoginFragment();
        ftransaction.replace(R.id.fragment_content,
                tradingLoginFragment);
        ftransaction.commitAllowingStateLoss();
    }

    public void gotoFingerPrintLoginFragment() {
        closeInputPopup();
        fragmentManager = getFragmentManager();
        ftransaction = fragmentManager.beginTransaction();
        fingerPrintLoginFragment = new FingerprintLoginFragment();
        ftransaction.replace(R.id.fragment_content,
                fingerPrintLoginFragment);
        ftransaction.commitAllowingStateLoss();

    }

    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_content);
        return fragment;
    }

    /**
     * Navigation for results other than success (back key, cancelled simulation). Each origin
     * group gets a "rootFrom"/"rootTo" aim. Chart targets fall back to the quote page when the
     * extras carry no "MarketID" byte. It does not finish the activity itself.
     */
    public void goBackToContract() {

        String rootFrom = mIntent.getStringExtra("rootFrom");

        Intent intent;
        if (rootFrom == null) {
            intent = new Intent(TradingLoginActivity.this,
                    MarketOptionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            TradingLoginActivity.this.startActivity(intent);
            animationActivityGoBack();
            return;
        }

        if (rootFrom.equals("stragegyToLogin")) {
            intent = new Intent(TradingLoginActivity.this,
                    OptionStrategyTakeOrderActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            TradingLoginActivity.this.startActivity(intent);
            animationActivityGoBack();
            return;
        } else if (rootFrom.equals("optionToLogin")) {
            // backToOwnerClassIntent may return null, in which case only result 104 is set.
            intent = backToOwnerClassIntent();
            if (intent != null) {
                TradingLoginActivity.this.startActivity(intent);
            }
            setResult(104);
            animationActivityGoBack();
            return;
        }
        String aim;
        if (rootFrom.equals("detailTologin")
                || rootFrom.equals("detail_lossToLogin")
                || rootFrom.equals("detail_fastOrderTologin")) {
            aim = "loginTodetail";
            intent = new Intent(TradingLoginActivity.this,
                    WatchChartTakeOrderActivity.class);
            Bundle bundle = mIntent.getExtras();
            intent.putExtras(bundle);
            intent.putExtra("rootFrom", aim);
            intent.putExtra("rootTo", aim);
            // aim is always one of the four listed values in this branch, so only the missing
            // "MarketID" byte decides the fallback.
            if (("loginTOkline".equals(aim) || "loginTOorder".equals(aim)
                    || "loginTodetail".equals(aim) || "loginTotline"
                    .equals(aim))
                    && (bundle.getByte("MarketID", (byte) -1) == -1)) {
                AppLogger.log("Exception", "Other", "跳转到MarketOptionActivity：TradingLogin界面容错处理，没有进入图表界面需要的有效参数，改为进入报价页面");
                intent = new Intent(TradingLoginActivity.this,
                        MarketOptionActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            TradingLoginActivity.this.startActivity(intent);
            animationActivityGoBack();
            return;
        } else if (rootFrom.equals("tlineTologin")
                || rootFrom.equals("tline_lossToLogin")
                || rootFrom.equals("tline_drawLineTologin")
                || rootFrom.equals("tline_fastOrderTologin")) {
            aim = "loginTotline";
            intent = new Intent(TradingLoginActivity.this,
                    WatchChartTakeOrderActivity.class);
            Bundle bundle = mIntent.getExtras();
            intent.putExtras(bundle);
            intent.putExtra("rootFrom", aim);
            intent.putExtra("rootTo", aim);
            if (("loginTOkline".equals(aim) || "loginTOorder".equals(aim)
                    || "loginTodetail".equals(aim) || "loginTotline"
                    .equals(aim))
                    && (bundle.getByte("MarketID", (byte) -1) == -1)) {
                AppLogger.log("Exception", "Other", "跳转到MarketOptionActivity：TradingLogin界面容错处理，没有进入图表界面需要的有效参数，改为进入报价页面");
                intent = new Intent(TradingLoginActivity.this,
                        MarketOptionActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            TradingLoginActivity.this.startActivity(intent);
            animationActivityGoBack();
            return;
        } else if (rootFrom.equals("klineTOlogin")
                || rootFrom.equals("kline_lossToLogin")
                || rootFrom.equals("kline_drawLineTologin")
                || rootFrom.equals("kline_fastOrderTologin")) {
            aim = "loginTOkline";
            intent = new Intent(TradingLoginActivity.this,
                    WatchChartTakeOrderActivity.class);
            Bundle bundle = mIntent.getExtras();
            intent.putExtras(bundle);
            intent.putExtra("rootFrom", aim);
            intent.putExtra("rootTo", aim);
            if (("loginTOkline".equals(aim) || "loginTOorder".equals(aim)
                    || "loginTodetail".equals(aim) || "loginTotline"
                    .equals(aim))
                    && (bundle.getByte("MarketID", (byte) -1) == -1)) {
                AppLogger.log("Exception", "Other", "跳转到MarketOptionActivity：TradingLogin界面容错处理，没有进入图表界面需要的有效参数，改为进入报价页面");
                intent = new Intent(TradingLoginActivity.this,
                        MarketOptionActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            TradingLoginActivity.this.startActivity(intent);
            animationActivityGoBack();
            return;
        } else if (rootFrom.equals("orderTOlogin")) {
            aim = "loginTOorder";
            intent = new Intent(TradingLoginActivity.this,
                    WatchChartTakeOrderActivity.class);
            Bundle bundle = mIntent.getExtras();
            intent.putExtras(bundle);
            intent.putExtra("rootFrom", aim);
            intent.putExtra("rootTo", aim);
            if (("loginTOkline".equals(aim) || "loginTOorder".equals(aim)
                    || "loginTodetail".equals(aim) || "loginTotline"
                    .equals(aim))
                    && (bundle.getByte("MarketID", (byte) -1) == -1)) {
                AppLogger.log("Exception", "Other", "跳转到MarketOptionActivity：TradingLogin界面容错处理，没有进入图表界面需要的有效参数，改为进入报价页面");
                intent = new Intent(TradingLoginActivity.this,
                        MarketOptionActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            TradingLoginActivity.this.startActivity(intent);
            animationActivityGoBack();
            return;
        } else if (rootFrom.equals("newsToLogin")) {
            // "loginToNews" is not among the checked aims, so this branch never falls back to the
            // quote page.
            aim = "loginToNews";
            intent = new Intent(TradingLoginActivity.this,
                    WatchChartTakeOrderActivity.class);
            Bundle bundle = mIntent.getExtras();
            intent.putExtras(bundle);
            intent.putExtra("rootFrom", aim);
            intent.putExtra("rootTo", aim);
            if (("loginTOkline".equals(aim) || "loginTOorder".equals(aim)
                    || "loginTodetail".equals(aim) || "loginTotline"
                    .equals(aim))
                    && (bundle.getByte("MarketID", (byte) -1) == -1)) {
                AppLogger.log("Exception", "Other", "跳转到MarketOptionActivity：TradingLogin界面容错处理，没有进入图表界面需要的有效参数，改为进入报价页面");
                intent = new Intent(TradingLoginActivity.this,
                        MarketOptionActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            TradingLoginActivity.this.startActivity(intent);
            animationActivityGoBack();
            return;
        } else if (// 跳转到报价页面
                rootFrom.equals("m_lossToLogin")
                        || rootFrom.equals("m_conditionTologin")
                        || rootFrom.equals("marketTologin")
                        || rootFrom.equals("m_transferMoneyTologin")
                        || rootFrom.equals("m_billInquiryTologin")
                        || rootFrom.equals("m_FUNDdETAIL_Tologin")
        ) {
            AppLogger.logOperate(OutlineHelper.newStringBuilder("GoPage|").append(ACTIVITY_FLAG).append("跳转到MarketOptionActivity：TradingLoginActivity跳转到报价页面").toString());
            intent = new Intent(TradingLoginActivity.this,
                    MarketOptionActivity.class);
            // Pending condition or stop-loss orders override the quote page. The checks are
            // ordered, so the first flag that is set wins; coming from the ranking screen just
            // closes this one.
            if (mIntent.getBooleanExtra("unLoginCondi", false)) {
                intent = new Intent(TradingLoginActivity.this,
                        ConditionInsertActivity.class);
                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", "marketToCondition");
            } else if (mIntent.getBooleanExtra("unLoginStopLoss", false)) {
                intent = new Intent(TradingLoginActivity.this,
                        StopLossOrderActivity.class);
                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", "marketToLoss");

            } else if (mIntent.getBooleanExtra("unLoginCondiTouch", false)) {
                intent = new Intent(TradingLoginActivity.this,
                        ConditionInsertTouchActivity.class);

                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", "marketToCondition");
            } else if (mIntent.getBooleanExtra("unLoginStopLossTouch", false)) {
                intent = new Intent(TradingLoginActivity.this,
                        StopLossOrderTouchActivity.class);
                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", "marketToLoss");
            } else if (QuoteRankingActivity.fromRankingToWatch) {
                finish();
                animationActivityGoBack();
                return;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivtyImpl(intent, true);


            animationActivityGoBack();
            return;
        } else if (rootFrom.equals("watchToCondition")
                || rootFrom.equals("w_conditionTologin")
                || rootFrom.equals("watchToLoss")
                || rootFrom.equals("watchToTransfer")
                || rootFrom.equals("watchToBill")
                || rootFrom.equals("watchToFundDetails")) {// 跳转到图表页面
            intent = new Intent(TradingLoginActivity.this,
                    WatchChartTakeOrderActivity.class);
            // This fallback can still be overridden by the pending-order flags below, which do not
            // need "marketId".
            if (-1 == mIntent.getIntExtra("marketId", -1)) {
                //当没有传入 图表页面需要的有效的IntExtra("marketId",-1) 时，说明参数有错，改为到报价界面
                AppLogger.log("Exception", "Other", "跳转到MarketOptionActivity：TradingLogin界面容错处理，没有进入图表界面的有效参数，改为进入报价页面");
                intent = new Intent(TradingLoginActivity.this,
                        MarketOptionActivity.class);
            }
            if (mIntent.getBooleanExtra("unLoginCondi", false)) {
                intent = new Intent(TradingLoginActivity.this,
                        ConditionInsertActivity.class);
                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", "watchToCondition");
            } else if (mIntent.getBooleanExtra("unLoginStopLoss", false)) {
                intent = new Intent(TradingLoginActivity.this,
                        StopLossOrderActivity.class);
                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", "watchToLoss");
            } else if (mIntent.getBooleanExtra("unLoginCondiTouch", false)) {

                intent = new Intent(TradingLoginActivity.this,
                        ConditionInsertTouchActivity.class);
                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", "watchToCondition");
            } else if (mIntent.getBooleanExtra("unLoginStopLossTouch", false)) {
                intent = new Intent(TradingLoginActivity.this,
                        StopLossOrderTouchActivity.class);
                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", "watchToLoss");
            } else {
                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", rootFrom);
                intent.putExtra("rootTo", rootFrom);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivtyImpl(intent, true);
            animationActivityGoBack();
            return;
        } else {
            // Any unrecognised origin defaults to the K-line view and passes through the same
            // "MarketID" fallback below.
            aim = "loginTOkline";
            intent = new Intent(TradingLoginActivity.this,
                    WatchChartTakeOrderActivity.class);
        }
        Bundle bundle = mIntent.getExtras();
        intent.putExtras(bundle);
        intent.putExtra("rootFrom", aim);
        intent.putExtra("rootTo", aim);
        if (("loginTOkline".equals(aim) || "loginTOorder".equals(aim)
                || "loginTodetail".equals(aim) || "loginTotline".equals(aim))
                && (bundle.getByte("MarketID", (byte) -1) == -1)) {
            AppLogger.log("Exception", "Other", "跳转到MarketOptionActivity：TradingLogin界面容错处理，没有进入图表界面需要的有效参数，改为进入报价页面");
            intent = new Intent(TradingLoginActivity.this,
                    MarketOptionActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        TradingLoginActivity.this.startActivity(intent);
        animationActivityGoBack();
    }

	/**
	 * 实盘和仿真返回的时候初始化可用账号和上次选择的账号和账号中心
	 */
	public void initAccountAndChangeTab() {
		//判断切换登录期货类型
		ArrayList<String> simiList = TradeUtils.getRememberedAccounts(0, new int[]{realOrSimulate});
		// Rebuilds availAblePosi for the current tab before the remembered selection is checked.
		refreshAvailRecord(simiList, TradeUtils.getRememberedAccounts(2, new int[]{realOrSimulate}));
		if (lastCIdInList.isEmpty()) {	//判断切换登录期货类型下是否有账号
			return;
		}
		if (simiList.size() == 0) {
			if (spnData.size() == 0) {
				freshSpnShow(null);
			}
			return;
		}
		String cidSelected = lastCIdInList.getFirst();
		String orgSelected = lastCIdInList.getSecond();
		String organization = ServerIpSelector.getTradeChannelId(cidSelected);
		// Only a remembered user name is acted on. If its company belongs to another contract
		// type, the first available account for this tab is selected; if it has the other
		// real/simulation type, the tab flag is switched. Both cases reload the note data.
		if (checkIsExistAccount(orgSelected)) {
			int type = getCidType(cidSelected);
			if (!organization.equals("" + contractType)) {
				KeyPair curAccount = getAvailableAccountPosi();
				if (!curAccount.isEmpty()) {
					iAccount = curAccount.copy();
				}
				// The field is set, not the local variable of the same name declared above.
				this.cidSelected = cidSelected;
				prepareNoteData("initAccountAndChangeTab", false);
			} else {
				if (type != realOrSimulate) {
					realOrSimulate = type;
					prepareNoteData("initAccountAndChangeTab", false);
				}
			}
		}
	}

	/**
	 * 判断当前合约是否是可以被登录的 如果返回 true 说明可以被登录
	 */
	public boolean isAvailable(String orgSelected) {
		// Unlike most callers, this passes empty filter arrays, so the list is not narrowed by
		// realOrSimulate.
		refreshAvailRecord(TradeUtils.getRememberedAccounts(0, new int[]{}), TradeUtils.getRememberedAccounts(2, new int[]{}));
		if (!orgSelected.isEmpty() && availAblePosi.contains(orgSelected)) {
			return true;
		}
		// For contract type 1 with no company of that channel remembered, any non-empty id is
		// treated as loginable.
		return !orgSelected.isEmpty() && contractType == 1 && availAblePosi.size() == 0;

	}

	/**
	 * 判断指纹弹窗是否显示
	 */
	public void isShowFingerprintTip(FixLoginResBean bean, boolean b) {
		// The prompt is offered only on the standard edition, when fingerprint login is off and
		// has never been offered, and on API 23+ with fingerprint hardware, a secure lock screen
		// and at least one enrolled finger.
		boolean fingerEbab = false;
		if (AppUtils.isStandardEdition()) {
			boolean fingerUsed = AppUtils.getBoolean("fingerprintLoginKey", false);
			boolean hasTip = AppUtils.getBoolean("fingerprintLoginHasTipKey", false);
			if (!fingerUsed && !hasTip) {
				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
					ContextCompat.checkSelfPermission(TradingLoginActivity.this, Manifest.permission.USE_FINGERPRINT);
					KeyguardManager km = (KeyguardManager) TradingLoginActivity.this.getSystemService(Context.KEYGUARD_SERVICE);
					FingerprintManager fm = (FingerprintManager) TradingLoginActivity.this.getSystemService(Context.FINGERPRINT_SERVICE);

					try {
						boolean supported = fm != null && fm.isHardwareDetected();//判断该手机是否支持指纹
						if (km == null || !km.isKeyguardSecure()) { // 当前手机是否已经设置了锁屏幕密码
							supported = false;
						}
						// A null FingerprintManager makes this call throw; the catch leaves
						// fingerEbab false.
						if (fm.hasEnrolledFingerprints()) {//当前手机是否已经添加指纹
							fingerEbab = supported;
						}
					}catch (Exception e){
						fingerEbab = false;
					}
				}
			}
		}
		// Either offers fingerprint login, with navigation continuing from that dialog's
		// listeners, or navigates back right away.
		if (fingerEbab) {
			// 显示提示窗口
			showOpenFingerPrint(bean);
		} else {
			dealLoginSucceedGoto(bean);
		}
	}

	/**
	 * 检查是否配置文件中的账号和显示的账号是匹配的
	 *
	 * @param account 登录的账号
	 */
	public boolean isShowingRightAccount(String account) {
		// Looks at entries with exactly two fields whose user matches and compares getCidType of
		// their company with contractType. For example, contractType 0 with a non-special company
		// gives 0 == 0 and continues; a special code gives 1 and returns false.
		ArrayList<String> accounts = TradeUtils.getRememberedAccounts(4, new int[]{realOrSimulate});
		for (String item : accounts) {
			String[] items = item.split(",");
			if (items.length != 2) {
				continue;
			}
			if (!account.equals(items[1])) {
				continue;
			}
			if (getCidType(items[0]) != contractType) {
				return false;
			}
		}
		return true;

	}

	/**
	 * 判断cid是否为同一组数据，（逗号分割）判断公司和账号是否匹配 （用于判断账号之间切换在一个tab下）
	 *
	 * @param cid  ID
	 * @param fcid, 公司
	 */
	public boolean isToSameCid(String cid, String fcid) {
		// Contract type 1 matches on the account alone. Other types need a non-empty company id
		// that equals the entry's company field.
		if (cid == null || cid.equals("")) {
			return false;
		}
		boolean isContrary = false; // 是否反向找
		if (contractType == 1) {
			isContrary = true;
		} else {
			if (fcid.isEmpty()) {
				return false;
			}
		}
		String[] comps;
		ArrayList<String> item = TradeUtils.getRememberedAccounts(4, new int[]{realOrSimulate});
		for (int i = 0; i < item.size(); i++) {
			comps = item.get(i).split(",");
			if (comps.length > 1 && cid.equals(comps[1])) {
				if (fcid.equals(comps[0]) || isContrary) {
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * 判断服务器ip可行性
	 */
	public boolean judgeIP() {
		//选择服务器Ip
		List<IpEntry> ipArrayList = new ArrayList<>();//解析ips.xml文件数据
		// ips.xml entries are split by IpEntry.sequence: 1 is level one, and level 2 is split
		// again by whether latitude is "2".
		List<IpEntry> ipArrayListModle = new ArrayList<>();//解析ips.xml文件中一级的IP
		List<IpEntry> ipArrabalOnlyServerName = new ArrayList<>();//解析ips.xml文件中二级且不属于中台的IP
		List<IpEntry> ipArrabalOnlyServerType = new ArrayList<>();//解析ips.xml文件中二级且属于中台的IP

		// A parse error is printed and parsing stops, leaving the lists with whatever was read
		// before it.
		XmlResourceParser xPP = getResources().getXml(R.xml.ips);
		if (xPP != null) {
			try {
				int ipType = xPP.getEventType();
				while (ipType != XmlPullParser.END_DOCUMENT) {
					if (ipType == XmlPullParser.START_TAG && xPP.getName().equals("ip")) {
						IpEntry ipEntrty = new IpEntry(Integer.parseInt(xPP.getAttributeValue(null,
								"serviceType")),
								Integer.parseInt(xPP.getAttributeValue(null, "netType")),
								xPP.getAttributeValue(null, "name"),
								Integer.parseInt(xPP.getAttributeValue(null, "port")),
								xPP.getAttributeValue(null, "description"),
								xPP.getAttributeValue(null, "byTradeType"),
								xPP.getAttributeValue(null, "szFuturesType"),
								xPP.getAttributeValue(null, "tradeServerType"));
						ipArrayList.add(ipEntrty);
						if (1 == ipEntrty.sequence) {//一级
							ipArrayListModle.add(ipEntrty);
						} else if (2 == ipEntrty.sequence) {//二级
							if (ipEntrty.latitude != null && ipEntrty.latitude.equals("2")) {    //中台特殊判断
								ipArrabalOnlyServerType.add(ipEntrty);
							} else {
								ipArrabalOnlyServerName.add(ipEntrty);
							}
						}
					}
					ipType = xPP.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//获取服务器Ip
		String connectedServerName;//登录后的前置类型
		boolean isNormal = false;
		// Without a login server code, isNormal stays false and no server name is found, so the
		// result is false.
		if (AppConstants.loginServerCode != null) {
			if (AppUtils.isStandardEdition()) {
				// For codes other than 998 and 999, the saved server counts as normal when a
				// level-two entry with its name has a remark other than "1". For 998 and 999 it
				// needs remark "1". The last matching entry decides.
				if (!AppConstants.loginServerCode.equals("998") && !AppConstants.loginServerCode.equals("999")) {
					String selectedServer = AppUtils.getString(AppConstants.SELECTED_FUTURE_SERVER, "");
					String[] futureServerStrs = selectedServer.split(",");
					if (futureServerStrs != null) {
						for (int i = 0; i < ipArrabalOnlyServerName.size(); i++) {
							if (futureServerStrs[0].equals(ipArrabalOnlyServerName.get(i).name)) {
								isNormal = !"1".equals(ipArrabalOnlyServerName.get(i).remark);
							}
						}
					}
				} else {
					String selectedServer = AppUtils.getString(AppConstants.SELECTED_FUTURE_SERVER, "");
					String[] futureServerStrs = selectedServer.split(",");
					if (futureServerStrs != null) {
						for (int i = 0; i < ipArrabalOnlyServerName.size(); i++) {
							if (futureServerStrs[0].equals(ipArrabalOnlyServerName.get(i).name) && "1".equals(ipArrabalOnlyServerName.get(i).remark)) {
								isNormal = true;
							}
						}
					}
				}
			}
			//针对中台服务器的特殊处理

			for (int i = 0; i < ipArrabalOnlyServerType.size(); i++) {
				// A server-type entry whose longitude equals the login code marks the server
				// normal when its name equals the first field of the saved service model.
				if (AppConstants.loginServerCode.equals(ipArrabalOnlyServerType.get(i).longitude)) {//判断当前的前置属于中台类型。提示
					String serviceModel = AppUtils.getString(AppConstants.CTP_SERVICE_MODEL, "");
					String[] futureServerStrs = serviceModel.split(",");
					if (futureServerStrs != null && futureServerStrs[0].equals(ipArrabalOnlyServerType.get(i).name)) {
						isNormal = true;
					}
				}
			}
		}
		//获取当前前置的服务器名称
		connectedServerName = (AppConstants.loginServerCode != null && AppConstants.serverInfoMap.get(AppConstants.loginServerCode) != null)
				? AppConstants.serverInfoMap.get(AppConstants.loginServerCode).name : null;
		// True when the connected server's name is one TradeUtils always accepts, or when the
		// checks above found the saved server normal.
		return (connectedServerName != null && TradeUtils.isServerAlwaysValid(connectedServerName)) || isNormal;
	}

	/**
	 * 点FingerPringLoginFragment中输入框中的指纹登录的时候
	 *
	 * @param user
	 * @param pwd
	 */
	public void loginFingrPrint(String user, String pwd, String cid) {
		// Saved so that retries in tradingLoginLogic can send the same credentials.
		cidFinger = cid;
		userFinger = user;
		pwdFinger = pwd;
		AppUtils.appendAndLog(AppUtils.newBuilder("Command|"), ACTIVITY_FLAG, "指纹登录交易按钮 ");
		if (TraderManager.isConnected) {
			// Already logged in with the same broker and account (login state 5): no new login,
			// just return to the caller. Otherwise request 25 logs out the current session first.
			if (cidFinger != null && cidFinger.equals(TradeState.brokerCode) && userFinger.equals(TradeState.loginAccount) && TradeState.loginState == 5) {
				AppLogger.enqueueLog("Trade", "TradeLogin", "与当前登录的账号一致,直接返回相应界面");
				backToContract("loginSucceed");
				return;
			} else {
				AppLogger.enqueueLog("Trade", "TradeLogin", "与当前登录的账号不一致,退出之前账号,重新登录.");
				String sessionId = ServerIpSelector.getSpecialCode(TradeState.loginAccount, TradeState.brokerCode);
				// The logout request carries whether the old session was a stock account.
				boolean isStock = TradeUtils.isCodeOne(sessionId) || AppConstants.stockFutureIds.contains(sessionId);
				WatchChartTakeOrderActivity.isConractLock = false;
				TradeDataManager.hasLoginAddress = null;

				Intent intent = new Intent(act, BambooTradingService.class);
				intent.putExtra("stockConnect", isStock);
				intent.putExtra("isFromLoginActivity", true); // 是否是从 登录界面开始的链接
				intent.putExtra("request", 25);
				//注销交易服务
				act.startService(intent);
			}
		}

		// The credentials go into TraderManager before gotoLogin, which reads them.
		AppConstants.isFingerprintLogin = true;
		writeToConfigRememberData(1, user, pwd);
		// With server selection required but not yet made, a failing judgeIP shows a toast and the
		// server popup instead of logging in.
		if (AppConstants.needSelectServer) {
			if (!AppConstants.isServerSelected) {
				if (judgeIP()) {
					gotoLogin(true, 0);
				} else {
					Toast.makeText(this, MyApplication
							.getAppContext().getResources().getString(R.string.please_rechoose_server), Toast.LENGTH_LONG).show();
					showSeletedIpPopup(2);
				}
			} else {
				gotoLogin(true, 0);
			}
		} else {
			gotoLogin(true, 0);
		}


		try {
			// 隐藏系统输入法
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus can be null; the resulting exception is caught and logged.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			AppLogger.logException("隐藏系统输入法出错:", e, false);
			e.printStackTrace();
		}
	}

	/** 记录机构选择界面选中的期货公司 */
	private void app_logSelectedCompany(Intent data) {
		AppLogger.logCategory("Trade", "TradeLogin", "选择期货公司：" + data.getStringExtra("tradingfilecode"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// The cases that return early skip the RESULT_OK toast at the end; only requests 0 and 1
		// reach it.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 0:
				try {
					if (data.getStringExtra("tradingfilecode") != null) {
						app_logSelectedCompany(data);
					}
					// Manual mode is switched on even when no company came back.
					isManuMod = true;
					if (isOlnyNoNeiPan
							&& data.getStringExtra("tradingfilecode") == null) {
						return;
					}
					// A "-9" id means no real selection, so the screen is left as it was.
					if (data.getStringExtra("tradingfilecode").equals("-9")) {
						return;
					}
					isOlnyNoNeiPan = false;
					String temp = "";
					temp = iAccount.getFirst();
					spnData.clear();
					spnData.addAll(TradeUtils.getRememberedAccounts(1, new int[]{realOrSimulate}));
					// The company selection is rebuilt from the preferences for the picked
					// company's type, not from the returned id alone.
					iAccount = getSelectedCompony(data.getStringExtra("tradingfilecode")).copy();
					String cid = iAccount.getFirst();
					if(cid.equals("2017")){
						lockLayout.setVisibility(View.GONE);
					}else{
						lockLayout.setVisibility(View.VISIBLE);
					}
					// 如果更换公司，就把密码，用户名清除
					if (!temp.equals(iAccount.getFirst())) {
						edtUser.setText("");
						edtPass.setText("");
						TransferParams.transferAccount = null;
						TransferParams.transferMode = 0;
						TransferParams.transferState = 0;
					}
					prepareNoteData("onActivityResult", false);
					if (!iAccount.isEmpty()) {
						freshSpnShow(iAccount);
						// The tab follows the company: special codes switch to simulation and
						// others to real, and the saved trade type is written only when the tab
						// actually changes.
						if(TradeUtils.isSpecialAccountCode(iAccount.getFirst())){
							if(realOrSimulate!=1){
								TradeUtils.saveTradeType(false, 1);
							}
							realOrSimulate = 1;
							orgTypeTabLayout.setCurrentIndex(realOrSimulate);
						}else{
							if(realOrSimulate!=0){
								TradeUtils.saveTradeType(false, 0);
							}
							realOrSimulate = 0;
							orgTypeTabLayout.setCurrentIndex(realOrSimulate);
						}
					}
					setEditFocus();
					setWaiPanAccountBtn();
					// The banner slot is the company's channel id, or the current contract type
					// when no company is set. Integer.parseInt(cid) throws for a non-numeric id,
					// and the catch below then skips the banner.
					int contType = contractType;
					if (cid.isEmpty()) {
						cid = "-1";
					}
					if (!cid.equals("-1")) {
						contType = Integer.parseInt(ServerIpSelector.getTradeChannelId(cid));
						if (isOlnyNoNeiPan) {
							contType = 0;
						}
					}
					showBannerAD(contType, Integer.parseInt(cid));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs even after an exception above, so the last selection always follows
				// iAccount.
				lastCIdInList = iAccount.copy();
				refreshLastCidType();
				break;
			case 1:
				break;
			case 2:
				// A successful note authentication resumes the login with the flags passed through
				// NoteAuthenticActivity; isClear defaults to true.
				if (data != null && data.getBooleanExtra("result", false)) {
					boolean isClear = data.getBooleanExtra("isClear", true);
					int memberType = data.getIntExtra("fromFlag", 0);
					requestTrading(isClear, memberType);
				}
				return;
			case 3:
				// The session is logged out whatever the password-change result. Success clears
				// the typed password and may switch to fingerprint login; failure restarts
				// fingerprint listening.
				BambooUtil.logout(TradingLoginActivity.this, false);
				if (resultCode == 1) {
					showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.change_password_success), 2000);
					if (!TYPE_LOGIN_FINGER)
						edtPass.setText("");
					if (AppUtils.isStandardEdition() && AppUtils.getBoolean("fingerprintLoginKey", false))
						gotoFingerPrintLoginFragment();
				} else {
					startFingerPringt();
				}
				return;
			case 5://指纹登录授权
				// Agreement results: 5 starts listening on the fingerprint fragment (which must
				// exist), 6 returns to password login, 7 turns fingerprint login on and navigates,
				// and 8 navigates without it.
				if (resultCode == 5) {
					fingerPrintLoginFragment.startFingerprintListening();
				} else if (resultCode == 6) {//用户拒绝指纹服务协议
					gotoTradingLoginFragment();
					AppUtils.appendAndLog(new StringBuilder().append("Command|"), ACTIVITY_FLAG, "交易登录界面, 用户未同意指纹服务协议");
				} else if (resultCode == 7) {
					//保存指纹设置为开启
					AppLogger.logOperate("Command|"+ACTIVITY_FLAG +"交易登录界面, 提示开启指纹用户同意指纹服务协议");
					AppUtils.putBoolean("fingerprintLoginKey", true);
					dealLoginSucceedGoto(loginBean);
				} else if (resultCode == 8) {
					//用户拒绝指纹服务协议
					AppUtils.appendAndLog(AppUtils.newBuilder("Command|"), ACTIVITY_FLAG, "交易登录界面, 提示开启指纹用户未同意指纹服务协议");
					dealLoginSucceedGoto(loginBean);
				}
				return;
			default:
				return;
		}
		if (resultCode == RESULT_OK) {
			showMyCusttomToast(getResources().getString(R.string.openAccountWebReturn), 2000);
		}
	}

	@Override
	public void onBackPressed() {
		// Back during a simulation login closes the panel and leaves through backToContract
		// instead of the default back handling.
		if (AppConstants.isSimulationLogin && futureDialog != null && futureDialog.isShowing()) {
			futureDialog.dismiss();
			backToContract("simulationLoginCancel");
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.logAppendString(AppUtils.newStringBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // isRestar comes from BaseActivity; when it is true, none of the setup below runs.
        if (isRestar()) {
            return;
        }

        // The trading service reaches the screen in front through this static reference; onResume
        // sets it again.
        BambooTradingService.currentContext = this;

        // The theme icons must be chosen before the layout and fragments use them.
        initColor();
        setContentView(R.layout.act_tradinglogin);
        StatusBarTheme.applyStatusBarStyle(this);//更改状态栏颜色
        act = this;
        if (TradingLoginActivity.allCompanies == null || TradingLoginActivity.allSearchItems == null) {
            CompanySearchLoader companySearchLoader = new CompanySearchLoader(TradingLoginActivity.this);
            companySearchLoader.start(new Integer[0]);
        }

        // One transaction is started here and committed after exactly one fragment has been added.
        fragmentManager = getFragmentManager();
        ftransaction = fragmentManager.beginTransaction();

        // contractType must be set before checkAccountOutAndSetZhongYi, which branches on it.
        contractType = getIntent().getIntExtra("contractType", -1);

        AppLogger.enqueueLog("Trade", "Other", "合约类型:" + contractType);
        checkAccountOutAndSetZhongYi();

        if (userRememberDataList == null) {
            userRememberDataList = new ArrayList<String>();

            // The list is stored as "|"-separated entries. Three-field entries get a fourth
            // remember flag, so "u1,12,AB" becomes "u1,12,AB,1"; other entries are kept as they
            // are.
            String listStr = AppSettings.getString("tradingUserRememberNew", "");
            if (listStr != null && !listStr.equals("")) {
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
        // The fingerprint fragment is used only when the device supports it, the user enabled it,
        // and this is not a future simulation build; that build shows a toast instead.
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

        ftransaction.commitAllowingStateLoss();


        // Runs after the fragment commit, so any permission dialog appears over the login screen.
        checkPhoneStatePermissions();
    }

    @Override
    protected void onDestroy() {
        // The banner view's images are released before the activity is destroyed.
        AesEcryption.recycleViewImages(openAccount);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home first close the open dialog, the account list and then the input panel,
        // one per press. Returning without super.onKeyDown skips the framework's back handling for
        // that press. With nothing open, the screen is left through backToContract.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            AppUtils.appendAndLogDebug(AppUtils.appendFourStrings(new StringBuilder(),
                    ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB");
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
        } else if (keyCode == KeyEvent.KEYCODE_MENU && ServerIpSelector.configIpEnabled) {
            // The menu key opens the server popup only when server configuration is enabled.
            showSeletedIpPopup(2);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Enter starts a password login; with the fingerprint fragment it is consumed and does
        // nothing.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (!TYPE_LOGIN_FINGER) {//如果不是指纹框直接执行登录事件
                AppUtils.appendAndLogDebug(AppUtils.newStringBuilder("Command|"),
                        ACTIVITY_FLAG, "点击输入法中的确认!");
                tradingLsten.onClick(btnTrading);
            }
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Popups are closed so they do not outlive the window they are anchored to.
        closeAccountSelectPop();
        closeInputPopup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(final BundleRequest h) {


        // Any login event marks that the service answered, so closing the progress dialog will not
        // send request 24. Code 78 closes the dialog, and code 94 sends the login again if the
        // dialog is still waiting.
        String name = h.getName();
        if (name.equals(AppConstants.TRADE_LOGIN_EVENT)) {
            isLoginRetunr = true;
            isTestConnIpList = false;
            int priority = h.getCode();
            switch (priority) {

                case 78:
                    cancelProgressDialog("Constants.RESPONSE_CANCEL_LOGIN_TIMER");
                    break;
                case 94:
                    if (pDialog != null && pDialog.isShowing()) {
                        gotoLogin(true, 0);
                        AppLogger.enqueueLog("Trade", "TradeLogin", "申请回来了，当前并未登录成功重新发送登录请求");
                    }
                    break;
            }

        } else if (name.equals(AppConstants.REQUEST_TIMEOUT_EVENT)) {
            // Timeout events: 85 starts the code-1 timer and schedules the option login check, and
            // 86 stops the timer.
            int msgId = h.getCode();
            switch (msgId) {
                case 85:// 显示
                    startTimerTask(1);
                    try {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // For requests 4 and 5, only the first result is checked. A denial leaves the screen; a
        // grant starts fingerprint listening once the location check passes.
        if (Build.VERSION.SDK_INT >= 23) {
            if (5 == requestCode || 4 == requestCode) {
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
        // Set again on every resume so the service targets this instance.
        BambooTradingService.currentContext = this;
        if (getVisibleFragment() instanceof TradingLoginFragment) {
            // With at most one remembered name, the drop-down is closed; with no company data
            // outside simulation, the company display is refreshed.
            if (userNoteDataForAdapter == null || userNoteDataForAdapter.size() <= 1) {
                edtUser.dismissDropDown();
            }
            if (spnData.size() <= 0 && !AppConstants.isFutureSimulation) {
                freshSpnShow(iAccount);
            }

        }
        // Returning from the settings screen runs the permission check again, and fingerprint
        // listening starts once it passes.
        if (isbackToSettingForPermission) {
            isbackToSettingForPermission = false;
            if (checkPhoneStatePermissions()) {
                startFingerPringt();
            }
        }

        initColor();
        // After a theme change, the popups are dropped so they are rebuilt with the new colours,
        // the keyboard is hidden, and focus moves to the company row.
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
            if (lytFuture != null) {
                lytFuture.requestFocus();
            }

        }
        resetColor();
    }

    @Override
    protected void onStart() {
        if (appData == null) {
            appData = (MyApplication) getApplication();
        }
        // The intent is captured before super.onStart, so the origin flags are set before anything
        // else uses them.
        mIntent = getIntent();
        String rootFrom = mIntent.getStringExtra("rootFrom");
        if (mIntent != null) {
            if ("klineTOlogin".equals(rootFrom)) {
                bFromKline = true;
            } else if ("orderTOlogin".equals(rootFrom)) {
                bFromOrder = true;
            } else if ("marketToCondition".equals(rootFrom) || "watchToCondition".equals(rootFrom) ||
                    "marketToLoss".equals(rootFrom) || "watchToLoss".equals(rootFrom)) {
                bFromCondiOrLoss = true;
            } else if ("warningTologin".equals(rootFrom)) {
                bFromWarning = true;
            }
        }
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeRelatedEvent(final RequestState h) {
        // Priority 0 carries the result bean. Priority 14 is a connection failure, turned into an
        // empty bean so tradingLoginLogic takes its network-error path, and ignored while
        // autoLogin is set. Priority 33 reconnects to the already logged-in address.
        if (h.getName().equals(AppConstants.TRADE_LOGIN_EVENT)) {
            isLoginRetunr = true;
            isTestConnIpList = false;
            int priority = h.getPriority();
            switch (priority) {

                case 0:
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

        // The simulation panel is shown once, on the first focus gain, because
        // showFutureSimulationDialog creates futureDialog.
        if (AppConstants.isFutureSimulation) {
            if (futureDialog == null) {
                showFutureSimulationDialog();
            }
        }

        //开启界面标签提示
        if (PromptConfig.shouldShowPrompt("IsHideUnconcernedVariety") && PromptConfig
                .shouldShowPrompt("IsRealOrSimulation")) {
            // The tab hint appears only while both prompt tags are still unshown.
            showMiniToast(orgTypeTabLayout, "IsRealOrSimulation");
        }
    }

    /**
     * 将notedata那到adapter的data中
     */
    public void prepareNoteData(String comeFrom, boolean isChangeCompony) {

        // Loads the remembered list the same way onCreate does, for calls that come before it was
        // built.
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
        // The last selection is reused only when it belongs to the current tab; iAccount then
        // follows it.
        if (!lastCIdInList.isEmpty()&&lastCidType==realOrSimulate){
            rememberCp=lastCIdInList;
            iAccount=rememberCp.copy();
        }

        try {
            String targetCid = "";
            // Without a selection, the target company is the last remembered entry. An empty list
            // makes list.get(-1) throw, and the catch below leaves the name list empty.
            if (!rememberCp.isEmpty()) {
                targetCid = rememberCp.getFirst();
            } else {
                ArrayList<String> list = TradeUtils.getRememberedAccounts(4, new int[]{realOrSimulate});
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
            // Collects the user names whose entry has the target company in field 1, only when the
            // target's type matches the tab. For example, entries "u1,12,AB,1", "u2,12,,0" and
            // "u3,7,,0" with target "12" on the real tab give ["u1","u2"].
            if (targetCid != null && !targetCid.equals("") && !targetCid.equals("-9")) {
                for (String s : userRememberDataList) {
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

        // The name to show is the selection's user when it is remembered, otherwise the last saved
        // user name for this mode.
        ArrayList<String> auto = TradeUtils.getRememberedAccounts(2, new int[]{realOrSimulate});
        //根据记忆列表查找之前记忆中的userName
        for (String autoName : auto) {
            if (rememberCp.getSecond().equals(autoName)) {
                firstName=autoName;
                isExistCurrent = true;
            }
        }

        if (!isExistCurrent) {
            firstName = getSelectedUserName();
        }
        // 只有当前名字在账号提示列表中时才算存在
        isExistCurrent = false;
        // The name counts as current only if it is also in this company's name list and in the
        // remembered user list.
        for (String note : userNoteDataForAdapter) {
            if (firstName.equals(note)) {
                isExistCurrent=true;
            }
        }
        if(!checkIsExistAccount(firstName)){
            isExistCurrent=false;
        }

        // A current name is shown. When it was not chosen from the spinner and its remembered
        // company has another type, the company is re-derived from the account. A spinner choice
        // is saved as the last user and company.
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
            // No current name clears both fields and turns remember-password off.
            edtUser.setText("");
            edtPass.setText("");
            userPass = false;
            btnLockImage.setImageResource(btnLockOpen);
        }
        edtUser.setDropDownBackgroundResource(R.color.color_transparent);

        //密码显示逻辑,预登录时不改动编辑框
        if (!comeFrom.equals("prepareLogin") && userNoteDataForAdapter.size() > 0) {
            // With several names: a current one gets its password filled, the drop-down opens
            // after the spinner has been used once, and otherwise the user comes from iAccount and
            // is saved as last.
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
                // With a single name, iAccount's user is filled in, or the fields are cleared when
                // it has none, and the result is saved as the last user.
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

        // After the first spinner-driven call, later calls show the drop-down instead of
        // auto-filling.
        if (comeFrom.equals("spinner")) {
            firstListenerSpinner = 2;
            if (userNoteDataForAdapter.size() <= 1) {
                edtUser.dismissDropDown();
            }
        }
        edtUser.setAdapter(new ArrayAdapter<String>(this, R.layout.item_atuo_edit_layout, userNoteDataForAdapter));
    }

    public void refreshAvailRecord(ArrayList<String> cidList,
                                   ArrayList<String> sIdList) {
        // Always replaced, so a failed or empty refresh leaves an empty list and not a stale one.
        availAblePosi = new ArrayList<String>();
        // Both lists must be non-empty; each company id is kept when its channel id equals
        // contractType.
        if (cidList.size() > 0 && sIdList.size() > 0) {
            try {
                for (int i = 0; i < cidList.size(); i++) {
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

    public boolean refreshDataInSpanner(KeyPair tickPro, String account) {
        // A last selection whose company is no longer remembered is cleared first.
        if (!checkIsExistAccount(lastCIdInList)) {
            lastCIdInList.clear();
        }

        // No remembered company returns false after showing the placeholder (only when spnData is
        // empty). A given pair is loaded. A missing, mismatched or manual last selection resets
        // everything. Otherwise the last selection is restored.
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
        // An empty account clears the selection. Otherwise the first entry with that user name
        // sets the company, and iAccount is changed in place.
        if (account.equals("")) {
            iAccount = new KeyPair();
            freshSpnShow(null);
        } else {
            ArrayList<String> accList = TradeUtils.getRememberedAccounts(4, new int[]{realOrSimulate});

            for (int i = 0; i < accList.size(); ++i) {
                String[] accString = accList.get(i).split(",");
                if (accString.length > 1 && account.equals(accString[1])) {
                    iAccount.parse(accList.get(i));
                    freshSpnShow(iAccount);
                    break;
                }
            }

        }
    }

    public void refreshLastCidType() {
        if (lastCIdInList.isEmpty()) {
            lastCidType = -1;
        } else if (TradeUtils.isSpecialAccountCode(lastCIdInList.getFirst())) {
            lastCidType = 1;
        } else {
            lastCidType = 0;
        }

    }

    /**
     * Type 1 uses the simulation title and labels; any other value uses the company trading ones.
     */
    public void refreshTitleText(int accountType) {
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

    /**
     * Ignores empty and "-9" ids. It stores the selection under the key for its channel id ("2",
     * "6", "1", "8", "3", "10", or the default) and always under the general key;
     * getSelectedCompony reads these keys back.
     */
    public void saveLastCompony(String from, KeyPair account) {
        String cid = account.getFirst();
        if (cid != null && !cid.equals("") && !cid.equals("-9")) {
            lastCIdInList = account.copy();
            refreshLastCidType();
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

    /**
     * Stores the user name under the key for the company's type and under the general
     * "tradingUser" key. Usage counters are logged only when called after a successful login (from
     * writeToConfigRememberData).
     */
    public void saveLastUserName(String from, String username) {
        String accountId = "";

        try {
            if (this.TYPE_LOGIN_FINGER) {
                accountId = this.cidFinger;
            } else {
                accountId = this.iAccount.getFirst();
            }
        } catch (Exception e) {
            AppLogger.enqueueLog("Exception", "Other", "\u4fdd\u5b58\u6700\u540e\u767b\u5f55\u6210\u529f\u7684\u8d26\u53f7\u5f02\u5e38\uff0c\u6570\u7ec4\u8d8a\u754c\uff0cfrom = " + from + "\n " + e);
        }

        // Empty and "-9" company ids save nothing.
        if (accountId != null && !accountId.equals("") && !accountId.equals("-9")) {
            if (from.equals("writeToConfigRememberData")) {
                TradeConditionSync.logFuncTimes(128);
            }

            // The type checks run in order, so a company matching more than one uses the first
            // key.
            if (TradeUtils.isTypeTwo(accountId)) {
                AppPrefs.saveStringPref("tradingUserOuter", username);
                AppLogger.enqueueLog("Other",
                        "Other",
                        "Trading..Act.saveLastUserName\u4fdd\u5b58\u6700\u540e\u4e00\u4e2a\u671f\u8d27\u516c\u53f8\u8d26\u53f7[\u5916\u76d8]:"
                                + username);
                if (from.equals("writeToConfigRememberData")) {
                    TradeConditionSync.logFuncTimes(71);
                }
            } else if (TradeUtils.isCodeThree(accountId)) {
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

            AppPrefs.saveStringPref("tradingUser", username);
        }

    }

    public void setEditFocus() {
        if (edtUser.getText().toString() != null && !edtUser.getText().toString().equals("")) {
            // 130 is View.FOCUS_DOWN. Focus goes to the password field when a user name is
            // present, otherwise to the user field.
            edtPass.requestFocus(130);
        } else {
            edtUser.requestFocus(130);
        }

        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            lytFuture.setBackgroundResource(R.drawable.shape_trade_login_row_bg);
        } else {
            lytFuture.setBackgroundResource(R.drawable.shape_trade_login_row_bg_light);
        }


    }

    /**
     * Needs more than one remembered entry; with exactly one, nothing is saved. The first entry
     * whose user matches becomes the last company and user.
     */
    public void setLastComponyForFingerPringt(String account) {
        ArrayList<String> accountList = TradeUtils.getRememberedAccounts(4, new int[]{realOrSimulate});
        if (account != null && !"".equals(account) && accountList.size() > 1) {
            int i = 0;

            while (true) {
                if (i >= accountList.size()) {
                    return;
                }

                String[] cidTemp = accountList.get(i).split(",");
                if (cidTemp.length > 1 && account.equals(cidTemp[1])) {
                    saveLastCompony("fingerpringt", new KeyPair(cidTemp[0], cidTemp[1]));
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
        // Works out the company to match: iAccount, or, when that is empty, the last remembered
        // entry, which is also loaded into iAccount unless the placeholder is showing.
        if (username != null && !username.equals("")) {
            try {
                String key;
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

                // With no remembered entry, userTemp is null and the key ends in "null". For
                // example, "u1" with company "12" gives "u112".
                key = username + userTemp;
                iterator = this.userRememberDataList.iterator();

                // remembered entries are comma-separated; field 2 holds the encrypted password, field 3 the remember flag
                while (true) {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    cidTemp = iterator.next().split(",");
                    // Reset for each entry; only a decrypted match leaves remember-password on,
                    // and no match leaves it off.
                    this.userPass = false;
                    // Entries match when the username equals field 0 and the company id field 1;
                    // an entry with fewer than four fields throws here, and the outer catch clears
                    // the password field.
                    if (key.equals(cidTemp[0] + cidTemp[1]) && username.equals(cidTemp[0])) {
                        // Flag "1" means the third field holds an encrypted password. A failed
                        // decrypt or flag "0" fills an empty password.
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

                        // With fingerprint login on, or prefs not ready, the password field is
                        // left untouched.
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
        // With the outer-account flag set, the button always shows the server-select text and the
        // other layout rules are skipped.
        if (AppConstants.waiPanAccount) {
            this.btnWaiPanAccount.setVisibility(View.VISIBLE);
            this.btnWaiPanAccount.setText(this.getResources().getString(R.string.select_trade_ip));
        } else {
            boolean isPRo = true;
            String nowComponyId = this.iAccount.getFirst();
            ArrayList<String> tempList = TradeUtils.getRememberedAccounts(0, new int[]{this.realOrSimulate});
            // A selected company that is not remembered for this tab is replaced by the last
            // remembered entry (unless the placeholder is showing); with none, the id is left
            // empty.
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
            // Real tab: the simulation row is hidden, and the top-speed row shows only when it is
            // enabled, every remembered company is a special code, and the build is not
            // install-only.
            if (this.realOrSimulate == 0) {
                this.simulationLayout.setVisibility(View.GONE);
                if (!AppConstants.topSpeedRealEnabled || !isPRo || UpdateManager.installOnly) {
                    this.topSpeedLayout.setVisibility(View.GONE);
                } else {
                    this.topSpeedLayout.setVisibility(View.VISIBLE);
                }

                this.topSpeed.setText(R.string.topspeed_real);
            } else {

                // Simulation tab: the top-speed row follows its own flag, and the simulation row
                // shows only for companies 999 and 995.
                if (!AppConstants.topSpeedSimEnabled || UpdateManager.installOnly) {
                    this.topSpeedLayout.setVisibility(View.GONE);
                } else {
                    this.topSpeedLayout.setVisibility(View.VISIBLE);
                }

                this.topSpeed.setText(R.string.topspeed_sim);
                if (!"999".equals(nowComponyId2) && !"995".equals(nowComponyId2)) {
                    this.simulationLayout.setVisibility(View.GONE);
                } else {
                    this.simulationLayout.setVisibility(View.VISIBLE);
                }
            }

            // The service prompt shows only on the real tab, when there is no company, or when the
            // company is not type two and the user field is empty.
            if (this.realOrSimulate != 0 || nowComponyId2 != null && !nowComponyId2.equals("") && (TradeUtils.isTypeTwo(nowComponyId2) || !this.edtUser.getText().toString().equals(""))) {
                this.isShowPromptText(false);
            } else {
                this.isShowPromptText(true);
            }

            // The timeout row is for type-two companies other than 998.
            if (TradeUtils.isTypeTwo(nowComponyId2) && !nowComponyId2.equals("998")) {
                this.zhongyi_timeout_layout.setVisibility(View.VISIBLE);
            } else {
                this.zhongyi_timeout_layout.setVisibility(View.GONE);
            }

            this.closeInputPopup();
            // Company 2017 shows the button with the open-account text, and the special state
            // hides it; other valid ids leave its visibility as it was. Empty, "-9", 998 and 152
            // hide it.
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

    /**
     * Shows the banner for a location and ad id from LogoAdManager. It loads a GIF or bitmap from
     * the cache, scales it to the screen width, reports the impression, and wires the click action
     * from the ad's click URL.
     */
    public void showBannerAD(int location,int adId){
        //隐藏广告条状态时直接不显示
        if (AppConstants.hideAds || UpdateManager.installOnly) {
            return;
        }
        LogoAdManager manager = LogoAdManager.instance;
        //根据location和Id获取到具体的广告信息
        LogoADInfoJson adInfo = manager.getAd(location,adId, true);
        Bitmap bitmap = null;
        Movie movie = null;
        //如果adInfo不为空，则进行进一步解析
        if (adInfo != null) {
            AppLogger.enqueueLog("Other", "Other", "当前显示广告ID：" + adInfo.getAdID());
            // Download URLs that are empty or end in "null" or "blank" are treated as having no
            // image.
            String url = adInfo.getDownLoadUrl().toLowerCase();
            if (!url.endsWith("null") && !url.equals("") && !url.endsWith("blank")) {
                //用URL的MD5值作为缓存文件名，本地文件无效时改用广告ID
                String filepath = Md5Utils.md5String(adInfo.getDownLoadUrl());
                // The cache file name is the MD5 of the download URL, or the ad id when that file
                // is not valid; a GIF is tried before a bitmap.
                if (!manager.isLocalFileValid(filepath)) {
                    filepath = adInfo.getAdID() + "";
                }

                //先查找GIF缓存
                movie = AdMediaCache.instance.loadGif(filepath);
                //没有GIF时加载图片
                if (movie == null) {
                    bitmap = manager.loadBitmap(filepath);
                }
            }
        }
        //图片和动画有一个不为空
        if (movie != null || bitmap != null) {
            AppLogger.enqueueLog("Other", "Other", "有广告：当前广告ID：" + adInfo.getAdID());
            int w = 0, h = 0;
            if (movie != null) {//有GIF
                w = movie.width();
                h = movie.height();
            } else {
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            }
            // The height keeps the image's aspect ratio at full screen width, multiplying before
            // dividing; for example, a 600×100 image on a 1080-pixel screen gets height
            // 100*1080/600 = 180.
            int width = DeviceInfo2.displayMetrics.widthPixels;
            //按屏幕宽度等比缩放
            int heigth = h * width / w;
            ViewGroup.LayoutParams params = openAccount.getLayoutParams();
            params.height = heigth;
            params.width = width;
            openAccount.setLayoutParams(params);
            openAccount.setMovie(movie, bitmap);
            openAccount.setVisibility(View.VISIBLE);

            //发起广告展示统计请求
            TradeUtils.sendAdStatistic(3, adInfo.getmId(),
                    1, (int) (System.currentTimeMillis() / 1000));

            String url = adInfo.getClickUrl();
            //如果广告的ClickURL不为空
            if (null != url && !"".equals(url)) {
                //命令类型的ClickURL
                if (url.toLowerCase().startsWith("command")) {
                    // "command" URLs are split on "_", and the second part chooses the action.
                    // Some actions need three or four parts, and passcard needs the feature flag.
                    // Unsupported commands show a toast and clear both listeners.
                    String[] result = url.split("_");
                    if (result.length >= 2 && "hengtaikaihu".equals(result[1].toLowerCase())) {
                        openAccount.setOnClickListener(new LogoAdClickListener(TradingLoginActivity.this, adInfo));
                        openAccount.setOnTouchListener(openAccountTouchListener);
                    } else if (result.length >= 2 && "dongfangkaihu".equals(result[1].toLowerCase())) {
                        openAccount.setOnClickListener(new LogoAdClickListener2(this, adInfo));
                        openAccount.setOnTouchListener(openAccountTouchListener);
                    } else if (result.length >= 2 && "pingankaihu".equals(result[1].toLowerCase())) {
                        openAccount.setOnClickListener(new OpenAccountClickListener(this, adInfo));
                        openAccount.setOnTouchListener(openAccountTouchListener);
                    } else if (result.length >= 3 && "openinexternalbrowser".equals(result[1].toLowerCase())) {
                        openAccount.setOnClickListener(new LoginAdClickListener(this, result, adInfo));
                        openAccount.setOnTouchListener(openAccountTouchListener);
                    } else if (result.length >= 4 && "openapp".equals(result[1].toLowerCase())) {
                        openAccount.setOnClickListener(new LogoAdClickListener3(this, adInfo, result));
                        openAccount.setOnTouchListener(openAccountTouchListener);
                    } else if (AppConstants.passCardSupported && result.length >= 2 && "passcard".equals(result[1].toLowerCase())) {
                        //增加通行证支持。
                        openAccount.setOnClickListener(new BannerClickListener(TradingLoginActivity.this));
                    } else {
                        //其他类型不支持
                        TradeUtils.showMinMessage(0, TradingLoginActivity.this, getResources().getString(R.string.promptADNotSupport),
                                2000, 0);
                        openAccount.setOnClickListener(null);
                        openAccount.setOnTouchListener(null);
                    }
                } else {
                    //普通链接
                    openAccount.setOnClickListener(new TradingLoginOpenAccountClickListener(this, adInfo));
                    openAccount.setOnTouchListener(openAccountTouchListener);
                }
            } else {
                openAccount.setOnClickListener(null);
                openAccount.setOnTouchListener(null);
            }
        }
    }

	public void showModifyPwDialog(String errorInfo){
		PasswordWarningCancelListener cancelListener = new PasswordWarningCancelListener(this);
		TradingLoginPasswordWarningListener sureListener = new TradingLoginPasswordWarningListener(this);
        // Non-cancelable, with the icon initColor picked for the theme.
        Dialog tlp = CustomDepthDialog.createTextDialogWithTwoButtons(this, AppUtils.getAppString(R.string.security_hint),errorInfo,modifyImg,
				AppUtils.getAppString(R.string.finger_cancle), AppUtils.getAppString(R.string.sure), cancelListener,sureListener);
        tlp.setCancelable(false);
        tlp.show();
        AppLogger.enqueueLog("Other","Other",new StringBuilder().append(ACTIVITY_FLAG).append("_修改密码安全提示:").append(errorInfo).toString());
	}

	//正常显示toast
	@Override
	public void showMyCusttomToast(String toastMsg,int toastDuration){
		TradeUtils.showMinMessage(0, this,toastMsg,
                toastDuration, 0);
	}

	/**
	 * Saves the bean for the agreement screen's later results and marks the offer as made, so
	 * isShowFingerprintTip does not offer it again.
	 */
	public void showOpenFingerPrint(FixLoginResBean bean) {
		//显示指纹登入Dialog
		this.loginBean = bean;
        TradingLoginFingerprintDialogListener cancelListener = new TradingLoginFingerprintDialogListener(this,loginBean);
        FingerprintLoginDialogCallback sureListener = new FingerprintLoginDialogCallback(this, loginBean);
        Dialog tlp = CustomDepthDialog.createTextDialogWithTwoButtons(this,
                AppUtils.getAppString(R.string.custom_dialog_commontitle),
                AppUtils.getAppString(R.string.tip_open_finger_login),
                1, AppUtils.getAppString(R.string.tip_finger_login_skip),AppUtils.getAppString(R.string.tip_finger_login_rightopen),
                cancelListener, sureListener);
        tlp.setCancelable(false);
        tlp.show();
        //是否提示开启指纹登入
        AppPrefs.saveBooleanPref("fingerprintLoginHasTipKey", true);
        AppLogger.enqueueLog("Other", "Other", new StringBuilder().append(ACTIVITY_FLAG).append("_是否开启指纹提示").toString());
	}

	//从底部弹出的选择列表
	public void showSelectPopup(TitleListAdapter tad, String title, AdapterView.OnItemClickListener listener) {
        // The popup, its item listener and its title are fixed on the first call; later calls only
        // swap the adapter.
        if (selectPop == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_select_account, null);
            selectPop = new PopupWindow();
            selectPop.setContentView(view);
            selectPop.setHeight((int) this.getResources().getDimension(R.dimen.trade_login_account_pop_height));
            selectPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            view.findViewById(R.id.tv_finish).setOnClickListener(new AccountSelectCloseListener(this));
            popListView = (ListView) view.findViewById(R.id.login_account_list);
            popListView.setOnItemClickListener(listener);
            TextView tv = (TextView) view.findViewById(R.id.input_bar_text);
            tv.setText(title);
        }
        popListView.setAdapter(tad);
        selectPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        selectPop.setAnimationStyle(R.style.AnimationInputMethod);
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
        	// The company row is highlighted while the list is open; closeAccountSelectPop
        	// restores it.
        	lytFuture.setBackgroundResource(R.drawable.shape_btn_orange_dark);
        } else {
        	lytFuture.setBackgroundResource(R.drawable.shape_btn_orange_light);
        }
        
    }

    public void showSeletedIpPopup(int type) {
        // Built once with the first type; each later call toggles the popup between shown and
        // dismissed.
        if(siPopup == null){
            siPopup = new com.dorrazo.bamboo.selectip.IpSelectPopup(this,type);
            AppUtils.setPopupBackgroundColor(Color.RED, siPopup);
            siPopup.setAnimationStyle(R.style.AnimationInputMethod);
            siPopup.selectListener = new EmptyIpSelectListener(this);
        }
        siPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if(siPopup.isShowing()) siPopup.dismiss();
        else siPopup.showAtLocation((View) findViewById(R.id.lyt_fisrt), Gravity.BOTTOM, 0, 0);//从底部弹出
    }

    /**
     * Returns whether a timer was pending. It also clears autoLogin, so connection failures are
     * handled again.
     */
    public boolean stopTimerTask() {
        boolean hasData = false;
        if (timerTask != null) {
            hasData = true;
            timerTask.cancel();
            timerTask = null;
        }
        autoLogin = false;
        return hasData;
    }

    public boolean stopRequestTradeIpTimerTask() {
        boolean hasData = false;
        if (requestTradeIPTimerTask != null) {
            hasData = true;
            requestTradeIPTimerTask.cancel();
            requestTradeIPTimerTask = null;
        }
        return hasData;
    }

	public void startFingerPringt(){
		// Restarts fingerprint checking only when the visible fragment is the fingerprint one and
		// fingerprint mode is active.
		if((getVisibleFragment() instanceof com.dorrazo.bamboo.screen.fragment.FingerprintLoginFragment) && TYPE_LOGIN_FINGER){
			com.dorrazo.bamboo.screen.fragment.FingerprintLoginFragment visibleFragment = (com.dorrazo.bamboo.screen.fragment.FingerprintLoginFragment) getVisibleFragment();
			visibleFragment.checkFingerprintAvailable(visibleFragment.fingerprintHandler);
		}
	}

    public void startTimerTask(int which) {
        // Replaces any pending timer. The delay is 6 s, or 8 s for session "2389". With code 3, a
        // second task posting 3 after 10 s is also armed, and requestTrading cancels it when the
        // login is sent.
        stopTimerTask();
        timerTask = new TradeLoginTimeOutTast(which);
        int time = 6000;//默认为6s
        if("2389".equals(TraderManager.sessionId)){
            time = 8000;
        }
        autoLogin = true;
        AppConstants.timer.schedule(timerTask, time);

        if (which == 3) {
            stopRequestTradeIpTimerTask();
            requestTradeIPTimerTask = new TradeLoginTimeOutTast(3);
            AppConstants.timer.schedule(requestTradeIPTimerTask, 10*1000);//默认10s
        }
    }

    /**
     * Stops the timer and the option login check. An unanswered login (code 1) is cancelled with
     * request 24, and an unanswered password change (code 2) logs out.
     */
    public void whenProgressDialogDismiss(int which){
        // 停止定时任务。
        stopTimerTask();
        // 取消登录检查
        try {
            OptionManager.getInstance().cancelLoginCheck();
        } catch (Exception e) {
            AppLogger.logException("TradingLoginActvitiy_startTradeRequestTimeOutTipsTask ERROR:\n", e, false);
        }

        switch (which) {
            case 1:
                if (!isLoginRetunr) {
                    isTestConnIpList = false;
                    Intent local_Intent = new Intent(this, BambooTradingService.class);
                    local_Intent.putExtra("request", 24);
                    TradingLoginActivity.this.startService(local_Intent);
                }

                break;
            case 2:
                if (!isModifyPwRetun) {
                    BambooUtil.logout(TradingLoginActivity.this, false);
                }
                break;
            default:
                break;
        }
    }

    //1账户密码，2指纹密码 整合历史账户
    public void updateConfigFileRememberData(int saveSelectDataModel) {
        // Saves the list joined with "|". The fingerprint copy gets a fifth field marking one
        // default account with ",1" and the others with ",0".
        if (userRememberDataList.size() > 0) {
            String userRemember = userRememberDataList.get(0);
            for (int i = 1; i < userRememberDataList.size(); i++) {
                userRemember = AppUtils.newStringBuilderPair(userRemember, "|")
                        .append(userRememberDataList.get(i)).toString();
            }
            AppPrefs.saveStringPref("tradingUserRememberNew", userRemember);

            // After a login, entries that start with the logged-in user and have its session id in
            // field 1 are marked. For example, ["u1,12,AB,1","u2,7,,0"] with user "u2" and session
            // "7" give "u1,12,AB,1,0|u2,7,,0,1".
            if((saveSelectDataModel == 2) && (TraderManager.serverAddress != null && !"".equals(TraderManager.serverAddress)) ){
                if (userRememberDataList.get(0).startsWith(TraderManager.serverAddress + ",")
                        && TraderManager.sessionId.equals(userRememberDataList.get(0).split(",")[1])) {
                    userRemember = AppUtils.appendTwoStrings(new StringBuilder(), userRememberDataList.get(0), ",1");
                }else{
                    userRemember = AppUtils.appendTwoStrings(new StringBuilder(), userRememberDataList.get(0), ",0");
                }
                for (int i = 1; i < userRememberDataList.size(); i++) {
                    if (userRememberDataList.get(i).startsWith(TraderManager.serverAddress + ",")
                            && TraderManager.sessionId.equals(userRememberDataList.get(i).split(",")[1])) {
                        userRemember = AppUtils.appendTwoStrings(AppUtils.newStringBuilderPair(userRemember, "|"), userRememberDataList.get(i), ",1");
                    }else {
                        userRemember = AppUtils.appendTwoStrings(AppUtils.newStringBuilderPair(userRemember, "|"), userRememberDataList.get(i), ",0");
                    }
                }

                AppPrefs.saveStringPref("tradingFingerPrintUserRememberNew", userRemember);
            }else{
                // 还没有存储过指纹账户数据时，第一条设为默认
                if(AppPrefs.getStringPref("tradingFingerPrintUserRememberNew","").equals("")){
                    userRemember = AppUtils.appendTwoStrings(new StringBuilder(), userRememberDataList.get(0), ",1");
                    for (int i = 1; i < userRememberDataList.size(); i++) {
                        userRemember = AppUtils.appendTwoStrings(AppUtils.newStringBuilderPair(userRemember, "|"), userRememberDataList.get(i), ",0");
                    }
                    AppPrefs.saveStringPref("tradingFingerPrintUserRememberNew", userRemember);
                }else{
                    //找到被选中的默认数据
                    String[] fingerPrintUserRemember = AppPrefs.getStringPref("tradingFingerPrintUserRememberNew","").split("\\|");
                    String userNoRevise = "";
                    for (int i = 0; i < fingerPrintUserRemember.length; i++) {
                        String[] split = fingerPrintUserRemember[i].split(",");
                        // The stored default is the entry whose fifth field is "1"; this assumes
                        // every stored entry has five fields.
                        if(split[4].equals("1")){
                            userNoRevise = split[0];
                        }
                    }
                    //没有找到默认账户
                    if(userNoRevise.equals("")){
                        userRemember = AppUtils.appendTwoStrings(new StringBuilder(), userRememberDataList.get(0), ",1");
                        for (int i = 1; i < userRememberDataList.size(); i++) {
                            userRemember = AppUtils.appendTwoStrings(AppUtils.newStringBuilderPair(userRemember, "|"), userRememberDataList.get(i), ",0");
                        }
                        AppPrefs.saveStringPref("tradingFingerPrintUserRememberNew", userRemember);
                    }else{
                        boolean isNeedSaveUserRemember = false;
                        // The first entry is compared with the stored default user and the rest
                        // with the logged-in user. When nothing matches, the first entry becomes
                        // the default again.
                        if (userRememberDataList.get(0).startsWith(userNoRevise + ",")
                                && TraderManager.sessionId.equals(userRememberDataList.get(0).split(",")[1])) {
                            userRemember = AppUtils.appendTwoStrings(new StringBuilder(), userRememberDataList.get(0), ",1");
                            isNeedSaveUserRemember = true;
                        }else{
                            userRemember = AppUtils.appendTwoStrings(new StringBuilder(), userRememberDataList.get(0), ",0");
                        }
                        for (int i = 1; i < userRememberDataList.size(); i++) {
                            if (userRememberDataList.get(i).startsWith(TraderManager.serverAddress + ",")
                                    && TraderManager.sessionId.equals(userRememberDataList.get(i).split(",")[1])) {
                                userRemember = AppUtils.appendTwoStrings(AppUtils.newStringBuilderPair(userRemember, "|"), userRememberDataList.get(i), ",1");
                                isNeedSaveUserRemember = true;
                            }else {
                                userRemember = AppUtils.appendTwoStrings(AppUtils.newStringBuilderPair(userRemember, "|"), userRememberDataList.get(i), ",0");
                            }
                        }
                        if(isNeedSaveUserRemember){
                            AppPrefs.saveStringPref("tradingFingerPrintUserRememberNew", userRemember);
                        }else{//没有匹配的账户时，第一条设为默认
                            userRemember = AppUtils.appendTwoStrings(new StringBuilder(), userRememberDataList.get(0), ",1");
                            for (int i = 1; i < userRememberDataList.size(); i++) {
                                userRemember = AppUtils.appendTwoStrings(AppUtils.newStringBuilderPair(userRemember, "|"), userRememberDataList.get(i), ",0");
                            }
                            AppPrefs.saveStringPref("tradingFingerPrintUserRememberNew", userRemember);
                        }
                    }
                }
            }
        } else {
            // An empty list clears both stored lists.
            AppPrefs.saveStringPref("tradingUserRememberNew", "");
            AppPrefs.saveStringPref("tradingFingerPrintUserRememberNew", "");
        }
    }

    public void zhongyiTimeoutClick(int click){
        // Both timeout views turn orange. Click 1 anchors the panel to the fingerprint fragment's
        // view, which then must exist; any other value uses the activity's view, and panel type 22
        // opens the chooser.
        if(fingerPrintLoginFragment != null){
            if(fingerPrintLoginFragment.zhongyiTimeoutText != null && fingerPrintLoginFragment.zhongyiTimeoutTimeText != null) {
                AppUtils.setTextColorFromContext(this, R.color.color_orange, fingerPrintLoginFragment.zhongyiTimeoutText);
                AppUtils.setTextColorFromContext(this, R.color.color_orange, fingerPrintLoginFragment.zhongyiTimeoutTimeText);
            }
        }

        if( zhongyi_timeout_text!= null && zhongyi_timeout_time != null){
            AppUtils.setTextColorFromContext(this, R.color.color_orange, zhongyi_timeout_text);
            AppUtils.setTextColorFromActivity(this, R.color.color_orange, zhongyi_timeout_time);
        }
        View currentZhongyiTimeoutText = click == 1 ? fingerPrintLoginFragment.zhongyiTimeoutTimeText:zhongyi_timeout_time;
        showInputMethod(22, currentZhongyiTimeoutText, null,null, onZhongyiTimeoutChooseClickListener);
    }

    //判断是否之前保存过登录账号信息
    public boolean checkIsExistAccount(KeyPair userId) {
        // Matches remembered company ids for the current tab against the pair's first value; any
        // exception counts as not found.
        try {

            for (String userRemember : TradeUtils.getRememberedAccounts(0,new int[]{realOrSimulate})) {
                if (userId.getFirst().equals(userRemember)) {//当前的账户已经保存过
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
