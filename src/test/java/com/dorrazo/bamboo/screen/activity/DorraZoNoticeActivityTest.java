package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import app.market.option.OptionManager;
import app.notice.NoticeManager;

import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.NoticeFileManager;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.trans.option.OptionMessageHandler;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class DorraZoNoticeActivityTest {

    /** The notice board reloads the stored notices when it opens and lists each with its theme. */
    @Test
    public void listsTheStoredNotices() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        NoticeInfoBean notice = new NoticeInfoBean();
        notice.setNoticeID(7001);
        notice.setOptID(7001);
        notice.setTheme("春节休市安排");
        notice.setContent("2月9日至2月17日休市");
        notice.setTime(System.currentTimeMillis());
        NoticeFileManager.instance.saveNotice(notice, notice.getNoticeIdText(), false);

        DorraZoNoticeActivity activity = Robolectric.buildActivity(DorraZoNoticeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.noticeList);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        TextView theme = list.getAdapter().getView(0, null, list).findViewById(R.id.noticeTheme);
        assertEquals("春节休市安排", theme.getText().toString());
    }

    /**
     * After the quote login the notice sync asks the quote server for the highest operation id (0x8005/60001) and then
     * for the notices after the stored one (60005); the stand-in's notice arrives compressed, is listed on the board,
     * and a tap on it opens its text.
     */
    @Test
    public void quoteServerNoticeIsListedAndOpens() throws Exception {
        ShadowChoreographer.setPaused(true); // the content page's waiting circle would keep idle drawing for ever
        TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
        TestMyApplication.dropQuoteConnection();
        OptionManager.getInstance().addListener(OptionMessageHandler.getInstance(RuntimeEnvironment.getApplication()));
        OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200 && NoticeManager.activeNotices.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(NoticeManager.syncCompleted);

        DorraZoNoticeActivity activity = Robolectric.buildActivity(DorraZoNoticeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.noticeList);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("本地行情服务器公告", ((TextView) row.findViewById(R.id.noticeTheme)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DorraZoNoticeContentActivity.class.getName(), opened.getComponent().getClassName());
        DorraZoNoticeContentActivity content = Robolectric.buildActivity(DorraZoNoticeContentActivity.class, opened).setup().get();
        WebView web = ((WebViewFragment) content.getFragmentManager().findFragmentById(R.id.noticeWebview)).webView;
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("本地行情服务器今日正常开放"));
    }

    @After
    public void restore() throws Exception {
        if (ShadowChoreographer.isPaused()) {
            ShadowChoreographer.setPaused(false);
            OptionManager.getInstance().killStockHandler("test");
        }
    }

    /** 公告界面的标题栏是一行：返回在左，标题在它右边 */
    @Test
    public void titleStandsBesideTheBack() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        DorraZoNoticeActivity activity = Robolectric.buildActivity(DorraZoNoticeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View back = activity.findViewById(R.id.act_title_left_btn), title = activity.findViewById(R.id.act_title);
        int[] b = new int[2], t = new int[2];
        back.getLocationInWindow(b);
        title.getLocationInWindow(t);
        assertTrue(t[1] < b[1] + back.getHeight() && b[0] + back.getWidth() <= t[0]);
    }
}
