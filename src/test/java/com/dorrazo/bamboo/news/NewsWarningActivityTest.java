package com.dorrazo.bamboo.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import app.channel.dialog.DialogUtil;
import app.common.base.PrefsStore;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsWarningActivityTest {

    /** 打开后台接收资讯开关时全部新闻分类选中，点掉第一个分类后保存其余分类的代码 */
    @Test
    public void switchedOnTappedClassLeavesTheSavedCodes() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        DialogUtil.captionList = BambooUtil.loadNewsClassifications(RuntimeEnvironment.getApplication(), false);
        NewsWarningActivity activity = Robolectric.buildActivity(NewsWarningActivity.class).setup().get();
        activity.toggleButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.newswarning_list);
        list.performItemClick(null, 0, 0);
        assertEquals("2|3|4", PrefsStore.getStringPref("newsWorningKey", null)); // res/xml/newsclassifications.xml: 1..4
    }
}
