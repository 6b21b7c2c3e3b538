package app.trade.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.communication.trade.response.InquiryPriceListResTBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.OptionInquiryListActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TradeSessionHandlerInquiryListTest {

    /** 询价记录界面发出查询 56；应答（头帧记录数 + 记录帧）收齐后界面列出记录 */
    @Test
    public void inquiryListAnswerIsListedOnTheInquiryScreen() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        OptionInquiryListActivity screen = Robolectric.buildActivity(OptionInquiryListActivity.class).setup().get();
        assertEquals(56, app.getNextStartedService().getIntExtra("request", -1));

        TradeSessionHandler session = new TradeSessionHandler();
        session.init(false, RuntimeEnvironment.getApplication());
        for (String frame : new String[] {"10901=Y\u000110908=IQ1\u000110029=1\u0001",
                "10908=IQ1\u000110030=DCE\u000110035=m2605-C-2900\u000110208=2026-12-15 10:00:00\u000112152=询价成功\u0001"}) {
            InquiryPriceListResTBean answer = new InquiryPriceListResTBean();
            answer.parse(frame);
            session.dispatchResponse(answer);
        }
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = screen.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        TextView contract = list.getAdapter().getView(0, null, list).findViewById(R.id.text2);
        assertEquals("m2605-C-2900", contract.getText().toString());
    }
}
