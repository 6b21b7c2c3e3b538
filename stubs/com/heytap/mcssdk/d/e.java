// Stand-in for HeyTap (OPPO) push's registration message: e() its register id.
package com.heytap.mcssdk.d;

public class e {
    private final String value;

    public e(String value) {
        this.value = value;
    }

    public String e() {
        return value;
    }
}
