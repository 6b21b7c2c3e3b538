/*
 * String masking helpers: each static method takes lengths, the string and a mask string, and
 * returns a string of the same length in which chosen runs are replaced by the mask. Negative
 * lengths count as 0. Blank or null input gives an empty string. When the requested lengths cover
 * the whole string, the compound methods hand off to a single-bound method.
 * SensitiveInfoUtils.custom looks these methods up by name and by the parameter shapes (int,
 * String, String) and (int, int, String, String), so renaming them or reordering their parameters
 * breaks configured rules.
 */
package com.wellebex.jresplus.security.sensitive;

import org.apache.commons.lang3.StringUtils;

/**
 * 脱敏函数库
 *
 */
public class SensitiveFun {

    /**
     *
     *		保留字符串左边left个字符，其余替换为mask
     * 
     * @param left
     *        ：左保留位数
     * @param str
     *        : 待处理的字符串
     * @param mask
     *        : 被替换的字符
     */
    public static String showLeft(int left, String str, String mask) {

        // Null, empty or whitespace-only input returns an empty string rather than a masked one,
        // and every method here does the same.
        if (StringUtils.isBlank(str)) {
            return "";
        }

        int length = StringUtils.length(str);

        // Keeps the first left characters and pads back to the original length with mask:
        // showLeft(3, "1234567", "*") gives "123****", and a left of 7 or more returns the text
        // unchanged.
        return StringUtils.rightPad(StringUtils.left(str, notNegative(left)), length, mask);
    }

    /**
     * 
     * @param left
     *        ：左保留位数
     * @param right
     *        ：右保留位数
     * @param str
     *        : 待处理的字符串
     * @param mask
     *        : 被替换的字符
     * @return 中间部分被替换
     */
    public static String showLeftAndRight(int left, int right, String str, String mask) {

        if (StringUtils.isBlank(str)) {
            return "";
        }

        if (left < 0) {
            left = 0;
        }
        if (right < 0) {
            right = 0;
        }

        int length = StringUtils.length(str);

        // When the two kept parts meet or overlap, nothing would be masked, so the input comes
        // back as it is.
        if (left + right >= length) {
            return str;
        }

        String s = StringUtils.left(str, left);
        String rightS = StringUtils.mid(str, length - right, StringUtils.length(str));

        // Pads the left part out to length - right and appends the kept tail: (3, 4,
        // "13812345678", "*") pads "138" to 7 as "138****" and adds "5678", giving "138****5678".
        return StringUtils.rightPad(s, length - right, mask).concat(rightS);
    }

    /**
     * @param left
     *        ：左保留位数
     * @param sensitive
     *        ：中间敏感数据长度
     * @param str
     *        : 待处理的字符串
     * @param mask
     *        : 被替换的字符
     * @return 中间部分被替换
     */
    public static String showLeftAndSensitiveMiddle(int left, int sensitive, String str, String mask) {

        if (StringUtils.isBlank(str)) {
            return "";
        }

        if (left < 0) {
            left = 0;
        }
        if (sensitive < 0) {
            sensitive = 0;
        }

        // If the masked run would reach the end, only the first left characters survive, through
        // showLeft.
        if (left + sensitive >= str.length()) {
            return showLeft(left, str, mask);
        }

        String showL = StringUtils.left(str, left);
        String s = StringUtils.rightPad("", sensitive, mask);
        String end = StringUtils.right(str, str.length() - left - sensitive);

        // Example (2, 3, "1234567", "*"): "12" + "***" + the last 7-2-3 = 2 characters "67" gives
        // "12***67"; the tail is whatever remains after the kept and masked runs.
        return showL.concat(s).concat(end);
    }

    /**
     *
     *		保留字符串右边right个字符，其余替换为mask
     * 
     * @param right
     *        ：右保留位数
     * @param str
     *        : 待处理的字符串
     * @param mask
     *        : 被替换的字符
     */
    public static String showRight(int right, String str, String mask) {

        if (StringUtils.isBlank(str)) {
            return "";
        }

        int length = StringUtils.length(str);

        // Mirror of showLeft: (4, "1234567890", "*") keeps "7890" and left-pads it to
        // "******7890".
        return StringUtils.leftPad(StringUtils.right(str, notNegative(right)), length, mask);
    }

    /**
     *
     *		保留末尾一段明文，其前面一段敏感数据替换为mask，其余的数据保留
     * 
     * @param right
     *        : 末尾保留位数
     * @param sensitive
     *        ：中间被替换的长度
     * @param str
     *        : 待处理的字符串
     * @param mask
     *        : 被替换的字符
     * @return 中间部分被替换
     */
    public static String showRightAndSensitiveMiddle(int right, int sensitive, String str, String mask) {

        if (StringUtils.isBlank(str)) {
            return "";
        }

        if (right < 0) {
            right = 0;
        }
        if (sensitive < 0) {
            sensitive = 0;
        }

        // If nothing would remain before the masked run, falls back to showRight, masking
        // everything but the last right characters.
        if (right + sensitive >= str.length()) {
            return showRight(right, str, mask);
        }

        String showL = StringUtils.left(str, str.length() - right - sensitive);
        String s = StringUtils.rightPad("", sensitive, mask);
        String end = StringUtils.right(str, right);

        // Example (1, 3, "1234567", "*"): the first 7-1-3 = 3 characters "123", then "***", then
        // "7", giving "123***7".
        return showL.concat(s).concat(end);
    }

