/*
 * Hub screen for offline push setup, opened with a fromwhere extra of 0 or 1 that selects the
 * title and the exit logic. onCreate records the caller and the stored warning_push_type. onResume
 * shows the cloud account state and the chosen push type. The back key runs exitWithConfirm, which
 * weighs the caller, isPushConfigured and the warning mode to decide whether to show a dialog,
 * start CloudWarningSettingActivity, or close with a result. On the fromwhere 1 path, a push type
 * that changed between onCreate and exit triggers a financial calendar login request.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.FinancialCalendarManager;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.option.PushConfig;

import java.util.ArrayList;

import app.draw.util.common.AppUtils;
import app.core.common.AppPrefs;
import app.quote.bean.BundleRequest;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class OfflinePushSettingDetailActivity extends BaseActivity {
    String logTag = "OfflinePushSettingDetailActivity";
    /**
     * Caller code from the fromwhere extra; stays 0 when the intent or the extra is missing.
     */
    int fromWhere = 0;
    /**
     * warning_push_type at creation (1 or 2, else 0). exitWithConfirm compares it with the current
     * preference to detect a change.
     */
    int warningPushType = 0;

    private View titleView;
    private TextView titleText;
    private CustomButtonWithAnimationBg backButton;

    private LinearLayout accountLayout;
    private LinearLayout selectPushMethodLayout;
    private TextView accountText;
    private TextView cloudUserText;
    private TextView pushMethodText;
    private ImageView notSetImg;
    /**
     * Both listeners are built during field initialization, holding this activity before onCreate
     * runs.
     */
    private View.OnClickListener accountClickListener = new OfflinePushLoginClickListener(this);
    private View.OnClickListener pushMethodClickListener = new OfflinePushSettingEntryListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StringBuilder logBuilder = AppUtils.newLoggedBuilder("Command|");
        AppUtils.logAppendString(logBuilder, this.logTag);
        super.onCreate(savedInstanceState);
        // The layout is passed in this call, ahead of every findViewById below; the returned view
        // is the act_title TextView.
        titleText = (TextView) AppUtils.setLayoutAndFindView(this, R.layout.activity_cloud_warning_push_setting, this, R.id.act_title);
        titleView = this.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        accountLayout = (LinearLayout) this.findViewById(R.id.account_ll);
        accountText = (TextView) this.findViewById(R.id.account_tv);
        cloudUserText = (TextView) this.findViewById(R.id.cloud_user);
        selectPushMethodLayout = (LinearLayout) this.findViewById(R.id.select_push_method);
        pushMethodText = (TextView) this.findViewById(R.id.push_method);
        notSetImg = (ImageView) this.findViewById(R.id.notset_img);
        accountLayout.setOnClickListener(this.accountClickListener);
        selectPushMethodLayout.setOnClickListener(this.pushMethodClickListener);
        backButton = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_left_btn);

        // Same 10 dp density-scaled padding as the push method selection screen.
        int padding = (int) (DeviceInfo2.displayMetrics.density * 10);
        backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new OfflinePushDetailClickListener(this));
        if(ThemePrefs.getIntValue("theme", 1) != 1) {
            backButton.updateIcon(R.drawable.ic_back_light);
            backButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        // The snapshot is taken only under the cloud condition (loginInProgress set or retryCount
        // equal to 1); otherwise warningPushType stays 0 even if a type is stored.
        if (CloudManager.loginInProgress || CloudManager.retryCount == 1) {
            if (AppPrefs.getIntPref("warning_push_type", 0) == 1) {
                warningPushType = 1;
            } else if (AppPrefs.getIntPref("warning_push_type", 0) == 2) {
                warningPushType = 2;
            }
        }
        Intent intent = this.getIntent();
        if(intent != null) {
            fromWhere = intent.getIntExtra("fromwhere", 0);
        }
        // With caller 0 and the cloud condition false, the screen finishes at once, yet onCreate
        // continues and still sets the title. Caller 1 only sets a different title, and other
        // values keep the layout's title.
        if (fromWhere == 0) {
            if (!CloudManager.loginInProgress && CloudManager.retryCount != 1) {
                finishImpl();
                animationActivityGoBack();
            }
            titleText.setText(R.string.login_cloud);
        } else if (fromWhere == 1) {
            titleText.setText(R.string.financial_calender_title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithConfirm();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest bReq) {
        String eventName = bReq.getName();
        if (eventName.equals(AppConstants.PROTOCOL_OTHER)) {
            bReq.getCode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The account row follows the cloud condition each time the screen resumes; when the
        // condition holds it shows the saved user name.
        if (!CloudManager.loginInProgress && CloudManager.retryCount != 1) {
            AppUtils.setTextFromActivityRes(this, R.string.cloud_text, accountText);
            cloudUserText.setText("\u672a\u767b\u5f55(\u70b9\u51fb\u767b\u5f55)");
        } else {
            AppUtils.setTextFromActivityRes(this, R.string.has_login_cloud, accountText);
            cloudUserText.setText(CloudManager.getSavedUser());
        }
        // Types 1 and 2 each show a fixed label and hide the not-set marker; any other value hides
        // the label and shows the marker.
        if(AppPrefs.getIntPref("warning_push_type", 0) == 1) {
            pushMethodText.setVisibility(View.VISIBLE);
            pushMethodText.setText("\u7cfb\u7edf\u6d88\u606f\u63a8\u9001");
            notSetImg.setVisibility(View.GONE);
        } else if(AppPrefs.getIntPref("warning_push_type", 0) == 2) {
            pushMethodText.setVisibility(View.VISIBLE);
            pushMethodText.setText("\u7535\u5b50\u90ae\u7bb1\u63a8\u9001");
            notSetImg.setVisibility(View.GONE);
        } else {
            pushMethodText.setVisibility(View.GONE);
            notSetImg.setVisibility(View.VISIBLE);
        }
        try {
            // isThemeChanging is inherited. When it is set, the back icon and color are reapplied
            // for the current theme in either direction, then the flag is cleared. The catch also
            // clears it, so a failed refresh is not retried on every resume.
            if(isThemeChanging) {
                if(ThemePrefs.getIntValue("theme", 1) != 1) {
                    backButton.updateIcon(R.drawable.ic_back_light);
                    backButton.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    backButton.updateIcon(R.drawable.ic_back);
                    backButton.setColorRes(R.color.color_orange);
                }
            }
            isThemeChanging = false;
        } catch (Exception ex) {
            AppLogger.logException("\u4e91\u7aef\u9884\u8b66\u63d0\u9192\u65b9\u5f0f\u8bbe\u7f6e\u754c\u9762\u5207\u6362\u76ae\u80a4\u540eonResume\u65f6\u62a5\u9519", ex, false);
            isThemeChanging = false;
        }
    }

    /**
     * Exit decision run on back. For caller 0 it branches on isPushConfigured and
     * WarningManager.getWarningMode(), and sets CloudWarningSettingActivity.cloudSwitchPending in
     * three of the four cases. For caller 1 it either shows a notice or returns result 555. Any
     * other caller value runs neither branch.
     */
    final void exitWithConfirm(){
        if (fromWhere == 0) {
            if (!isPushConfigured()) {
                // Not configured and mode 0: a two-button dialog with the leave and continue
                // callbacks takes over, and nothing is closed here.
                if (WarningManager.getWarningMode() == 0) {
                    AppLogger.enqueuePFLogsPublic("Quote", "Warning", "\u8bbe\u7f6e\u4e91\u7aef\u8fd0\u884c\u9875\u9762\u70b9\u51fb\u9000\u51fa\uff0c\u5f39\u51fa\u5bf9\u8bdd\u6846\uff1a\u672a\u9009\u62e9\u63a8\u9001\u65b9\u5f0f\uff0c\u9000\u51fa\u540e\u4e0d\u4f1a\u5f00\u542f\u9884\u8b66\u4e91\u7aef\u8fd0\u884c");
                    CustomDepthDialog.createTextDialogWithTwoButtons(this, MyApplication.getAppContext().getResources().getString(R.string.custom_dialog_commontitle), this.getResources().getString(R.string.not_set_warning_notice), 1, AppUtils.getAppString(R.string.cloud_cloud_exit), AppUtils.getAppString(R.string.set_cloud_warning_param_still), new OfflinePushLeaveDialogCallback(this), new OfflinePushContinueDialogCallback(this)).showWithDepth();
                } else {
                    // Not configured with a non-zero mode: the pending-switch flag is set before
                    // the dialog, so it is already true when either callback runs.
                    CloudWarningSettingActivity.cloudSwitchPending = true;
                    AppLogger.enqueuePFLogsPublic("Quote", "Warning", "\u8bbe\u7f6e\u4e91\u7aef\u8fd0\u884c\u9875\u9762\u70b9\u51fb\u9000\u51fa\uff0c\u5f39\u51fa\u5bf9\u8bdd\u6846\uff1a\u672a\u9009\u62e9\u63a8\u9001\u65b9\u5f0f\uff0c\u9000\u51fa\u540e\u4e91\u7aef\u9884\u8b66\u5c06\u5207\u6362\u4e3a\u672c\u5730\u8fd0\u884c");
                    CustomDepthDialog.createTextDialogWithTwoButtons(this, MyApplication.getAppContext().getResources().getString(R.string.custom_dialog_commontitle), this.getResources().getString(R.string.not_set_warning_notice2), 1, AppUtils.getAppString(R.string.cloud_cloud_exit), AppUtils.getAppString(R.string.set_cloud_warning_param_still), new OfflinePushQuitDialogCallback(this), new OfflinePushWarningListener(this)).showWithDepth();
                }
            } else {
                if (WarningManager.getWarningMode() == 0) {
                    // Configured and mode 0: the flag is set, then the contents of
                    // WarningManager.contractBeans pick the path.
                    CloudWarningSettingActivity.cloudSwitchPending = true;
                    ArrayList<WarningContractBean> pendingContractBeans = WarningManager.contractBeans;
                    // A non-empty contract list requires a confirmation dialog that outside
                    // touches can't dismiss; a null or empty list goes straight to
                    // CloudWarningSettingActivity.
                    if (pendingContractBeans != null && pendingContractBeans.size() > 0) {
                        AppLogger.enqueuePFLogsPublic("Quote", "Warning", "\u8bbe\u7f6e\u4e91\u7aef\u8fd0\u884c\u9875\u9762\u70b9\u51fb\u9000\u51fa\uff0c\u5f39\u51fa\u5bf9\u8bdd\u6846\uff1a\u672c\u5730\u9884\u8b66\u5c06\u4f1a\u4e0a\u4f20\u5230\u4e91\u7aef\u8fd0\u884c\uff08\u5982\u679c\u6b64\u4e91\u8d26\u53f7\u5728\u4e91\u7aef\u5df2\u6709\u9884\u8b66\uff0c\u5219\u4e91\u7aef\u9884\u8b66\u5c06\u88ab\u672c\u5730\u9884\u8b66\u8986\u76d6\uff09");
                        CustomDepthDialog dialog = CustomDepthDialog.createTextDialogWithOneButton(this, MyApplication.getAppContext().getResources().getString(R.string.custom_dialog_commontitle), this.getResources().getString(R.string.cloud_warning_will_cover), 1, AppUtils.getAppString(R.string.affirm), new OfflinePushSwitchDialogListener(this));
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.showWithDepth();
                    } else {
                        StringBuilder verboseSB = AppUtils.appendAndLogDebug(new StringBuilder(), this.logTag, "_SB", "Command|");
                        verboseSB.append(this.logTag).append("_SB");
                        AppLogger.logOperate(verboseSB.toString());
                        // Starts CloudWarningSettingActivity and finishes this screen in the same
                        // step.
                        Intent intent = new Intent(this, CloudWarningSettingActivity.class);
                        startActivity(intent);
                        finish();
                        animationActivityGoBack();
                    }
                } else {
                    // Configured with a non-zero mode: no switch is pending, and the screen
                    // finishes with a log entry.
                    CloudWarningSettingActivity.cloudSwitchPending = false;
                    AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.logTag, "_SB", "Command|"), this.logTag, "_SB", this);
                }
            }
        } else if (fromWhere == 1) {
            if (!isPushConfigured()) {
                // Caller 1 without a usable push method gets a one-button notice that outside
                // touches can't dismiss, and the screen is not closed here.
                CustomDepthDialog dialog = CustomDepthDialog.createTextDialogWithOneButton(this, AppUtils.getAppString(R.string.custom_dialog_commontitle), this.getResources().getString(R.string.financial_calender_not_set_push), 1, AppUtils.getAppString(R.string.affirm), new OfflinePushExitDialogListener(this));
                AppLogger.enqueuePFLogsPublic("Other", "Other", "\u5f39\u51fa\u672a\u8bbe\u7f6e\u8d22\u7ecf\u65e5\u5386\u8ba2\u9605\u63a8\u9001\u65b9\u5f0f\u7684\u901a\u77e5");
                dialog.setCanceledOnTouchOutside(false);
                dialog.showWithDepth();
            } else {
                // A login request is sent only when the stored type differs from the onCreate
                // snapshot and a cloud user is saved. For example, snapshot 1, now 2, with a user
                // set sends it; snapshot 2, now 2 does not.
                if(warningPushType != AppPrefs.getIntPref("warning_push_type", 0) && !"".equals(CloudManager.getSavedUser())) {
                    FinancialCalendarManager.sendLoginRequest();
                    AppLogger.enqueuePFLogsPublic("Other", "Other", "\u8d22\u7ecf\u65e5\u5386\u8ba2\u9605\u63a8\u9001\u65b9\u5f0f\u53d8\u52a8\u540e\u53d1\u9001\u53d8\u66f4\u901a\u77e5\uff1a" + CloudManager.getSavedUser());
                }
                // Result 555 is set before finishing so the caller receives it.
                setResult(555);
                finishImpl();
                animationActivityGoBack();
            }
        }
    }

    /**
     * True only under the cloud condition and when the stored type is usable: type 1 needs push
     * support, and type 2 needs a non-empty saved email. For example, type 2 with an empty email
     * returns false, and so does type 0.
     */
    private boolean isPushConfigured() {
        return (CloudManager.loginInProgress || CloudManager.retryCount == 1) && (
                (AppPrefs.getIntPref("warning_push_type", 0) == 1 && PushConfig.checkPushSupport())
                        || (AppPrefs.getIntPref("warning_push_type", 0) == 2 && !TradeUtils.getSavedEmail().equals(""))
        );
    }
}
