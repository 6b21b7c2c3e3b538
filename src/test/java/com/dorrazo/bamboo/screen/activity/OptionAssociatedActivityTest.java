package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import app.trade.login.TraderManager;
import com.dorrazo.advanced.common.constants.EnumClasses.TRADE_RETURN_MSG;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.response.InquiryPriceResTBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.trans.service.TradeMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OptionAssociatedActivityTest {

    /** 期权相关功能：交易登录应答成功（11366=Y）后，“组合拆分”一行打开组合拆分界面 */
    @Test
    public void combSplitRowOpensTheSplitScreenOnceLoggedIn() {
        FixLoginResBean login = new FixLoginResBean();
        login.parse("10901=Y\u000111366=Y\u0001");
        TraderManager.loginBean = login;
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        OptionAssociatedActivity hub = Robolectric.buildActivity(OptionAssociatedActivity.class).setup().get();
        ListView list = hub.findViewById(R.id.selectListView);
        list.performItemClick(null, 3, 3);
        TraderManager.loginBean = null;
        assertEquals(OptionCombSplitActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** 询价：策略下单界面发出的询价得到成功应答后，期权相关功能的“询价”一行打开询价记录 */
    @Test
    public void inquiryRowOpensTheRecordsAfterAnInquiryAnswer() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        OptionAssociatedActivity hub = Robolectric.buildActivity(OptionAssociatedActivity.class).setup().get();
        InquiryPriceResTBean answer = new InquiryPriceResTBean();
        answer.parse("10901=Y\u0001");
        TradeMessageHandler.getInstance(RuntimeEnvironment.getApplication()).onTradeReturn(TRADE_RETURN_MSG.INQUIRY_PRICE, answer, new Intent());
        TraderManager.isAutoRefresh = false; // 已登录
        ((ListView) hub.findViewById(R.id.selectListView)).performItemClick(null, 1, 1);
        TraderManager.isAutoRefresh = true;
        assertEquals(OptionInquiryListActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** 询价：8002 登录，应答的交易编码（10620，201）成为交易类型，是准许询价的类型 */
    @Test
    public void loginAnswersTradingCodeIsATradeTypeThatMayInquire() throws Exception {
        OptionAssociatedActivity hub = Robolectric.buildActivity(OptionAssociatedActivity.class).setup().get();
        app.trade.login.TradeSessionHandler session = com.dorrazo.bamboo.trans.option.TestMyApplication.loginAtTradeServer("8002", "222222", () -> hub);
        for (int i = 0; i < 200 && !"201".equals(com.dorrazo.advanced.trading.TradeState.tradeType); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(25);
        }
        String tradeType = com.dorrazo.advanced.trading.TradeState.tradeType;
        session.closeConnection("test end");
        tradeserver.TradeServer.listening.close();
        com.dorrazo.advanced.trading.TradeState.connectStatus = 0;
        com.dorrazo.advanced.trading.TradeState.loginState = 0;
        com.dorrazo.advanced.trading.TradeState.tradeType = TraderManager.currentTradingCode = "";
        com.dorrazo.advanced.common.constants.AppConstants.securityLockEnabled = false;
        TraderManager.isAutoRefresh = true;
        TraderManager.sessionActive = false;
        assertEquals("201", tradeType);
        org.junit.Assert.assertTrue(com.dorrazo.advanced.bambooutils.utils.TradeUtils.isOrderStatusGroupA(tradeType));
    }

    /** 备兑锁定：持有备兑证券的账户（8002）登录，应答的交易权限 10553 为 1，「备兑锁定」一行打开证券锁定 */
    @Test
    public void coveredLockRowOpensTheLockScreenForAnAccountPermittedToLock() throws Exception {
        OptionAssociatedActivity hub = Robolectric.buildActivity(OptionAssociatedActivity.class).setup().get();
        app.trade.login.TradeSessionHandler session = com.dorrazo.bamboo.trans.option.TestMyApplication.loginAtTradeServer("8002", "222222", () -> hub);
        for (int i = 0; i < 200 && !com.dorrazo.advanced.common.constants.AppConstants.securityLockEnabled; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(25);
        }
        ((ListView) hub.findViewById(R.id.selectListView)).performItemClick(null, 2, 2);
        session.closeConnection("test end");
        tradeserver.TradeServer.listening.close();
        com.dorrazo.advanced.trading.TradeState.connectStatus = 0;
        com.dorrazo.advanced.trading.TradeState.loginState = 0;
        com.dorrazo.advanced.common.constants.AppConstants.securityLockEnabled = false;
        com.dorrazo.advanced.trading.TradeState.tradeType = TraderManager.currentTradingCode = "";
        TraderManager.isAutoRefresh = true;
        TraderManager.sessionActive = false;
        assertEquals(SecurityLockActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
