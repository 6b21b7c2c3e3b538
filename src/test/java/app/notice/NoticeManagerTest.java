package app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.serverip.ServerIpSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeManagerTest {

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
