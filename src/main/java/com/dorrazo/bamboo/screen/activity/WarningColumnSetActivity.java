/*
 * Shows and edits the settings of one warning item, which is identified by the id, title and flag
 * in the launching intent's extras. The item's shake, ring and keep-alerting-in-background
 * switches are bits of one int, saved in PreferenceStore under the item id. initViewRes reads that
 * int into the toggles, and onClick and onActivityResult rewrite single bits through
 * setColumnToggleSetting. The ring is chosen in PickSystemRingActivity, and the result comes back
 * in onActivityResult, which stores the ring name and URI under keys suffixed with the item id.
 * Items flagged "2" also show an email row, and saveEmailNotiStatus validates that address and
 * sends it to BambooTradingService.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.beldavia.app.sjkh.util.ToastUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.screen.dialog.ConfirmDialog;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提醒设置中各提醒项的详细设置页
 */
public class WarningColumnSetActivity extends BaseActivity {

    String ACTIVITY_FLAG = "WarningColumnSetActivity";
    private int loginEmailTextColorId = R.color.color_white_f0f0f0;
    private int logoutEmailTextColorId = R.color.color_dark_aaaaaa;
    // 提醒布局参数
    public static final String COLUMN_ID = "nameId";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_FLAG = "flag";
    /**
     * Positions are counted from 1 because setColumnToggleSetting subtracts 1 before shifting, so
     * INDEX_SHAKE writes bit value 1, INDEX_RING writes value 2 and INDEX_CONSTANT_SV writes value
     * 4.
     */
    public static final int INDEX_SHAKE = 1;
    public static final int INDEX_RING = 2;
    public static final int INDEX_CONSTANT_SV = 3;
    public static final int INDEX_EMAIL = 4;
    /**
     * Value 1023; subtracting one bit from it gives the mask that clears just that bit among the
     * low ten.
     */
    private static final int BASE = Integer.parseInt("1111111111", 2);// 10个1

    private static final String FLAG_NORMAL = "1";// 一般Item按钮
    private static final String FLAG_HAS_EMAIL = "2";// 只有这个flag的有邮箱提醒功能
    public static final String RING_PREFIX = "ringName";
    public static final String RING_URI_PREFIX = "ringUri";
    // 铃声请求Code
    private static final int REQUEST_CODE_PICK_RING = 1;
    // 邮件 Intent 传递标志变量
    public static final String KEY_BEAN_MOD_RESPONSE = "mailAddressModResponse";
    public static final String KEY_CONSTANT_SV = "constantSV";
    public static final int RESPONSE_MOD_MAIL_ARRRESS = 0;
    // 需要的View对象
    private TextView tvEmailSetted;
    private TextView tvRingPicked;
    private ToggleButtonDepth toggleSetShake; // 设置震动
    private ToggleButtonDepth toggleContinueSrBg; // 应用在后台继续提示
    private Intent requestIntent;
    private Bundle data;
    private String columnID;
    String emailAddress;
    private int dialgEmailSetLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashHandler.register(this);
        // 键盘的处理，不顶上去
        if ("M351".equals(android.os.Build.MODEL) || "MX4".equals(android.os.Build.MODEL) || "M355".equals(android.os.Build.MODEL)) {
            // The three listed models get pan mode, which shifts the window instead of resizing
            // it; every other device gets resize.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        setContentView(R.layout.activity_warning_column_set);
        ThemeApplier.apply(this);
        // 初始化界面标题，返回
        data = getIntent().getExtras();
        // The extras are read without a null check, so whoever starts this page must supply
        // COLUMN_ID, COLUMN_NAME and COLUMN_FLAG.
        columnID = data.getString(COLUMN_ID);
        String title = data.getString(COLUMN_NAME);
        TextView tvTitle = (TextView) findViewById(R.id.act_title);
        tvTitle.setText(title);
        final CustomButtonWithAnimationBg titleButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        int imgPadding = (int) (10 * LogUtil.displayMetrics.density);
        titleButton.setImage(R.drawable.ic_back, imgPadding, imgPadding, imgPadding, imgPadding, new ColumnSetBackClickListener(this));
        // Any theme value other than 1 swaps in the light back icon with an orange tint.
        if (ThemePreference.getInt("theme", 1) != 1) {
            titleButton.setImageResource(R.drawable.ic_back_light);
            titleButton.setTint(R.color.color_orange_fc7f4d);
        }
        // initViewRes looks up views in the layout, so it must run after setContentView.
        initViewRes();
        initServiceReceiver();
    }

