package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import app.trade.login.TraderManager;
import com.dorrazo.bamboo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SigningRescissionActivityTest {

    /** For a logged-in 601 account the signing row opens the account page in signing mode. */
    @Test
    public void signingRowOpensSigningPage() throws Exception {
        TraderManager.currentTradingCode = "601";
        TraderManager.isAutoRefresh = false;
        SigningRescissionActivity screen = Robolectric.buildActivity(SigningRescissionActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.selectListView);
        list.performItemClick(null, 0, 0);
        TraderManager.currentTradingCode = "";
        TraderManager.isAutoRefresh = true;

        Intent open = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(OpenAccountActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("signing", open.getStringExtra("ACTIVITY_FLAG"));
    }
}
