package log;

import android.util.Log;

/**
 * Writes every message at verbose level under one fixed tag.
 */
public class LogcatLogger implements Logger2 {
    private String tag = "xiaomi";

    @Override
    public void logWithThrowable(String log, Throwable throwable) {
        Log.v(tag, log, throwable);
    }

    @Override
    public void log(String log) {
        Log.v(tag, log);
    }
}
