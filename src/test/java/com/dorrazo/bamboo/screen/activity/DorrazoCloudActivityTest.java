package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

    /** 标题一行：返回、个人中心、设置（右键，打开个人设置网页，与列表的设置行同一页）并排，右键带字 */
    @Test
    public void titleRowHoldsBackTitleAndSettingsButton() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        DorrazoCloudActivity activity = Robolectric.buildActivity(DorrazoCloudActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View back = activity.findViewById(R.id.act_title_left_btn), title = activity.findViewById(R.id.act_title),
                settings = activity.findViewById(R.id.act_title_right_btn_1);
        int[] b = new int[2], t = new int[2], s = new int[2];
        back.getLocationInWindow(b);
        title.getLocationInWindow(t);
        settings.getLocationInWindow(s);
        assertEquals(b[1], s[1]);
        assertTrue(t[1] < b[1] + back.getHeight() && b[0] < t[0] && t[0] < s[0]);
        assertEquals("设置", MarketOptionActivityTest.wordOf(settings));
    }
}
