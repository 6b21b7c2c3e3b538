package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OptionInquiryListActivityTest {

    /** 期权询价的刷新按钮在标题栏右端，与返回一样宽，标题占中间 */
    @Test
    public void refreshStandsAtTheRightEndOfTheTitle() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        OptionInquiryListActivity screen = Robolectric.buildActivity(OptionInquiryListActivity.class).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = screen.findViewById(R.id.title), back = screen.findViewById(R.id.act_title_left_btn),
                refresh = screen.findViewById(R.id.act_title_right_btn_1);
        int[] r = new int[2], f = new int[2];
        row.getLocationInWindow(r);
        refresh.getLocationInWindow(f);
        assertEquals(back.getWidth(), refresh.getWidth());
        assertEquals(r[0] + row.getWidth(), f[0] + refresh.getWidth());
        assertEquals("刷新", MarketOptionActivityTest.wordOf(refresh));
    }
}
