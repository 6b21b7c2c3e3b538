package com.dorrazo.bamboo.wenhuaservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class BambooDorrazoServiceTest {

    @Test
    public void reminderRequestVibratesForTheAskedTime() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, BambooDorrazoService.class)
                .putExtra("request", 1)
                .putExtra("vibratorDoWhat", true)
                .putExtra("vibratorWay", 1)
                .putExtra("vibratorHowLong", 300);
        Robolectric.buildService(BambooDorrazoService.class, intent).create().startCommand(0, 1);
        ShadowVibrator vibrator = shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
    }

    @Test
    public void cloudRequestsGoToOneWorkerInOrder() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, BambooDorrazoService.class).putExtra("request", 24).putExtra("http-request", 0);
        Robolectric.buildService(BambooDorrazoService.class, intent).create().startCommand(0, 1);
        Thread worker = BambooDorrazoService.sharedThread;
        Robolectric.buildService(BambooDorrazoService.class, intent).create().startCommand(0, 2);
        assertTrue(worker.isAlive());
        assertEquals(worker, BambooDorrazoService.sharedThread);
        BambooDorrazoService.stopWorker();
        worker.join(); // its last pass reads the channel through this test's application
    }

    /** 交易回报（请求 4）：主连接的委托回报不是本地条件单触发，不弹提示条；本地条件单连接的（带 noSaveMsg）才弹 */
    @Test
    public void onlyTheConditionConnectionsReturnShowsTheLocalConditionBar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        com.dorrazo.advanced.communication.trade.response.FixReturnOrderResBean ret = new com.dorrazo.advanced.communication.trade.response.FixReturnOrderResBean();
        ret.setOrderStatus("1");
        Intent reply = new Intent(context, BambooDorrazoService.class).putExtra("request", 4).putExtra("requestSub", 11)
                .putExtra("procTradingReturnOrder", ret);
        BambooDorrazoService service = Robolectric.buildService(BambooDorrazoService.class, reply).create().startCommand(0, 1).get();
        java.lang.reflect.Field bar = BambooDorrazoService.class.getDeclaredField("floatViewB");
        bar.setAccessible(true);
        assertNull(bar.get(service));
        service.onStartCommand(new Intent(reply).putExtra("noSaveMsg", true).putExtra("saveKey", "0,8001"), 0, 2);
        assertNotNull(bar.get(service));
    }

    /** 主连接被拒的委托（请求 4 子请求 9）和期权行权（子请求 62），10901 为 N：弹提示条，写服务器给的原因 */
    @Test
    public void refusedOrderShowsTheServersReason() throws Exception {
        com.dorrazo.advanced.communication.trade.response.FixOrderInsertResBean refused = new com.dorrazo.advanced.communication.trade.response.FixOrderInsertResBean();
        refused.parseFields("10901=N\u000110903=可用资金不足");
        Intent reply = new Intent(RuntimeEnvironment.getApplication(), BambooDorrazoService.class).putExtra("request", 4).putExtra("requestSub", 9)
                .putExtra("procTradingInsert", refused);
        BambooDorrazoService service = Robolectric.buildService(BambooDorrazoService.class, reply).create().startCommand(0, 1).get();
        java.lang.reflect.Field bar = BambooDorrazoService.class.getDeclaredField("floatViewB");
        bar.setAccessible(true);
        assertEquals("可用资金不足", ((com.dorrazo.bamboo.screen.common.NotifyBar) bar.get(service)).getMessageText().getText().toString());
        com.dorrazo.advanced.communication.trade.response.OptionExerciseOrderInsertResTBean exercise = new com.dorrazo.advanced.communication.trade.response.OptionExerciseOrderInsertResTBean();
        exercise.parseFields("10901=N\u000110903=可行权数量不足");
        service.onStartCommand(new Intent(reply).putExtra("requestSub", 62).putExtra("procTradingInsert", exercise), 0, 2);
        assertEquals("可行权数量不足", ((com.dorrazo.bamboo.screen.common.NotifyBar) bar.get(service)).getMessageText().getText().toString());
    }

    /** 被拒委托的提示条加在当前界面（期权行权）上；手指点它的字（经窗口，先走 onUserInteraction）：提示条移走，进交易日志，不进条件单 */
    @Test
    public void refusedOrdersBarGoesWhenATouchOnItsTextOpensTheTradingLog() throws Exception {
        Activity screen = Robolectric.buildActivity(com.dorrazo.bamboo.screen.activity.OptionExerciseActivity.class).setup().get();
        com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext = screen;
        com.dorrazo.advanced.communication.trade.response.FixOrderInsertResBean refused = new com.dorrazo.advanced.communication.trade.response.FixOrderInsertResBean();
        refused.parseFields("10901=N\u000110903=可用资金不足");
        Intent reply = new Intent(screen, BambooDorrazoService.class).putExtra("request", 4).putExtra("requestSub", 9).putExtra("procTradingInsert", refused);
        BambooDorrazoService service = Robolectric.buildService(BambooDorrazoService.class, reply).create().startCommand(0, 1).get();
        java.lang.reflect.Field field = BambooDorrazoService.class.getDeclaredField("floatViewB");
        field.setAccessible(true);
        com.dorrazo.bamboo.screen.common.NotifyBar bar = (com.dorrazo.bamboo.screen.common.NotifyBar) field.get(service);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getWindow().getDecorView(), bar.getParent());
        int[] at = new int[2];
        bar.getMessageText().getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 20, at[1] + 20, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(bar.getParent());
        assertEquals(com.dorrazo.bamboo.screen.activity.TradingLogActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** 网络状态提示（请求 29，交易连接已断开）加在当前界面上；连接恢复时的清空网络状态提示（请求 30）把它从界面上移走 */
    @Test
    public void clearingTheNetworkPromptTakesItOffTheScreen() throws Exception {
        Activity screen = Robolectric.buildActivity(com.dorrazo.bamboo.screen.activity.OptionExerciseActivity.class).setup().get();
        com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext = screen;
        Intent prompt = new Intent(screen, BambooDorrazoService.class).putExtra("request", 29)
                .putExtra("imgID", com.dorrazo.bamboo.R.drawable.ic_sts_con_broken).putExtra("wordPrompt", "交易连接已断开");
        BambooDorrazoService service = Robolectric.buildService(BambooDorrazoService.class, prompt).create().startCommand(0, 1).get();
        java.lang.reflect.Field field = BambooDorrazoService.class.getDeclaredField("floatInfoB");
        field.setAccessible(true);
        android.view.View bar = (android.view.View) field.get(service);
        assertEquals(screen.getWindow().getDecorView(), bar.getParent());
        service.onStartCommand(new Intent(prompt).putExtra("request", 30), 0, 2);
        assertNull(bar.getParent());
    }

    /** 云端行情账号列表里的 ab 只是本地账号 abc 名字的一段：合并后 ab 作为未验证的新账号存下，不被丢掉 */
    @Test
    public void cloudAccountNamedLikePartOfALocalOneIsKept() throws Exception {
        android.content.SharedPreferences prefs = app.serverip.ServerIpSelector.appPrefs;
        prefs.edit().putString("accountSettingOfMarket", com.dorrazo.advanced.bambooutils.utils.TradeUtils.encryptAccount("whmobile,wh,1|abc,pw,0")).commit();
        try {
            BambooDorrazoService service = Robolectric.buildService(BambooDorrazoService.class).create().get();
            service.mergeAccountList(new org.json.JSONObject().put("hqzh", new org.json.JSONArray().put("ab")));
            assertEquals("whmobile,wh,1|ab,,0", com.dorrazo.advanced.bambooutils.utils.TradeUtils.decryptAccountInfo(prefs.getString("accountSettingOfMarket", "")));
        } finally {
            prefs.edit().remove("accountSettingOfMarket").commit();
        }
    }
}
