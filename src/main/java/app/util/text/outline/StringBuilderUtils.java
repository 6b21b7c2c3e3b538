package app.util.text.outline;

import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class StringBuilderUtils extends AppUtils {
}
