/*
 * Registers OpenAccountAction under the name "openAccount" when its a() hook runs.
 */
package app.broker.account.router;

import com.spinytech.macore.g;

/**
 * 用于注册开户Action的Handler
 *
 */
public class OpenAccountHandler extends g {

    @Override
    protected void a() {
        a("openAccount", new OpenAccountAction());
    }
}