    /**
     *
     *		将字符串左边的left个字符替换为mask，其余的数据保留
     * 					比如：有字符串：1234567890 ，将调用表达式为：showSensitiveLeft(4, str , "*")
     * 					通过此函数脱敏后变为：****567890
     * @param left
     *        : 左脱敏位数
     * @param str
     *        : 待处理的字符串
     * @param mask
     *        : 被替换的字符
     */
    public static String showSensitiveLeft(int left, String str, String mask) {

        if (StringUtils.isBlank(str)) {
            return "";
        }

        int length = StringUtils.length(str);

        // When left exceeds the length, length - left is negative, StringUtils.right returns an
        // empty string, and the whole result becomes mask.
        return StringUtils.leftPad(StringUtils.right(str, length - notNegative(left)), length, mask);
    }

    /**
     * @Description    脱敏左边的一段位数，同时保留中间的一段
     * @param left
     * @param sensitive
     * @param str
     * @param mask
     */
    public static String showSensitiveLeftAndMiddle(int left, int sensitive, String str, String mask) {
        if (StringUtils.isBlank(str)) {
            return "";
        }
        if (left < 0) {
            left = 0;
        }
        if (sensitive < 0) {
            sensitive = 0;
        }

        // If the kept middle would reach the end or run past it, only the first left characters
        // are masked and the rest is kept.
        if (left + sensitive >= str.length()) {
            return showSensitiveLeft(left, str, mask);
        }

        String mleft = StringUtils.rightPad("", left, mask);
        String showm = StringUtils.mid(str, left, sensitive);
        String right = StringUtils.rightPad("", str.length() - sensitive - left, mask);
        // Example (2, 3, "1234567", "*"): "**" + the 3 characters from index 2, "345", + 7-3-2 = 2
        // masks gives "**345**"; everything after the kept middle is masked, not a fixed count.
        return mleft.concat(showm).concat(right);
    }

    /**
     *
     *		脱敏左右两边的数据，只保留中间部分
     * 					比如：有字符串：1234567890 
     * 		写法：此处的left和right的顺序一定要按照顺序来，否则结果将会错乱
     * 					将调用表达式为：showSensitiveLeftAndSensitiveRight(4, 3,str , "*")
     * 					通过此函数脱敏后变为：****567***
     * @param left
     *        : 左脱敏位数
     * @param right
     *        : 右脱敏位数
     * @param str
     *        : 待处理的字符串
     * @param mask
     *        : 被替换的字符
     */
    public static String showSensitiveLeftAndSensitiveRight(int left, int right, String str, String mask) {

        if (StringUtils.isBlank(str)) {
            return "";
        }

        if (left < 0) {
            left = 0;
        }
        if (right < 0) {
            right = 0;
        }

        if (left + right >= str.length()) {
            // When the masked ends meet or overlap, the whole string is masked by passing its full
            // length to showSensitiveLeft.
            return showSensitiveLeft(str.length(), str, mask);
        }

        String leftS = StringUtils.rightPad("", left, mask);

        String middle = StringUtils.mid(str, left, str.length() - right - left);
        String rightS = StringUtils.rightPad("", right, mask);

        return leftS.concat(middle).concat(rightS);
    }

    /**
     * 
     *		对当前字符串脱敏后面的一段位数
     * 
     * @param right
     * @param str
     * @param mask
     */
    public static String showSensitiveRight(int right, String str, String mask) {

        if (StringUtils.isBlank(str)) {
            return "";
        }

        int length = StringUtils.length(str);

        // (3, "1234567", "*") keeps left(str, 4) = "1234" and pads it to "1234***"; a right larger
        // than the length masks everything.
        return StringUtils.rightPad(StringUtils.left(str, length - notNegative(right)), length, mask);
    }

    /**
     * @Description    脱敏右面的一段位数，保留中间一段位数
     * @param right
     * @param sensitive
     * @param str
     * @param mask
     */
    public static String showSensitiveRightAndMiddle(int right, int sensitive,String str, String mask) {

        if (StringUtils.isBlank(str)) {
            return "";
        }
        if (right < 0) {
            right = 0;
        }
        if (sensitive < 0) {
            sensitive = 0;
        }

        if (right + sensitive >= str.length()) {
            // If the masked right part and the kept middle together cover the string, only the
            // last right characters are masked.
            return showSensitiveRight(right, str, mask);
        }

        String mleft = StringUtils.rightPad("", str.length() - sensitive - right, mask);
        String showm = StringUtils.mid(str, str.length() - sensitive - right, sensitive);
        String rightm = StringUtils.rightPad("", right, mask);
        // Example (2, 3, "1234567", "*"): 7-3-2 = 2 leading masks, the 3 characters from index 2,
        // "345", then 2 trailing masks, giving "**345**".
        return mleft.concat(showm).concat(rightm);
    }

    /**
     * 若数值为负数则设置为0，否则不做处理
     *
     * @param i
     */
    public static int notNegative(int i) {

        // The single-bound methods clamp through this call, while the compound methods reassign
        // their parameters inline.
        return i < 0 ? 0 : i;
    }

}
