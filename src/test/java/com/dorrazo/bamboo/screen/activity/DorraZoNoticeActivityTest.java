package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.NoticeFileManager;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
