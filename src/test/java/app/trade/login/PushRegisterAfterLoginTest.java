package app.trade.login;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.push.PushManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class PushRegisterAfterLoginTest {

    /**
     * With cloud push on and a device token, a login of an account that keeps conditional orders (8002) gets 18210
     * from the stand-in; the app sends the push register (request 74, 18225) and keeps the token's time point of the answer.
     */
    @Test
    public void loginWithConditionalOrdersRegistersThePushToken() throws Exception {
        String provider = PushManager.provider;
        PushManager.provider = "XiaoMi";
        PushConfig.saveString("key_token", "token-of-test");
        AppUtils.putString("is_push", "succeed");
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        TradeSessionHandler session = TestMyApplication.loginAtTradeServer("8002", "222222", RuntimeEnvironment::getApplication);
        for (int i = 0; i < 300 && PushConfig.getString("key_token_time_string", null) == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Intent request = app.getNextStartedService(); request != null; request = app.getNextStartedService()) {
                if (request.getIntExtra("request", -1) == 74) {
                    session.startLogin(request);
                }
            }
            Thread.sleep(25);
        }
        String saved = PushConfig.getString("key_token_time_string", null);
        session.closeConnection("test end");
        tradeserver.TradeServer.listening.close();
        TradeState.connectStatus = 0;
        TradeState.loginState = 0;
        TradeState.tradeType = TraderManager.currentTradingCode = ""; // the login answer's trade type
        PushManager.provider = provider;
        AppConstants.hasConditionOrder = false;
        AppUtils.putString("is_push", "init");
        PushConfig.saveString("key_token", null);
        PushConfig.saveString("key_token_time_string", null);
        assertTrue(saved, saved != null && saved.startsWith("8002,"));
    }
}
