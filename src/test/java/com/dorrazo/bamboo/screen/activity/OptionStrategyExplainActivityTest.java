package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionContractMinflagBean;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OptionStrategyExplainActivityTest {

    /** 全部策略界面点“看涨”：当前期权页的认购合约交给策略下单界面，选中第一个有最新价的合约 */
    @Test
    public void bullishStrategyOpensTheOrderScreenWithTheCalls() {
        ArrayList<OptionCodeBean> codes = new ArrayList<>();
        for (int nameId : new int[] {20100, 20102}) {
            OptionCodeBean code = new OptionCodeBean();
            code.setOption(new OptionContractMinflagBean());
            code.setIItSelfMarketID(12);
            code.setIItSelfNameID(nameId);
            codes.add(code);
        }
        TradeConditionSync.accountKey = "3,201,20260407,0";
        AppConstants.optionCodesByRuleKey.put(TradeConditionSync.accountKey, codes);
        ArrayList<Map<String, String>> calls = new ArrayList<>();
        for (String last : new String[] {"1***--", "1***52"}) {
            Map<String, String> row = new HashMap<>();
            row.put("zui_xin", last);
            calls.add(row);
        }
        Intent intent = new Intent().putExtra("quoteListC", calls).putExtra("pageId", 3);
        OptionStrategyExplainActivity screen = Robolectric.buildActivity(OptionStrategyExplainActivity.class, intent).setup().get();
        screen.findViewById(R.id.root_kanzhang).performClick();
        AppConstants.optionCodesByRuleKey.remove(TradeConditionSync.accountKey);
        TradeConditionSync.accountKey = "";

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OptionStrategyTakeOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("strategyType", -1));
        assertEquals(1, next.getIntExtra("selectPosition", -1));
        assertEquals(Arrays.asList("12,20100", "12,20102"), next.getStringArrayListExtra("contractList"));
    }
}
