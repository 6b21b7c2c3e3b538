// Stand-in for the macore (ModularizationArchitecture) application base: it keeps the running application,
// collects the module classes the application registers for this process and starts them by priority.
package com.spinytech.macore;

import android.app.Application;

import com.spinytech.macore.a.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

public abstract class MaApplication extends Application {
    private static MaApplication instance;
    private final TreeMap<Integer, ArrayList<Class<? extends a_2>>> modules = new TreeMap<>(Collections.reverseOrder());

    public static MaApplication a() {
        return instance;
    }

    /** Sets up the routers of every process when the application runs in more than one. */
    public abstract void b();

    /** Registers the application's modules through a(String, int, Class). */
    protected abstract void c();

    /** Whether the application runs in more than one process. */
    public abstract boolean d();

    protected void a(String processName, int priority, Class<? extends a_2> module) {
        if (processName.equals(getProcessName())) {
            modules.computeIfAbsent(priority, p -> new ArrayList<>()).add(module);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (d()) {
            b();
        }
        c();
        for (ArrayList<Class<? extends a_2>> list : modules.values()) {
            for (Class<? extends a_2> type : list) {
                try {
                    a_2 module = type.newInstance();
                    module.a = this;
                    module.a();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