    /**
     * 加载界面素材信息
     */
    private void initViewRes() {
        // Theme 1 and all other themes differ only in the logged-in text colour and the dialog
        // logo; the logged-out colour is the same in both.
        if (ThemePreference.getInt("theme", 1) == 1) {
            loginEmailTextColorId = R.color.color_white_f0f0f0;
            logoutEmailTextColorId = R.color.color_dark_aaaaaa;
            dialgEmailSetLogo = R.drawable.ic_dialog_email_set;
        } else {
            loginEmailTextColorId = R.color.color_dark_303030;
            logoutEmailTextColorId = R.color.color_dark_aaaaaa;
            dialgEmailSetLogo = R.drawable.ic_dialog_email_set_light;
        }
        toggleContinueSrBg = (ToggleButtonDepth) findViewById(R.id.toggleContinusSrBackG);
        toggleSetShake = (ToggleButtonDepth) findViewById(R.id.toggleSetShake);
        tvEmailSetted = (TextView) findViewById(R.id.emailSetted);
        // The toggles ignore taps themselves; their state changes only through switchChecked in
        // onClick.
        toggleContinueSrBg.setClickable(false);
        toggleSetShake.setClickable(false);
        // Example: with nothing saved, warningStyleKey yields 7, so shake, ring and background are
        // all on; any other id yields 1, which turns on shake only.
        int index = getColumnToggleSetting();
        // 初始化铃声和震动选项
        int shakeFlag = index & INDEX_SHAKE;
        int ringFlag = index & INDEX_RING;
        // 邮件提醒标志位
        SharedPreferences preferences1 = PreferenceStore.preferences;
        boolean isEmailWarning = preferences1.getBoolean("isEmailWarning", false);
        emailAddress = preferences1.getString("emailEditString", "");

        // 后台继续提示对应第3位
        toggleContinueSrBg.setChecked((index & 4) > 0);
        toggleSetShake.setChecked(shakeFlag > 0);

        FrameLayout setMail = (FrameLayout) findViewById(R.id.setEmail);
        View mDivider = (View) findViewById(R.id.emailSetDivider);
        // 是否有这个邮箱设置的项目
        String flag = data.getString(COLUMN_FLAG);
        // 这个地方有条件分支，需要判断用户是否登陆状态
        if (FLAG_HAS_EMAIL.equals(flag)) {
            setMail.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);

            // The address is drawn in the bright colour only when trading is logged in and the
            // login is not a stock login, which is the same test that saveEmailNotiStatus applies.
            if (BambooTradingService.isLoggedIn && (!AppConstants.isStockLogin)) {
                tvEmailSetted.setTextColor(getResources().getColor(loginEmailTextColorId));
            } else {
                tvEmailSetted.setTextColor(getResources().getColor(logoutEmailTextColorId));
            }
            // emailAddress is loaded either way, so the email dialog is prefilled even when the
            // warning is off.
            if (isEmailWarning) {// 已设置邮箱
                tvEmailSetted.setText(emailAddress);
            } else {
                tvEmailSetted.setText(getString(R.string.emailNotSetted));
            }
        } else {// 如果不含有功能就将其隐藏
            setMail.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }

        tvRingPicked = (TextView) findViewById(R.id.ringSelected);

