package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.AdjustHandNumEditText;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SecurityLockActivityTest {

    /** Locking covered securities sends request 71 with the contract, the lots and lock type 1. */
    @Test
    public void lockSendsLockRequest() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SecurityLockActivity.class)
                .putExtra("exchangeNo", "SSE").putExtra("contract", "510050").putExtra("contractCName", "50ETF");
        SecurityLockActivity screen = Robolectric.buildActivity(SecurityLockActivity.class, open).setup().get();
        ((AdjustHandNumEditText) screen.findViewById(R.id.security_entrustNum)).setVolumeFromFloat(100);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        screen.findViewById(R.id.security_lock_layout).performClick();

        Intent sent = app.getNextStartedService();
        assertEquals(71, sent.getIntExtra("request", -1));
        assertEquals("SSE", sent.getStringExtra("exchangeNo"));
        assertEquals("510050", sent.getStringExtra("contract"));
        assertEquals("100.0", sent.getStringExtra("lockNum"));
        assertEquals("1", sent.getStringExtra("lockType"));
    }
}
