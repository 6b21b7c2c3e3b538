package log;

import app.common.log.AppLogger;

/**
 * 日志，同 AppLogger。
 */
public class LogUtils extends AppLogger {

    public static void logTagged(String classF, String classS, String str) {
        enqueueLog(classF, classS, str);
    }

    public static void logException(Exception e) {
        logException("", e, true);
    }

    public static void warn(String str) {
        log(str);
    }

    public static void traceStart() {
        flush();
    }

    public static void beginTrace() {
        flush();
    }
}
