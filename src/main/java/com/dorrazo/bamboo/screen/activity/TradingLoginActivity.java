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
import com.dorrazo.bamboo.screen.common.ContractSelectPopup;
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
import app.helper.core.ui.dialog.CustomDialog;
import app.helper.core.ui.dialog.FutureTypeDialog;
import app.helper.core.ui.dialog.LoadingDialog;
import app.shared.util.text.OutlineHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 期货交易登录界面
 *
 */
@BindEventBus
public class TradingLoginActivity extends BaseActivity {
    //设置 Log 日志
    String ACTIVITY_FLAG = "D";
    Activity act;
    public int realOrSimulate = 0;
    //是否显示默认文字
    public boolean isShowDefaultText = false;
    //上次选择账户信息
    public KeyPair lastCIdInList = new KeyPair();
    public int lastCidType = -1;
    public CustomTabLayoutCommon orgTypeTabLayout;
    public TextView actTitle;
    public TextView spnCopony;
    public int contractType = -1;
    boolean isManuMod = false;
    private MyApplication appData;
    public CustomTabLayoutCommon.OnTabChangeListener tabClickListener = new TabSelectListener2(this);
    public CustomTabLayoutCommon.TabChangeListener tabChangeListener = new TradingLoginTabListener(this);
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
    public boolean isOlnyNoNeiPan = false;
    // 记住的账号列表
    public ArrayList<String> userRememberDataList;
    public boolean TYPE_LOGIN_FINGER = false ;

    public View.OnTouchListener spnCoponyOnTouchListener = new TradingLoginTouchListener(this);

    public ArrayList<String> spnData = new ArrayList<String>();
    public ContractSelectPopup inputPopup;
    public KeyPair iAccount = new KeyPair();
    public String cidSelected = "";
    Boolean bPosSelected = false;
    private ArrayList<String> availAblePosi;
    public String codeStr;
    public View.OnClickListener tradingLsten = new TradingLoginClickListener2(this);
    String cidFinger = "";
    String userFinger = "";
    String pwdFinger = "";
    public TextView topSpeed;

    public View.OnClickListener topSpeedListener = new TopspeedOpenAccountClickListener(this);
    private TextView tvTitle;
    private final DisplayMetrics dm = new DisplayMetrics();

    private FixLoginResBean tradingLoginbean = null;
    private LoadingDialog pDialog;
    //折叠列表弹出框
    private PopupWindow selectPop;

    //弹出框列表显示项
    private ListView popListView;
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

    private boolean autoLogin = false;
    public TextView companyTextView;
    //外盘
    public Button btnWaiPanAccount;

    public TextView userNameTextView;
    private ContractSelectPopup.CurrencyListener onZhongyiTimeoutChooseClickListener = new TradingLoginTimeoutListener(this);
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

    private FixLoginResBean loginBean = null;

    Intent mIntent=null;
    FingerprintLoginFragment fingerPrintLoginFragment;
    TradingLoginFragment tradingLoginFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction ftransaction;
    FutureTypeDialog futureDialog;

    public TextView simulationRegister;
    public TextView simulationFind;

    /**
     * Result codes and request codes are compared in separate places, so the values 0 and 1 appear
     * in both sets without clashing.
     */
    public static final int RESULT_OF_MODIFYPWD_FAIL = 0;						//修改密码失败
    public static final int RESULT_OF_MODIFYPWD_SUCCESS = 1;					//修改密码成功
    public static final int REQUEST_OF_MODIFYPWD = 3;						//修改密码操作
    public static final int REQUEST_OF_ACTLOGIN = 0;						//请求登录操作
    public static final int REQUEST_OF_OPENACCOUNT = 1;						//请求开户
    public static final int REQUEST_OF_NOTEAUTHEN = 2;

    String futureTypeInput;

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
    public Handler mHandler = new TradingLoginHandler(this);
    public boolean isLoginRetunr = false;
    /**
     * The login timeout and the trade IP request timeout are kept apart so each can be cancelled
     * on its own.
     */
    public TradeLoginTimeOutTast timerTask = null;
    public TradeLoginTimeOutTast requestTradeIPTimerTask = null;

    /**
     * This runs on the Timer's thread and only posts `which` to mHandler, so the timeout work runs
     * on the handler's thread, not the timer's.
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
    public String recordKeyFutureType = "futureType";
    public String recordKeyServiceIP = "serviceIP";
    public String recordKeyServicePort = "servicePort";
    public String recordKeyCode = "code";
    // 登录记录的存储名及键
    private String userInfoRecord = "login_record";
    String recordKeyUserID = "userID";
    String recordKeyUserPass = "passWord";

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
        OutlineHelper.logConcatTags("TradingLogin..cancelProgressDialog..From:", logFromAct, "Other", "Other");
        // pDialog may not have been created yet, and a dialog that is not showing is left alone.
        if ((pDialog != null) && pDialog.isShowing()) {
            pDialog.cancel();
        }
    }

    /**
     * This has no null check, so futureDialog must have been created before this is called.
     */
    private void dismissDialog() {
        futureDialog.dismiss();
    }

    //清除当前用户信息
    final void clearCurrUserData() {
        OutlineHelper.logAppendTags(new StringBuilder(), ACTIVITY_FLAG, "_CUAI", "Trade", "Other");
        edtUser.setText("");
        edtPass.setText("");
        InputMethodManager inputManager = (InputMethodManager) edtUser.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // After clearing, focus input goes back to the user field so a new account can be typed
        // straight away.
        inputManager.showSoftInput(edtUser, 0);
    }

