package com.dorrazo.push;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dorrazo.bamboo.trans.option.PushConfig;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.c_2;
import com.spinytech.macore.router.f;
import com.spinytech.macore.router.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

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
