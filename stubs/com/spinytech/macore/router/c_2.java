// Stand-in for the macore in-process router: modules register providers by name, and a request naming a provider
// and an action runs that action with the request's data and hands back its result.
package com.spinytech.macore.router;

import android.content.Context;

import com.spinytech.macore.MaApplication;
import com.spinytech.macore.d_2;

import java.util.HashMap;
import java.util.concurrent.FutureTask;

public class c_2 {
    private static c_2 instance;
    private final HashMap<String, com.spinytech.macore.g> providers = new HashMap<>();

    public static synchronized c_2 a(MaApplication application) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public void a(String name, com.spinytech.macore.g provider) {
        providers.put(name, provider);
    }

    public g a(Context context, f request) {
        com.spinytech.macore.g provider = providers.get(request.provider);
        d_2 action = provider == null ? null : provider.b(request.action);
        if (action == null) {
            throw new IllegalArgumentException("no action " + request.provider + "/" + request.action);
        }
        FutureTask<com.spinytech.macore.f> result = new FutureTask<>(() -> action.a(context, request.data));
        if (action.b(context, request.data)) {
            new Thread(result).start();
        } else {
            result.run();
        }
        return new g(result);
    }
}
