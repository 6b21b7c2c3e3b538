package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class DorraZoNoticeContentActivityTest {

    /** 公告内容界面把公告的标题、正文填进模板，交给网页显示；“更多”按钮的字整行可见 */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the device's text sizes, as on screen
    public void showsTheNoticeInItsTemplate() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        NoticeInfoBean notice = new NoticeInfoBean();
        notice.setNoticeID(7002);
        notice.setTheme("春节休市安排");
        notice.setContent("<p>2月9日至2月17日休市</p>");
        notice.setTime(System.currentTimeMillis());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DorraZoNoticeContentActivity.class)
                .putExtra("notice", notice.toJson().toString());
        ShadowChoreographer.setPaused(true); // 等待圈无限旋转：帧按帧间隔走，不在 idle 里一直重排
        DorraZoNoticeContentActivity activity = Robolectric.buildActivity(DorraZoNoticeContentActivity.class, intent).setup().get();
        WebView web = ((WebViewFragment) activity.getFragmentManager().findFragmentById(R.id.noticeWebview)).webView;
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("春节休市安排") && html.contains("<p>2月9日至2月17日休市</p>") && !html.contains("NEWS"));
        android.widget.Button more = activity.findViewById(R.id.delAllZixuan); // 代码给它 32dp 高：“更多”一行放得下
        assertTrue(more.getLayoutParams().height - more.getPaddingTop() - more.getPaddingBottom() >= more.getLineHeight());
    }

    /** 公告内容界面的标题栏是一行：返回、标题、更多 */
    @Test
    public void titleRowHoldsBackTitleAndMore() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        NoticeInfoBean notice = new NoticeInfoBean();
        notice.setNoticeID(7003);
        notice.setTheme("春节休市安排");
        notice.setContent("<p>休市</p>");
        notice.setTime(System.currentTimeMillis());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DorraZoNoticeContentActivity.class)
                .putExtra("notice", notice.toJson().toString());
        ShadowChoreographer.setPaused(true); // 等待圈无限旋转：帧按帧间隔走，不在 idle 里一直重排
        DorraZoNoticeContentActivity activity = Robolectric.buildActivity(DorraZoNoticeContentActivity.class, intent).setup().get();
        android.view.View root = activity.getWindow().getDecorView(); // 帧暂停：自己排一次版
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(470, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
        android.view.View back = activity.findViewById(R.id.act_title_left_btn), title = activity.findViewById(R.id.act_title),
                more = activity.findViewById(R.id.delAllZixuan);
        assertTrue(back.getParent() == title.getParent() && title.getParent() == more.getParent() // 同一行，从左到右
                && back.getRight() <= title.getLeft() && title.getRight() <= more.getLeft());
    }
}
