package core.helper.base.log;

import app.common.log.AppLogger;

/**
 * 日志，同 AppLogger。
 */
public class LogHelper extends AppLogger {
}
