package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.trade.login.TradeSessionHandler;

import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionContractMinflagBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
     * 申报组合：持仓页列出期权持仓，行上的【组合】【备兑转换】在屏幕内；买入 2800 认购配卖出 2900 或 3000 认购（同标的、同到期、同乘数，
     * 行权价更高），第二腿从选单里点 3000，确认后发出组合请求 82（牛市认购价差 103）。
     */
    @Test
    public void combinesABullCallSpread() throws Exception {
        hold("m2605-C-2800\u000110038=1", "m2605-C-2900\u000110038=3", "m2605-C-3000\u000110038=3");

        OptionCombSplitActivity screen = Robolectric.buildActivity(OptionCombSplitActivity.class).setup().get();
        assertEquals(3, screen.tabHolderHand.getDataList().size());
        // 持仓页题头在各列之上：合约在固定列，滚动行从它右边起（不再空出 90dp 的 orderList1）
        int[] head = new int[2], cell = new int[2];
        android.widget.TextView direction = screen.tabHolderHand.view.findViewById(R.id.txt_label2);
        direction.getLocationInWindow(head);
        screen.tabHolderHand.headListView.getChildAt(0).findViewById(R.id.text2).getLocationInWindow(cell);
        assertEquals("方向", direction.getText().toString());
        assertEquals(head[0], cell[0]);
        org.junit.Assert.assertTrue(cell[0] < 180);
        for (int i = 0; i < 3; i++) {
            FixPositionResBean row = (FixPositionResBean) screen.tabHolderHand.getDataList().get(i);
            if ("1".equals(row.getBidAsk())) {
                firstButton(screen, screen.tabHolderHand.headListView.getChildAt(i)).performClick();
                // 【组合】变宽为【确认组合】时，旁边的【备兑转换】仍放得下它的四个字
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                TextView covered = screen.tabHolderHand.headListView.getChildAt(i).findViewById(R.id.btnFunctionSec);
                assertEquals("备兑转换", covered.getText().toString());
                assertTrue(covered.getWidth() >= 4 * covered.getTextSize());
                screen.showOptionCombDialog(row, 0); // 第一腿：买入 2800 认购（点【组合】要登录且码表认得该期权）
            }
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        screen.optionDialog.findViewById(R.id.contract_selecttwo).performClick(); // 第二腿的选单，点它的 3000 一行
        shadowOf(Looper.getMainLooper()).idle();
        View picked = app.getLatestPopupWindow().getContentView().findViewById(R.id.input_strategy_list);
        ((android.widget.ListView) picked).getChildAt(1).performClick();
        TextView second = screen.optionDialog.findViewById(R.id.contract_selecttwo);
        assertTrue(second.getText().toString(), second.getText().toString().startsWith("m2605-C-3000"));
        app.clearStartedServices();
        screen.optionDialog.findViewById(R.id.button_right).performClick();
        Intent sent = app.getNextStartedService();
        assertEquals(82, sent.getIntExtra("request", -1));
        assertEquals("m2605-C-2800&m2605-C-3000", sent.getStringExtra("combContract"));
        assertEquals("0", sent.getStringExtra("combDirect"));
        assertEquals("103", sent.getStringExtra("combType"));
        assertEquals("2", sent.getStringExtra("ordervol"));
        TradeCache.setPositions(new ArrayList<Parcelable>());
        TradeCache.getContractInfoMap().remove("2,m2605-C-2800");
        TradeCache.getContractInfoMap().remove("2,m2605-C-2900");
        TradeCache.getContractInfoMap().remove("2,m2605-C-3000");
    }

    /** 组合 of a short call (CPFlag 0, a call as the quote sends it) beside a long lower call: 策略 names the strategy its code sends (103, 认购牛市价差) and lists the short call's four */
    @Test
    public void combinesAShortCallByTheStrategyItNames() throws Exception {
        OptionCombSplitActivity screen = openShortCallsComb();
        TextView strategy = screen.optionDialog.findViewById(R.id.comb_strategy);
        String named = strategy.getText().toString();
        strategy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.input_strategy_list);
        closeShortCallsComb();
        assertEquals("认购牛市价差策略", named);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("跨式空头", list.getAdapter().getItem(2).toString());
    }

    /** 组合's second leg and lots after a tap on 策略 (which dims the fields not chosen): still light on the dark dialog */
    @Test
    public void combsFieldsStayReadableAfterATapOnStrategy() throws Exception {
        OptionCombSplitActivity screen = openShortCallsComb();
        screen.optionDialog.findViewById(R.id.comb_strategy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int second = ((TextView) screen.optionDialog.findViewById(R.id.contract_selecttwo)).getCurrentTextColor();
        int lots = ((TextView) screen.optionDialog.findViewById(R.id.handNumComb)).getCurrentTextColor();
        closeShortCallsComb();
        assertTrue(Integer.toHexString(second), android.graphics.Color.red(second) >= 0x80);
        assertTrue(Integer.toHexString(lots), android.graphics.Color.red(lots) >= 0x80);
    }

    /** A fill (opcode 31) while the 持仓 tab shows lists the holdings again from TradeCache */
    @Test
    public void aFillRefreshesTheHoldingsTab() throws Exception {
        hold("m2605-C-2800\u000110038=1");
        OptionCombSplitActivity screen = Robolectric.buildActivity(OptionCombSplitActivity.class).setup().get();
        hold("m2605-C-2800\u000110038=1", "m2605-C-2900\u000110038=3");
        screen.onTradeRelatedEvent(new app.quote.bean.RequestState(AppConstants.tradeRelatedEvent, 31));
        int rows = screen.tabHolderHand.getDataList().size();
        TradeCache.setPositions(new ArrayList<Parcelable>());
        TradeCache.getContractInfoMap().remove("2,m2605-C-2800");
        TradeCache.getContractInfoMap().remove("2,m2605-C-2900");
        assertEquals(2, rows);
    }

    /** The 组合 dialog of a short m2605-C-3000 beside a long m2605-C-2900, both calls (CPFlag 0) in the code table */
    static OptionCombSplitActivity openShortCallsComb() throws Exception {
        List<Parcelable> positions = hold("m2605-C-3000\u000110038=3", "m2605-C-2900\u000110038=1");
        for (String leg : new String[] {"m2605-C-3000", "m2605-C-2900"}) {
            AppConstants.optionIdByCode.put(leg, "12," + leg);
            OptionCodeBean call = new OptionCodeBean();
            call.setOption(new OptionContractMinflagBean());
            AppConstants.optionCodeMap.put("12," + leg, call);
        }
        OptionCombSplitActivity screen = Robolectric.buildActivity(OptionCombSplitActivity.class).setup().get();
        screen.showOptionCombDialog((FixPositionResBean) positions.get(0), 0);
        return screen;
    }

    /** Option positions (code, then 10038=side) of m2605 in TradeCache, with each leg's contract information */
    static List<Parcelable> hold(String... legs) {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        ArrayList<Parcelable> positions = new ArrayList<>();
        for (String leg : legs) {
            FixPositionResBean position = new FixPositionResBean();
            position.parse("10030=2\u000110035=" + leg + "\u000110036=1\u000110087=2\u000110089=2\u000110206=45\u0001");
            positions.add(position);
            QueryContractResTBean info = new QueryContractResTBean();
            info.parse("10030=2\u000110035=" + leg.substring(0, 12) + "\u000112103=" + leg.substring(8, 12)
                    + "\u000112122=m2605\u000112149=20260407\u000110140=10\u000110052=" + leg.substring(0, 12) + "\u0001");
            TradeCache.getContractInfoMap().put("2," + leg.substring(0, 12), info);
        }
        TradeCache.setPositions(positions);
        return positions;
    }

    static void closeShortCallsComb() {
        TradeCache.setPositions(new ArrayList<Parcelable>());
        for (String leg : new String[] {"m2605-C-3000", "m2605-C-2900"}) {
            TradeCache.getContractInfoMap().remove("2," + leg);
            AppConstants.optionCodeMap.remove(AppConstants.optionIdByCode.remove(leg));
        }
    }

    /** 备兑转换: the short m2605-C-3000 row's conversion (request 82, type 107, one contract) turns its 2 lots covered at the stand-in, and the row reads 备兑 */
    @Test
    public void convertsAShortOptionToCovered() throws Exception {
        TradeSessionHandler session = login();
        OptionCombSplitActivity screen = openConversion();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        screen.optionDialog.findViewById(R.id.button_right).performClick();
        session.onTradeRequest(app.getNextStartedService());
        String covered = "";
        for (int i = 0; i < 200 && covered.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            for (java.util.Map<String, String> item : screen.tabHolderHand.getAdapter().getItems()) {
                if ("m2605-C-3000".equals(item.get("Text1")) && "备兑".equals(item.get("Text6"))) covered = item.get("Text7");
            }
        }
        logout(session);
        assertEquals("2", covered);
    }

    /** 备兑转换 of 9 lots (2 held): the stand-in refuses (19156 N, its reason in 16030), and the reason shows on the reminder bar */
    @Test
    public void refusedConversionShowsTheReason() throws Exception {
        TradeSessionHandler session = login();
        OptionCombSplitActivity screen = openConversion();
        app.trade.login.TraderManager.init(RuntimeEnvironment.getApplication()); // the trade answers reach TradeMessageHandler as after LogoActivity
        app.trade.login.TraderManager.getInstance().addResponseListener(com.dorrazo.bamboo.trans.service.TradeMessageHandler.getInstance(RuntimeEnvironment.getApplication()));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        ((TextView) screen.optionDialog.findViewById(R.id.handNumComb)).setText("9");
        screen.optionDialog.findViewById(R.id.button_right).performClick();
        session.onTradeRequest(app.getNextStartedService());
        Intent answer = null;
        for (int i = 0; i < 200 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            for (Intent sent; (sent = app.getNextStartedService()) != null; ) if (sent.getIntExtra("requestSub", 0) == 105) answer = sent;
        }
        logout(session);
        com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService service = Robolectric.buildService(com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService.class, answer).create().startCommand(0, 1).get();
        java.lang.reflect.Field bar = service.getClass().getDeclaredField("floatViewB");
        bar.setAccessible(true);
        assertEquals("可转换持仓不足", ((com.dorrazo.bamboo.screen.common.NotifyBar) bar.get(service)).getMessageText().getText().toString());
    }

    /** The 组合拆分 screen after the login's last answers; the short m2605-C-3000 row opened by a tap on its name, and its 备兑转换 dialog */
    static OptionCombSplitActivity openConversion() throws Exception {
        OptionCombSplitActivity screen = Robolectric.buildActivity(OptionCombSplitActivity.class).setup().get();
        for (int i = 0; i < 80; i++) { // the login's last answers refresh the list (and close an opened row)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        int row = 0;
        while (!"m2605-C-3000".equals(screen.tabHolderHand.getAdapter().getItems().get(row).get("Text1"))) row++;
        screen.tabHolderHand.contentListView.getChildAt(row).performClick(); // a tap on its name opens the row
        for (int tap = 0; tap < 3 && screen.optionDialog == null; tap++) { // 【备兑转换】变【确认转换】，再点开对话框
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screen.tabHolderHand.headListView.getChildAt(row).findViewById(R.id.btnFunctionSec).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return screen;
    }

    /** 8001 登录替身交易服务器，等到持仓与各腿的合约信息（带结算价）都到（前面的测试留下某些状态时合约信息不来，等满时限） */
    static TradeSessionHandler login() throws Exception {
        TestMyApplication.startTradeServer();
        TradeState.loginState = 0;
        TradeState.connectStatus = 0;
        TradeCache.setHistoryList(new ArrayList<Parcelable>());
        TradeCache.setPositions(new ArrayList<Parcelable>());
        TradeSessionHandler session = new TradeSessionHandler();
        session.init(false, RuntimeEnvironment.getApplication());
        session.startLogin(new Intent().putExtra("request", 8).putExtra("tradingUser", "8001")
                .putExtra("tradingPass", "111111").putExtra("tradingfilecode", "8001"));
        for (int i = 0; i < 200 && (TradeCache.getHistoryList().isEmpty() || TradeCache.getPositions().isEmpty()
                || !TradeCache.getContractInfoMap().containsKey("2,m2605-C-3000")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        return session;
    }

    static void logout(TradeSessionHandler session) throws Exception {
        session.closeConnection("test end");
        tradeserver.TradeServer.listening.close();
        TradeState.connectStatus = 0;
        TradeState.loginState = 0;
    }

    /** 点开行：行上带字的按钮（组合、备兑转换 / 拆分）都在屏幕内，手指够得着；返回第一个（组合/拆分） */
    static View firstButton(OptionCombSplitActivity screen, View row) {
        row.performClick();
        ViewGroup buttons = row.findViewById(R.id.buttonsGroup);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = (TextView) buttons.getChildAt(i);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            assertTrue(button.getText() + " at " + at[0], button.getText().length() == 0
                    || at[0] + button.getWidth() <= screen.getResources().getDisplayMetrics().widthPixels);
        }
        return row.findViewById(R.id.btnDele);
    }

    /** 期权组合: an opened row's fixed cell (two lines, shrunk after its first layout) opens as far as its scrolling row, so rows below stay beside their data */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the device's text sizes, as on screen
    public void anOpenedCombinationsFixedCellOpensAsFarAsItsRow() throws Exception {
        TradeSessionHandler session = login();
        OptionCombSplitActivity screen = Robolectric.buildActivity(OptionCombSplitActivity.class).setup().get();
        screen.tabLayout.setCurrentIndex(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.tabHolderHang.contentListView.getChildAt(0).performClick(); // a tap on its name opens the row
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int fixed = screen.tabHolderHang.contentListView.getChildAt(0).getHeight();
        int row = screen.tabHolderHang.headListView.getChildAt(0).getHeight();
        logout(session);
        try { // this graphics mode's own app: no quote connection of it stays to outlive the test (run alone, none was made)
            app.market.option.OptionManager.getInstance().killStockHandler("test");
        } catch (Exception uninitialized) {
        }
        assertTrue(row > 26);
        assertEquals(row, fixed);
    }

    /**
     * 拆分组合：登录替身交易服务器，持仓应答里的组合持仓（两腿以 & 相连）进组合持仓页，随后的组合明细查询给出组号，
     * 各腿的合约信息（带结算价）也已到；行上的拆分确认后发出请求 82（组合合约、拆分方向 1、组号），替身拆回两腿。
     */
    @Test
    public void splitsTheTradeServersCombination() throws Exception {
        TradeSessionHandler session = login();
        OptionCombSplitActivity screen = Robolectric.buildActivity(OptionCombSplitActivity.class).setup().get();
        screen.tabLayout.setCurrentIndex(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.tabHolderHang.getDataList().size());
        assertEquals("1", screen.tabHolderHang.getAdapter().getItems().get(0).get("Text2")); // 类型: the combined position's contract type (11359)
        // 期权组合页题头在各列之上：组合合约在固定列，组合策略在它那一列之上（不再空出 90dp 的 orderList1）
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] tab = new int[2], head = new int[2], cell = new int[2];
        screen.tabHolderHang.view.getLocationInWindow(tab);
        screen.tabHolderHang.view.findViewById(R.id.txt_label4).getLocationInWindow(head);
        screen.tabHolderHang.headListView.getChildAt(0).findViewById(R.id.text4).getLocationInWindow(cell);
        assertEquals(head[0], cell[0]);
        assertTrue(cell[0] - tab[0] < 300);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        List<String> added = new ArrayList<>(); // 码表（行情一侧）认得两腿是认购时，对话框按两腿的结算价定策略
        for (String leg : new String[] {"m2605-C-2900", "m2605-C-3000"}) {
            if (AppConstants.optionIdByCode.putIfAbsent(leg, "12," + leg) == null) added.add(leg);
            OptionCodeBean call = new OptionCodeBean();
            call.setOption(new OptionContractMinflagBean());
            AppConstants.optionCodeMap.putIfAbsent(AppConstants.optionIdByCode.get(leg), call);
        }
        View split = firstButton(screen, screen.tabHolderHang.headListView.getChildAt(0));
        for (int tap = 0; tap < 2; tap++) { // 【拆分】变【确认拆分】，再点开对话框
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            split.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(screen.optionDialog.findViewById(R.id.contract_selecttwo).isShown()); // 拆分没有第二腿可选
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
        logout(session);
        for (String leg : added) AppConstants.optionCodeMap.remove(AppConstants.optionIdByCode.remove(leg));
        assertEquals(82, sent.getIntExtra("request", -1));
        assertEquals("m2605-C-2900&m2605-C-3000", sent.getStringExtra("combContract"));
        assertEquals("1", sent.getStringExtra("combDirect"));
        assertEquals("1", sent.getStringExtra("combNumber"));
        assertEquals("3", lots);
    }

    /** 组合's second-leg selector, opened again after its second row (m2605-C-3000) was picked, lists both legs and marks that row */
    @Test
    public void secondContractSelectorMarksThePickedLeg() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        ArrayList<Parcelable> positions = new ArrayList<>();
        for (String leg : new String[] {"m2605-C-2800\u000110038=1", "m2605-C-2900\u000110038=3", "m2605-C-3000\u000110038=3"}) {
            FixPositionResBean position = new FixPositionResBean();
            position.parse("10030=2\u000110035=" + leg + "\u000110036=1\u000110087=2\u000110089=2\u000110206=45\u0001");
            positions.add(position);
            QueryContractResTBean info = new QueryContractResTBean();
            info.parse("10030=2\u000110035=" + leg.substring(0, 12) + "\u000112103=" + leg.substring(8, 12)
                    + "\u000112122=m2605\u000112149=20260407\u000110140=10\u000110052=" + leg.substring(0, 12) + "\u0001");
            TradeCache.getContractInfoMap().put("2," + leg.substring(0, 12), info);
        }
        TradeCache.setPositions(positions);
        OptionCombSplitActivity screen = Robolectric.buildActivity(OptionCombSplitActivity.class).setup().get();
        screen.showOptionCombDialog((FixPositionResBean) positions.get(0), 0);
        Dialog comb = ShadowDialog.getLatestDialog();
        ListView[] lists = new ListView[2];
        for (int i = 0; i < 2; i++) {
            comb.findViewById(R.id.contract_selecttwo).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            lists[i] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.input_strategy_list);
            if (i == 0) lists[0].getChildAt(1).performClick();
        }
        TradeCache.setPositions(new ArrayList<Parcelable>());
        for (String leg : new String[] {"m2605-C-2800", "m2605-C-2900", "m2605-C-3000"}) TradeCache.getContractInfoMap().remove("2," + leg);
        assertEquals(2, lists[1].getAdapter().getCount());
        assertEquals(1, ((PanelHost.LossStrategyAdapter) lists[1].getAdapter()).defaultIndex);
    }
}
