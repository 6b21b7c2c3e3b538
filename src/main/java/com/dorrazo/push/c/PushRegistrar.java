package com.dorrazo.push.c;

import com.spinytech.macore.a.a_2;
import com.spinytech.macore.router.c_2;

 public class PushRegistrar extends a_2 {

    @Override
    public void a() {
        // Registers an ActionRegistry under the key "DorrazoPush".
        c_2.a(a).a("DorrazoPush", new ActionRegistry());
    }

}
