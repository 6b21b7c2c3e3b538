/*
 * A form for adding a market account or verifying an existing one, given through the name, pwd and
 * isOptionConnect intent extras. loginWithInputAccount stores the entered credentials as pending
 * in AppConstants and starts the service with connection type 1. Results arrive as ParcelResult
 * events named ACTION_ACCOUNT_INPUT. Types 2 and 3 show an error and set loginFailed; type 1
 * closes the screen, unless a failure came first, in which case it only clears the flag. Leaving
 * while the quote connection status is 0 or 3 restarts the service with the current option
 * account.
 */
package com.dorrazo.bamboo.sets;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.PreferenceUtil;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.NullMenuEditText;
import com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboardPopup;
import com.dorrazo.bamboo.screen.view.MyLayoutForAnimationBg;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.quote.bean.ParcelResult;
import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.market.option.OptionManager;
import c.h.c.d.theme.anim.StatusBarTheme;
import com.dorrazo.bamboo.screen.dialog.LoadingDialog;
import app.draw.util.common.AppUtils;
import app.channel.dialog.DialogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class AccountSettingOfMarketInputActivity extends BaseActivity {
    private TextView titleText;
    private CustomButtonWithAnimationBg leftButton = null;
    private View titleBar;
    MyLayoutForAnimationBg clearAccountLayout;
    ImageView clearAccountImage;
    LinearLayout accountLayout, pwdLayout;
    NullMenuEditText accountEdit, pwdEdit;
    Button settingButton;
    /**
     * Credentials that loginWithInputAccount copies into the pending fields of AppConstants; both
     * start as empty strings.
     */
    String tempAccountName = "";
    String tempPassword = "";
    private Button deleteButton;
    TextView tipErrorText;
    private BroadcastReceiver connectStatusReceiver;
    String name, password;
    /**
     * Read from the isOptionConnect extra in onCreate; false when the extra is absent.
     */
    boolean optionConnect;
    private TextView firstPromptView = null;
    private TextView secondPromptView = null;
    /**
     * Custom keyboard popup; while it is showing, Back only dismisses it.
     */
    CustomKeyboardPopup popupWindow;

    /**
     * Listeners are built when the fields initialise, each holding this activity, so they exist
     * before onCreate attaches them to views.
     */
    View.OnTouchListener pwdTouchListener = new PwdTouchListener(this);
    View.OnTouchListener accountTouchListener = new AccountTouchListener(this);
    View.OnClickListener authClickListener = new InputLookAuthClickListener(this);
    View.OnClickListener phoneClickListener = new InputPhoneClickListener(this);
    View.OnClickListener settingClickListener = new SettingAccountClickListener(this);
    private View.OnClickListener deleteClickListener = new DeleteAccountClickListener(this);

    private TextWatcher accountTextWatcher = new AccountTextWatcher(this);
    /**
     * Set by result types 2 and 3; the next type 1 result then keeps the screen open and clears
     * the flag instead of finishing.
     */
    boolean loginFailed = false;

    // Keeps the entered account as the pending one and restarts the account service
    static void loginWithInputAccount(AccountSettingOfMarketInputActivity activity) {
        AppConstants.pendingAccount = activity.tempAccountName;
        AppConstants.pendingPassword = activity.tempPassword;
        AppConstants.optionConnectPending = true;
        // Saves the active option account as current beside the pending pair, so AppConstants
        // holds both the old and the new credentials while the switch runs.
        AppConstants.currentAccount = TradeUtils.getOptionAccountName();
        AppConstants.currentPassword = TradeUtils.getOptionAccountPassword();
        activity.startAccountService(1);
    }

    /**
     * Like the list screen's version, but with the setting-account message. The inner try guards
     * only the dialog, so a dialog failure still lets the intents go out. The outer try covers the
     * application cast and the dispatch.
     */
    public void startAccountService(int _connType) {
        try {
            try {
                cancelProgressDialog();
                if (progressDialog == null)
                    progressDialog = new LoadingDialog(this, null, true, false, true);
                progressDialog.setMessage(getString(R.string.setting_account));
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
                AppLogger.logError("showProgressDialog显示提示框时出错:", e, false);
            }

            MyApplication mapplication = (MyApplication) getApplication();
            //开启交易服务
            Intent service = new Intent();
            service.putExtra("optionConnType", _connType);
            service.putExtra("killHandler", true);
            service.putExtra("killHandlerFrom", "AccountSettingOfMarketInputActivity startService");
            mapplication.dispatchIntent(service, "accountSettingInputactivity");
            //用于切换下单账户
            if (OptionManager.getInstance().hasFuturesHandler() && QuoteConnectionMonitor.getContractConnStatus() == 1) {
                Intent serviceTransaction = new Intent();
                serviceTransaction.putExtra("optionConnType", _connType);
                serviceTransaction.putExtra("killHandler", true);
                serviceTransaction.putExtra("killHandlerFrom", "AccountSettingOfMarketInputActivity startService");
                serviceTransaction.putExtra("isOptionRequest", 1);
                mapplication.dispatchIntent(serviceTransaction, "accountSettingInputactivity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LoadingDialog progressDialog;

    /**
     * Does nothing when no dialog has been created or it is already hidden.
     */
    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Runs on the main thread, so the error text view can be changed directly; events with any
     * other name are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(ParcelResult event) {
        if (event.getName().equals(AppConstants.ACTION_ACCOUNT_INPUT)) {
            int actiontag = event.getType();
            switch (actiontag) {
                case 1:
                    // The pending flag is cleared on every type 1 result, whether or not a failure
                    // came before it.
                    AppConstants.optionConnectPending = false;
                    cancelProgressDialog();
                    if (loginFailed) {
                        AppLogger.log("Quote", "Setting", getString(R.string.switch_common_account));
                        loginFailed = false;
                    } else {
                        AppLogger.log("Quote", "Setting", getString(R.string.option_account) + TradeUtils.getOptionAccountName() + getString(R.string.login_success));
                        // A success with no earlier failure closes the form and plays the return
                        // animation.
                        finishImpl();
                        animationActivityGoBack();
                    }
                    break;
                case 2: {
                    cancelProgressDialog();
                    LoginResBean loginBean = (LoginResBean) event.getParcelable();
                    tipErrorText.setVisibility(View.VISIBLE);
                    // Shows the server message only when the bean and its message are both
                    // non-null and non-empty; otherwise it falls back to the generic check-failure
                    // text.
                    if (loginBean != null && loginBean.getMsg() != null && !loginBean.getMsg().equals(""))
                        tipErrorText.setText(loginBean.getMsg());
                    else
                        AppUtils.setTextFromRes(R.string.marketAccount_checkFail, tipErrorText);
                    loginFailed = true;
                    break;
                }
                case 3:
                    cancelProgressDialog();
                    tipErrorText.setVisibility(View.VISIBLE);
                    // Joins the check-failure text and the account-or-password error text with a
                    // full-width colon.
                    tipErrorText.setText(MyApplication.getInstance().getResources().getString(R.string.marketAccount_checkFail) + "：" + MyApplication.getInstance().getResources().getString(R.string.accountorpwd_error));
                    loginFailed = true;
                    break;
                case 4:
                    cancelProgressDialog();
                    break;
            }
        }
    }

    @Override
    public void showMyCusttomToast(String text, int position) {
        TradeUtils.showMinMessage(0, this, text, position, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isRestar() is true, setup stops here, and the null check on the receiver in
        // onDestroy covers the unset receiver.
        if (isRestar()) {
            return;
        }
        BambooTradingService.currentContext = this;
        setContentView(R.layout.act_accountsettingofmarketinput);
        //设置主题
        StatusBarTheme.apply(this);
        DisplayMetrics displayMetrics = DeviceInfo2.displayMetrics;
        // Converts 10 dp to pixels for the back icon's four paddings; at density 3.0 this gives
        // 30.
        int padding = (int) (10 * displayMetrics.density);
        titleText = (TextView) findViewById(R.id.act_title);
        titleText.setText(getString(R.string.paidaccount_manage));
        leftButton = findViewById(R.id.act_title_left_btn);
        leftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new InputBackClickListener(this));
        // Any theme value other than 1 switches to the light back icon and a different orange.
        if (PreferenceUtil.getInt("theme", 1) != 1) {
            leftButton.updateIcon(R.drawable.ic_back_light);
            leftButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        titleBar = findViewById(R.id.title);
        titleBar.setVisibility(View.VISIBLE);

        accountLayout = (LinearLayout) findViewById(R.id.layout_account);
        pwdLayout = (LinearLayout) findViewById(R.id.layout_pwd);
        accountEdit = (NullMenuEditText) findViewById(R.id.edt_account);
        pwdEdit = (NullMenuEditText) findViewById(R.id.edt_pwd);
        // The touch listeners on both fields are attached only while this global flag is set.
        if (AppConstants.touchFilterEnabled) {
            accountEdit.setOnTouchListener(accountTouchListener);
            pwdEdit.setOnTouchListener(pwdTouchListener);
        }
        tipErrorText = (TextView) findViewById(R.id.tip_error);
        clearAccountLayout = (MyLayoutForAnimationBg) findViewById(R.id.btn_clear_account);
        clearAccountImage = (ImageView) findViewById(R.id.btn_clear_image_account);
        clearAccountLayout.setOnClickListener(new ClearAccountClickListener(this));
        accountEdit.setOnFocusChangeListener(new AccountFocusChangeListener(this));
        pwdEdit.setOnFocusChangeListener(new PwdFocusChangeListener(this));
        // Only the account field has a text watcher; the password field gets a focus listener but
        // no watcher.
        accountEdit.addTextChangedListener(accountTextWatcher);
        settingButton = (Button) findViewById(R.id.btn_settingaccount);
        deleteButton = (Button) findViewById(R.id.btn_delete);

        settingButton.setOnClickListener(settingClickListener);
        deleteButton.setOnClickListener(deleteClickListener);
        firstPromptView = (TextView) findViewById(R.id.promptText1);
        secondPromptView = (TextView) findViewById(R.id.promptText2);
        SpannableString firstTipStr = DialogUtil.buildSingleLink(getResources().getString(R.string.accoutsettingofmarketTip2), authClickListener, getString(R.string.look_auth));
        firstPromptView.setText(firstTipStr);
        // LinkMovementMethod is what lets the clickable span inside the text receive taps.
        firstPromptView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString secondTipStr = DialogUtil.buildSingleLink(getResources().getString(R.string.accoutsettingofmarketTip4), phoneClickListener, getString(R.string.phone));
        secondPromptView.setText(secondTipStr);
        secondPromptView.setMovementMethod(LinkMovementMethod.getInstance());

        connectStatusReceiver = new AccountInputReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.ACTION_ACCOUNT_INPUT);
        // Registered here and unregistered in onDestroy, matching the activity's created lifetime.
        registerReceiver(connectStatusReceiver, filter);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        password = intent.getStringExtra("pwd");
        optionConnect = intent.getBooleanExtra("isOptionConnect", false);
        // Picks the mode. A null name, an empty name, or the default account's name gives add mode
        // with no delete button. Any other name prefills both fields and shows delete, with the
        // set-default label and the verification title.
        if (name != null && !name.equals("") && !name.equals("whmobile")) {
            accountEdit.setText(name);
            pwdEdit.setText(password);
            deleteButton.setVisibility(View.VISIBLE);
            settingButton.setText(getString(R.string.set_default_account));
            titleText.setText(getString(R.string.verification_paidaccount));
        } else {
            deleteButton.setVisibility(View.GONE);
            titleText.setText(getString(R.string.add_account));
            settingButton.setText(getString(R.string.condiDialogBtnAdd));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. A quote status of 0 or 3 turns quote retries back on, clears
        // any pending switch and reconnects with the current option account, so the entered
        // credentials are no longer marked pending.
        if (QuoteConnectionMonitor.quoteConnStatus == 0 || QuoteConnectionMonitor.quoteConnStatus == 3) {
            QuoteConnectionMonitor.quoteRetryEnabled = true;
            AppConstants.optionConnectPending = false;
            AppConstants.currentAccount = TradeUtils.getOptionAccountName();
            AppConstants.currentPassword = TradeUtils.getOptionAccountPassword();
            startAccountService(1);
        }
        if (connectStatusReceiver != null)
            unregisterReceiver(connectStatusReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null) {
                // When the popup is showing, the first Back press only dismisses it and returns
                // false without finishing the activity.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return false;
                }
            }
            // Consumes Back and plays the return animation after finishing.
            finishImpl();
            animationActivityGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes this screen the context that BambooTradingService uses while it is in front.
        BambooTradingService.currentContext = this;
    }

    private MyApplication application;

    @Override
    protected void onStart() {
        super.onStart();
        // Caches the application object once; later starts keep the first reference.
        if (application == null) application = (MyApplication) getApplication();
    }
}
