package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import app.trade.login.TradeSessionHandler;

import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OptionCombSplitActivityTest {

    /**
     * 申报组合：持仓页列出期权持仓；买入 2800 认购配卖出 2900 认购（同标的、同到期、同乘数，行权价更高），
     * 确认后发出组合请求 82（牛市认购价差 103）。
     */
    @Test
    public void combinesABullCallSpread() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        ArrayList<Parcelable> positions = new ArrayList<>();
        for (String leg : new String[] {"m2605-C-2800\u000110038=1", "m2605-C-2900\u000110038=3"}) {
            FixPositionResBean position = new FixPositionResBean();
            position.parse("10030=2\u000110035=" + leg + "\u000110036=1\u000110087=2\u000110089=2\u000110206=45\u0001");
            positions.add(position);
            QueryContractResTBean info = new QueryContractResTBean();
            info.parse("10030=2\u000110035=" + leg.substring(0, 12) + "\u000112103=" + leg.substring(8, 12)
                    + "\u000112122=m2605\u000112149=20260407\u000110140=10\u0001");
            TradeCache.getContractInfoMap().put("2," + leg.substring(0, 12), info);
        }
        TradeCache.setPositions(positions);

        OptionCombSplitActivity screen = Robolectric.buildActivity(OptionCombSplitActivity.class).setup().get();
        assertEquals(2, screen.tabHolderHand.getDataList().size());
        for (Object row : screen.tabHolderHand.getDataList()) {
            if ("1".equals(((FixPositionResBean) row).getBidAsk())) {
                screen.showOptionCombDialog((FixPositionResBean) row, 0); // 第一腿：买入 2800 认购
            }
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        screen.optionDialog.findViewById(R.id.button_right).performClick();
        Intent sent = app.getNextStartedService();
        assertEquals(82, sent.getIntExtra("request", -1));
        assertEquals("m2605-C-2800&m2605-C-2900", sent.getStringExtra("combContract"));
        assertEquals("0", sent.getStringExtra("combDirect"));
        assertEquals("103", sent.getStringExtra("combType"));
        assertEquals("2", sent.getStringExtra("ordervol"));
        TradeCache.setPositions(new ArrayList<Parcelable>());
        TradeCache.getContractInfoMap().remove("2,m2605-C-2800");
        TradeCache.getContractInfoMap().remove("2,m2605-C-2900");
    }

    /**
     * 拆分组合：登录替身交易服务器，持仓应答里的组合持仓（两腿以 & 相连）进组合持仓页，随后的组合明细查询给出组号；
     * 拆分确认后发出请求 82（组合合约、拆分方向 1、组号）。
     */
    @Test
    public void splitsTheTradeServersCombination() throws Exception {
        TestMyApplication.startTradeServer();
        TradeState.loginState = 0;
        TradeState.connectStatus = 0;
        TradeCache.setHistoryList(new ArrayList<Parcelable>());
        TradeSessionHandler session = new TradeSessionHandler();
        session.init(false, RuntimeEnvironment.getApplication());
        session.startLogin(new Intent().putExtra("request", 8).putExtra("tradingUser", "8001")
                .putExtra("tradingPass", "111111").putExtra("tradingfilecode", "8001"));
        for (int i = 0; i < 200 && TradeCache.getHistoryList().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        OptionCombSplitActivity screen = Robolectric.buildActivity(OptionCombSplitActivity.class).setup().get();
        screen.tabLayout.setCurrentIndex(1);
        assertEquals(1, screen.tabHolderHang.getDataList().size());
        screen.showOptionCombDialog((FixPositionResBean) screen.tabHolderHang.getDataList().get(0), 1);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        screen.optionDialog.findViewById(R.id.button_right).performClick();
        Intent sent = app.getNextStartedService();
        session.onTradeRequest(sent); // 替身拆回两腿：多头 2900 由 2 手变 3 手
        screen.tabLayout.setCurrentIndex(0);
        String lots = "";
        for (int i = 0; i < 200 && !"3".equals(lots); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            for (Object row : screen.tabHolderHand.getDataList()) {
                if ("m2605-C-2900".equals(((FixPositionResBean) row).getContractCode())) lots = ((FixPositionResBean) row).getTotalVolume();
            }
        }
        session.closeConnection("test end");
        tradeserver.TradeServer.listening.close();
        TradeState.connectStatus = 0;
        TradeState.loginState = 0;
        assertEquals(82, sent.getIntExtra("request", -1));
        assertEquals("m2605-C-2900&m2605-C-3000", sent.getStringExtra("combContract"));
        assertEquals("1", sent.getStringExtra("combDirect"));
        assertEquals("1", sent.getStringExtra("combNumber"));
        assertEquals("3", lots);
    }
}
