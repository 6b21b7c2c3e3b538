// Stand-in for the QQ Connect SDK's utility: i(text) gives the text's UTF-8 bytes.
package com.tencent.open.utils;

import java.nio.charset.StandardCharsets;

public class k {
    public static byte[] i(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
