package com.dorrazo.advanced.bambooutils.utils;

import android.util.TypedValue;
import android.widget.TextView;

import com.dorrazo.advanced.common.constants.AppConstants;

import java.math.BigDecimal;

/**
 * 资金、持仓列表的数字与合约文字格式。
 */
public class ContractUtils {

	public static boolean matches(String regex, String text) {
		return text != null && text.matches(regex);
	}

	public static void setTextSizeSp(TextView textView, int sp) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
	}

	/** 四舍五入到 decimals 位，例如 (1234.5, 2) 得 "1234.50" */
	public static String formatDecimal(float value, int decimals) {
		return new BigDecimal(Float.toString(value)).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static String formatDecimalText(float value, int decimals) {
		return formatDecimal(value, decimals);
	}

	public static String formatFloat(float value, int decimals) {
		return formatDecimal(value, decimals);
	}

	public static String formatMoney(float value, int decimals) {
		return formatDecimal(value, decimals);
	}

	/** 手数去掉多余的 0，例如 "12.50" 得 "12.5"，空或 0 得 "0" */
	public static String formatVolume(String volume) {
		return TradeUtils.stripTrailingZeros2(volume);
	}

	public static String formatAmount(String amount) {
		return TradeUtils.stripTrailingZeros2(amount);
	}

	/** 买卖方向代码的文字："1" 买，"3" 卖（AppConstants.buySellOptions）；未知代码原样返回 */
	public static String getDirectionText(String direction) {
		for (String option : AppConstants.buySellOptions) {
			if (option.split(",")[0].equals(direction)) {
				return option.split(",")[1];
			}
		}
		return direction;
	}

	/** 合约名称、小数位和英文名，见 TradeUtils.getContractInfo */
	public static String[] getContractInfo(int marketId, int nameId) {
		return TradeUtils.getContractInfo(marketId, nameId);
	}
}
