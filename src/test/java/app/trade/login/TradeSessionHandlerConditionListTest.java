package app.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TradeSessionHandlerConditionListTest {

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    private static ConditionListResTBean withPrice(String price) {
        for (Object p : TradeDataManager.conditionList) {
            if (price.equals(((ConditionListResTBean) p).getCompPrice())) {
                return (ConditionListResTBean) p;
            }
        }
        return null;
    }

    /** 8002 在替身交易服务器上添加条件单（请求 32，委托价触发价）后重新查询条件单列表（请求 34）：新条件单仍是未触发的（13408 0），留在未触发列表 */
    @Test
    public void addedConditionIsStillUntriggeredWhenTheListIsQueriedAgain() throws Exception {
        TradeCache.setMoneyList(new ArrayList<Parcelable>());
        TradeDataManager.conditionList.clear();
        TradeSessionHandler session = TestMyApplication.loginAtTradeServer("8002", "222222", RuntimeEnvironment::getApplication);
        ConditionListResTBean reloaded = null;
        int listedType = -1;
        try {
            waitFor(() -> !TradeCache.getMoneyList().isEmpty());
            session.startLogin(new Intent().putExtra("request", 32).putExtra("exchangeNo", "3").putExtra("contract", "cu2603")
                    .putExtra("bidask", "1").putExtra("eoflag", "0").putExtra("ordervol", "2").putExtra("conditionType", "1")
                    .putExtra("compPrice", "70000").putExtra("conditionAttri", "0").putExtra("conditionLimit", "1").putExtra("condiOrderType", 12));
            waitFor(() -> withPrice("70000") != null);
            listedType = withPrice("70000").getCondiOrdtype();
            Object added = TradeDataManager.conditionList;
            session.startLogin(new Intent().putExtra("request", 34).putExtra("conditionType", "1"));
            waitFor(() -> TradeDataManager.conditionList != added);
            reloaded = withPrice("70000");
        } finally {
            TestMyApplication.logoutAtTradeServer(session);
            TradeDataManager.conditionList.clear();
        }
        assertEquals("0", reloaded.getCondiTouch());
        assertEquals(12, listedType); // the row listed on the add answer shows the order's price type (12 触发价), as the list does later
    }

    /** 8001 从持仓行添加止损单（请求 32，条件类型 2，策略 5）：添加应答建的行列在止损单界面所列的 positionCopyList，带着策略类型 5（修改界面按它选布局） */
    @Test
    public void addedStopLossIsListedWithItsStrategyType() throws Exception {
        TradeCache.setMoneyList(new ArrayList<Parcelable>());
        TradeDataManager.positionCopyList.clear();
        TradeSessionHandler session = TestMyApplication.loginAtTradeServer("8001", "111111", RuntimeEnvironment::getApplication);
        ConditionListResTBean listed = null, found = null;
        try {
            waitFor(() -> !TradeCache.getMoneyList().isEmpty());
            session.startLogin(new Intent().putExtra("request", 32).putExtra("exchangeNo", "3").putExtra("contract", "cu2603")
                    .putExtra("bidask", "3").putExtra("eoflag", "1").putExtra("ordervol", "2").putExtra("conditionType", "2")
                    .putExtra("compPrice", "60000").putExtra("condiStrategyType", 5));
            waitFor(() -> !TradeDataManager.positionCopyList.isEmpty());
            listed = TradeDataManager.positionCopyList.isEmpty() ? null : (ConditionListResTBean) TradeDataManager.positionCopyList.get(0);
            found = TradeCache.findCondition(listed.getConditionId());
        } finally {
            TestMyApplication.logoutAtTradeServer(session);
            TradeDataManager.positionCopyList.clear();
            TradeDataManager.conditionList.clear();
        }
        assertEquals("60000", listed.getCompPrice());
        assertEquals(5, listed.getStrategyType());
        assertSame(listed, found); // 止损单界面按删除应答的流水号找它，读到 0（请求带的是持仓的昨仓 2 手）才把行去掉
        assertEquals("0", found.getLastVolume());
    }
}
