package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FundsSumActivityTest {

    /**
     * The funds summary lists each remembered account of a known company once, with the company
     * name: accounts of unknown companies and repeated entries are left out.
     */
    @Test
    public void listsRememberedAccountsOfKnownCompaniesOnce() throws Exception {
        FutureInterfaceBean company = new FutureInterfaceBean();
        company.setFutureCName("测试期货");
        company.setAccType("0");
        AppConstants.futureInterfaceMap.put("0123", company);
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        AppUtils.putStringPref("tradingUserRememberNew", "u1,0123,,0|u2,9999,,0|u1,0123,,0");

        FundsSumActivity a = Robolectric.buildActivity(FundsSumActivity.class).setup().get();
        ListView list = a.findViewById(R.id.mdlaa_listView);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, list);
        assertEquals("测试期货", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        assertEquals("u1", ((TextView) row.findViewById(R.id.text2)).getText().toString());
    }
}
