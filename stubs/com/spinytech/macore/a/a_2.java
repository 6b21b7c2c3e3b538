// Stand-in for the macore module base (application logic): a() runs once the application has created it, with
// the running application in field a.
package com.spinytech.macore.a;

import com.spinytech.macore.MaApplication;

public abstract class a_2 {
    public MaApplication a;

    public abstract void a();
}
