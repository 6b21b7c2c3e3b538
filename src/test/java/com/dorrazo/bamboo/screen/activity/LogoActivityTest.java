package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import app.serverip.ServerIpSelector;

import com.dorrazo.advanced.common.constants.AppConstants;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.selectip.IpSelectPopup;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    /** The launcher screen opens with the splash page, starts the trading service and does not go on to the home screen without the code table. */
    @Test
    public void startPathWaitsForTheQuoteConnection() {
        ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class).setup();
        LogoActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.logo_image));
        Intent service;
        boolean tradingService = false;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            tradingService |= BambooTradingService.class.getName().equals(service.getComponent().getClassName())
                    && service.getBooleanExtra("startServiceInitReceiver", false);
        }
        assertTrue(tradingService);
        // no code table yet, so the home screen is not opened
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(MarketOptionActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** ConfigIP channel: once the test screens asked for a config file (configIpAllowed) and it is saved, the logo screen's MENU key shows the server address choice, its fields named */
    @Test
    public void configIpChannelMenuKeyShowsTheServerChoice() {
        android.os.Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        meta.putString("BUGLY_APP_CHANNEL", "ConfigIP");
        ServerIpSelector.configIpAllowed = true;
        try {
            ServerIpSelector.saveJsonConfig(RuntimeEnvironment.getApplication(), "{}".getBytes(), "pageTabs.json", android.content.Context.MODE_PRIVATE, 1, 1);
            LogoActivity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();
            activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup instanceof IpSelectPopup && popup.isShowing());
            // the own-address switch and the trade address field say what they are
            assertEquals("自定义IP", ((android.widget.TextView) popup.getContentView().findViewById(R.id.checkBox1)).getText().toString());
            assertEquals("期货交易IP", ((android.widget.TextView) popup.getContentView().findViewById(R.id.edit_trade_ip)).getHint().toString());
        } finally {
            meta.putString("BUGLY_APP_CHANNEL", "GooglePlay");
            ServerIpSelector.configIpAllowed = false;
            ServerIpSelector.configIpEnabled = false;
        }
    }

    /** Own addresses in connect mode 1: confirming valid quote and option addresses applies them and closes the choice */
    @Test
    public void customOptionAddressesApplyInConnectModeOne() {
        String optionIp = AppConstants.optionIp, serverIp = AppConstants.optionServerIp;
        int optionPort = AppConstants.optionPort, serverPort = AppConstants.optionServerPort;
        boolean customIp = AppConstants.useCustomIp;
        try {
            LogoActivity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();
            activity.showSeletedIpPopup(1);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            android.view.View view = popup.getContentView();
            ((android.widget.CheckBox) view.findViewById(R.id.checkBox1)).setChecked(true);
            ((android.widget.EditText) view.findViewById(R.id.edit_option_ip)).setText("127.0.0.1");
            ((android.widget.EditText) view.findViewById(R.id.edit_option_port)).setText("9001");
            ((android.widget.EditText) view.findViewById(R.id.edit_option_ip_qiquan)).setText("127.0.0.2");
            ((android.widget.EditText) view.findViewById(R.id.edit_option_port_qiquan)).setText("9002");
            view.findViewById(R.id.btnSure).performClick();
            assertEquals("127.0.0.2", AppConstants.optionServerIp);
            assertEquals(9002, AppConstants.optionServerPort);
            assertFalse(popup.isShowing());
        } finally {
            AppConstants.optionIp = optionIp;
            AppConstants.optionPort = optionPort;
            AppConstants.optionServerIp = serverIp;
            AppConstants.optionServerPort = serverPort;
            AppConstants.useCustomIp = customIp;
        }
    }
}
