package com.dorrazo.advanced.common.utils;

import android.util.Base64;

/**
 * Base64 编码，flags 同 android.util.Base64（如 10 = URL_SAFE | NO_WRAP）。
 */
public class Base64Coder {

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }
}
