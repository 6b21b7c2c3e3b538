package app.common;

import java.math.BigDecimal;

import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class NumberUtils extends AppUtils {

    /**
     * 十进制精确相减，如 ("10", "3.5") 得 6.5。
     */
    public static float subtractNumbers(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).floatValue();
    }

    public static float subtractNumbers(float a, float b) {
        return subtractNumbers(String.valueOf(a), String.valueOf(b));
    }
}
