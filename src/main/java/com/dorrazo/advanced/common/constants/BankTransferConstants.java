/*
 * Shared values for bank transfer screens: option lists, label lookups for option strategies and
 * price types, and static, non-final fields holding transfer status and timing that any caller may
 * read or overwrite.
 */
package com.dorrazo.advanced.common.constants;

import java.util.HashMap;
import java.util.Map;

public class BankTransferConstants {
    /**
     * Each entry is "code,label", and every label appears twice: once under a one-digit code and
     * once under the same code zero-padded to two digits.
     */
    public static final String[] bankFuturesOptions = {"1,银转期", "2,期转银", "5,查余额", "01,银转期", "02,期转银", "05,查余额"};
    public static final String[] bankSecuritiesOptions = {"1,银转证", "2,证转银", "5,查余额", "01,银转证", "02,证转银", "05,查余额"};

    public static long updateTime = 0;
    public static String lastMessage = "";
    public static String lastError = "";
    public static long startTime = 0;
    public static long endTime = 0;

    public static class OptionStrategyNames {
        public static final String[] strategyNames = {"期权跨式", "期权宽跨式", "认购牛市价差", "认购熊市价差", "认沽牛市价差", "认沽熊市价差", "普通转备兑"};
    }


    public static class PriceTypeNames {
        private static Map<Integer, String> priceNames;

        /**
         * Builds the map on the first call and reuses it on every later call; a code not in the
         * map, such as 12, returns null.
         */
        public static String getPriceTypeName(int iPriceType) {
            if (priceNames == null) {
                priceNames = new HashMap<Integer, String>();
                priceNames.put(0, "排队价");
                priceNames.put(1, "对手价");
                priceNames.put(2, "全程连续追价");
                priceNames.put(3, "超价");
                priceNames.put(4, "市价");
                priceNames.put(5, "指定价");
                priceNames.put(6, "最新价");
                priceNames.put(7, "画线价");
                priceNames.put(8, "买一");
                priceNames.put(9, "卖一");
                priceNames.put(10, "涨停");
                priceNames.put(11, "跌停");
                priceNames.put(-999, "结算价");
            }
            return priceNames.get(iPriceType);
        }
    }

    public static class TransferParams {
        public static String transferAccount;
        public static int transferMode;
        public static int transferState;
    }
}
