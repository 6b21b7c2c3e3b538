package com.dorrazo.bamboo.screen.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.ListView;

import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.OptionCombSplitActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PanelHostTest {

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
