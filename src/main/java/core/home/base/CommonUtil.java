package core.home.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.sets.CycleListAdapter;
import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class CommonUtil extends AppUtils {

    public static boolean shouldCheckDefaultCycle() {
        return isPrefsReady();
    }

    /**
     * 按列表顺序保存常用周期（"名称,编号|"）并更新内存中的常用周期；主设置文件未打开时用该页面自己的设置文件。
     */
    public static void saveActiveCycles(CycleListAdapter adapter, Activity activity) {
        SharedPreferences prefs = isPrefsReady() ? ServerIpSelector.appPrefs : activity.getPreferences(Context.MODE_PRIVATE);
        AppConstants.activeCycleList.clear();
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            HashMap<String, String> cycle = adapter.getItem(i);
            types.append(cycle.get("Text1")).append(",").append(cycle.get("activeCycleType")).append("|");
            AppConstants.activeCycleList.add(cycle.get("Text1") + "," + cycle.get("activeCycleType"));
        }
        prefs.edit().putString("activeCycle", types.toString()).apply();
    }
}
