/*
 * Opens the account flow by passing its whole parameter map to BrokerAccountLauncher.launch, then
 * returns a result built with code 0 and a fixed message.
 */
package app.broker.account.router;

import android.content.Context;

import app.broker.account.BrokerAccountLauncher;

import com.spinytech.macore.d_2;
import com.spinytech.macore.f;

import java.util.HashMap;

/**
 * 启动开户网页的Action
 *
 */
public class OpenAccountAction extends d_2 {

    @Override
    public f a(Context context, HashMap<String, String> param) {
        // Code 0 is returned even on the lookup path, whose real outcome arrives later through the
        // launcher's listener.
        BrokerAccountLauncher.launch(context, param);
        f.a_2 builder = new f.a_2();
        // 代表action执行结果
        builder.a(0);
        // 调用方可通过此方法取到返回的信息
        builder.b("开户网页正常启动");
        return builder.a();
    }

    /**
     * @param context
     * @param param
     * @return 始终为false
     */
    @Override
    public boolean b(Context context, HashMap<String, String> param) {
        return false;
    }

}
