package app.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.trade.util.DateUtil;
import com.dorrazo.advanced.common.constants.EnumClasses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    private static File todaysLog() throws InterruptedException {
        File file = new File(AppLogger.getSdPath() + "/logs/" + DateUtil.formatNowGmt8("yyyyMMdd") + ".log");
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(50);
        }
        // the writer that made the day file starts a clean-up of the folder
        Thread.sleep(500);
        return file;
    }

    /** A log entry is appended to today's file, after the file's plain header, as one encrypted line. */
    @Test
    public void anEntryIsAppendedToTodaysFileAsOneEncryptedLine() throws Exception {
        AppLogger.enqueueLog("App", "Other", "first");
        File file = todaysLog();
        String head = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(head.startsWith("<log ver=\"2.0\" platform=\"Android\""));

        AppLogger.enqueueLog("App", "Other", "second <entry>");
        for (int i = 0; i < 100 && file.length() == head.getBytes(StandardCharsets.UTF_8).length; i++) {
            Thread.sleep(50);
        }
        String all = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(all.startsWith(head));
        String added = all.substring(head.length());
        assertTrue(added.endsWith("\n"));
        assertEquals(added.length() - 1, added.indexOf('\n'));
        assertFalse(added.contains("second"));
    }

    /** The folder keeps the five newest day files; the log list shows them newest first with their dates. */
    @Test
    public void onlyTheFiveNewestDayFilesAreKeptAndListedNewestFirst() throws Exception {
        AppLogger.enqueueLog("App", "Other", "today");
        File dir = todaysLog().getParentFile();
        for (int day = 1; day <= 6; day++) {
            new FileOutputStream(new File(dir, "1999010" + day + ".log")).close();
        }
        AppLogger.cleanOldLogs(dir);
        assertEquals(5, dir.list(AppLogger.logFileFilter).length);
        assertFalse(new File(dir, "19990102.log").exists());
        assertTrue(new File(dir, "19990103.log").exists());

        assertEquals(EnumClasses.SEARCH_LOG_RESULT.SUCCESSS, AppLogger.searchLogs());
        assertEquals(DateUtil.formatNowGmt8("yyyyMMdd") + ".log", AppLogger.logFiles[0]);
        assertEquals(Arrays.asList("19990106.log", "19990105.log", "19990104.log", "19990103.log"),
                Arrays.asList(AppLogger.logFiles).subList(1, 5));
        assertEquals("1999年01月03日", AppLogger.logDates[4]);
    }
}
