/*
 * Menu screen that lets the user choose between changing the trading password and the funds
 * password. onCreate reads the caller from the FROM_FLAG extra and derives optionType from
 * TraderManager.sessionId. It then calls initView, which binds the views, applies theme-dependent
 * icons and colours, colours the two hint texts and decides whether the funds-password row can be
 * tapped. Both rows share ModifyPasswordChooserListener. Theme changes are reapplied in onResume,
 * and a RESULT_CODE_MODIFYPED result from a child screen is passed back to this screen's caller.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.support.text.util.TextHelper;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * description this class is for changing Trading password
 */
public class ModifyPasswordMainActivity  extends BaseActivity {

    //<editor-fold desc="Fields">

    public static String FROM_FLAG = "From_flag";
    /**
     * Result code that a child screen returns after a change; onActivityResult forwards it and
     * closes this screen, so the caller receives it too.
     */
    public static final int RESULT_CODE_MODIFYPED = 0x9;
    private String ACTIVITY_FLAG = "MPW_Main"; //$NON-NLS$
    private CustomButtonWithAnimationBg btn_title_left;
    private TextView tvTitle; // title

    //切换交易密码及颜色
    private ImageView change_fundPwd_image; //切换交易密码图标
    private ImageView change_tradePwd_image;
    private TextView change_fundPwd_details; //切换提交描述
    private TextView change_tradePwd_details;
    private LinearLayout change_tradePwd_click_layout; //修改交易密码
    private LinearLayout change_fundPwd_click_layout;
    private LinearLayout change_fundPwd_unClick_layout;
    private String change_tradePwd_textString; //描述字符串
    private String change_fundPwd_textString;
    /**
     * Base and highlight colours of the hint spans, chosen by theme in initView and again in
     * resetButton before initDetailTextColor reads them.
     */
    private int tradePwdTextColor1 = 0; //颜色整数值
    private int tradePwdTextColor2 = 0; //颜色整数值

    private View layoutTop;
    private String From_flag = "";//判断是从哪一个activity跳转至本activity
    /**
     * Caller names compared with the FROM_FLAG extra; only FUNDSACT is checked, in
     * initFundClickState.
     */
    public String FUNDSACT = "TransferHKEXFundsActivity";
    public String TRLOGINACT = "tradingloginActivity";

    /**
     * Set in onCreate to "simulate", "shares" or "futures"; only "simulate" is tested, and it
     * hides the tappable funds-password row.
     */
    private String optionType = "";

    //</editor-fold>

    /**
     * @see Activity#onCreate(Bundle)
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState){
        TextHelper.appendAndLog(TextHelper.newBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // A restarted activity returns before any layout is set, so the static context assignment
        // and initView are skipped.
        if (isRestar()) {
            return;
        }
        // Publishes this activity through a static field of BambooTradingService.
        BambooTradingService.currentContext = this;
        setContentView(R.layout.act_modifypwd_main);
        StatusBarTheme.applyStatusBarStyle(this);

        Intent Ssintent = getIntent();
        if (Ssintent.getStringExtra(FROM_FLAG) != null) {
            From_flag = Ssintent.getStringExtra(FROM_FLAG);
        }

        // Session id "997" counts as simulate only when isCodeOne accepts it, and "998" or "999"
        // only when isCodeZero or isTypeTwo does. Other ids give "shares" on the first branch and
        // "futures" everywhere else.
        if (TradeUtils.isCodeOne(TraderManager.sessionId)){
            if (TraderManager.sessionId.equals("997")) {
                optionType = "simulate";
            }else {
                optionType = "shares";
            }
        }else if (TradeUtils.isCodeZero(TraderManager.sessionId) || TradeUtils.isTypeTwo(TraderManager.sessionId)) {
            if (TraderManager.sessionId.equals("998") || TraderManager.sessionId.equals("999")) {
                optionType = "simulate";
            }else{
                optionType = "futures";
            }
        }else {
            optionType = "futures";
        }

        initView();
    }
    /**
     * 初始化 页面元素.
     */
    public void initView() {
        // 10 dp converted to pixels and used on all four sides of the back icon; at density 3.0
        // this is 30 px.
        int padding = (int)(DeviceInfo2.displayMetrics.density * 10);
        tvTitle = (TextView) findViewById(R.id.act_title);
        tvTitle.setText(getResources().getString(R.string.change_pwd_main_title));

        // 返回按钮
        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        btn_title_left.setupIcon(true,R.drawable.ic_back,R.color.color_orange,padding,padding,padding,padding,new ModifyPasswordBackClickListener(this));
        // Theme value 1, the default, keeps the icon set above; any other value swaps in the light
        // icon and colour.
        if(ThemePrefs.getIntValue("theme", 1) != 1) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }

