package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean;
import com.dorrazo.bamboo.common.util.CloudSettingApplier;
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
public class ConfigIndexParamActitiyTest {

    /** A saved MA period is stored under the MA key, which the start-up indicator load gives to the chart. */
    @Test
    public void savedMaPeriodReachesTheChartSettings() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        ConfigIndexParamActitiy a = Robolectric.buildActivity(ConfigIndexParamActitiy.class).setup().get();
        a.paramInput1.setValue("7");
        a.findViewById(R.id.btn_sure_modify).performClick();
        ServerIpSelector.loadIndicators();
        assertEquals(7, AppConstants.maParam1);
    }

    /** A saved MA period is what the MA inputs show when the screen opens again. */
    @Test
    public void savedMaPeriodShowsWhenReopened() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        ConfigIndexParamActitiy a = Robolectric.buildActivity(ConfigIndexParamActitiy.class).setup().get();
        a.paramInput1.setValue("9");
        a.findViewById(R.id.btn_sure_modify).performClick();
        ConfigIndexParamActitiy b = Robolectric.buildActivity(ConfigIndexParamActitiy.class).setup().get();
        assertEquals("9", b.paramInput1.getValue());
    }

    /** Restoring the defaults writes the MA defaults back under the MA key. */
    @Test
    public void restoreDefaultsSavesTheMaDefaults() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        ConfigIndexParamActitiy a = Robolectric.buildActivity(ConfigIndexParamActitiy.class).setup().get();
        a.paramInput1.setValue("7");
        a.findViewById(R.id.btn_set_default).performClick();
        assertEquals("5,10,20,40,60,0,0,0", AppUtils.readStringPref("indexMA", ""));
    }

    /** A parameter field opens the keypad with its digit keys; the order-price keys (排队价, 对手价, 超价...) stay hidden. */
    @Test
    public void parameterFieldOpensTheDigitKeypad() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        ConfigIndexParamActitiy a = Robolectric.buildActivity(ConfigIndexParamActitiy.class).setup().visible().get();
        a.paramInput1.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(android.view.View.VISIBLE, keypad.findViewById(R.id.input_digital).getVisibility());
        assertEquals(android.view.View.GONE, keypad.findViewById(R.id.layout_sp_btn).getVisibility());
        assertEquals(keypad.findViewById(R.id.layout_sp_btn), keypad.findViewById(R.id.inputBtnQueue).getParent().getParent());
    }

    /** SMA's sixteen fields (P1-P8, M1-M8) are checked against sixteen ranges: 恢复默认 stores all sixteen. */
    @Test
    public void smaDefaultsAreSaved() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        ConfigIndexParamActitiy a = Robolectric.buildActivity(ConfigIndexParamActitiy.class).setup().get();
        int sma = java.util.Arrays.asList(a.indexNames).indexOf("1,SMA,SMA 平滑移动平均");
        ((android.widget.ListView) a.findViewById(R.id.indexList)).performItemClick(null, sma, sma);
        a.findViewById(R.id.btn_set_default).performClick();
        assertEquals("5,10,20,40,60,0,0,0,2,2,2,2,2,2,2,2", AppUtils.readStringPref("indexSMA", ""));
    }

    /** On a fresh install SMA's M1-M8 hold the default 2, so 保存 stores them without a refusal. */
    @Test
    public void smaSavesOnAFreshInstall() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        ConfigIndexParamActitiy a = Robolectric.buildActivity(ConfigIndexParamActitiy.class).setup().get();
        int sma = java.util.Arrays.asList(a.indexNames).indexOf("1,SMA,SMA 平滑移动平均");
        ((android.widget.ListView) a.findViewById(R.id.indexList)).performItemClick(null, sma, sma);
        a.findViewById(R.id.btn_sure_modify).performClick();
        assertEquals("5,10,20,40,60,0,0,0,2,2,2,2,2,2,2,2", AppUtils.readStringPref("indexSMA", ""));
    }

    /** SAR and KD parameters synced from the cloud land in their own three fields. */
    @Test
    public void cloudSarAndKdParamsReachTheChartSettings() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        java.util.ArrayList<CloudSystemSettingBean.ChartIndexParam> params = new java.util.ArrayList<>();
        for (String key : new String[]{"SAR", "KD"}) {
            CloudSystemSettingBean.ChartIndexParam p = new CloudSystemSettingBean.ChartIndexParam();
            p.setIndexKey(key);
            p.setIndexValue(new int[]{8, 4, 25});
            params.add(p);
        }
        CloudSystemSettingBean.SystemSettingFun fun = new CloudSystemSettingBean.SystemSettingFun();
        fun.setChartIndexParam(params);
        CloudSystemSettingBean bean = new CloudSystemSettingBean();
        bean.setVersion("1.2.7");
        bean.setSystemSettingFun(fun);
        CloudSettingApplier.getInstance().applyCloudSettings(bean, RuntimeEnvironment.getApplication());
        assertEquals("4,25", AppConstants.sarParam2 + "," + AppConstants.sarParam3);
        assertEquals("4,25", AppConstants.kdParam2 + "," + AppConstants.kdParam3);
    }

    /** The indicator list and the fields beside it have room on the screen, and 保存 lies on it. */
    @Test
    public void listFieldsAndSaveShowOnTheScreen() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        ConfigIndexParamActitiy a = Robolectric.buildActivity(ConfigIndexParamActitiy.class).setup().visible().get();
        android.view.View list = a.findViewById(R.id.indexList), save = a.findViewById(R.id.btn_sure_modify);
        int[] at = new int[2];
        save.getLocationInWindow(at);
        org.junit.Assert.assertTrue(list.getHeight() > 100 && a.paramInput1.getHeight() > 0);
        org.junit.Assert.assertTrue(at[1] + save.getHeight() <= a.getWindow().getDecorView().getHeight());
    }
}
