package app.trade.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.TextView;

import app.dialog.BillShowDialog;

import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.FundsSumActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.time.Duration;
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
public class TradeSessionHandlerTradingNoticeTest {

    /**
     * After a login at the stand-in trade server the app asks for the trading notices newer than
     * the one it holds (request 50, 18713); the notice of the answer (18714) shows in the notice
     * dialog of the current screen.
     */
    @Test
    public void loginBringsTheTradingNoticeToTheScreen() throws Exception {
        TradeCache.setMoneyList(new ArrayList<Parcelable>());
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        TradeSessionHandler session = TestMyApplication.loginAtTradeServer("8002", "222222", RuntimeEnvironment::getApplication);
        for (int i = 0; i < 200 && TradeCache.getMoneyList().isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        FundsSumActivity screen = Robolectric.buildActivity(FundsSumActivity.class).setup().get();
        BambooTradingService.currentContext = screen;
        TextView notice = null;
        for (int i = 0; i < 200 && notice == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Intent request = app.getNextStartedService(); request != null; request = app.getNextStartedService()) {
                if (request.getIntExtra("request", -1) == 50) {
                    session.startLogin(request);
                }
            }
            if (ShadowDialog.getLatestDialog() instanceof BillShowDialog) {
                notice = ShadowDialog.getLatestDialog().findViewById(R.id.textView);
            }
            Thread.sleep(25);
        }
        session.closeConnection("test end");
        tradeserver.TradeServer.listening.close();
        TradeState.connectStatus = 0;
        TradeState.loginState = 0;
        TradeState.tradeType = TraderManager.currentTradingCode = ""; // the login answer's trade type
        TradeCache.setPositions(new ArrayList<Parcelable>());
        assertEquals("明日起铜期货保证金比例调整为12%", notice.getText().toString());
    }
}
