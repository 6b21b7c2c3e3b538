/*
 * Lets the user move price warnings between local and cloud running, and keeps the screen's
 * selection, the mode stored in WarningManager and its warning lists in step. A switch is picked
 * up in onResume from the static cloudSwitchPending flag. Opening cloud deletes the untriggered
 * cloud warnings and then uploads the local ones; closing cloud resets triggered warnings (type 1)
 * and deletes untriggered ones (type 2). Results arrive as EventBus BundleRequest events on the
 * main thread, code 79 for deletes and 77 for the upload, and each outcome updates the screen
 * through setWarningMode and the stored mode. Every request shows a progress dialog and arms an
 * 8-second TimeoutTask; dismissing the dialog disarms it, and if it fires first it rolls the
 * stored mode back.
 */
package com.dorrazo.bamboo.sets;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.base.AppPreferences;
import app.common.log.AppLogger;
import app.quote.bean.BundleRequest;
import app.dialog.CustomDepthDialog;
import app.dialog.ProgressDialog2;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class CloudWarningSettingActivity extends BaseActivity {
    private CustomButtonWithAnimationBg backButton;
    String logTag = "CloudWarningSettingActivity";
    private View titleView;
    private LinearLayout localRunningLayout; // 本地运行
    private LinearLayout cloudRunningLayout; // 云端运行
    private ImageView chooseLocalImg; // 本地运行标志
    private ImageView chooseCloudImg; // 云端运行标志
    private TextView cloudRunningTip; // 云端运行文字提示
    /**
     * Mode shown on screen, 0 local and 1 cloud. It is kept apart from WarningManager's stored
     * mode, which the switch flows change first, so the event handlers check this field to decide
     * what the screen should fall back to.
     */
    int warningMode = 0;
    /**
     * Colour resources for the chosen and the other layout. They are set by theme in onCreate and
     * again in onResume after a theme change, and setWarningMode reads them.
     */
    private int selectedBgRes;
    private int unselectedBgRes;
    /**
     * Read and cleared in onResume, which then runs the open or close flow chosen by the stored
     * mode; being static, it is not tied to one activity instance.
     */
    public static boolean cloudSwitchPending = false;
    private ProgressDialog2 progressDialog;
    /**
     * At most one pending timeout. startTimeout replaces it, and cancelTimeout clears it.
     */
    public CloudWarningSettingActivity.TimeoutTask timeoutTask = null;

    /**
     * Cancelling a dialog also dismisses it, which runs DismissHandler and so cancels any pending
     * timeout. When no dialog is showing, nothing happens and the timeout stays armed.
     */
    private void cancelProgressDialog() {
        AppLogger.enqueueLog("Quote", "Warning","CloudWarningSettingActivity..cancelProgressDialog");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 with RESULT_OK carries the contract ids chosen to keep. A null or empty
        // list starts no close, so the mode stays as it was.
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (data != null) {
                ArrayList<String> ids = data.getStringArrayListExtra("warningList");
                if (ids != null && ids.size() > 0) {
                    WarningManager.contractIdsToKeep = ids;
                    closeCloudWarning();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.appendAndLog(AppUtils.newLoggedBuilder("Command|"), logTag);
        super.onCreate(savedInstanceState);
        View view = AppUtils.setLayoutAndFindView(this, R.layout.activity_cloud_warning_setting, this, R.id.act_title);
        ((TextView) view).setText(R.string.warning_mode);
        titleView = findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // Ten density-independent pixels converted to pixels, e.g. 30 px at density 3.0, used as
        // the padding on all four sides of the back icon.
        int bmpPadding = (int) (DeviceInfo2.displayMetrics.density * 10);

        //给这个按钮加上左上右下四个点居中显示的图标
        backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, bmpPadding, bmpPadding, bmpPadding, bmpPadding, new CloudWarningBackClickListener(this));

        // A stored theme of 1, which is also the default, is the non-light theme. Any other value
        // takes the light branch with its own back icon and orange.
        boolean islightTheme = (ThemePrefs.getIntValue("theme", 1) != 1);
        if (islightTheme) {
            backButton.updateIcon(R.drawable.ic_back_light);
            backButton.setColorRes(R.color.color_orange_fc7f4d);
            selectedBgRes = R.color.color_orange_fc7f4d;
            unselectedBgRes = R.color.color_transparent;
        } else {
            selectedBgRes = R.color.color_orange_e96300;
            unselectedBgRes = R.color.color_transparent;
        }

        localRunningLayout = (LinearLayout) findViewById(R.id.local_running_layout);
        cloudRunningLayout = (LinearLayout) findViewById(R.id.cloud_running_layout);
        chooseLocalImg = (ImageView) findViewById(R.id.choose_local_img);
        chooseCloudImg = (ImageView) findViewById(R.id.choose_cloud_img);
        cloudRunningTip = (TextView) findViewById(R.id.cloud_running_tip);
        // 默认选中的运行标志
        if (WarningManager.getWarningMode() == 0) {
            warningMode = 0;
            localRunningLayout.setBackgroundResource(selectedBgRes);
            cloudRunningLayout.setBackgroundResource(unselectedBgRes);
            chooseLocalImg.setVisibility(View.VISIBLE);
            chooseCloudImg.setVisibility(View.GONE);
        } else {
            if (CloudManager.loginInProgress || CloudManager.retryCount == 1) {
                warningMode = 1;
                localRunningLayout.setBackgroundResource(unselectedBgRes);
                cloudRunningLayout.setBackgroundResource(selectedBgRes);
                chooseLocalImg.setVisibility(View.GONE);
                chooseCloudImg.setVisibility(View.VISIBLE);
            } else {
                warningMode = 0;
                localRunningLayout.setBackgroundResource(selectedBgRes);
                cloudRunningLayout.setBackgroundResource(unselectedBgRes);
                chooseLocalImg.setVisibility(View.VISIBLE);
                chooseCloudImg.setVisibility(View.GONE);
                // Only a stored mode of exactly 1 is reset to 0 with a notice. Other non-zero
                // values are shown as local but left stored.
                if (WarningManager.getWarningMode() == 1) {
                    TradeUtils.showMinMessage(0, this, "当前未登录云账号，已自动切换为本地运行", 5000,
                            0);
                    WarningManager.setWarningMode(0);
                }
            }
        }

        // 选择 本地运行
        localRunningLayout.setOnClickListener(new CloudWarningSwitchClickListener(this));

        // 选择 云端运行
        cloudRunningLayout.setOnClickListener(new CloudRunClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key is consumed here. The back key is only logged and then passed on to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_SEARCH)
            return true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.appendAndLogCommand(
                    AppUtils.appendFourStrings(new StringBuilder(), logTag, "_HB", "Command|"), logTag, "_HB", this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest bundleRequest) {
        // Only warning events are handled. Other BundleRequest names are ignored, and codes other
        // than 77 and 79 fall through the switch.
        if (bundleRequest.getName().equals(AppConstants.WARNING_EVENT_NAME)) {
            switch (bundleRequest.getCode()) {
                // Code 77 reports the upload of the local warnings, and a result of 1 means it
                // succeeded.
                case 77:
                    if (bundleRequest.getBundle().getInt("result", 0) == 1) {
                        cancelProgressDialog();
                        // On success the local list is emptied and saved before the cloud list is
                        // requested, so local copies do not remain beside the cloud ones. Clearing
                        // warningReady makes later type 2 replies take the close path.
                        setWarningMode(1);
                        WarningManager.contractBeans = new ArrayList<>();
                        WarningManager.saveContractWarnings();
                        WarningManager.warningReady = false;
                        AppLogger.enqueueLog("Quote", "Warning", "上传预警成功，删除本地保存的预警，并申请云预警列表");
                        TradeUtils.showMinMessage(0, BambooTradingService.currentContext, getResources().getString(R.string.upload_cloud_warning_success), 2000, 0);
                        WarningManager.requestWarningList(true);
                    } else {
                        cancelProgressDialog();
                        // Failure returns the stored mode to local. The screen needs no change,
                        // because the open flow leaves it on local until this upload succeeds.
                        WarningManager.setWarningMode(0);
                        WarningManager.warningReady = false;
                        AppLogger.enqueueLog("Quote", "Warning", "上传预警失败，开启云预警失败");
                        TradeUtils.showMinMessage(0, BambooTradingService.currentContext, getResources().getString(R.string.upload_cloud_warning_fail), 5000, 0);
                    }
                    break;

                case 79:
                    int result = bundleRequest.getBundle().getInt("result", 0);
                    int type = bundleRequest.getBundle().getInt("type", 0);
                    // Type 2 is the deletion of untriggered cloud warnings. Stored mode 1 with
                    // warningReady set marks the open flow begun in onResume; any other state is
                    // the close flow from closeCloudWarning.
                    if (type == 2) {
                        if (WarningManager.getWarningMode() == 1 && WarningManager.warningReady) {
                            // 本地模式切换到云模式时删除本地预警后返回
                            if (result == 1) {
                                // Once the cloud list is cleared, the local warnings are uploaded
                                // and the reply arrives as code 77. The progress dialog and the
                                // timeout stay up until then.
                                if (WarningManager.contractBeans != null && WarningManager.contractBeans.size() > 0) {
                                    AppLogger.enqueueLog("Quote", "Warning", "删除全部云端预警成功,开始上传本地预警");
                                    WarningManager.sendAllWarnings();
                                }
                            } else {
                                // A failed delete rolls both the screen and the stored mode back
                                // to local before the dialog is closed.
                                setWarningMode(0);
                                cancelProgressDialog();
                                WarningManager.setWarningMode(0);
                                TradeUtils.showMinMessage(0, BambooTradingService.currentContext,
                                        getResources().getString(R.string.open_cloud_warning_fail), 5000,
                                        0);
                                AppLogger.enqueueLog("Quote", "Warning", "删除全部云端预警失败，开启云预警失败");
                            }
                        } else {
                            // In the close flow the stored mode is already 0. Success saves the
                            // local warnings and moves the screen to local only if it still shows
                            // cloud.
                            if (result == 1) {
                                WarningManager.saveContractWarnings();
                                cancelProgressDialog();
                                if (warningMode == 1) {
                                    setWarningMode(0);
                                    TradeUtils.showMinMessage(0,
                                            BambooTradingService.currentContext, "已切换为本地运行", 5000,
                                            0);
                                    AppLogger.enqueueLog("Quote", "Warning", "预警已切换为本地运行");
                                }
                            } else {
                                // Failure restores cloud mode on screen and in storage, but only
                                // when the screen still shows cloud.
                                cancelProgressDialog();
                                if (warningMode == 1) {
                                    setWarningMode(1);
                                    WarningManager.setWarningMode(1);
                                    TradeUtils.showMinMessage(0,
                                            BambooTradingService.currentContext, "关闭云预警失败", 5000,
                                            0);
                                    AppLogger.enqueueLog("Quote", "Warning", "删除全部云端预警失败，关闭云预警失败");
                                }
                            }
                        }
                    } else if (type == 1) {
                        // 切换本地模式，清除所有已触发预警状态切换到本地模式
                        if (result == 1) {
                            // Each triggered bean gets an empty serial before the list is saved.
                            // On failure the triggered list is left as it is and no message is
                            // shown.
                            for (PriceWarningHasDoneBean bean : WarningManager.triggeredList) {
                                bean.setCondiSubSerial("");
                            }
                            WarningManager.saveTriggeredWarnings();
                            AppLogger.enqueueLog("Quote", "Warning", "删除全部云端已触发预警成功");
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared first, so each raise runs the switch once even if onResume is called
        // again.
        if (cloudSwitchPending) {
            cloudSwitchPending = false;
            // With stored mode 0 this opens cloud running; otherwise it closes it.
            if (WarningManager.getWarningMode() == 0) {
                // With local warnings to move, the stored mode becomes 1 and warningReady is set
                // before the delete, so the type 2 reply is routed to the upload step. The screen
                // stays on local until code 77 succeeds.
                if (WarningManager.contractBeans != null && WarningManager.contractBeans.size() > 0) {
                    // 弹出等待框
                    showProgressDialog("正在上传本地预警");
                    startTimeout();
                    WarningManager.setWarningMode(1);
                    WarningManager.warningReady = true;
                    // 删除云端所有未触发预警
                    WarningManager.deleteWarning(null, 2);
                } else {
                    // With nothing to upload, the switch completes at once: the stored mode and
                    // the screen both become 1 and the cloud list is requested, with no dialog or
                    // timeout.
                    WarningManager.setWarningMode(1);
                    setWarningMode(1);
                    WarningManager.requestWarningList(true);
                    TradeUtils.showMinMessage(0, BambooTradingService.currentContext,
                            "已切换为云端运行", 5000, 0);
                    AppLogger.enqueueLog("Quote", "Warning", "预警已切换为云端运行");
                }
            } else {
                // More local warnings than maxCount first asks the user through a dialog that
                // cannot be cancelled, so one of its two buttons must be pressed. For example,
                // with maxCount 30, 31 warnings show the dialog and 30 go straight to
                // closeCloudWarning.
                if (WarningManager.contractBeans.size() > WarningManager.maxCount) {
                    CustomDepthDialog dialog = CustomDepthDialog.createTextDialogWithTwoButtons(this,
                            AppUtils.getAppString(R.string.custom_dialog_commontitle),
                            getResources().getString(R.string.cloud_warning_to_local_warning_tip_30), 1,
                            AppUtils.getAppString(R.string.textCancel), AppUtils.getAppString(R.string.affirm),
                            new CloudWarningKeepContractsListener(this), new CloudWarningCloseListener(this));
                    dialog.showWithDepth();
                    dialog.setCancelable(false);
                } else {
                    closeCloudWarning();
                }
            }
        }

        // In cloud mode the tip is shown when push type 1 is chosen but PushConfig reports no push
        // support. In local mode its visibility is left untouched.
        if (WarningManager.getWarningMode() == 1) {
            if (AppPreferences.getInt("warning_push_type", 0) == 1 && !PushConfig.checkPushSupport()) {
                cloudRunningTip.setVisibility(View.VISIBLE);
            } else {
                cloudRunningTip.setVisibility(View.GONE);
            }
        }
        try {
            // After a theme change the colours are recomputed and only the selected layout is
            // repainted, since the other one uses transparent in both themes.
            if (isThemeChanging) {
                boolean islightTheme = (ThemePrefs.getIntValue("theme", 1) != 1);

                if (islightTheme) {
                    backButton.updateIcon(R.drawable.ic_back_light);
                    backButton.setColorRes(R.color.color_orange_fc7f4d);
                    selectedBgRes = R.color.color_orange_fc7f4d;
                    unselectedBgRes = R.color.color_transparent;
                } else {
                    backButton.updateIcon(R.drawable.ic_back);
                    backButton.setColorRes(R.color.color_orange);
                    selectedBgRes = R.color.color_orange_e96300;
                    unselectedBgRes = R.color.color_transparent;
                }

                if (warningMode == 0)
                    localRunningLayout.setBackgroundResource(selectedBgRes);
                else
                    cloudRunningLayout.setBackgroundResource(selectedBgRes);
            }
            // The flag is cleared on both the normal and the exception path, so the repaint runs
            // only once.
            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logException("云端预警提醒方式设置界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }

    /**
     * Any showing dialog is cancelled first, which also cancels a pending timeout, so callers must
     * start the timeout after this call. The dialog is created once and then reused, so the tip is
     * applied through setTitleText each time.
     */
    public void showProgressDialog(String tip) {
        cancelProgressDialog();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog2(this, tip, true, true, true);
        }
        progressDialog.setOnDismissListener(new CloudWarningSettingActivity.DismissHandler());
        progressDialog.setTitleText(tip);
        progressDialog.show();
    }

    /**
     * Ties the timeout to the dialog: however the dialog ends, the pending timeout is disarmed.
     */
    public class DismissHandler implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            cancelTimeout();
        }
    }

    /**
     * The stored mode is set to 0 before the requests, which is how TimeoutTask and the type 2
     * reply tell a close from an open; the screen keeps showing cloud until the reply. Only the
     * type 2 reply closes the dialog.
     */
    final void closeCloudWarning() {
        // 弹出等待框
        showProgressDialog("正在关闭云预警");
        startTimeout();
        WarningManager.setWarningMode(0);
        // 切换本地模式，将已触发预警修改为本地状态
        WarningManager.deleteWarning(null, 1);
        // 删除云端所有未触发预警
        WarningManager.deleteWarning(null, 2);
    }

    /**
     * 更改预警标志的显示画面
     */
    public void setWarningMode(int mode) {
        // Changes only the screen and this field, never the stored mode. 0 selects local, and any
        // other value selects cloud.
        warningMode = mode;
        if (warningMode == 0) {
            // 本地运行
            localRunningLayout.setBackgroundResource(selectedBgRes);
            cloudRunningLayout.setBackgroundResource(unselectedBgRes);
            chooseLocalImg.setVisibility(View.VISIBLE);
            chooseCloudImg.setVisibility(View.GONE);
        } else {
            // 云端运行
            localRunningLayout.setBackgroundResource(unselectedBgRes);
            cloudRunningLayout.setBackgroundResource(selectedBgRes);
            chooseLocalImg.setVisibility(View.GONE);
            chooseCloudImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始启动定时器
     */
    public void startTimeout() {
        // A TimerTask can be scheduled only once, so the old task is cancelled and a new instance
        // is made; this keeps a single pending timeout.
        cancelTimeout();
        timeoutTask = new CloudWarningSettingActivity.TimeoutTask();
        AppConstants.sharedTimer.schedule(timeoutTask, 8000);
    }

    /**
     * 取消预警请求定时器
     */
    public boolean cancelTimeout() {
        // Returns whether a task reference was held, not whether the task had yet to run.
        boolean canceled = false;
        if (timeoutTask != null) {
            canceled = true;
            timeoutTask.cancel();
            timeoutTask = null;
        }
        return canceled;
    }

    /**
     * This fires 8000 ms after startTimeout unless cancelTimeout runs first. It fires on the timer
     * thread and hands the rollback to the main thread, which owns the views and the dialog. The
     * saved mode was changed before the request was sent, so a saved mode of 0 means a close was
     * under way and is rolled back to cloud (1). A saved mode of 1 means an open was under way and
     * is rolled back to local (0), with warningReady cleared.
     */
    public class TimeoutTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cancelling the dialog here also clears timeoutTask through DismissHandler.
                    cancelProgressDialog();
                    if (WarningManager.getWarningMode() == 0) {
                        setWarningMode(1);
                        WarningManager.setWarningMode(1);
                    } else {
                        setWarningMode(0);
                        WarningManager.setWarningMode(0);
                        WarningManager.warningReady = false;
                    }
                    TradeUtils.showMinMessage(0, CloudWarningSettingActivity.this,
                            getResources().getString(R.string.requestTimeOut), 2000, 0);
                    AppLogger.enqueueLog("Quote", "Warning", "云预警请求超时");
                }
            });
        }
    }
}
