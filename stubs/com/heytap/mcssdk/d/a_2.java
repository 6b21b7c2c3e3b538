// Stand-in for HeyTap (OPPO) push's app (notification) message: e() its title.
package com.heytap.mcssdk.d;

public class a_2 {
    private final String value;

    public a_2(String value) {
        this.value = value;
    }

    public String e() {
        return value;
    }
}
