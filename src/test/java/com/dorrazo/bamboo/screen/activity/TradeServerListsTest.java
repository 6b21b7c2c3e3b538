package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.ChangePriceDialog;
import app.market.option.OptionManager;
import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.EntitlementOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.AdjustHandNumEditText;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.OrderListPanel;
import com.dorrazo.bamboo.trans.option.OptionMessageHandler;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import app.quote.bean.RequestState;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

/** 登录替身交易服务器（账户 8002）后，各界面的查询经交易会话发出，分帧应答收齐后到达界面。 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TradeServerListsTest {

    private final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
    private TradeSessionHandler session;

    /** 条件单界面与止损单界面各自查询（34，类型 1/2），应答 18208 收齐后云端条件单/止损单出现在列表里。 */
    @Test
    public void conditionAndStopLossListsReachTheirScreens() throws Exception {
        login();
        ConditionInsertActivity conditions = Robolectric.buildActivity(ConditionInsertActivity.class).setup().get();
        StopLossOrderActivity stopLosses = Robolectric.buildActivity(StopLossOrderActivity.class).setup().get();
        boolean listed = forwardUntil(() -> conditions.layoutConditions.getPrimaryConditions().size() == 1
                && stopLosses.mAdapter.getCount() == 1);
        logout();
        assertTrue(listed);
        assertEquals("901", conditions.layoutConditions.getPrimaryConditions().get(0).get("condiSeral"));
        assertEquals("902", stopLosses.mAdapter.getItems().get(0).get("lossSarel"));
    }

    /** 条件单界面勾选删除：勾选云端条件单 901，确认框的【确定】把它删掉（33），应答（36）到达后列表空了。 */
    @Test
    public void checkedConditionIsDeletedByTheConfirmButton() throws Exception {
        login();
        ConditionInsertActivity conditions = Robolectric.buildActivity(ConditionInsertActivity.class).setup().visible().get();
        forwardUntil(() -> conditions.layoutConditions.getPrimaryConditions().size() == 1);
        TraderManager.isReconnecting = true; // 交易通道已连上，如登录成功时（TradeSessionHandler）所设；先跑的测试可能断开过
        conditions.layoutConditions.setSelectMode(true);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // 各行换成勾选模式
        WatchChartTakeOrderActivityTest.firstRow(conditions.findViewById(R.id.tab_list_hang)).performClick();
        assertEquals("删除 取消", ((TextView) ((ViewGroup) conditions.findViewById(R.id.btn_delete)).getChildAt(0)).getText() + " "
                + ((TextView) ((ViewGroup) conditions.findViewById(R.id.btn_esc)).getChildAt(0)).getText()); // 选择模式底栏两键的字
        conditions.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        boolean deleted = forwardUntil(() -> conditions.layoutConditions.getPrimaryConditions().isEmpty());
        logout();
        assertTrue(deleted);
    }

    /** 条件单界面删除本机的条件单 901（行的删除，33）：应答（36）是本机请求的，小提示（请求 8）读“删除条件单成功”，不是别处删除的“删除条件单”。 */
    @Test
    public void ownConditionDeleteReadsAsOwn() throws Exception {
        login();
        ConditionInsertActivity conditions = Robolectric.buildActivity(ConditionInsertActivity.class).setup().visible().get();
        OptionManager.initialize(RuntimeEnvironment.getApplication(), "", "");
        OptionManager.getInstance().addListener(OptionMessageHandler.getInstance(RuntimeEnvironment.getApplication())); // 启动页加的，小提示经它交给服务
        forwardUntil(() -> conditions.layoutConditions.getPrimaryConditions().size() == 1);
        TraderManager.isReconnecting = true;
        conditions.sendOneConditionDeleteRequest(0, "901");
        ArrayList<String> tips = new ArrayList<>();
        TestMyApplication.await(() -> {
            for (Intent request = app.getNextStartedService(); request != null; request = app.getNextStartedService()) {
                if (request.getIntExtra("request", -1) == 33) session.startLogin(request);
                if (request.getIntExtra("request", -1) == 8) tips.add(request.getStringExtra("minMsg"));
            }
            return conditions.layoutConditions.getPrimaryConditions().isEmpty() && !tips.isEmpty();
        });
        logout();
        assertEquals("[删除条件单成功]", tips.toString());
    }

    /** 条件单界面（交易菜单打开）标题右侧按钮打开已触发条件单界面，界面查询（34，类型 1），应答 18208 中触发状态（13408）为 1 的条件单成行。 */
    @Test
    public void triggeredConditionReachesTheTriggeredConditionScreen() throws Exception {
        login();
        ConditionInsertActivity conditions = Robolectric.buildActivity(ConditionInsertActivity.class,
                new Intent().putExtra("rootFrom", "marketToCondition")).setup().get();
        ((ViewGroup) conditions.findViewById(R.id.act_title_right_btn_2)).getChildAt(0).performClick();
        ConditionInsertTouchActivity screen = Robolectric.buildActivity(ConditionInsertTouchActivity.class,
                Shadows.shadowOf(conditions).getNextStartedActivity()).setup().get();
        boolean listed = forwardUntil(() -> screen.layoutConditionsDone.getPrimaryConditions().size() == 1);
        logout();
        assertTrue(listed);
        assertEquals("903", screen.layoutConditionsDone.getPrimaryConditions().get(0).get("condiSeral"));
    }

    /** 登录时查询的止损单（34，类型 2，应答 18208）；止损单界面（交易菜单打开）标题右侧按钮打开已触发止损单界面，打开即列出触发状态（13408）为 1 的止损单。 */
    @Test
    public void triggeredStopLossReachesTheTriggeredStopLossScreen() throws Exception {
        login();
        TestMyApplication.await(() -> TradeDataManager.positionCopyList.size() == 2);
        StopLossOrderActivity stopLosses = Robolectric.buildActivity(StopLossOrderActivity.class,
                new Intent().putExtra("rootFrom", "marketToLoss")).setup().get();
        ((ViewGroup) stopLosses.findViewById(R.id.act_title_right_btn_1)).getChildAt(0).performClick();
        StopLossOrderTouchActivity screen = Robolectric.buildActivity(StopLossOrderTouchActivity.class,
                Shadows.shadowOf(stopLosses).getNextStartedActivity()).setup().get();
        logout();
        assertEquals(1, screen.mTouchAdapter.getItems().size());
        assertEquals("904", screen.mTouchAdapter.getItems().get(0).get("lossSarel"));
    }

    /** 锁券界面的备兑证券持仓页查询备兑可用数量（77，19129），应答 19130 收齐后证券及其数量成行。 */
    @Test
    public void coveredNumbersReachTheSecurityLockScreen() throws Exception {
        login();
        SecurityLockActivity screen = Robolectric.buildActivity(SecurityLockActivity.class).setup().visible().get();
        screen.tabLayout.setCurrentIndex(1);
        screen.tabLayout.setCurrentIndex(0);
        OrderListPanel holdings = (OrderListPanel) screen.tabLayout.getTabItem(0);
        boolean listed = forwardUntil(() -> holdings.getAdapter().getItems() != null
                && holdings.getAdapter().getItems().size() == 1 && holdings.contentListView.getChildCount() == 1
                && holdings.headListView.getChildCount() == 1);
        logout();
        assertTrue(listed);
        assertEquals("510050", holdings.getAdapter().getItems().get(0).get("Text2"));
        assertEquals("3000", holdings.getAdapter().getItems().get(0).get("Text4"));
    }

    /** 锁券界面的两页各自查询（72 锁定委托 19119、73 锁定证券 19121），应答 19120/19122 收齐后各页成行。 */
    @Test
    public void lockEntrustsAndLockedSecuritiesReachTheSecurityLockScreen() throws Exception {
        login();
        SecurityLockActivity screen = Robolectric.buildActivity(SecurityLockActivity.class).setup().visible().get();
        screen.tabLayout.setCurrentIndex(1);
        screen.tabLayout.setCurrentIndex(0);
        OrderListPanel holdings = (OrderListPanel) screen.tabLayout.getTabItem(0);
        OrderListPanel entrusts = (OrderListPanel) screen.tabLayout.getTabItem(1);
        boolean listed = forwardUntil(() -> entrusts.getAdapter().getItems() != null && entrusts.getAdapter().getItems().size() == 1
                && holdings.getAdapter().getItems() != null && holdings.getAdapter().getItems().size() == 1 && holdings.contentListView.getChildCount() == 1);
        logout();
        assertTrue(listed);
        assertEquals("510050", entrusts.getAdapter().getItems().get(0).get("Text2"));
        assertEquals("锁定", entrusts.getAdapter().getItems().get(0).get("Text4"));
        assertEquals("510050", holdings.getAdapter().getItems().get(0).get("Text2"));
        assertEquals("2000", holdings.getAdapter().getItems().get(0).get("Text5"));
    }

    /** 锁券界面锁定 100 股（71，19115）：申报应答 19116 在委托页添一行（事件 81），回报 19118 写入其状态（事件 82）并重查锁定证券，锁定数量多 100。 */
    @Test
    public void lockAnswerReachesTheSecurityLockScreen() throws Exception {
        login();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SecurityLockActivity.class)
                .putExtra("exchangeNo", "SSE").putExtra("contract", "510050");
        SecurityLockActivity screen = Robolectric.buildActivity(SecurityLockActivity.class, open).setup().visible().get();
        screen.tabLayout.setCurrentIndex(1);
        OrderListPanel holdings = (OrderListPanel) screen.tabLayout.getTabItem(0);
        OrderListPanel entrusts = (OrderListPanel) screen.tabLayout.getTabItem(1);
        boolean listed = forwardUntil(() -> entrusts.getAdapter().getItems() != null && entrusts.getAdapter().getItems().size() == 1);
        screen.security_code.setText("510050");
        ((AdjustHandNumEditText) screen.findViewById(R.id.security_entrustNum)).setVolumeFromFloat(100);
        screen.findViewById(R.id.security_lock_layout).performClick();
        // 锁定框（可锁数量）随备兑可用数量的应答变为 2900，未锁定量、锁仓量两列各在其题头下
        boolean answered = forwardUntil(() -> entrusts.getAdapter().getItems().size() == 2
                && "成功".equals(entrusts.getAdapter().getItems().get(1).get("Text6")) && holdings.getAdapter().getItems() != null
                && holdings.getAdapter().getItems().size() == 1 && "2100".equals(holdings.getAdapter().getItems().get(0).get("Text5"))
                && "2900".equals(holdings.getAdapter().getItems().get(0).get("Text4")) && "2900".equals(screen.security_lock_num.getText().toString()));
        logout();
        assertTrue(listed && answered);
        assertEquals("未锁定量", ((android.widget.TextView) holdings.view.findViewById(R.id.txt_label4)).getText().toString());
        assertEquals("锁仓量", ((android.widget.TextView) holdings.view.findViewById(R.id.txt_label5)).getText().toString());
        assertEquals("锁定", entrusts.getAdapter().getItems().get(1).get("Text4"));
        assertEquals("100", entrusts.getAdapter().getItems().get(1).get("Text5"));
    }

    /** 带止损开仓的委托（14，止损价 13463）由替身记为止损预备单；手动刷新重查（19407），应答 19408 收齐后按委托号进缓存，改价框读出止损价。 */
    @Test
    public void preparedStopLossOfAnOrderReachesTheChangePriceDialog() throws Exception {
        WatchChartTakeOrderActivityTest.loadCodeTable();
        login();
        TradeCache.getPendingOrders().clear();
        TradeCache.getDoneOrders().clear();
        session.startLogin(new Intent().putExtra("request", 14).putExtra("exchangeNo", "2").putExtra("contract", "m2605")
                .putExtra("bidask", "1").putExtra("eoflag", "0").putExtra("shflag", "1").putExtra("ordervol", "1")
                .putExtra("orderprice", "2400").putExtra("isOpenStoploss", true).putExtra("condiStrategyType", "11")
                .putExtra("condiAssignLossPrice", "2380").putExtra("condiLossOrdtype", "1").putExtra("condiProfitOrdtype", "1"));
        TestMyApplication.await(() -> !TradeCache.getAllOrders().isEmpty());
        session.refreshTradeInfo();
        // the order whose stop-loss came back (the login's order answer may bring back an earlier test's cached orders)
        Predicate<Parcelable> prepared = o -> TradeDataManager.dynamicContractMap.containsKey(((FixOrderResBean) o).getOrderNo());
        boolean kept = TestMyApplication.await(() -> TradeCache.getAllOrders().stream().anyMatch(prepared));
        logout();
        assertTrue(kept);
        FixOrderResBean order = (FixOrderResBean) TradeCache.getAllOrders().stream().filter(prepared).findFirst().get();
        TradeCache.getPendingOrders().clear();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ChangePriceDialog dialog = new ChangePriceDialog(screen, "改价", screen.getLayoutInflater().inflate(R.layout.layout_input, null),
                order, false, null, "0");
        assertEquals("2380", ((InputUseTextView) dialog.findViewById(R.id.loss_price)).getValue());
    }

    /** 一笔挂着的买开（2400）与一笔即成的买开（3500）：挂单缓存里的委托带着买卖，成交缓存里的成交带着开平（下单页挂单、成交两列读它们）。 */
    @Test
    public void queuedOrderKeepsItsDirectionAndFillItsOffset() throws Exception {
        WatchChartTakeOrderActivityTest.loadCodeTable();
        login();
        TradeCache.getPendingOrders().clear();
        TradeCache.setTradeResults(new ArrayList<Parcelable>());
        for (String price : new String[] {"2400", "3500"}) {
            session.startLogin(new Intent().putExtra("request", 14).putExtra("exchangeNo", "2").putExtra("contract", "m2605")
                    .putExtra("bidask", "1").putExtra("eoflag", "0").putExtra("shflag", "1").putExtra("ordervol", "1").putExtra("orderprice", price));
        }
        TestMyApplication.await(() -> !TradeCache.getTradeResults().isEmpty() && !TradeCache.getUnfilledOrders().isEmpty());
        session.refreshTradeInfo(); // the login's own list answers may land after the orders' returns: ask the lists again
        boolean back = TestMyApplication.await(() -> !TradeCache.getTradeResults().isEmpty() && !TradeCache.getUnfilledOrders().isEmpty());
        logout();
        assertTrue(back);
        assertEquals("1", ((FixOrderResBean) TradeCache.getUnfilledOrders().get(0)).getDirection());
        assertEquals("0", ((com.dorrazo.advanced.communication.trade.response.FixTraderResBean) TradeCache.getTradeResults().get(0)).getEofLog());
    }

    /** 高出替身行情卖一的买开、低于买一的卖开当即成交，成交价是行情的卖一、买一（不是数据文件里走势起点的 72500）。 */
    @Test
    public void ordersOverTheQuotesAskAndUnderItsBidFillAtThem() throws Exception {
        TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
        login();
        TradeCache.setTradeResults(new ArrayList<Parcelable>());
        int since = (int) (System.currentTimeMillis() / 1000);
        float[] quote = quoteserver.QuoteServer.book(java.nio.file.Paths.get("stubs/quoteserver/quotes.txt"), "cu2603"); // 买一、卖一
        for (String[] order : new String[][] {{"1", "" + (int) (quote[1] + 100)}, {"3", "" + (int) (quote[0] - 100)}}) { // 差十跳：下单途中行情跳一两下也成交
            session.startLogin(new Intent().putExtra("request", 14).putExtra("exchangeNo", "3").putExtra("contract", "cu2603").putExtra("bidask", order[0])
                    .putExtra("eoflag", "0").putExtra("shflag", "1").putExtra("ordervol", "1").putExtra("orderprice", order[1]));
        }
        TestMyApplication.await(() -> TradeCache.getTradeResults().size() == 2);
        session.refreshTradeInfo(); // the login's own list answers may land after the orders' returns: ask the lists again
        boolean filled = TestMyApplication.await(() -> TradeCache.getTradeResults().size() == 2);
        logout();
        assertTrue(filled);
        float[] held = quoteserver.QuoteServer.heldSince(java.nio.file.Paths.get("stubs/quoteserver/quotes.txt"), "cu2603", since); // 下单起行情走过的最新价
        for (Parcelable p : TradeCache.getTradeResults()) {
            FixTraderResBean trade = (FixTraderResBean) p;
            float last = Float.parseFloat(trade.getFTradePrice()) + ("1".equals(trade.getBidAsk()) ? -10 : 10); // 卖一、买一离最新价一跳
            assertTrue(trade.getFTradePrice(), held[0] <= last && last <= held[1]);
        }
    }

    /** 持仓按替身行情的最新价估值（不是数据文件里走势起点的 72500）：买开 cu2603 后多头持仓的最新价（10041）是行情的最新价，浮动盈亏（10301）是 (最新价 − 开仓均价) × 手数 × 5。 */
    @Test
    public void positionsAreValuedAtTheQuotesLastPrice() throws Exception {
        TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
        int since = (int) (System.currentTimeMillis() / 1000); // 登录的持仓应答也在此后
        login();
        float[] quote = quoteserver.QuoteServer.book(java.nio.file.Paths.get("stubs/quoteserver/quotes.txt"), "cu2603"); // 买一、卖一
        session.startLogin(new Intent().putExtra("request", 14).putExtra("exchangeNo", "3").putExtra("contract", "cu2603").putExtra("bidask", "1")
                .putExtra("eoflag", "0").putExtra("shflag", "1").putExtra("ordervol", "1").putExtra("orderprice", "" + (int) (quote[1] + 100)));
        Predicate<Parcelable> longCopper = p -> "cu2603".equals(((FixPositionResBean) p).getContractCode()) && "1".equals(((FixPositionResBean) p).getBidAsk());
        TestMyApplication.await(() -> TradeCache.getPositions().stream().anyMatch(longCopper));
        session.refreshTradeInfo(); // the login's own list answers may land after the order's return: ask the lists again
        boolean held = TestMyApplication.await(() -> TradeCache.getPositions().stream().anyMatch(longCopper));
        FixPositionResBean position = held ? (FixPositionResBean) TradeCache.getPositions().stream().filter(longCopper).findFirst().get() : null;
        logout();
        assertTrue(held);
        double last = Double.parseDouble(position.getLastPrice()), open = Double.parseDouble(position.getOpenAvgPrice());
        float[] walked = quoteserver.QuoteServer.heldSince(java.nio.file.Paths.get("stubs/quoteserver/quotes.txt"), "cu2603", since); // 登录起行情走过的最新价
        assertTrue(position.getLastPrice(), walked[0] <= last && last <= walked[1]);
        assertEquals((last - open) * Integer.parseInt(position.getOpenQty()) * 5, Double.parseDouble(position.getFloatingProfit()), 0.05);
    }

    /** 远低于替身行情卖一（十几点）的期权买开（m2605-C-2800 1 点）挂着，不按自己的价成交。 */
    @Test
    public void optionBuyFarUnderTheQuotesAskRests() throws Exception {
        TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
        login();
        TradeCache.getPendingOrders().clear();
        TradeCache.setTradeResults(new ArrayList<Parcelable>());
        session.startLogin(new Intent().putExtra("request", 14).putExtra("exchangeNo", "2").putExtra("contract", "m2605-C-2800").putExtra("bidask", "1")
                .putExtra("eoflag", "0").putExtra("shflag", "1").putExtra("ordervol", "1").putExtra("orderprice", "1"));
        TestMyApplication.await(() -> !TradeCache.getUnfilledOrders().isEmpty() || !TradeCache.getTradeResults().isEmpty());
        session.refreshTradeInfo(); // the login's own list answers may land after the order's return: ask the lists again
        boolean rests = TestMyApplication.await(() -> !TradeCache.getUnfilledOrders().isEmpty());
        logout();
        assertTrue(rests);
        assertTrue(TradeCache.getTradeResults().isEmpty());
    }

    /** 替身行情已满足的条件单（cu2603 最新价 >= 60000，对手价买开 1 手）在服务器上触发：它的委托成交，成交回报到达。 */
    @Test
    public void conditionThePriceMeetsTriggersAndItsOrderFills() throws Exception {
        TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
        login();
        TradeCache.setTradeResults(new ArrayList<Parcelable>());
        session.startLogin(new Intent().putExtra("request", 32).putExtra("exchangeNo", "3").putExtra("contract", "cu2603").putExtra("bidask", "1")
                .putExtra("eoflag", "0").putExtra("shflag", "1").putExtra("ordervol", "1").putExtra("orderprice", "0").putExtra("conditionType", "1")
                .putExtra("conditionAttri", "0").putExtra("compPrice", "60000").putExtra("conditionLimit", "2").putExtra("condiOrderType", 1));
        boolean filled = TestMyApplication.await(() -> !TradeCache.getTradeResults().isEmpty());
        ConditionListResTBean added = TradeDataManager.conditionList.stream().filter(c -> "60000".equals(c.getCompPrice())).findFirst().get();
        session.startLogin(new Intent().putExtra("request", 33).putExtra("condiSeral", added.getConditionId())); // 删掉，不留给后面的测试
        TestMyApplication.await(() -> !TradeDataManager.conditionList.contains(added));
        logout();
        assertTrue(filled);
        assertEquals("cu2603", ((FixTraderResBean) TradeCache.getTradeResults().get(0)).getContract());
        assertEquals("1", added.getCondiOrderSte()); // 触发回报（18212）到了
    }

    /** 条件单触发后按指定价 60000 买开（在卖价下面挂着）：app 没下过的这笔委托只从回报（16850）得知，它进挂单（getUnfilledOrders）。 */
    @Test
    public void triggeredConditionsRestingOrderIsInThePendingList() throws Exception {
        TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
        login();
        session.startLogin(new Intent().putExtra("request", 32).putExtra("exchangeNo", "3").putExtra("contract", "cu2603").putExtra("bidask", "1")
                .putExtra("eoflag", "0").putExtra("shflag", "1").putExtra("ordervol", "1").putExtra("orderprice", "60000").putExtra("conditionType", "1")
                .putExtra("conditionAttri", "0").putExtra("compPrice", "60000").putExtra("conditionLimit", "2").putExtra("condiOrderType", 5));
        boolean pending = TestMyApplication.await(() -> TradeCache.getUnfilledOrders().stream()
                .anyMatch(o -> "cu2603".equals(((FixOrderResBean) o).getContractId()) && "1".equals(((FixOrderResBean) o).getBidAsk())
                        && 60000 == Float.parseFloat(((FixOrderResBean) o).getPrice())));
        logout();
        assertTrue(pending);
    }

    /** 改价（15，带新价）：挂着的买开 2400 撤掉，撤单回报到达后按新价 2410 发出委托，挂单里是 2410 的委托。 */
    @Test
    public void changedPriceIsOrderedAfterTheCancelReturns() throws Exception {
        WatchChartTakeOrderActivityTest.loadCodeTable();
        login();
        TradeCache.getPendingOrders().clear();
        Intent order = new Intent().putExtra("exchangeNo", "2").putExtra("contract", "m2605").putExtra("bidask", "1")
                .putExtra("eoflag", "0").putExtra("shflag", "1").putExtra("ordervol", "1").putExtra("orderprice", "2400");
        session.startLogin(new Intent(order).putExtra("request", 14));
        TestMyApplication.await(() -> !TradeCache.getUnfilledOrders().isEmpty());
        session.refreshTradeInfo(); // the login's own list answers may land after the order's return: ask the lists again
        TestMyApplication.await(() -> !TradeCache.getUnfilledOrders().isEmpty());
        String orderNo = ((FixOrderResBean) TradeCache.getUnfilledOrders().get(0)).getOrderNo();
        session.startLogin(new Intent(order).putExtra("request", 15).putExtra("orderno", orderNo)
                .putExtra("isChangePrice", true).putExtra("changePrice", "2410").putExtra("changePriceVol", "1"));
        boolean changed = TestMyApplication.await(() -> TradeCache.getUnfilledOrders().size() == 1
                && "2410".equals(((FixOrderResBean) TradeCache.getUnfilledOrders().get(0)).getOrderPrice()));
        logout();
        assertTrue(changed);
    }

    /** 挂着的买开（8001，cu2603 60000）：委托应答到了，8 秒的委托超时不再重登清空持仓；平仓前的最大可下单手数（17）按替身持仓应答，卖方向可平多头 2 手。 */
    @Test
    public void answeredOrderKeepsThePositionsAndTheCloseGetsItsLots() throws Exception {
        WatchChartTakeOrderActivityTest.loadCodeTable();
        TradeCache.setMoneyList(new ArrayList<Parcelable>());
        session = TestMyApplication.loginAtTradeServer("8001", "111111", RuntimeEnvironment::getApplication);
        TestMyApplication.await(() -> !TradeCache.getPositions().isEmpty());
        TradeCache.getPendingOrders().clear();
        session.startLogin(new Intent().putExtra("request", 14).putExtra("exchangeNo", "3").putExtra("contract", "cu2603").putExtra("bidask", "1")
                .putExtra("eoflag", "0").putExtra("shflag", "1").putExtra("ordervol", "1").putExtra("orderprice", "60000"));
        TestMyApplication.await(() -> !TradeCache.getUnfilledOrders().isEmpty());
        MaxVolumes listener = new MaxVolumes();
        EventBus.getDefault().register(listener);
        session.startLogin(new Intent().putExtra("request", 17).putExtra("exchangeNo", "3").putExtra("contract", "cu2603").putExtra("shflag", "1"));
        boolean answered = TestMyApplication.await(() -> listener.answers.size() == 2); // 买、卖两个方向
        EventBus.getDefault().unregister(listener);
        for (long end = System.currentTimeMillis() + 9000; System.currentTimeMillis() < end && !TradeCache.getPositions().isEmpty(); ) {
            Thread.sleep(100);
        }
        boolean kept = !TradeCache.getPositions().isEmpty();
        logout();
        assertTrue(answered);
        assertEquals("2", listener.answers.get(1).getMaxCloseVolume());
        assertTrue(kept);
    }

    /** 8001 持 m2605 空 5：最大可下单量（17）的买、卖两个应答按请求认出，各带两方向的可平手数，买入（平空）5、卖出（平多）0 */
    @Test
    public void maxVolumeAnswersCarryTheClosableLotsOfEachSide() throws Exception {
        TradeCache.setMoneyList(new ArrayList<Parcelable>());
        session = TestMyApplication.loginAtTradeServer("8001", "111111", RuntimeEnvironment::getApplication);
        TestMyApplication.await(() -> !TradeCache.getPositions().isEmpty());
        MaxVolumes listener = new MaxVolumes();
        EventBus.getDefault().register(listener);
        session.startLogin(new Intent().putExtra("request", 17).putExtra("exchangeNo", "2").putExtra("contract", "m2605").putExtra("shflag", "1"));
        boolean answered = TestMyApplication.await(() -> listener.answers.size() == 2);
        EventBus.getDefault().unregister(listener);
        logout();
        assertTrue(answered);
        assertEquals(5, listener.answers.get(1).getLowerBound());
        assertEquals(0, listener.answers.get(1).getUpperBound());
    }

    /** 8001 持 m2605-C-2900 多 2、m2605-C-3000 空 2：资金应答的期权市值（12124）是这些期权持仓按最新价的市值（乘数 10，多加空减），市值权益（12117）是期初权益加它 */
    @Test
    public void moneyAnswerValuesTheOptionPositionsAtTheirLastPrices() throws Exception {
        TradeCache.setMoneyList(new ArrayList<Parcelable>());
        session = TestMyApplication.loginAtTradeServer("8001", "111111", RuntimeEnvironment::getApplication);
        boolean answered = TestMyApplication.await(() -> !TradeCache.getMoneyList().isEmpty() && TradeCache.getPositions().size() == 4);
        double value = 0; // the positions come in the same burst as the money answer, at the same prices
        for (Parcelable parcelable : TradeCache.getPositions()) {
            FixPositionResBean position = (FixPositionResBean) parcelable;
            if (position.getContractId().contains("-C-")) value += ("1".equals(position.getDirection()) ? 10 : -10) * 2 * Double.parseDouble(position.getLastPrice());
        }
        logout();
        assertTrue(answered);
        FixMoneyResBean money = (FixMoneyResBean) TradeCache.getMoneyList().get(0);
        assertTrue(value != 0);
        assertEquals(String.format("%.2f", value), money.getOptionValue());
        assertEquals(String.format("%.2f", 1000000 + value), money.getMarketEquity());
    }

    /** 行权界面打开即查询行权委托（54，19105），应答 19106 收齐后挂单页列出未成交的行权委托。 */
    @Test
    public void exerciseOrdersReachTheExerciseScreen() throws Exception {
        login();
        OptionExerciseActivity screen = Robolectric.buildActivity(OptionExerciseActivity.class).setup().visible().get();
        screen.tabLayout.setCurrentIndex(1);
        boolean listed = forwardUntil(() -> screen.tabHolderHang.getDataList().size() == 1
                && screen.tabHolderHang.contentListView.getChildCount() == 1);
        logout();
        assertTrue(listed);
        assertEquals("m2605-C-2900", ((EntitlementOrderResTBean) screen.tabHolderHang.getDataList().get(0)).getContractId());
    }

    /** 条件单、损盈单界面查询合约信息（23，13500），应答 13550 收齐后按“交易所,合约”进合约信息缓存（乘数供下单拆单读取）。 */
    @Test
    public void contractInfoReachesTheContractCache() throws Exception {
        login();
        session.startLogin(new Intent().putExtra("request", 23).putExtra("exchangeNo_noCurr", "3")
                .putExtra("contractEname_noCurr", "cu2603"));
        boolean filed = TestMyApplication.await(() -> TradeCache.getContractInfoMap().containsKey("3,cu2603"));
        logout();
        assertTrue(filed);
        assertEquals("5", TradeCache.getContractInfoMap().remove("3,cu2603").getEveryNum());
    }

    /** 港交所资金划转界面打开即查询划转记录（53，12029），应答 12030 收齐后记录成行。 */
    @Test
    public void hkexTransferRecordsReachTheTransferScreen() throws Exception {
        login();
        TransferHKEXFundsActivity screen = Robolectric.buildActivity(TransferHKEXFundsActivity.class).setup().visible().get();
        ListView records = (ListView) ((ViewGroup) screen.findViewById(R.id.layout_transferhkex_recorder)).getChildAt(1);
        boolean listed = forwardUntil(() -> records.getAdapter() != null && records.getChildCount() == 1);
        logout();
        assertTrue(listed);
        assertEquals("1000.00", ((Map<?, ?>) records.getAdapter().getItem(0)).get("money"));
    }

    /** 港交所资金划转（52，12027）：应答 12028 到达划转界面（事件 59），界面重查记录，新划转成行。 */
    @Test
    public void hkexTransferAnswerReachesTheTransferScreen() throws Exception {
        login();
        ArrayList<Parcelable> funds = new ArrayList<Parcelable>();
        funds.add(new FixMoneyResBean());
        for (String[] type : new String[][] {{"1", "期货"}, {"2", "证券"}}) {
            FixMoneyResBean account = new FixMoneyResBean();
            account.setPrepayment(type[0]);
            account.setMarketProfit(type[1]);
            funds.add(account);
        }
        TradeCache.setMoneyList(funds);
        TradeCache.setPositions(new ArrayList<Parcelable>());
        String tradingCode = TraderManager.currentTradingCode;
        TraderManager.currentTradingCode = "101"; // 港交所账户：资金应答带各分账户
        TransferHKEXFundsActivity screen = Robolectric.buildActivity(TransferHKEXFundsActivity.class).setup().visible().get();
        TraderManager.currentTradingCode = tradingCode;
        screen.transferMoneyEdit.setText("100");
        screen.findViewById(R.id.transferHKEX).performClick();
        screen.viewHolder.password.setText("222222");
        app.clearStartedServices();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        ListView records = (ListView) ((ViewGroup) screen.findViewById(R.id.layout_transferhkex_recorder)).getChildAt(1);
        boolean listed = forwardUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
        logout();
        assertTrue(listed);
        assertEquals("100", ((Map<?, ?>) records.getAdapter().getItem(1)).get("money"));
    }

    /** 交易服务发给下单页的最大可下单手数应答 */
    public static class MaxVolumes {
        final ArrayList<FixMaxOrderVolResBean> answers = new ArrayList<>();

        @Subscribe
        public void onEvent(RequestState state) {
            if (AppConstants.KEY_TAKE_ORDER.equals(state.getName()) && state.getPriority() == 5) {
                answers.add((FixMaxOrderVolResBean) state.getParcelable());
            }
        }
    }

    private void login() throws Exception {
        TradeCache.setMoneyList(new ArrayList<Parcelable>());
        session = TestMyApplication.loginAtTradeServer("8002", "222222", RuntimeEnvironment::getApplication);
        TestMyApplication.await(() -> !TradeCache.getMoneyList().isEmpty());
        app.clearStartedServices();
    }

    /** 把界面发给交易服务的查询（33/34 条件单、52 港交所划转、53 港交所划转记录、54 行权委托、71 锁定/解锁、72/73 锁定委托/证券、77 备兑数量）交给交易会话，直到界面收到应答 */
    private boolean forwardUntil(Callable<Boolean> shown) throws Exception {
        return TestMyApplication.await(() -> {
            for (Intent request = app.getNextStartedService(); request != null; request = app.getNextStartedService()) {
                int code = request.getIntExtra("request", -1);
                if (code == 33 || code == 34 || code == 52 || code == 53 || code == 54 || code == 71 || code == 72 || code == 73 || code == 77) {
                    session.startLogin(request);
                }
            }
            return shown.call();
        });
    }

    private void logout() throws Exception {
        TestMyApplication.logoutAtTradeServer(session);
    }
}
