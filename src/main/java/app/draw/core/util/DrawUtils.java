package app.draw.core.util;

import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class DrawUtils extends AppUtils {
}
