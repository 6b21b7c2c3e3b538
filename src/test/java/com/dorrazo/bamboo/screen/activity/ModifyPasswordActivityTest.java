package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;

import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.common.constants.EnumClasses.TRADE_RETURN_MSG;
import com.dorrazo.advanced.communication.trade.response.FixChangePasswordResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.trans.service.TradeMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ModifyPasswordActivityTest {

    /**
     * Trading password from the password menu: the confirmed change goes out as request 41 with
     * the user, old and new password; the success reply closes the screen with result 9 and
     * forgets the remembered password of that user.
     */
    @Test
    public void tradePasswordChangeIsSentAndConfirmed() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TraderManager.sessionId = "0123";
        TraderManager.serverAddress = "8001";
        TraderManager.brokerId = "0001";
        AppUtils.saveStringPref("tradingUserRememberNew", "8001,0123,pw,1");
        ModifyPasswordMainActivity menu = Robolectric.buildActivity(ModifyPasswordMainActivity.class).setup().get();
        menu.findViewById(R.id.change_tradePwd_click_layout).performClick();
        Intent open = Shadows.shadowOf(menu).getNextStartedActivity();
        ActivityController<ModifyPasswordActivity> c = Robolectric.buildActivity(ModifyPasswordActivity.class, open).setup();
        ModifyPasswordActivity screen = c.get();

        ((EditText) screen.findViewById(R.id.pass_simulate_fund_edit)).setText("111111");
        ((EditText) screen.findViewById(R.id.new_pass_simulate_fund_edit)).setText("222222");
        ((EditText) screen.findViewById(R.id.confirm_pass_simulate_fund_edit)).setText("222222");
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        screen.findViewById(R.id.btn_sure_simulate_fundpwd).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, confirm.findViewById(R.id.button_left).getVisibility()); // a one-button dialog shows no other button
        confirm.findViewById(R.id.button_right).performClick();

        Intent sent = app.getNextStartedService();
        assertEquals(41, sent.getIntExtra("request", -1));
        assertEquals("8001", sent.getStringExtra("tradingUser"));
        assertEquals("1", sent.getStringExtra("modifyPwdType"));
        assertEquals("111111", sent.getStringExtra("tradingPass"));
        assertEquals("222222", sent.getStringExtra("tradingPassNew"));

        FixChangePasswordResBean reply = new FixChangePasswordResBean();
        reply.parse("\u000135=12450\u000110901=Y\u0001"); // the server's answer to 12400 (no error code)
        TradeMessageHandler.getInstance(RuntimeEnvironment.getApplication())
                .onTradeReturn(TRADE_RETURN_MSG.CHANGE_PASSWORD, reply, new Intent());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(9, Shadows.shadowOf(screen).getResultCode());
        assertEquals("8001,0123,,0", AppUtils.readStringPref("tradingUserRememberNew", ""));
    }
}
