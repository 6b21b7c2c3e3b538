package com.dorrazo.bamboo.news.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    /** A tap in the share popup goes to that channel's SDK, and its failure reaches the app's callback: Weibo is not set up (its native part is missing), QQ is not available. */
    @Test
    public void eachChannelReportsThroughTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManager share = ShareManager.getInstance();
        share.registerSdks(activity);
        List<String> results = new ArrayList<>();
        share.setListener(new ShareCallback() {
            @Override
            public void onComplete(int shareTo) {
                results.add(shareTo + " done");
            }

            @Override
            public void onError(int shareTo, String message) {
                results.add(shareTo + " " + message);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        for (int id : new int[]{R.id.share_weibo, R.id.share_qq}) {
            share.showSharePopup(activity, "https://news.local/1", "沪铜收涨", "沪铜主力合约收涨1%", "", "沪铜收涨", false, null);
            share.popupWindow.getContentView().findViewById(id).performClick();
        }
        assertEquals(Arrays.asList("2 分享失败", "3 QQ is not available"), results);
    }
}
