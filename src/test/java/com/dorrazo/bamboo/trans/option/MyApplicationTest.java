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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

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
