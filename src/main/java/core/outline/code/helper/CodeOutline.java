package core.outline.code.helper;

import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class CodeOutline extends AppUtils {

    public static int underlyingMarket(OptionRuleBean rule) {
        return getRuleMarketId(rule);
    }
}
