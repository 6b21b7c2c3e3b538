/*
 * Two static, non-final strings: a fixed key name and a login code that starts empty.
 */
package com.dorrazo.advanced.common.constants;

public class FuturesRingConstants {
    public static String futuresRingLoginKey = "futuresRingLogin";
    public static String loginCode = "";
}
