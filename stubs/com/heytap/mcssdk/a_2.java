// Stand-in for HeyTap (OPPO) push's SDK instance that message handling is reported against.
package com.heytap.mcssdk;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }
}
