package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import app.market.option.QuoteCache;
import app.quote.bean.ParcelResult;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CondiLoseModActivityTest {

    /** Saving an opened stop-loss (past the free-lots warning) sends the modify request (39) for its serial. */
    @Test
    public void saveSendsModifyRequest() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TraderManager.isReconnecting = true;
        TraderManager.sessionActive = true;
        ConditionListResTBean stop = new ConditionListResTBean();
        stop.parse("\u000110908=7\u000113420=S1\u000110030=SHFE\u000110035=cu2601\u000113401=2\u000110038=1\u000110039=1"
                + "\u000110036=1\u000110057=1\u000110091=0\u000113445=5\u000113402=69000\u000110206=70000\u0001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CondiLoseModActivity.class)
                .putExtra("marketId", 6).putExtra("nameId", 33955).putExtra("cListBean", stop);
        CondiLoseModActivity screen = Robolectric.buildActivity(CondiLoseModActivity.class, open).setup().get();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        screen.findViewById(R.id.btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();

        Intent sent = null;
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            if (i.getIntExtra("request", -1) == 39) sent = i;
        }
        assertEquals("S1", sent.getStringExtra("condiSeral"));
        assertEquals("69000", sent.getStringExtra("compPrice"));
        assertEquals("1", sent.getStringExtra("ordervol"));
        assertEquals(5, sent.getIntExtra("condiStrategyType", -1));
        TraderManager.sessionActive = false;
        TraderManager.isReconnecting = false;
    }

    /** A futures snapshot (type 1, count 0) paints the stop's last price from the quote cache. */
    @Test
    public void futuresSnapshotPaintsLastPrice() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        ConditionListResTBean stop = new ConditionListResTBean();
        stop.parse("\u000110908=7\u000113420=S1\u000110030=SHFE\u000110035=cu2601\u000113401=2\u000110038=1\u000110039=1"
                + "\u000110036=1\u000110057=1\u000110091=0\u000113445=5\u000113402=69000\u000110206=70000\u0001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CondiLoseModActivity.class)
                .putExtra("marketId", 6).putExtra("nameId", 33955).putExtra("cListBean", stop);
        CondiLoseModActivity screen = Robolectric.buildActivity(CondiLoseModActivity.class, open).setup().get();
        ArrayList<CommContractBean> keys = new ArrayList<CommContractBean>();
        keys.add(new CommContractBean(6, 33955));
        QuoteCache.setContractKeys(keys);
        QuoteBean quote = new QuoteBean();
        quote.setMarketId(6);
        quote.setNameId(33955);
        quote.setLastPrice(69120);
        CommContractResBeanBox box = new CommContractResBeanBox();
        box.getQuotes().add(quote);
        ArrayList<Parcelable> list = new ArrayList<Parcelable>();
        list.add(box);
        try {
            QuoteCache.cacheQuoteBeans(list);
            screen.onProtocoleOptionEvent(new ParcelResult(AppConstants.optionEventName, 1));
            assertEquals("69120", ((TextView) screen.findViewById(R.id.newPrice)).getText().toString());
        } finally {
            QuoteCache.clearAll(); // its quote stays cached otherwise, and a later screen of this contract reads it
        }
    }
}
