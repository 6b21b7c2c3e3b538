package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.advanced.common.constants.EnumClasses.TRADE_RETURN_MSG;
import com.dorrazo.advanced.communication.trade.response.FixBillResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.trans.service.TradeMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BillInquiryActivityTest {

    /** The query button asks for the bill of the shown date (38); the bill reply is put on the page. */
    @Test
    public void queriesAndShowsTheBill() throws Exception {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // 等待圈无限旋转：帧按帧间隔走
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        BillInquiryActivity screen = Robolectric.buildActivity(BillInquiryActivity.class).setup().get();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        assertEquals("查询", ((TextView) screen.findViewById(R.id.button_right)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutProgress).getVisibility()); // 数据请求中… only while a query runs
        screen.findViewById(R.id.button_right).performClick();
        Intent sent = app.getNextStartedService();
        assertEquals(38, sent.getIntExtra("request", -1));
        assertEquals(screen.formatServiceDate(), sent.getStringExtra(BillInquiryActivity.SAVE_KEY_BILL_DATE));

        FixBillResBean bill = new FixBillResBean();
        String frame = "\u000110901=Y\u000110209=结算单\u000110=000\u0001";
        bill.parse(frame);
        bill.extractBody(frame.getBytes("GBK"), "10209=");
        TradeDataManager.positionList.clear();
        TradeDataManager.positionList.add(bill);
        TradeMessageHandler.getInstance(RuntimeEnvironment.getApplication())
                .onTradeReturn(TRADE_RETURN_MSG.BILL, bill, new Intent());
        assertTrue(screen.str_contain, screen.str_contain.contains("结算单"));
        // the bill is loaded into the page's web view, whose frame takes the whole page (title style 0: no title bar)
        android.webkit.WebView page = screen.findViewById(R.id.webview_mywebview);
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
        View pageFrame = (View) page.getParent();
        assertTrue(pageFrame.getHeight() > 0);
        assertEquals(((View) pageFrame.getParent()).getHeight(), pageFrame.getHeight());
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("结算单"));
        TradeDataManager.positionList.clear();
    }

    /** 历史账单查询的标题栏是一行：返回、标题、更多（在右端，带字） */
    @Test
    public void titleRowHoldsBackTitleAndMore() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        BillInquiryActivity screen = Robolectric.buildActivity(BillInquiryActivity.class).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View back = screen.findViewById(R.id.act_title_left_btn), title = screen.findViewById(R.id.act_title),
                more = screen.findViewById(R.id.act_title_right_btn_1);
        int[] b = new int[2], t = new int[2], m = new int[2];
        back.getLocationInWindow(b);
        title.getLocationInWindow(t);
        more.getLocationInWindow(m);
        assertEquals(b[1], m[1]);
        assertTrue(t[1] < b[1] + back.getHeight() && b[0] < t[0] && t[0] < m[0]);
        assertEquals("更多", MarketOptionActivityTest.wordOf(more));
    }
}
