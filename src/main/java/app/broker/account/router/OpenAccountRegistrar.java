/*
 * Registers OpenAccountHandler under "WHOpenAccount", which makes the action reachable as that
 * handler's "openAccount" entry.
 */
package app.broker.account.router;

/**
 * 向路由注册开户模块
 *
 */
public class OpenAccountRegistrar extends com.spinytech.macore.a.a_2 {

    @Override
    public void a() {
        // 注册开户Handler
        com.spinytech.macore.router.c_2.a(a).
                a("WHOpenAccount",
                        new OpenAccountHandler());
    }
}
