package com.dorrazo.bamboo.trans.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.init.AppInitializer;
import app.serverip.ServerIpSelector;
import app.update.UpdateManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MyApplicationTest {

    @Before
    public void resetEventBus() throws Exception {
        // MyApplication.onCreate 装默认 EventBus，每个测试的应用都要装一次，装过后才建应用
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        RuntimeEnvironment.getApplication();
    }

    @Test
    public void onCreateRunsEveryStartStep() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        // AppInitializer: context and the preference files
        assertSame(app, AppInitializer.getApplication());
        assertNotNull(ServerIpSelector.loginPrefs);
        // the theme file with each theme's display settings
        assertEquals("1", ThemePrefs.getThemeValue("newsThemeKey", 1));
        assertEquals("0", ThemePrefs.getThemeValue("newsThemeKey", 2));
        // the update configuration is read from res/xml
        assertNotNull(UpdateManager.appName);
        // BambooDorrazoService is started with request 2
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BambooDorrazoService.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("request", -1));
        // the greenDAO database exists
        assertTrue(app.getDatabasePath("DorrazoGreenDao.db").exists());
        // the default EventBus (with the subscriber index) is already installed
        assertThrows(EventBusException.class, () -> EventBus.builder().installDefaultEventBus());
    }
}
