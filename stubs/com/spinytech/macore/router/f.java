// Stand-in for the macore router request: the provider, the action and the data handed to the action.
package com.spinytech.macore.router;

import android.content.Context;

import java.util.HashMap;

public class f {
    String provider;
    String action;
    final HashMap<String, String> data = new HashMap<>();

    public static f b(Context context) {
        return new f();
    }

    public void b(String provider) {
        this.provider = provider;
    }

    public void a(String action) {
        this.action = action;
    }

    public void a(String key, String value) {
        data.put(key, value);
    }
}
