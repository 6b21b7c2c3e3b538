/*
 * Shows the saved market accounts and drives account switching through the application's trading
 * service. Accounts come from a SettingsStore entry of '|'-separated records, each a
 * comma-separated triple whose third field isAccountEnabled checks. They are reloaded into
 * AccountListAdapter on create, on resume and after a success. startAccountService shows a
 * blocking loading dialog and dispatches one or two intents through MyApplication. The result
 * arrives as a ParcelResult event named ACTION_ACCOUNT_SETTING, which closes the dialog and, for
 * type 1, refreshes the list and shows a toast.
 */
package com.dorrazo.bamboo.sets;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.PreferenceUtil;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.base.common.SettingsStore;
import app.quote.bean.ParcelResult;
import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.market.option.OptionManager;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.dialog.CustomDepthDialog;
import com.dorrazo.bamboo.screen.dialog.LoadingDialog;
import c.h.c.c.bridge.DateUtils;
import app.channel.dialog.DialogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class AccountSettingOfMarketActivity extends BaseActivity {
    private TextView titleText = null;
    private CustomButtonWithAnimationBg leftButton = null;
    private View titleBar = null;
    private LinearLayout addButton = null;
    private LinearLayout buyAuthLayout = null;
    private TextView firstPromptView = null;
    private TextView secondPromptView = null;
    private ListView accountList = null;
    /**
     * Parsed account records; initData replaces the whole array, and isAccountEnabled reads
     * entries from it by position.
     */
    String[] accounts = null;
    private AccountListAdapter accountAdapter;
    private BroadcastReceiver connectStatusReceiver;

    /**
     * Rebuilds accounts from storage; when the key is absent it first writes one default record,
     * so accounts is never null after this call. The '|' is escaped because split takes a regex:
     * 'a,b,1|c,d,0' gives two records, and an empty saved value gives one empty record.
     */
    private void initData() {
        if (SettingsStore.hasKey("accountSettingOfMarket")) {
            String savedAccounts = SettingsStore.getString("accountSettingOfMarket", "");
            String[] accountTemp = savedAccounts.split("\\|");
            accounts = new String[accountTemp.length];
            System.arraycopy(accountTemp, 0, accounts, 0, accountTemp.length);
        } else {
            SettingsStore.putString("accountSettingOfMarket", "whmobile,wh,1");
            accounts = new String[1];
            accounts[0] = "whmobile,wh,1";
        }
    }

    /**
     * Click handlers for the two prompt links built in onCreate; they are created when the fields
     * initialise, so they exist before the spans that refer to them.
     */
    View.OnClickListener authClickListener = new AccountLookAuthClickListener(this);
    View.OnClickListener phoneClickListener = new AccountPhoneClickListener(this);

    /**
     * Closes any dialog that is showing, reuses or lazily creates the loading dialog and shows it
     * as non-cancelable, then asks MyApplication to dispatch an intent carrying the connection
     * type and handler-kill extras. Dialog errors are caught and logged on their own, so they do
     * not stop the dispatch.
     */
    public void startAccountService(int _connType) {
        try {
            cancelProgressDialog();
            if (progressDialog == null)
                progressDialog = new LoadingDialog(this, null, true, false, true);
            progressDialog.setMessage(getString(R.string.switch_account));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            AppLogger.logError("showProgressDialog显示提示框时出错:", e, false);
        }
        try {
            MyApplication mapplication = (MyApplication) getApplication();
            //开启交易服务
            Intent service = new Intent();
            service.putExtra("optionConnType", _connType);
            service.putExtra("killHandler", true);
            service.putExtra("killHandlerFrom", "AccountSettingOfMarketActivity startService");
            mapplication.dispatchIntent(service, "accountSettingactivity");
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
     * Runs on the main thread, so it can touch views directly; events with any other name are
     * ignored. Type 1 reloads the list and announces the active account, comparing its name with
     * the default record's name; types 2 to 4 only close the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(ParcelResult event) {
        if (event.getName().equals(AppConstants.ACTION_ACCOUNT_SETTING)) {
            int actiontag = event.getType();
            switch (actiontag) {
                case 1:
                    cancelProgressDialog();
                    // Reloads before setData, because initData replaces the array rather than
                    // changing it.
                    initData();
                    accountAdapter.setData(accounts);
                    accountAdapter.notifyDataSetChanged();
                    if (TradeUtils.getOptionAccountName().equals("whmobile")) {
                        // The 2 * 1000 passes through showMyCusttomToast into the fourth argument
                        // of showMinMessage, the same 2000 that onResume passes directly.
                        showMyCusttomToast(getString(R.string.switch_common_account), 2 * 1000);
                        AppLogger.log("Quote", "Setting", getString(R.string.switch_common_account));
                    } else {
                        showMyCusttomToast(getString(R.string.option_account) + TradeUtils.getOptionAccountName() + getString(R.string.login_success), 2 * 1000);
                        AppLogger.log("Quote", "Setting", getString(R.string.option_account) + TradeUtils.getOptionAccountName() + getString(R.string.login_success));
                    }
                    break;
                case 2:
                    cancelProgressDialog();
                    break;
                case 3:
                    cancelProgressDialog();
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
        // When isRestar() is true, setup stops here and the views, adapter and receiver stay
        // unset; the null check on the receiver in onDestroy covers this case.
        if (isRestar()) {
            return;
        }
        BambooTradingService.currentContext = this;
        setContentView(R.layout.act_accountsettingofmarket);
        //设置主题
        StatusBarTheme.apply(this);
        DisplayMetrics displayMetrics = DeviceInfo2.displayMetrics;
        // Converts 10 dp to pixels for the back icon's four paddings; at density 3.0 this gives
        // 30.
        int padding = (int) (10 * displayMetrics.density);
        titleText = (TextView) findViewById(R.id.act_title);
        titleText.setText(getString(R.string.paidaccount_manage));
        leftButton = findViewById(R.id.act_title_left_btn);
        leftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new AccountBackClickListener(this));
        // Any theme value other than 1 switches to the light back icon and a different orange.
        if (PreferenceUtil.getInt("theme", 1) != 1) {
            leftButton.updateIcon(R.drawable.ic_back_light);
            leftButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        titleBar = findViewById(R.id.title);
        titleBar.setVisibility(View.VISIBLE);

        addButton = (LinearLayout) findViewById(R.id.addButton);
        addButton.setOnClickListener(new AddAccountClickListener(this));
        buyAuthLayout = (LinearLayout) findViewById(R.id.buyauthaccount);
        buyAuthLayout.setOnClickListener(new BuyAuthAccountClickListener(this));
        firstPromptView = (TextView) findViewById(R.id.promptText1);
        secondPromptView = (TextView) findViewById(R.id.promptText2);
        SpannableString firstTipStr = DialogUtil.buildSingleLink(getResources().getString(R.string.accoutsettingofmarketTip2), authClickListener, getString(R.string.look_auth));
        firstPromptView.setText(firstTipStr);
        // LinkMovementMethod is what lets the clickable span inside the text receive taps.
        firstPromptView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString secondTipStr = DialogUtil.buildSingleLink(getResources().getString(R.string.accoutsettingofmarketTip4), phoneClickListener, getString(R.string.phone));
        secondPromptView.setText(secondTipStr);
        secondPromptView.setMovementMethod(LinkMovementMethod.getInstance());

        accountList = (ListView) findViewById(R.id.account_List);
        // Must run before the adapter gets its data, because accounts is null until initData fills
        // it.
        initData();
        accountAdapter = new AccountListAdapter(this);
        accountAdapter.setData(accounts);
        accountList.setAdapter(accountAdapter);
        accountList.setOnItemClickListener(itemClickListener);

        connectStatusReceiver = new AccountSettingReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.ACTION_ACCOUNT_SETTING);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the created activity.
        registerReceiver(connectStatusReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectStatusReceiver != null)
            unregisterReceiver(connectStatusReceiver);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AccountItemClickListener(this);

    // Checks whether the third comma-separated field of the account entry is "1"
    static boolean isAccountEnabled(AccountSettingOfMarketActivity activity, int position) {
        return activity.accounts[position].split(",")[2].equals("1");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back so default handling does not finish the activity a second time, and plays
        // the return animation after finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishImpl();
            animationActivityGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;
        // Rereads storage on every resume, so the list matches the stored value each time the
        // screen returns to the front.
        initData();
        accountAdapter.setData(accounts);
        accountAdapter.notifyDataSetChanged();

        // These static flags are shared through BambooTradingService and reset after use, so each
        // pending notice or date-out dialog appears once.
        if (BambooTradingService.hasPendingNotice) {
            TradeUtils.showMinMessage(0, tempContext,
                    BambooTradingService.noticeValue + "",
                    2000, 0);
            BambooTradingService.hasPendingNotice = false;
        }

        if (BambooTradingService.hasDateOut) {
            AppLogger.log("Quote", "Setting", BambooTradingService.dateOutAccount);
            CustomDepthDialog.createTextDialogWithOneButton(this, getString(R.string.tip_date_out), BambooTradingService.dateOutAccount, 1, getString(R.string.sure), new DateOutConfirmListener(this)).showDialog();
            // Stores the current date-time with the expired account's name as the key.
            SettingsStore.putString(BambooTradingService.dateOutAccount, DateUtils.nowDateTime());
            BambooTradingService.hasDateOut = false;
        }
    }

    private MyApplication application;

    @Override
    protected void onStart() {
        super.onStart();
        // Caches the application object once; later starts keep the first reference.
        if (application == null) application = (MyApplication) getApplication();
    }
}
