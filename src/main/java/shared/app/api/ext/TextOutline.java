package shared.app.api.ext;

import android.content.Intent;
import android.os.Bundle;

import com.dorrazo.advanced.communication.market.struct.ContractBean;
import java.util.Map;

import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class TextOutline extends AppUtils {

    public static StringBuilder startWith(String a, String b) {
        return newBuilder(a, b);
    }

    public static String wrap(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String join(int a, String sep, int b) {
        return joinInts(a, sep, b);
    }

    public static String appendResource(int resId, StringBuilder sb, String suffix) {
        return appendResAndSuffixText(resId, sb, suffix);
    }

    public static String marketIdText(ContractBean contractBean, StringBuilder sb) {
        return buildMarketId(contractBean, sb);
    }

    public static String nameIdText(ContractBean contractBean, StringBuilder sb) {
        return buildNameId(contractBean, sb);
    }

    public static boolean containsJoinedKey(StringBuilder sb, int nameId, Map map) {
        return containsBuilderKey(sb, nameId, map);
    }

    public static void copyExtras(Intent src, Intent dst, String key, String value) {
        copyExtrasAndPut(src, dst, key, value);
    }

    public static int copyInt(Bundle from, String key, Bundle to, String toKey, String nextKey) {
        return copyIntExtra(from, key, to, toKey, nextKey);
    }

    public static String copyString(Bundle from, String key, Bundle to, String toKey, String nextKey) {
        return copyStringExtra(from, key, to, toKey, nextKey);
    }

    public static StringBuilder logAndStart(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static void appendFlagAndLog(StringBuilder sb, String flag) {
        appendAndLog(sb, flag);
    }
}
