package com.dorrazo.push;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dorrazo.bamboo.trans.option.PushConfig;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.c_2;
import com.spinytech.macore.router.f;
import com.spinytech.macore.router.g;

import org.greenrobot.eventbus.EventBus;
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
public class PushManagerTest {

    @Before
    public void resetEventBus() throws Exception {
        // MyApplication.onCreate 装默认 EventBus，每个测试的应用都要装一次，装过后才建应用
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        RuntimeEnvironment.getApplication();
    }

    private static g route(Context context, String provider) throws Exception {
        f request = f.b(context);
        request.b("DorrazoPush");
        request.a("PushInit");
        request.a("provider", provider);
        return c_2.a(MaApplication.a()).a(context, request);
    }

    @Test
    public void pushInitThroughTheRouterRegistersTheChosenProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PushManager.setCallback(PushConfig.getInstance(context));
        assertEquals(0, route(context, "Vivo").b());
        assertEquals("Vivo", PushManager.provider);
    }

    @Test
    public void anUnknownProviderIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(1, route(context, "Nokia").b());
    }
}
