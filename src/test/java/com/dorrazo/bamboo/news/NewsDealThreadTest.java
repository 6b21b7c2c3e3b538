package com.dorrazo.bamboo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.MobileHistoryNewsResBeanBox;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.bamboo.news.model.NewsListItem;
import com.dorrazo.base.greendao.GreenDaoManager;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NewsDealThreadTest {

    /** A history-news answer is kept by the news thread, and the news list of its class shows it. */
    @Test
    public void historyAnswerFillsTheNewsList() {
        GreenDaoManager.setupDatabase(RuntimeEnvironment.getApplication());
        MobileNewsCaptionBeanJson caption = new MobileNewsCaptionBeanJson();
        caption.setNewsId("1001");
        caption.setTitle("沪铜收涨");
        caption.setSummary("沪铜主力合约收涨1%");
        caption.setTime(1300);
        caption.setRealTime(1300);
        caption.setNewsClassNum(1);
        caption.setNewsClassCodes(new ArrayList<>(Collections.singletonList("qhxw")));
        MobileHistoryNewsResBeanBox box = new MobileHistoryNewsResBeanBox();
        box.setSubFrameHead(new SubFrameHead(7, 0, 0, 0));
        box.getCaptions().add(caption);
        box.setCount(1);
        Intent answer = new Intent();
        answer.putExtra("framType", 17178);
        answer.putExtra("newParcelable", box);

        NewsDealThread.enqueue(answer);
        new NewsDealThread(RuntimeEnvironment.getApplication()).run();

        assertTrue(AppConstants.mobileNewsCaptionMap.containsKey("1001"));
        ArrayList<NewsListItem>[] lists = NewsListHelper.getNewsLists("related", false, new String[]{"qhxw"}, null, null);
        assertEquals(1, lists[1].size());
        assertEquals("1001", lists[1].get(0).getNewsId());
    }

    /** A news item of class "gjqhxw" is not listed under the class "qhxw", with which its code ends. */
    @Test
    public void historyAnswerOfAnotherClassStaysOutOfTheList() {
        GreenDaoManager.setupDatabase(RuntimeEnvironment.getApplication());
        MobileNewsCaptionBeanJson caption = new MobileNewsCaptionBeanJson();
        caption.setNewsId("1002");
        caption.setTitle("美铜收涨");
        caption.setTime(1300);
        caption.setRealTime(1300);
        caption.setNewsClassNum(1);
        caption.setNewsClassCodes(new ArrayList<>(Collections.singletonList("gjqhxw")));
        MobileHistoryNewsResBeanBox box = new MobileHistoryNewsResBeanBox();
        box.setSubFrameHead(new SubFrameHead(7, 0, 0, 0));
        box.getCaptions().add(caption);
        box.setCount(1);
        NewsDealThread.enqueue(new Intent().putExtra("framType", 17178).putExtra("newParcelable", box));
        new NewsDealThread(RuntimeEnvironment.getApplication()).run();

        assertTrue(AppConstants.mobileNewsCaptionMap.containsKey("1002"));
        assertEquals(1, NewsListHelper.getNewsLists("related", false, new String[]{"gjqhxw"}, null, null)[1].size());
        for (NewsListItem item : NewsListHelper.getNewsLists("related", false, new String[]{"qhxw"}, null, null)[1]) {
            assertFalse("1002".equals(item.getNewsId()));
        }
    }
}
