/*
 * Forwards every log message, with or without a throwable, to Logcat at verbose level under the
 * fixed tag "xiaomi".
 */
package log;

import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class LogcatLogger implements LoggerInterface {
    private String tag = "xiaomi";

    @Override
    public void log(String log, Throwable throwable) {
        Log.v(tag, log, throwable);
    }

    @Override
    public void log(String log) {
        Log.v(tag, log);
    }
}
