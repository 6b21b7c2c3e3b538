package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TradingLoginActivityTest {

    private TradingLoginActivity screen;
    private ShadowApplication app;

    /** The login screen of a known company, opened while the trade service runs. */
    @Before
    public void openLoginScreen() throws Exception {
        FutureInterfaceBean company = new FutureInterfaceBean();
        company.setFutureCName("测试期货");
        company.setAuthenticationCode("QVVUSA==");
        AppConstants.futureInterfaceMap.put("0123", company);
        AppConstants.ipListReady = false; // an earlier test's server list (statics live on in the process) has no server for this company
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        screen = Robolectric.buildActivity(TradingLoginActivity.class).setup().get();
        screen.iAccount.setFirst("0123");
        screen.edtUser.setText("88001234");
        app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
    }

    private Intent loginRequest() {
        Intent login = null;
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            // only the trade service's: a quote-side message of an earlier test may start the quote service with request 8
            if (i.getIntExtra("request", -1) == 8 && BambooTradingService.class.getName().equals(i.getComponent().getClassName())) login = i;
        }
        return login;
    }

    /** The login button with an account and a password asks the trade service to log in (request 8). */
    @Test
    public void loginButtonSendsLoginRequestToTradeService() {
        screen.edtPass.setText("pw123456");
        screen.btnTrading.performClick();

        Intent login = loginRequest();
        assertNotNull(login);
        assertEquals(BambooTradingService.class.getName(), login.getComponent().getClassName());
        assertEquals("88001234", login.getStringExtra("tradingUser"));
        assertEquals("pw123456", login.getStringExtra("tradingPass"));
        assertEquals("0123", login.getStringExtra("tradingfilecode"));
        assertEquals("测试期货", login.getStringExtra("tradingCompany"));
        assertEquals("AUTH", login.getStringExtra("ctpcode"));
        assertEquals(0, login.getIntExtra("loginType", -1));
    }

    /** The typed password shows as dots. */
    @Test
    public void passwordIsMasked() {
        assertTrue(screen.edtPass.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
    }

    /** A password of 17 characters or more is refused before any login request. */
    @Test
    public void overlongPasswordSendsNoLoginRequest() {
        screen.edtPass.setText("12345678901234567");
        screen.btnTrading.performClick();

        assertNull(loginRequest());
    }

    /** A refused login (the trade server's answer to a wrong password) shows the server's error text in the login-result dialog. */
    @Test
    public void refusedLoginShowsTheServersError() {
        FixLoginResBean refusal = new FixLoginResBean();
        refusal.parse("10901=N\u000111366=N\u000110902=-1\u000110903=密码错误\u0001");
        screen.tradingLoginLogic(refusal, false);

        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, "密码错误", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    /** With fingerprint login not turned on (a fresh install), the title holds no 指纹登录 button: the fragment sets it up only then, and a tap on the bare one threw (its colour 0). */
    @Test
    public void fingerprintButtonStaysOutOfTheTitleUntilTurnedOn() {
        assertFalse(screen.findViewById(com.dorrazo.bamboo.R.id.act_title_right_btn_1).isShown());
    }
}
