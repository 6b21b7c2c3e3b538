package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;

import app.trade.login.TradeSessionHandler;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionContractMinflagBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.trade.request.OptionExerciseOrderDelReqTBean;
import com.dorrazo.advanced.communication.trade.request.OptionExerciseOrderReqTBean;
import com.dorrazo.advanced.communication.trade.response.EntitlementOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.OptionExerciseOrderDelResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionExerciseOrderInsertResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OptionExerciseActivityTest {

    /**
     * The exercise screen lists the option positions of the code table and asks for the exercise
     * orders (54); exercising a position sends request 57 with its contract and free lots.
     */
    @Test
    public void exercisesAnOptionPosition() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        FixPositionResBean option = new FixPositionResBean();
        option.parse("\u000110030=2\u000110035=m2605-C-3000\u000110036=1\u000110038=1\u000110087=2\u000110089=2\u000111359=1\u0001");
        FixPositionResBean future = new FixPositionResBean();
        future.parse("\u000110030=2\u000110035=m2605\u000110036=1\u000110038=1\u000110087=1\u000110089=1\u000111359=0\u0001");
        ArrayList<Parcelable> positions = new ArrayList<>();
        positions.add(option);
        positions.add(future);
        TradeCache.setPositions(positions);
        OptionCodeBean code = new OptionCodeBean();
        code.setOption(new OptionContractMinflagBean());
        OptionRuleBean rule = new OptionRuleBean();
        rule.setMarketID(12);
        rule.setNameID(7);
        AppConstants.optionIdByCode.put("m2605-C-3000", "12,301");
        AppConstants.optionCodeMap.put("12,301", code);
        AppConstants.optionRuleMap.put("12,301", rule);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();

        OptionExerciseActivity screen = Robolectric.buildActivity(OptionExerciseActivity.class).setup().get();
        assertEquals(54, nextRequest(app).getIntExtra("request", -1));
        assertEquals(1, screen.tabHolderHand.getDataList().size());
        // the row's 行权 button sits on the screen, where a finger can reach it
        android.view.View exercise = screen.tabHolderHand.headListView.getChildAt(0).findViewById(R.id.btnFunctionSec);
        int[] at = new int[2];
        exercise.getLocationInWindow(at);
        assertTrue(at[0] + exercise.getWidth() <= screen.getResources().getDisplayMetrics().widthPixels);
        // the fixed contract column keeps the scrolling side's heights (header, rows), so each name stands beside its own values
        int[] fixedAt = new int[2], scrollingAt = new int[2];
        screen.tabHolderHand.contentListView.getChildAt(0).getLocationInWindow(fixedAt);
        screen.tabHolderHand.headListView.getChildAt(0).getLocationInWindow(scrollingAt);
        assertEquals(scrollingAt[1], fixedAt[1]);
        assertTrue(Math.abs(screen.tabHolderHand.headListView.getChildAt(0).getHeight() - screen.tabHolderHand.contentListView.getChildAt(0).getHeight()) <= 1);
        // a tap opens it tall enough for its label, and the fixed contract column's row opens as far
        screen.tabHolderHand.headListView.getChildAt(0).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.widget.Button opened = screen.tabHolderHand.headListView.getChildAt(0).findViewById(R.id.btnFunctionSec);
        assertTrue(opened.getHeight() >= opened.getPaddingTop() + opened.getLineHeight() + opened.getPaddingBottom());
        assertTrue(0 < screen.tabHolderHand.contentListView.getChildAt(0).findViewById(R.id.buttonsGroup).getHeight());

        screen.showOptionExerciseDialog((FixPositionResBean) screen.tabHolderHand.getDataList().get(0), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        Intent sent = nextRequest(app);
        assertEquals(57, sent.getIntExtra("request", -1));
        assertEquals("2", sent.getStringExtra("exchangeNo"));
        assertEquals("m2605-C-3000", sent.getStringExtra("contract"));
        assertEquals("1", sent.getStringExtra("eoFlag"));
        assertEquals("2", sent.getStringExtra("orderVol"));
        assertEquals("1", sent.getStringExtra("mOptionStrikeType"));

        // sent, its answer (19102) turns it into a cancellable order of its contract
        TradeCache.setExerciseOrders(new ArrayList<Parcelable>()); // an earlier login's exercises
        TradeSessionHandler session = new TradeSessionHandler();
        session.init(false, RuntimeEnvironment.getApplication());
        final ArrayList<Parcelable> wire = new ArrayList<>();
        session.requestSender = new app.trade.login.TradingSocket(null, null) {
            @Override
            public void enqueue(Parcelable item) {
                wire.add(item);
            }
        };
        java.lang.reflect.Method handle = session.getClass().getDeclaredMethod("handleRequest", Intent.class);
        handle.setAccessible(true);
        handle.invoke(session, sent);
        OptionExerciseOrderInsertResTBean answer = new OptionExerciseOrderInsertResTBean();
        answer.parse("10901=Y\u000110035=m2605-C-3000\u000110003=7\u000110062=7\u000110908="
                + ((OptionExerciseOrderReqTBean) wire.get(0)).getOrderKey() + "\u0001");
        java.lang.reflect.Method dispatch = session.getClass().getDeclaredMethod("dispatchResponse", Parcelable.class);
        dispatch.setAccessible(true);
        dispatch.invoke(session, answer);
        assertEquals("m2605-C-3000", ((EntitlementOrderResTBean) TradeCache.getUnfilledExercises().get(0)).getContract());
        // its return (19113, naming it in 10062) takes the lots off the position's 可用
        com.dorrazo.advanced.communication.trade.response.ReturnOptionExerciseOrderResTBean back = new com.dorrazo.advanced.communication.trade.response.ReturnOptionExerciseOrderResTBean();
        back.parse("10901=Y\u000110035=m2605-C-3000\u000110062=7\u0001");
        dispatch.invoke(session, back);
        assertEquals("0", option.getAvailableQuantity());

        // 可撤操作: its 撤单 sends request 58; the answer (19104, naming the exercise in 10051 and
        // echoing the request's 10908) takes it off the list; 委托列表 shows it 待撤, type 期权行权
        screen.tabLayout.setCurrentIndex(1);
        new OptionExerciseActionListener(screen).onColumnChanged("hang", "", 0, "", 0);
        Intent cancel = nextRequest(app);
        while (cancel.getIntExtra("request", -1) != 58) { // the answers' own service calls come first
            cancel = nextRequest(app);
        }
        handle.invoke(session, cancel);
        OptionExerciseOrderDelResTBean cancelled = new OptionExerciseOrderDelResTBean();
        cancelled.parse("10901=Y\u000110051=7\u000110908=" + ((OptionExerciseOrderDelReqTBean) wire.get(wire.size() - 1)).getIpAddress() + "\u0001");
        dispatch.invoke(session, cancelled);
        assertEquals("2", option.getAvailableQuantity()); // the cancelled lots are free again
        screen.refreshList(4);
        assertEquals(0, screen.tabHolderHang.getDataList().size());
        screen.tabLayout.setCurrentIndex(2);
        java.util.Map<String, String> row = null;
        for (java.util.Map<String, String> r : ((com.dorrazo.bamboo.screen.common.OrderListPanel) screen.tabLayout.getTabItem(2)).getAdapter().getItems()) {
            row = "7".equals(r.get("Text2")) ? r : row; // an earlier test's login leaves its exercises
        }
        assertEquals("待撤", row.get("Text3"));
        // the cancel return (19114, naming it in 10062) makes it 全撤
        com.dorrazo.advanced.communication.trade.response.ReturnOptionExerciseOrderDelResTBean gone = new com.dorrazo.advanced.communication.trade.response.ReturnOptionExerciseOrderDelResTBean();
        gone.parse("10901=Y\u000110051=7\u000110062=7\u0001");
        dispatch.invoke(session, gone);
        screen.refreshList(4);
        for (java.util.Map<String, String> r : ((com.dorrazo.bamboo.screen.common.OrderListPanel) screen.tabLayout.getTabItem(2)).getAdapter().getItems()) {
            row = "7".equals(r.get("Text2")) ? r : row;
        }
        assertEquals("全撤", row.get("Text3"));
        assertEquals(screen.getString(R.string.option_exercise), row.get("Text4"));
    }

    /**
     * Opened before any T-quote page, the screen brings up the option quote connection itself: the
     * code table arrives with it and the position in its option is listed.
     */
    @Test
    public void optionPositionIsListedWithoutAVisitToTheQuotePage() throws Exception {
        int optionPort = com.dorrazo.bamboo.trans.option.TestMyApplication.freePort();
        com.dorrazo.bamboo.trans.option.TestMyApplication.startQuoteServer(optionPort, "stubs/quoteserver/quotes.txt");
        app.market.option.OptionManager.getInstance().killFuturesHandler("test");
        AppConstants.optionServerIp = "127.0.0.1";
        AppConstants.optionServerPort = optionPort;
        app.market.option.OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
        AppConstants.optionIdByCode.clear();
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        FixPositionResBean option = new FixPositionResBean();
        option.parse("\u000110030=2\u000110035=m2605-C-2900\u000110036=1\u000110038=1\u000110087=2\u000110089=2\u000111359=1\u0001");
        ArrayList<Parcelable> positions = new ArrayList<>();
        positions.add(option);
        TradeCache.setPositions(positions);

        OptionExerciseActivity screen = Robolectric.buildActivity(OptionExerciseActivity.class).setup().get();
        boolean listed = com.dorrazo.bamboo.trans.option.TestMyApplication.await(() -> screen.tabHolderHand.getDataList().size() == 1);
        app.market.option.OptionManager.getInstance().killFuturesHandler("test end");
        assertTrue(listed);
    }

    /** Login of another account (8002) drops the exercise orders the last one (8001) left in the cache, a sending (or refused) one too */
    @Test
    public void anotherAccountsLoginDropsTheLastOnesExercises() throws Exception {
        TradeCache.getOptionOrders().put("8001-exercise", new EntitlementOrderResTBean());
        OptionExerciseOrderReqTBean refused = new OptionExerciseOrderReqTBean();
        refused.setIpAddress("8001-refused");
        TradeCache.addSendingExercise(refused);
        ArrayList<Parcelable> before = new ArrayList<>();
        TradeCache.setPositions(before);
        TradeSessionHandler session = com.dorrazo.bamboo.trans.option.TestMyApplication.loginAtTradeServer("8002", "222222", () -> RuntimeEnvironment.getApplication());
        // also waits for the login's position answer, which would otherwise replace a later test's positions
        boolean dropped = com.dorrazo.bamboo.trans.option.TestMyApplication.await(() -> "201".equals(com.dorrazo.advanced.trading.TradeState.tradeType)
                && !TradeCache.getOptionOrders().containsKey("8001-exercise") && TradeCache.getAllOptionOrders().isEmpty()
                && TradeCache.getPositions() != before);
        session.closeConnection("test end");
        tradeserver.TradeServer.listening.close();
        com.dorrazo.advanced.trading.TradeState.connectStatus = 0;
        com.dorrazo.advanced.trading.TradeState.loginState = 0;
        com.dorrazo.advanced.trading.TradeState.tradeType = app.trade.login.TraderManager.currentTradingCode = "";
        AppConstants.securityLockEnabled = false;
        app.trade.login.TraderManager.isAutoRefresh = true;
        app.trade.login.TraderManager.sessionActive = false;
        assertTrue(dropped);
    }

    /** A refused exercise (19102 N) is listed under the contract and number it was sent with */
    @Test
    public void refusedExerciseKeepsItsContractAndNumber() throws Exception {
        OptionExerciseOrderReqTBean sent = new OptionExerciseOrderReqTBean();
        sent.setContract("m2605-C-3000");
        sent.setIpAddress("77");
        TradeCache.addSendingExercise(sent);
        OptionExerciseOrderInsertResTBean refused = new OptionExerciseOrderInsertResTBean();
        refused.parse("10901=N\u000110903=可行权数量不足\u000110908=77\u0001");
        TradeCache.updateExerciseAnswer(refused, null);
        EntitlementOrderResTBean row = (EntitlementOrderResTBean) TradeCache.getOptionDoneOrders().remove("77");
        assertEquals("m2605-C-3000", row.getContractCode());
        assertEquals("77", row.getOrderNo());
    }

    /** The next request the screen starts: a notice sync (28) that an earlier test's quote login left may start meanwhile */
    static Intent nextRequest(ShadowApplication app) {
        Intent next = app.getNextStartedService();
        while (next != null && next.getIntExtra("request", -1) == 28) {
            next = app.getNextStartedService();
        }
        return next;
    }

    @After
    public void restore() {
        TradeCache.setPositions(new ArrayList<Parcelable>());
        TradeCache.setExerciseOrders(new ArrayList<Parcelable>());
        TradeCache.getOptionOrders().clear();
        AppConstants.optionIdByCode.remove("m2605-C-3000");
        AppConstants.optionCodeMap.remove("12,301");
        AppConstants.optionRuleMap.remove("12,301");
    }
}
