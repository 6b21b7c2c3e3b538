/*
 * Screen for choosing how offline pushes are delivered: as system messages (stored as
 * warning_push_type 1) or by email (type 2). onCreate binds the views and picks highlight colors
 * by theme. When the cloud condition holds (CloudManager.loginInProgress set or retryCount equal
 * to 1), it also highlights the row that matches the stored type. onResume repeats that refresh
 * each time the screen returns, and onActivityResult handles result code 500 by selecting email
 * and closing, or by dropping the email selection when no address is saved.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.draw.util.common.AppUtils;
import app.core.common.AppPrefs;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.channel.dialog.DialogUtil;
import app.dialog.ProgressDialog2;

public class OfflinePushSettingActivity extends BaseActivity {
    ImageView chooseSystemPushImg;
    ImageView chooseEmailPushImg;
    LinearLayout systemPushLayout;
    LinearLayout emailPushLayout;
    private CustomButtonWithAnimationBg backButton;
    private View titleView;
    private TextView titleText;
    private TextView systemPushText;
    private TextView emailAddressText;
    private TextView systemPushTip;
    private String logTag = "OfflinePushSettingActivity";
    /**
     * Stored push type captured in onCreate: 1 or 2 when the cloud condition holds and the
     * preference has that value, otherwise 0. onActivityResult uses it to decide whether to reset
     * the preference.
     */
    private int warningPushTypeValue = 0;
    /**
     * Color resource ids, not color ints: they go to setBackgroundResource and are chosen by theme
     * in onCreate, so they stay 0 until then.
     */
    int selectedColor, unselectedColor;
    /**
     * One listener instance serves both the tip text and the system push row.
     */
    private View.OnClickListener systemPushClickListener = new PushSettingClickListener2(this);
    /**
     * Created on the first showProgressDialog call and reused afterwards.
     */
    private ProgressDialog2 progressDialog;

    /**
     * Runs the same finish-then-back-animation pair as the back key, for callers that hold the
     * activity.
     */
    static void finishWithBackAnimation(OfflinePushSettingActivity activity) {
        activity.finishImpl();
        activity.animationActivityGoBack();
    }

    final void showProgressDialog() {
        try {
            // A dialog that is still showing is cancelled first, so a repeated call restarts the
            // same dialog instead of calling show on one already visible.
            cancelProgressDialog();
            if (progressDialog == null) {
                int attributes = 1;
                progressDialog = new ProgressDialog2(this, null, attributes != 0, true, true);
            }
            progressDialog.show();
        } catch (Exception e) {
            AppUtils.logConcatException("\u8d22\u7ecf\u65e5\u5386\u63a8\u9001\u8bbe\u7f6e\u754c\u9762\u6b63\u5728\u52a0\u8f7d\u63d0\u793a\u6846\u65f6\u51fa\u9519:",
                    "\u6b63\u5728\u83b7\u53d6\u7f51\u9875\u6570\u636e", e, false);
        }
    }

    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 500 is handled; any other code leaves the screen as it is.
        if (resultCode == 500) {
            String savedEmail = TradeUtils.getSavedEmail();
            // An empty saved address means email push can't be used, so the email row is
            // unhighlighted and its text falls back to the tip.
            if(savedEmail.equals("")){
                emailAddressText.setText(R.string.email_push_tip);
                emailPushLayout.setBackgroundResource(unselectedColor);
                chooseEmailPushImg.setVisibility(View.GONE);
                // The preference is reset to 0 only if email was the type recorded at creation; a
                // stored system type is left alone.
                if(warningPushTypeValue == 2){
                    AppPrefs.saveIntPref("warning_push_type", 0);
                }
            } else {
                // A saved address selects email: the highlight moves from the system row to the
                // email row, type 2 is stored and the screen closes with the back animation.
                systemPushLayout.setBackgroundResource(unselectedColor);
                emailPushLayout.setBackgroundResource(selectedColor);
                chooseSystemPushImg.setVisibility(View.GONE);
                chooseEmailPushImg.setVisibility(View.VISIBLE);
                emailAddressText.setText(savedEmail);
                AppPrefs.saveIntPref("warning_push_type", 2);
                finishImpl();
                animationActivityGoBack();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StringBuilder sbLogStr = AppUtils.newLoggedBuilder("Command|");
        AppUtils.logAppendString(sbLogStr, this.logTag);
        super.onCreate(savedInstanceState);
        // Stores this activity in a static field of the trading service.
        BambooTradingService.currentContext = this;
        this.setContentView(R.layout.act_financial_calender_setting);
        
        StatusBarTheme.applyStatusBarStyle(this);

        Intent intent = getIntent();
        if (intent != null) {
            int fromWhere = intent.getIntExtra("fromwhere", 0);
        }

        titleView = this.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);

        titleText = (TextView) this.findViewById(R.id.act_title);
        titleText.setText(R.string.select_push_method);

        backButton = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_left_btn);
        // 10 dp converted to pixels by screen density and used for all four icon paddings; for
        // example, density 3.0 gives 30 px.
        int padding = (int) (DeviceInfo2.displayMetrics.density * 10);
        backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new OfflinePushClickListener(this));

        systemPushTip = (TextView) this.findViewById(R.id.system_push_tip);
        systemPushLayout = (LinearLayout) this.findViewById(R.id.system_push_layout);
        emailPushLayout = (LinearLayout) this.findViewById(R.id.email_push_layout);
        systemPushText = (TextView) this.findViewById(R.id.system_push_text);
        emailAddressText = (TextView) this.findViewById(R.id.email_address);

        chooseSystemPushImg = (ImageView) this.findViewById(R.id.choose_system_push_img);
        chooseEmailPushImg = (ImageView) this.findViewById(R.id.choose_email_push_img);
        if(!PushConfig.checkPushSupport()) {
            systemPushText.setText(R.string.system_push_unsupport);
        }
        // The saved address is shown only under the cloud condition; otherwise the tip text
        // appears even if an address is stored.
        if(CloudManager.loginInProgress || CloudManager.retryCount == 1) {
            String savedEmail = TradeUtils.getSavedEmail();
            if(savedEmail.equals("")){
                emailAddressText.setText(R.string.email_push_tip);
            } else {
                emailAddressText.setText(savedEmail);
            }
        }else {
            emailAddressText.setText(R.string.email_push_tip);
        }
        // Theme values other than 1 get the light back icon and a different orange, and both
        // branches use transparent for the unselected state. These colors must be set before the
        // selection block below, which reads them.
        if(ThemePrefs.getIntValue("theme", 1) != 1) {
            backButton.updateIcon(R.drawable.ic_back_light);
            backButton.setColorRes(R.color.color_orange_fc7f4d);
            this.selectedColor = R.color.color_orange_fc7f4d;
            this.unselectedColor = R.color.color_transparent;
        } else {
            this.selectedColor = R.color.color_orange_e96300;
            this.unselectedColor = R.color.color_transparent;
        }
        // The tip's layout text is captured here, before the linked version below replaces it.
        String instructionText = systemPushTip.getText().toString();
        systemPushTip.setOnClickListener(this.systemPushClickListener);
        systemPushLayout.setOnClickListener(this.systemPushClickListener);
        emailPushLayout.setOnClickListener(new OfflinePushEmailClickListener(this));
        // Wraps the tip text in a SpannableString carrying a link handled by
        // DisclaimerTaskClickListener, with the push_unset string passed to the builder.
        SpannableString linkedText = DialogUtil.buildSingleLink(instructionText, new DisclaimerTaskClickListener(this), MyApplication.getAppContext().getString(R.string.push_unset));
        systemPushTip.setText(linkedText);
        // LinkMovementMethod lets the link span receive taps; without it the span would draw but
        // not respond.
        systemPushTip.setMovementMethod(LinkMovementMethod.getInstance());

        if(CloudManager.loginInProgress || CloudManager.retryCount == 1) {
            // Only types 1 and 2 change the highlight; type 0 or any other value leaves both rows
            // in their layout state and warningPushTypeValue at 0.
            if(AppPrefs.getIntPref("warning_push_type", 0) == 1) {
                warningPushTypeValue = 1;
                systemPushLayout.setBackgroundResource(selectedColor);
                emailPushLayout.setBackgroundResource(unselectedColor);
                chooseSystemPushImg.setVisibility(View.VISIBLE);
                chooseEmailPushImg.setVisibility(View.GONE);
            } else if(AppPrefs.getIntPref("warning_push_type", 0) == 2) {
                warningPushTypeValue = 2;
                systemPushLayout.setBackgroundResource(unselectedColor);
                emailPushLayout.setBackgroundResource(selectedColor);
                chooseSystemPushImg.setVisibility(View.GONE);
                chooseEmailPushImg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key is consumed and does nothing; back closes with the back animation.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finishImpl();
            this.animationActivityGoBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        // Re-reads the saved address and stored type on every resume, so values changed while this
        // screen was hidden appear here. Unlike onCreate, this does not update
        // warningPushTypeValue, and when the cloud condition fails the row highlights are left as
        // they were.
        if(CloudManager.loginInProgress || CloudManager.retryCount == 1) {
            String savedEmail = TradeUtils.getSavedEmail();
            if(savedEmail.equals("")){
                emailAddressText.setText(R.string.email_push_tip);
            } else {
                emailAddressText.setText(savedEmail);
            }
            if(AppPrefs.getIntPref("warning_push_type", 0) == 1) {
                systemPushLayout.setBackgroundResource(selectedColor);
                emailPushLayout.setBackgroundResource(unselectedColor);
                chooseSystemPushImg.setVisibility(View.VISIBLE);
                chooseEmailPushImg.setVisibility(View.GONE);
            } else if(AppPrefs.getIntPref("warning_push_type", 0) == 2) {
                systemPushLayout.setBackgroundResource(unselectedColor);
                emailPushLayout.setBackgroundResource(selectedColor);
                chooseSystemPushImg.setVisibility(View.GONE);
                chooseEmailPushImg.setVisibility(View.VISIBLE);
            }
        } else {
            emailAddressText.setText(R.string.email_push_tip);
        }
        super.onResume();
    }
}
