/*
 * Starts the account-opening flow from a parameter map and sends its result to a single listener
 * held in a static field. launch picks a page address, using a built-in one when "url" is missing
 * or empty. It then either hands the address, broker and sales department to a ManagerUtil lookup
 * with an OpenAccountCallback, whose success and fail methods choose the page or report a code, or
 * starts SjkhMainActivity directly. Set the listener through setCallback before launching, because
 * OpenAccountCallback reads the static field only when it reports.
 */
package app.broker.account;

import android.content.Context;
import android.content.Intent;

import app.draw.util.common.AppUtils;

import com.beldavia.app.cfmmckh.common.ManagerUtil;
import com.beldavia.app.sjkh.SjkhMainActivity;

import java.util.HashMap;

public class BrokerAccountLauncher {

    private static BrokerAccountLauncher instance;

    /**
     * Shared by every launch: OpenAccountCallback reads this package-private field directly, so
     * only the most recently set listener is notified, and while it is null results are dropped.
     */
    static ResultListener callback;

    /**
     * Creates the single instance lazily on first call; the instance holds no state of its own,
     * since the listener lives in the static field.
     */
    public static BrokerAccountLauncher getInstance() {
        if (instance == null) {
            instance = new BrokerAccountLauncher();
        }
        return instance;
    }

    /**
     * 开户启动方法
     *
     * @param context      调用开户Activity的页面
     * @param openAccParam 开户参数。键值对说明如下：
     * <p>
     *                           ┌──────────────────┬──────────────────────────────────────────────┐
     *                           │ "url"             │ 选填 : 开户网页地址，为空时使用默认地址        │
     *                           ├──────────────────┼──────────────────────────────────────────────┤
     *                           │ "usingTarget"     │ 选填 : 为"5"时先获取开户地址再启动对应页面      │
     *                           ├──────────────────┼──────────────────────────────────────────────┤
     *                           │ "broker"          │ 代理商号                                       │
     *                           ├──────────────────┼──────────────────────────────────────────────┤
     *                           │ "salesDepartment" │ 归属营业部编号                                 │
     *                           └──────────────────┴──────────────────────────────────────────────┘
     */
    public static void launch(Context context, HashMap<String, String> openAccParam) {
        // 开户网页地址
        String url = openAccParam.get("url");
        // 开户中间页
        String usingTarget = openAccParam.get("usingTarget");
        // A null or empty "url" both fall back to the built-in address, so callers may leave the
        // key out.
        if (url == null || url.equals("")) {
            url = "https://app5bus.beldavia.com";
        }
        // 代理商号
        String broker = openAccParam.get("broker");
        // 归属营业部编号
        String salesDepartment = openAccParam.get("salesDepartment");
        // Only the exact value "5" takes the lookup path; null, empty or any other value, such as
        // "4", starts the intermediate page directly, and that path reports nothing to the
        // listener.
        if (usingTarget != null && !usingTarget.equals("") && usingTarget.equals("5")) {
            // 先获取开户地址，再启动对应的开户页面
            ManagerUtil.getBeldaviaUrl(url, broker, new OpenAccountCallback(context, broker, salesDepartment));
        } else {
            // 启动开户中间页
            Intent intent = AppUtils.createIntentWithString(context, SjkhMainActivity.class, "brokerId", broker);
            // The broker number travels as brokerId and the sales department as channel, the same
            // extra keys OpenAccountCallback sets, so the started page reads them the same way on
            // both paths.
            intent.putExtra("beldaviaUrl", url);
            intent.putExtra("channel", salesDepartment);
            context.startActivity(intent);
        }
    }

    /**
     * 设置开户结果监听
     *
     * @param listener
     */
    public void setCallback(ResultListener listener) {
        // Writes the shared static field, so calling it on any instance replaces the listener for
        // all later results, and passing null silences them.
        callback = listener;
    }

    /**
     * 开户结果回调。
     */
    public interface ResultListener {
        /**
         * 开户结果回调。
         *
         * @param code ：
         *
         *             0: 启动成功
         *             100:访问接口失败
         *             200:获取接口参数为null
         *             300:其他错误
         * @param msg  : code=100时是接口错误信息，code=0或300时是接口返回的参数
         */
        void onResult(int code, String msg);
    }

}
