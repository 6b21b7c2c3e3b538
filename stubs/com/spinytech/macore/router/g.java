// Stand-in for the macore router response: code, message and object of the action's result, waiting for an
// action that runs off the caller's thread.
package com.spinytech.macore.router;

import java.util.concurrent.Future;

public class g {
    private final Future<com.spinytech.macore.f> result;

    g(Future<com.spinytech.macore.f> result) {
        this.result = result;
    }

    public int b() throws Exception {
        return result.get().code;
    }

    public String c() throws Exception {
        return result.get().msg;
    }

    public Object d() throws Exception {
        return result.get().object;
    }
}
