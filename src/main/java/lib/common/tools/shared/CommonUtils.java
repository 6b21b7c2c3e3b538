package lib.common.tools.shared;

import app.draw.util.common.AppUtils;
import app.market.option.MabiaoManager;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class CommonUtils extends AppUtils {

    public static String formatHandNum(String quantity) {
        return TradeUtils.formatQuantity(quantity);
    }

    public static String floatToString(float value) {
        return String.valueOf(value);
    }

    public static String formatDecimalText(String value, int scale) {
        return formatDecimal(value, scale);
    }

    /** 码表中市场 marketId 下编号为 nameId 的合约（数字或其字符串），没有时返回null */
    public static ContractBean findContract(Object marketId, Object nameId) {
        java.util.LinkedHashMap<String, ContractBean> contracts = MabiaoManager.getContractMap(String.valueOf(marketId));
        return contracts == null ? null : contracts.get(String.valueOf(nameId));
    }
}
