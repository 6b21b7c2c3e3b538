// Stand-in for the macore provider: it registers its actions by name when it is created.
package com.spinytech.macore;

import java.util.HashMap;

public abstract class g {
    private final HashMap<String, d_2> actions = new HashMap<>();

    public g() {
        a();
    }

    protected abstract void a();

    protected void a(String name, d_2 action) {
        actions.put(name, action);
    }

    public d_2 b(String name) {
        return actions.get(name);
    }
}