        String ringName = null;
        // When the ring bit is set and no name has been stored yet, the label falls back to the
        // ringPrefix string followed by "1".
        if (ringFlag > 0) {
            ringName = preferences1.getString(RING_PREFIX + columnID, getString(R.string.ringPrefix) + "1");
        } else {
            ringName = getString(R.string.ringNotiClose);
        }
        tvRingPicked.setText(ringName);
    }

    // 注册邮件提醒的广播
    private BroadcastReceiver emailWarningReceiver = null;

    /**
     * This registration is paired with the unregisterReceiver call in onDestroy.
     */
    private void initServiceReceiver() {
        emailWarningReceiver = new EmailWarningReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.ACTION_EMAIL_WARNING);
        this.registerReceiver(emailWarningReceiver, intentFilter);
    }

    Boolean emailBeanBack = false;

    /**
     * Nothing is sent unless trading is logged in and the login is not a stock login; otherwise a
     * toast explains the reason. A non-empty address must pass checkTheMailString and must not be
     * on 139.com, or the method returns with nothing changed. An empty address resets the label
     * instead. In both cases a request-40 intent carries the address to BambooTradingService, with
     * issendmail set to "0" for a valid address and "1" when clearing.
     */
    final void saveEmailNotiStatus(String mailNameString) {
        String isSendMailString = "1";
        if (!BambooTradingService.isLoggedIn) {
            showMyMinToast(getString(R.string.notificationUnLogin));
        } else if (AppConstants.isStockLogin) {
            showMyMinToast(getString(R.string.notificationStockLogin));
        } else {
            if (!TextUtils.isEmpty(mailNameString)) {
                if (!checkTheMailString(mailNameString)) {
                    showMyMinToast("邮箱格式不正确，请检查您的输入！");
                    return;
                } else {
                    if (is139Email(mailNameString)) {
                        showMyMinToast("139信箱无法接收到邮件提醒，请更换其他邮箱!");
                        return;
                    }
                    tvEmailSetted.setText(mailNameString);
                    emailAddress = mailNameString;
                    String key = ToastUtil.encodeKey((MyApplication) getApplication(), mailNameString);
                    // This stores the first-seen time for the address under its encoded key only
                    // once, so entering the same address again keeps the original timestamp.
                    if (!PreferenceStore.preferences.contains(key)) {
                        PreferenceStore.preferences.edit().putString(key, String.valueOf(System.currentTimeMillis())).commit();
                    }
                    isSendMailString = "0";
                }
            } else {
                tvEmailSetted.setText(getString(R.string.emailNotSetted));
                emailAddress = "";
                mailNameString = "";
            }

            Intent emailIntent = new Intent(this, BambooTradingService.class);
            emailIntent.putExtra("request", 40);
            emailIntent.putExtra("emailmessagetype", "1");
            emailIntent.putExtra("mailNameString", mailNameString);
            emailIntent.putExtra("issendmail", isSendMailString);
            startService(emailIntent);
            LogUtil.write(LogConstants.CATEGORY, LogConstants.EVENT_MODIFY_EMAIL,
                    "用户修改邮箱提示方式！Email:" + mailNameString + "(若为空，表示关闭邮件提示)");

            // new Handler() binds to the current thread's looper, so this method must be called on
            // a looper thread such as the UI thread; the check runs 3000 ms later.
            new Handler().postDelayed(new EmailResponseCheckTask(this), 3000);

        }
    }

    /**
     * 获得当前的Toggle的值
     */
    private int getColumnToggleSetting() {
        // The defaults differ because warningStyleKey starts with all three bits on (7) and every
        // other item starts with shake only (1).
        if ("warningStyleKey".equals(columnID)) {
            return PreferenceStore.preferences.getInt(columnID, 7);
        }
        return PreferenceStore.preferences.getInt(columnID, 1);
    }

    /**
     * 用来设置当前Item锁开关设置相关信息
     *
     * @param index 保证index比实际大1
     * @param to    打开:true,关闭:false
     */
    private void setColumnToggleSetting(int index, boolean to) {
        // Example: with 7 stored, setColumnToggleSetting(INDEX_RING, false) makes index 1 and the
        // mask 1023 - 2 = 1021, so 7 & 1021 = 5. Calling it with true then gives 5 | 2 = 7.
        // Clearing also drops any bit above the tenth.
        index--;
        int lastByte = getColumnToggleSetting();
        int newByte = lastByte;
        if (to) {
            newByte |= (1 << index);
        } else {
            newByte &= (BASE - (1 << index));
        }
        // commit writes synchronously, so a getColumnToggleSetting call made right after sees the
        // new value.
        PreferenceStore.preferences.edit().putInt(columnID, newByte).commit();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setEmail:
                if (!BambooTradingService.isLoggedIn) {
                    showMyMinToast(getString(R.string.notificationUnLogin));
                } else if (AppConstants.isStockLogin) {
                    showMyMinToast(getString(R.string.notificationStockLogin));
                } else {
                    // The dialog is prefilled with the current emailAddress and uses the
                    // theme-dependent logo chosen in initViewRes.
                    ConfirmDialog.create(this,
                            getString(R.string.emailSwitch),
                            getString(R.string.emailSwitch),
                            emailAddress,
                            dialgEmailSetLogo,
                            getString(R.string.lossDialogBtnLeft),
                            getString(R.string.lossDialogBtnMod),
                            new EmailSwitchOkListener(this),
                            new EmailSwitchCancelListener(this)).show();

                }
                break;
            case R.id.setShake:
                // The toggle is flipped first and the new state is then persisted. Turning shake
                // on also sends one vibration request.
                boolean nv = !toggleSetShake.isChecked();
                toggleSetShake.switchChecked(nv);
                setColumnToggleSetting(INDEX_SHAKE, nv);
                if (nv) {
                    requestVibrator();
                }
                break;
            case R.id.continueSrBackG:
                boolean af = !toggleContinueSrBg.isChecked();
                toggleContinueSrBg.switchChecked(af);
                setColumnToggleSetting(INDEX_CONSTANT_SV, af);
                break;
            case R.id.pickSystemRing:
                Intent intent = new Intent(this, PickSystemRingActivity.class);
                // 告知页面当前铃声名称
                String nowRingName = null;
                // The ring name is derived the same way as in initViewRes, so the picker receives
                // the same label the user sees.
                int columnSettingRes = getColumnToggleSetting();
                boolean hasRing = (columnSettingRes & INDEX_RING) > 0;
                if (hasRing) {
                    nowRingName = PreferenceStore.preferences.getString(RING_PREFIX + columnID, getString(R.string.ringPrefix) + "1");
                } else {
                    nowRingName = getString(R.string.ringNotiClose);
                }
                intent.putExtra("Voice_Name", nowRingName);
                // The chosen ring comes back in onActivityResult under REQUEST_CODE_PICK_RING.
                startActivityForResult(intent, REQUEST_CODE_PICK_RING);
                animationActivityGoNext();
            default:
                break;
        }
    }

    private void requestVibrator() {
        // The intent is built once and reused by every later call.
        if (requestIntent == null) {
            requestIntent = new Intent(this, BambooDorrazoService.class);
            requestIntent.putExtra("request", 1);
            requestIntent.putExtra("vibratorDoWhat", true);
            requestIntent.putExtra("vibratorWay", 0);
        }
        startService(requestIntent);
    }

    final void showMyMinToast(String string) {
        Bundle bundle = new Bundle();
        bundle.putString("minMsg", string);
        bundle.putInt("minMsgBackGround", 0);
        bundle.putInt("minMsgStyle", 2);
        // Example: "邮箱格式不正确，请检查您的输入！" has 16 characters, so it gets the long duration; strings of
        // 12 characters or fewer get the short one.
        if (string.length() <= 12) {
            bundle.putBoolean("minMsgTimeLong", false);
        } else {
            bundle.putBoolean("minMsgTimeLong", true);
        }
        ToastUtil.show(this, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_RING && resultCode == RESULT_OK) {
            String currRingName = data.getStringExtra("Voice_Name");
            String currRingUri = data.getStringExtra("Voice_Uri");
            tvRingPicked.setText(currRingName);
            SharedPreferences.Editor editor = PreferenceStore.preferences.edit();
            // Picking the close entry clears the ring bit and saves its name but leaves the stored
            // URI untouched; any other name sets the bit and saves both name and URI.
            if (getString(R.string.ringNotiClose).equals(currRingName)) {
                setColumnToggleSetting(WarningColumnSetActivity.INDEX_RING, false);
                editor.putString(RING_PREFIX + columnID, currRingName).commit();
            } else {
                setColumnToggleSetting(WarningColumnSetActivity.INDEX_RING, true);
                editor.putString(RING_PREFIX + columnID, currRingName).putString(RING_URI_PREFIX + columnID,
                        currRingUri).commit();
            }
        }
    }

    private boolean is139Email(String email) {
        String[] items = email.split("\\@");
        if (items.length >= 2 && items[1].equalsIgnoreCase("139.com")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean checkTheMailString(String mail) {
        boolean istrue = false;
        // Example: "a.b@x-y.com" matches, but "a@b" fails because at least one dot must follow the
        // domain part.
        Pattern pattern1 = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"); // 正则表达式
        Matcher matcher = pattern1.matcher(mail); // 操作的字符串
        // matches() accepts the input only when the whole string matches the pattern.
        if (matcher.matches()) {
            istrue = true;
        }
        return istrue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CrashHandler.unregister(this);
        // The null check matters only if the activity is destroyed before initServiceReceiver has
        // run.
        if (emailWarningReceiver != null) {
            this.unregisterReceiver(emailWarningReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key is consumed so that it does nothing on this page.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        // After finishing, the back key still falls through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.flush();
            LogUtil
                    .write(LogConstants.CATEGORY, LogConstants.EVENT_HEARTBEAT, ACTIVITY_FLAG + "_HB");
            this.finish();
            this.animationActivityGoBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
