// Stand-in for HeyTap (OPPO) push's data message: e() its title.
package com.heytap.mcssdk.d;

public class b_2 {
    private final String value;

    public b_2(String value) {
        this.value = value;
    }

    public String e() {
        return value;
    }
}
