package app.trade.login;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.FundsSumActivity;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TradeSessionHandlerSettlementRiskNoticeTest {

    /**
     * A login at the stand-in asks for the settlement notice (18015 -> 18016) and gets the risk-control
     * notice pushed (18112); each shows in its own notice dialog on the current screen.
     */
    @Test
    public void loginShowsSettlementAndRiskNotices() throws Exception {
        TradeSessionHandler session = TestMyApplication.loginAtTradeServer("8003", "333333",
                () -> Robolectric.buildActivity(FundsSumActivity.class).setup().get());
        List<String> texts = new ArrayList<>();
        TestMyApplication.await(() -> {
            texts.clear();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView text = dialog.isShowing() ? dialog.findViewById(R.id.textView) : null;
                if (text != null) {
                    texts.add(text.getText().toString());
                }
            }
            Collections.sort(texts);
            return texts.size() == 2;
        });
        session.closeConnection("test end");
        tradeserver.TradeServer.listening.close();
        TradeState.connectStatus = 0;
        TradeState.loginState = 0;
        TradeState.tradeType = TraderManager.currentTradingCode = ""; // the login answer's trade type
        assertEquals("[今日结算单已生成，请及时确认, 账户风险度已超过100%，请追加保证金]", texts.toString());
    }
}