    //从记住的账号列表中删除当前账号，from 为 2 时提示已删除
    private void deleRememberDataList(int from) {
        // An empty user name means there is nothing to match, so the list is left untouched.
        if (TYPE_LOGIN_FINGER) {
            if (userFinger.equals("")) {
                return;
            }
        } else if (edtUser.getText().toString().equals("")) {
            return;
        }
        try {
            // In fingerprint mode the key comes from the stored fingerprint user and company id,
            // otherwise from the user box and the selected account's cid. User "abc" with cid "12"
            // gives "abc12".
            String accountKey = TYPE_LOGIN_FINGER ? userFinger + cidFinger : edtUser.getText().toString() + iAccount.getCid();
            for (int i = 0; i < userRememberDataList.size(); i++) {
                //每项格式为 用户名,公司id
                String[] items = userRememberDataList.get(i).split(",");
                // Entries are stored as "user,cid", so the two parts are joined without the comma
                // to compare with the key. An entry without a comma makes items[1] throw, and the
                // empty catch ends the search quietly.
                if (accountKey.equals(items[0] + items[1])) {
                    // Only the first matching entry is removed. The method returns at once, so the
                    // index shift caused by remove() never affects the loop.
                    userRememberDataList.remove(i);
                    // Only callers passing 2 get the "deleted" toast, shown for 2000 ms. Other
                    // callers remove the entry silently.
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
        Intent intent = OutlineHelper.newIntentWithExtra(this, DorraZoCloudWebViewAcitvity.class, "WEBVIEWINTENT_enter_type",
                "FindPassword");
        // This tells the web page where to go once the password change is done.
        intent.putExtra("changePwdGoto", "gotoLastView");
        startActivtyImpl(intent, false);
        animationActivityGoNext();
    }

    //找回股票期权密码
    final void findPasswordStockOption() {
        Intent intent = new Intent(this, CustomTitleWebviewActivity.class);
        intent.putExtra("IntentType", "StockOptionFindNameWord");
        startActivtyImpl(intent, false);
        animationActivityGoNext();
    }

    /**
     * Returns true when every location permission is granted or checking does not apply. Returns
     * false after showing one dialog when a permission is missing.
     */
    private boolean checkLocationPermissions() {
        boolean shouldShowRequestPermissionRationale = true;
        //如果敏感权限检查不开启或者不在白名单中 直接忽略
        if (!AppConstants.permissionCheckEnabled || !AppUtils.isPrefsReady()) {
            // When checking is switched off or prefs are not ready, the check counts as passed.
            return shouldShowRequestPermissionRationale;
        }
        try {
            // Runtime permissions exist only from API 23. Below that this falls through and
            // reports true.
            if (Build.VERSION.SDK_INT >= 23) {

                // This stops at the first location permission not granted, so at most one dialog
                // is shown even when both are missing.
                for (String permission : TradingLoginActivity.PERMISSIONS_COLLECTION_DEVICEINFO_GPS) {
                    if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission)) {
                        shouldShowRequestPermissionRationale = false;
                        // The explanation dialog is used only when the system will no longer show
                        // its own rationale and this permission was already checked once. The
                        // per-permission flag defaults to true, so the first check always takes
                        // the other branch.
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
                                    new CancelPermissionDialogListener(this));
                            mCustomDialog.setCancelable(false);
                            mCustomDialog.showWithDepth();
                        }
                        // The flag is cleared after any failed check, so the next refusal of the
                        // same permission leads to the explanation dialog.
                        AppUtils.setBooleanFlag("firstTimeCheck" + permission, false);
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
     * Returns true when checking is off or below API 23. Returns false when phone state is not
     * granted. Otherwise the result of the location check decides.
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
                                    new PhonePermissionCancelListener(this));
                            mCustomDialog.setCancelable(false);
                            mCustomDialog.showWithDepth();
                        }
                        AppUtils.setBooleanFlag("firstTimeCheckPermission", false);
                        return shouldShowRequestPermissionRationale;
                    }
                    // Location is checked only after phone state is granted, so a user sees at
                    // most one permission dialog per call.
                    return checkLocationPermissions();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logException("判断是否有手机权限错误", e, true);
        }

        return shouldShowRequestPermissionRationale;
    }

    //提示修改密码的标识码
    private final String NUMBER_TIPPWD = "2";

    private int modifyImg = 0;
    public int btnLockOpen = R.drawable.ic_lock_open;
    public int btnLockClose = R.drawable.ic_lock;
    public int firstListenerSpinner = 1;
    private final String HAS_REQUEST_GPS_PERMISSION = "hasRequestGpsPermission";

    private View.OnTouchListener openAccountTouchListener = new OpenAccountTouchListener(this);

    private boolean isTestConnIpList = false;

    private boolean isTestLoginIpList = false;



    public static final String[] PERMISSIONS_COLLECTION_DEVICEINFO_GPS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] PERMISSIONS_COLLECTION_DEVICEINFO_PHONE = {
            Manifest.permission.READ_PHONE_STATE};

    boolean isbackToSettingForPermission;

    public View btnClearImage;

    public ImageView btnLockImage;

    public View btnPlusImage;
    Map<String, String> simulationPassRecord;

    public static List<SearchItem> allSearchItems;
    public static List<FutureInterfaceBean> allCompanies;

}
