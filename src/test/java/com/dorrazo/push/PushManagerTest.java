package com.dorrazo.push;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.c_2;
import com.spinytech.macore.router.f;
import com.spinytech.macore.router.g;
import com.vivo.push.PushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
    public void anUnknownProviderIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(1, route(context, "Nokia").b());
    }

    /** The logo screen's PushStart reaches the provider PushInit chose, and the app keeps the token it reports. */
    @Test
    public void logoScreenStartsThePushAndTheAppKeepsItsToken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PushManager.setCallback(PushConfig.getInstance(context));
        route(context, "Vivo");
        Robolectric.buildActivity(LogoActivity.class).create();
        assertEquals(PushClient.getInstance(context).getRegId(), PushConfig.getString("key_token", null));
    }
}
