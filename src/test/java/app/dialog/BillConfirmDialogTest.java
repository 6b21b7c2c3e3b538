package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.dorrazo.advanced.communication.trade.response.FixBillResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.FundsSumActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BillConfirmDialogTest {

    /**
     * With a settlement bill received, the trading screen shows the bill confirm dialog; its
     * confirm button sends the confirm request (22) to the trade service and closes the dialog.
     */
    @Test
    public void confirmButtonSendsBillConfirmRequest() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        FundsSumActivity screen = Robolectric.buildActivity(FundsSumActivity.class).setup().get();
        FixBillResBean bill = new FixBillResBean();
        bill.extractBody("10209=结算单\u0001".getBytes("GBK"), "10209");
        TradeDataManager.positionList.add(bill);

        screen.showBillDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BillConfirmDialog);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        dialog.findViewById(R.id.button_right).performClick();

        Intent sent = app.getNextStartedService();
        assertEquals(BambooTradingService.class.getName(), sent.getComponent().getClassName());
        assertEquals(22, sent.getIntExtra("request", -1));
        assertFalse(dialog.isShowing());
    }

    /** A bill whose text holds a dollar sign (an amount in US$) still opens the confirm dialog. */
    @Test
    public void billWithDollarSignStillShowsTheDialog() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        FundsSumActivity screen = Robolectric.buildActivity(FundsSumActivity.class).setup().get();
        FixBillResBean bill = new FixBillResBean();
        bill.extractBody("10209=结算单 权益 US$1000\u000110=000\u0001".getBytes("GBK"), "10209");
        TradeDataManager.positionList.add(bill);

        screen.showBillDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BillConfirmDialog);
        assertTrue(dialog.isShowing());
    }
}
