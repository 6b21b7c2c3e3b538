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

    public static void beginTrace() {
        trace();
    }

    public static void logError(String description, Exception e, boolean printStack) {
        logException(description, e, printStack);
    }
}
