package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DorrazoCloudActivityTest {

    /** 未登录云账号时个人中心显示登录按钮（登录云端），点它打开云账号登录网页 */
    @Test
    public void loggedOutCentreOpensTheLoginPage() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        DorrazoCloudActivity activity = Robolectric.buildActivity(DorrazoCloudActivity.class).setup().get();
        View login = activity.findViewById(R.id.person_btn);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals("登录云端", ((TextView) login).getText().toString()); // 灰条上有字
        login.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DorraZoCloudWebViewAcitvity.class.getName(), next.getComponent().getClassName());
        assertEquals("DorrazoLogin", next.getStringExtra("WEBVIEWINTENT_enter_type"));
    }
}
