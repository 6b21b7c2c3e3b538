package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.TradingLogManager;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TradingLogActivityTest {

    /** A record the service logged for the account today is listed under today on the log screen. */
    @Test
    public void listsTodaysLoggedRecord() throws Exception {
        BambooDorrazoService.accountKey = "8001";
        TradingLogManager.setUserDirectory("8001");
        TradingLogManager.initLogDirectory(RuntimeEnvironment.getApplication());
        OrderListCacheJsonBean record = new OrderListCacheJsonBean();
        record.setTime(System.currentTimeMillis());
        record.setId("O1");
        record.setMsg("全部成交");
        record.setUniqueId("O11");
        TradingLogManager.getInstance().enqueueLog(record, "O11", false, 0, "", "");
        File dir = new File(TradingLogManager.logDir);
        for (int i = 0; i < 100 && !new File(dir, "O11Json").exists(); i++) {
            Thread.sleep(50);
        }

        TradingLogActivity screen = Robolectric.buildActivity(TradingLogActivity.class).setup().get();
        for (int i = 0; i < 100 && screen.adapterLog.getCount() == 0; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, screen.adapterLog.getCount());
        boolean listed = false; // 前面测试还在写的记录也会写进今天的目录
        for (OrderListCacheJsonBean today : screen.mTradingLogList.get(0).getRecords()) {
            listed |= "全部成交".equals(today.getMsg());
        }
        assertTrue(listed);
    }

    /** The date box (layoutDate, which opens the date choice) holds the date it shows and the 查询 button. */
    @Test
    public void dateBoxHoldsItsDateAndTheQueryButton() {
        BambooDorrazoService.accountKey = "8001"; // its class set up here, not on the screen's reading thread
        com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TradingLogActivity screen = Robolectric.buildActivity(TradingLogActivity.class).setup().get();
        assertEquals(screen.findViewById(R.id.layoutDate), screen.findViewById(R.id.textDate).getParent());
        assertEquals("查询", ((TextView) screen.findViewById(R.id.trade_log_inquire)).getText().toString());
    }
}
