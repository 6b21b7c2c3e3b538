package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.beldavia.app.sjkh.SjkhMainActivity;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.MyWebView;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenAccountOnLineActivityTest {

    /** The account-opening page's openAccountSDK call goes through the router's WHOpenAccount/openAccount to the account-opening screen with the page's address, broker and branch. */
    @Test
    public void pageOpensTheAccountOpeningScreenThroughTheRouter() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenAccountOnLineActivity.class);
        intent.putExtra("is_topspeed", true);
        OpenAccountOnLineActivity activity = Robolectric.buildActivity(OpenAccountOnLineActivity.class, intent).setup().get();
        CordovaWebView web = ((MyWebView) activity.findViewById(R.id.contentView)).getCordovaWebView();
        PluginManager plugins = web.getPluginManager();
        CallbackContext page = new CallbackContext("Open1", web);
        plugins.getPlugin("OpenAccountBasePlugin").execute("ready", "[]", page);
        plugins.getPlugin("OpenAccountBasePlugin").execute("openAccountSDK",
                "[{\"url\":\"http://127.0.0.1:18080/open\",\"broker\":\"0123\",\"companyName\":\"测试期货\",\"salesDepartment\":\"01\"}]", page);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null
                && !SjkhMainActivity.class.getName().equals(next.getComponent().getClassName())) {
        }
        assertEquals("http://127.0.0.1:18080/open", next.getStringExtra("beldaviaUrl"));
        assertEquals("0123", next.getStringExtra("brokerId"));
        assertEquals("01", next.getStringExtra("channel"));
    }
}
