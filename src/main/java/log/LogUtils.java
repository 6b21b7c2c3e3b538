package log;

import app.common.log.AppLogger;

/**
 * 日志，同 AppLogger。
 */
public class LogUtils extends AppLogger {

    public static void logException(Exception e) {
        logException("", e, true);
    }

    public static void warn(String str) {
        log(str);
    }
}
