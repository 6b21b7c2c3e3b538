package app.trade.login;

import static org.junit.Assert.assertTrue;

import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeSessionHandlerLoginTest {

    /**
     * An accepted login reply marks the trade session logged in for the screens: the order,
     * condition and account screens read TraderManager.isReconnecting as "已登录交易".
     */
    @Test
    public void acceptedLoginReplyMarksTradingLoggedIn() throws Exception {
        TraderManager.isReconnecting = false;
        FixLoginResBean reply = new FixLoginResBean();
        reply.parse("11366=Y\u0001108=5\u000110472=1\u0001");
        new TradeSessionHandler().dispatchResponse(reply);
        assertTrue(TraderManager.isReconnecting);
    }
}
