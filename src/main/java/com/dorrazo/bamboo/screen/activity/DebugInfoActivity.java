/*
 * Builds a debug screen that shows a short summary of the quote, second quote, G36 and server
 * endpoints, along with the device identifiers that could be read (MAC, IMEI, Android ID).
 * onCreate logs the page entry, inflates the layout, sets up the skinned back button and then
 * calls initView to fill both text views. onResume re-registers the activity as
 * BambooTradingService.currentContext and, through resetButton, re-skins the back button after a
 * theme change. The hardware back key is logged and finishes the activity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ContractUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import base.app.common.AppConfig;
import app.common.log.AppLogger;
import app.market.option.MarketRequestHandler;
import app.trade.login.TraderManager;
import support.text.build.outline.ActivityLogHelper;

public class DebugInfoActivity extends BaseActivity {
    /**
     * Tag used both for the page-entry log in onCreate and the back-key log in onKeyDown.
     */
    String ACTIVITY_FLAG = "DEBUG_INFO";
    /**
     * Cleared by initView when none of the device identifiers could be collected.
     */
    boolean getSuccessOrFail = true;
    private CustomButtonWithAnimationBg btn_title_left;

    private void initView() {
        TextView netView = (TextView) this.findViewById(R.id.net);
        TextView uuidView = (TextView) this.findViewById(R.id.uuid);
        // IPv4地址取最后一段，其他地址取最后一个冒号后的部分
        String netWorkIP1 = "X";
        try {
            if (ContractUtils.matches("^(((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))$", AppConstants.quoteAddress)) {
                String[] ips = AppConstants.quoteAddress.split("\\.");
                netWorkIP1 = ips[ips.length - 1];
            } else {
                int length = AppConstants.quoteAddress.split("\\:").length;
                netWorkIP1 = ":" + AppConstants.quoteAddress.split("\\:")[length - 1];
            }
        } catch (Exception e) {
        }
        String netWorkIP2 = "X";
        try {
            if (ContractUtils.matches("^(((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))$", AppConstants.secondQuoteAddress)) {
                String[] ips = AppConstants.secondQuoteAddress.split("\\.");
                netWorkIP2 = ips[ips.length - 1];
            } else {
                int length = AppConstants.secondQuoteAddress.split("\\:").length;
                netWorkIP2 = ":" + AppConstants.secondQuoteAddress.split("\\:")[length - 1];
            }
        } catch (Exception e) {
        }
        String G36IPString = "X";
        try {
            if (ContractUtils.matches("^(((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))$", AppConstants.g36Address)) {
                String[] ips = AppConstants.g36Address.split("\\.");
                G36IPString = ips[ips.length - 1];
            } else {
                int length = AppConstants.g36Address.split("\\:").length;
                G36IPString = ":" + AppConstants.g36Address.split("\\:")[length - 1];
            }
        } catch (Exception e) {
        }
        String serverIpString = "X";
        try {
            if (ContractUtils.matches("^(((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))$", AppConstants.serverAddress)) {
                String[] ips = AppConstants.serverAddress.split("\\.");
                serverIpString = ips[ips.length - 1];
            } else {
                int length = AppConstants.serverAddress.split("\\:").length;
                serverIpString = ":" + AppConstants.serverAddress.split("\\:")[length - 1];
            }
        } catch (Exception e) {
        }
        // The second quote address is shown only while the market handler is online. Otherwise the
        // pair reads, for example, "23-X" instead of "23-45".
        try {
            if (MarketRequestHandler.isOnline) {
                netWorkIP1 = netWorkIP1 + "-" + netWorkIP2;
            } else {
                netWorkIP1 = netWorkIP1 + "-X";
            }
        } catch (Exception e) {
        }
        // The third part depends on TraderManager.isReconnecting. When it is true, it is the G36
        // or server suffix, chosen by useG36Address, e.g. "23-45-:9000". When it is false, it is
        // always "-X".
        netView.setText(TraderManager.isReconnecting ? (AppConstants.useG36Address ? ActivityLogHelper.concatThree(netWorkIP1, "-", G36IPString) : ActivityLogHelper.concatThree(netWorkIP1, "-", serverIpString)) : ActivityLogHelper.concatTwo(netWorkIP1, "-X"));
        // The click handler receives uuidView so it can act on the identifier text.
        findViewById(R.id.uuid_layout).setOnClickListener(new DebugInfoUuidClickListener(this, uuidView));
        String mac = DeviceInfo2.getMacAddress3(this);
        String imei = DeviceInfo2.getImei(this);
        String androidId = DeviceInfo2.getAndroidId();
        String uuidString = "";
        // MAC and IMEI count only when they are non-null and non-empty.
        boolean macAvailable = ((mac != null && !"".equals(mac)));
        boolean imeiAvailable = ((imei != null && !"".equals(imei)));
        boolean androidIdAvailable = (!"".equals(androidId));
        // Counts how many identifier lines were added, so that a newline is inserted only before
        // the second and later entries.
        int uuidNum = 0;
        if (macAvailable) {
            uuidString = ActivityLogHelper.concatThree(uuidString, "MAC ", mac);
            uuidNum++;
        }
        if (imeiAvailable) {
            if (uuidNum > 0) {
                uuidString = ActivityLogHelper.concatTwo(uuidString, "\n");
            }
            uuidString = ActivityLogHelper.concatThree(uuidString, "IMEI ", imei);
            uuidNum++;
        }
        if (androidIdAvailable) {
            if (uuidNum > 0) {
                uuidString = ActivityLogHelper.concatTwo(uuidString, "\n");
            }
            uuidString = ActivityLogHelper.concatThree(uuidString, "ANDROIDID ", androidId);
            uuidNum++;
        }
        if (uuidNum > 0) {
            if (DeviceInfo2.displayMetrics != null) {
                // Shrinks the text as more lines are shown: 1 identifier gives 14dip, 2 give 12dip
                // and 3 give 10dip.
                uuidView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 - uuidNum * 2);
            }
            uuidView.setText(uuidString);
        } else {
            // With no identifiers, the view shows the get_fail string instead of an empty text.
            ActivityLogHelper.setStringRes(this, R.string.get_fail, uuidView);
            getSuccessOrFail = false;
        }
    }

    /**
     * 主题切换后重新设置返回按钮的皮肤
     */
    private void resetButton() {
        // Any exception from updating the button is logged without rethrowing, so onResume still
        // completes.
        try {
            if (isThemeChanging) {
                if (!AppConfig.isDefaultSkin()) {
                    btn_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    btn_title_left.updateIcon(R.drawable.ic_back);
                    btn_title_left.setColorRes(R.color.color_orange);
                }
            }
        } catch (Exception e) {
            AppLogger.logError("调试信息界面切换皮肤后onResume时报错", e, false);
        }
        // Cleared on every call, so later resumes skip the re-skinning until the flag is set
        // again.
        isThemeChanging = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The entry log is written before super.onCreate runs.
        ActivityLogHelper.appendAndLog(ActivityLogHelper.newBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // Points the trading service's shared context at this activity. onResume sets it again, so
        // the activity re-registers when it comes back to the foreground.
        BambooTradingService.currentContext = this;
        // Sets R.layout.act_debug_info as the content view and returns the title view found in it.
        TextView actTitleView = (TextView) ActivityLogHelper.setContentAndFind(this, R.layout.act_debug_info, this, R.id.act_title);
        actTitleView.setText(this.getResources().getString(R.string.debug_information));
        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // Converts 10dp to pixels for the button padding; for example, a density of 2.0 gives
        // 20px.
        int padding = (int) (DeviceInfo2.displayMetrics.density * 10);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new DebugInfoBackClickListener(this));
        // setupIcon always starts with the default-skin icon and colour, so other skins override them
        // here.
        if (!AppConfig.isDefaultSkin()) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Logs the back command with the "_HB" suffix and finishes the activity. Returning
            // true consumes the key, so the base class does not handle it a second time.
            ActivityLogHelper.logAndFinish(ActivityLogHelper.appendAll(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB", DebugInfoActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;
        // Runs after super.onResume, so the skin is reapplied once the activity has resumed.
        resetButton();
    }
}
