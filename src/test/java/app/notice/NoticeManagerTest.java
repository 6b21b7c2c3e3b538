package app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.serverip.ServerIpSelector;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NoticeManagerTest {

    @Before
    public void resetEventBus() throws Exception {
        // MyApplication.onCreate 装默认 EventBus，每个测试的应用都要装一次，装过后才建应用
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        RuntimeEnvironment.getApplication();
    }

    @Test
    public void aNoticeRecordIsConfirmedFieldByField() {
        assertFalse(NoticeManager.isNoticeConfirmed(42));
        NoticeManager.saveNoticeRecord(42, 1, "true");
        assertTrue(NoticeManager.isNoticeConfirmed(42));
        NoticeManager.saveNoticeRecord(42, 3, "20261214");
        assertEquals("true,,20261214", ServerIpSelector.zonePrefs.getString("42", ""));
        NoticeManager.removeNoticeRecord(42);
        assertFalse(NoticeManager.isNoticeConfirmed(42));
    }
}
