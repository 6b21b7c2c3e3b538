// Stand-in for the macore action: b() tells whether the router runs it off the caller's thread, a() runs it.
package com.spinytech.macore;

import android.content.Context;

import java.util.HashMap;

public abstract class d_2 {
    public abstract boolean b(Context context, HashMap<String, String> data);

    public abstract f a(Context context, HashMap<String, String> data) throws Exception;
}
