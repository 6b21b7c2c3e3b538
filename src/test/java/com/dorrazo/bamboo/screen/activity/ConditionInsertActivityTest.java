package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.trade.login.TraderManager;
import com.dorrazo.advanced.common.constants.EnumClasses.TRADE_RETURN_MSG;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.trans.service.TradeMessageHandler;

import java.util.ArrayList;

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
public class ConditionInsertActivityTest {

    /** The condition list asks for the cloud conditions (34, type 1) and lists the rows of the reply. */
    @Test
    public void listsCloudConditions() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TraderManager.isReconnecting = true;
        TraderManager.sessionActive = true;
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        ConditionInsertActivity screen = Robolectric.buildActivity(ConditionInsertActivity.class).setup().get();
        Intent query = null;
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            if (i.getIntExtra("request", -1) == 34) query = i;
        }
        assertEquals("1", query.getStringExtra("conditionType"));

        ConditionListResTBean row = new ConditionListResTBean();
        row.parse("\u000110908=CI8\u000110901=Y\u000113420=C1\u000110030=SHFE\u000110035=cu2601\u000113401=1\u000113403=1"
                + "\u000113402=69000\u000113407=1\u000110038=1\u000110039=0\u000110036=1\u000110057=1\u000110058=69100"
                + "\u000113408=0\u000113412=1\u000113414=1\u000110091=0\u0001");
        TradeDataManager.quoteBeanMap.put("CI8", row);
        TradeDataManager.tempPositionList = new ArrayList<>();
        TradeDataManager.tempPositionList.add(row);
        TradeMessageHandler.getInstance(RuntimeEnvironment.getApplication())
                .onTradeReturn(TRADE_RETURN_MSG.CONDITION_LIST, row, new Intent().putExtra("isEnd", true));
        assertEquals(1, screen.layoutConditions.getPrimaryConditions().size());
        assertEquals("C1", screen.layoutConditions.getPrimaryConditions().get(0).get("condiSeral"));
        TradeDataManager.quoteBeanMap.remove("CI8");
        TradeDataManager.conditionList.clear();
        TraderManager.sessionActive = false;
        TraderManager.isReconnecting = false;
    }
}