        layoutTop = (View) findViewById(R.id.title);
        layoutTop.setVisibility(View.VISIBLE);

        //修改交易密码
        change_tradePwd_click_layout = (LinearLayout) findViewById(R.id.change_tradePwd_click_layout);
        change_tradePwd_click_layout.setOnClickListener(onClickListener);
        change_tradePwd_image = (ImageView) findViewById(R.id.change_tradePwd_image);
        change_tradePwd_details = (TextView) findViewById(R.id.change_tradePwd_details);
        //切换交易密码
        change_tradePwd_textString = getString(R.string.change_trade_pwd_hint1);
        change_fundPwd_textString = getString(R.string.change_fund_pwd_hint);
        change_fundPwd_click_layout = (LinearLayout) findViewById(R.id.change_fundPwd_click_layout);
        change_fundPwd_click_layout.setOnClickListener(onClickListener);
        change_fundPwd_unClick_layout = (LinearLayout) findViewById(R.id.change_fundPwd_unClick_layout);
        change_fundPwd_details = (TextView) findViewById(R.id.change_fundPwd_details);
        change_fundPwd_image = (ImageView) findViewById(R.id.change_fundPwd_image);


        // The same theme test picks the row images and the two span colours that
        // initDetailTextColor applies next.
        if(ThemePrefs.getIntValue("theme", 1) == 1) {
            change_tradePwd_image.setImageResource(R.drawable.ic_change_trade_pwd_main_img);
            tradePwdTextColor1 = getResources().getColor(R.color.color_white_bebebe);
            tradePwdTextColor2 = getResources().getColor(R.color.color_yellow_f1cb67);

            change_fundPwd_image.setImageResource(R.drawable.ic_change_fund_pwd_main_img);
        }else {
            change_tradePwd_image.setImageResource(R.drawable.ic_change_trade_pwd_main_img_light);
            tradePwdTextColor1 = getResources().getColor(R.color.color_dark_646363);
            tradePwdTextColor2 = getResources().getColor(R.color.color_red_e24440);

            change_fundPwd_image.setImageResource(R.drawable.ic_change_fund_pwd_main_img_light);
        }
        // initDetailTextColor reads the colours assigned just above, so it must run after them.
        initDetailTextColor();
        initFundClickState();
    }

    //初始化描述颜色
    private void initDetailTextColor() {

        /**<修改交易密码描述颜色>**/
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(change_tradePwd_textString);
        // Span offsets are fixed character positions, so this hint must be at least 32 characters
        // long in every language or setSpan throws IndexOutOfBoundsException. Characters 4, 16 and
        // 31 keep the view's default colour. EXCLUSIVE_INCLUSIVE lets text inserted at a span's
        // end take that span's colour.
        textBuilder.setSpan(new ForegroundColorSpan(tradePwdTextColor1), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textBuilder.setSpan(new ForegroundColorSpan(tradePwdTextColor2), 5, 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textBuilder.setSpan(new ForegroundColorSpan(tradePwdTextColor1), 11, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textBuilder.setSpan(new ForegroundColorSpan(tradePwdTextColor2), 17, 31, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textBuilder.setSpan(new ForegroundColorSpan(tradePwdTextColor1), 32, 32, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        change_tradePwd_details.setText(textBuilder);

        /**<切换为修改资金密码描述颜色>**/
        SpannableStringBuilder textBuilder2 = new SpannableStringBuilder(change_fundPwd_textString);
        // The funds hint needs at least 49 characters; only character 4 falls between spans here.
        textBuilder2.setSpan(new ForegroundColorSpan(tradePwdTextColor1), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textBuilder2.setSpan(new ForegroundColorSpan(tradePwdTextColor2), 5, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textBuilder2.setSpan(new ForegroundColorSpan(tradePwdTextColor1), 18, 34, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textBuilder2.setSpan(new ForegroundColorSpan(tradePwdTextColor2), 34, 49, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        change_fundPwd_details.setText(textBuilder2);
    }

    private void initFundClickState() {
        // Coming from FUNDSACT retitles the screen and shows the tappable funds row. Otherwise,
        // account 601 or a simulate session shows the non-tappable row instead.
        if (!From_flag.equals("") && (From_flag.equals(FUNDSACT))) {
            TextHelper.setTextFromActivityRes(this, R.string.changeFundsPassword, tvTitle);
        }
        if (!From_flag.equals("") && (From_flag.equals(FUNDSACT))) {
            change_fundPwd_click_layout.setVisibility(View.VISIBLE);
            change_fundPwd_unClick_layout.setVisibility(View.GONE);
        } else if ((TradeUtils.isAccount601()) || optionType.equals("simulate")) {
                change_fundPwd_click_layout.setVisibility(View.GONE);
                change_fundPwd_unClick_layout.setVisibility(View.VISIBLE);
        }else {
            change_fundPwd_click_layout.setVisibility(View.VISIBLE);
            change_fundPwd_unClick_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Runs on every resume but repaints only when BaseActivity's isThemeChanging flag is set. The
     * flag is cleared on success and on failure, so a failed repaint is not retried on the next
     * resume.
     */
    private void resetButton() {
        try {
            if (this.isThemeChanging) {
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    btn_title_left.updateIcon(R.drawable.ic_back);
                    btn_title_left.setColorRes(R.color.color_orange);
                    change_tradePwd_image.setImageResource(R.drawable.ic_change_trade_pwd_main_img);
                    tradePwdTextColor1 = this.getResources().getColor(R.color.color_white_bebebe);
                    tradePwdTextColor2 = this.getResources().getColor(R.color.color_yellow_f1cb67);

                    change_fundPwd_image.setImageResource(R.drawable.ic_change_fund_pwd_main_img);
                } else {
                    btn_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
                    change_tradePwd_image.setImageResource(R.drawable.ic_change_trade_pwd_main_img_light);
                    tradePwdTextColor1 = this.getResources().getColor(R.color.color_dark_646363);
                    tradePwdTextColor2 = this.getResources().getColor(R.color.color_red_e24440);

                    change_fundPwd_image.setImageResource(R.drawable.ic_change_fund_pwd_main_img_light);
                }
                initDetailTextColor();
            }
            this.isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logException("画线下单参数设置界面切换皮肤后onResume时报错", e, false);
            this.isThemeChanging = false;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        resetButton();
    }
    //<editor-fold desc="onClickListener">
    //修改密码选择监听器
    View.OnClickListener onClickListener = new ModifyPasswordChooserListener(this);
    //</editor-fold>

    /**
     * @see com.dorrazo.bamboo.screen.activity.BaseActivity#onKeyDown(int, KeyEvent)
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the go-back animation and returns true, so the base class
        // does not handle the key as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键
            finishImpl();
            animationActivityGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * @see com.dorrazo.bamboo.screen.activity.BaseActivity#onActivityResult(int, int, Intent)
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code is ignored and the screen stays open.
        if (resultCode == RESULT_CODE_MODIFYPED) {
            setResult(RESULT_CODE_MODIFYPED, new Intent());
            finishImpl();
        }
    }
}
