/*
 * A Runnable that maps each exchange code from the watch_tline_exception_markets array to null in
 * TimeShareBuilder.cachedDayStarts, then loads contract info, breed info and trade channels in
 * that order.
 */
package app.market.option;

import android.content.Context;

import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import app.chart.tline.TimeShareBuilder;
import com.dorrazo.bamboo.R;

/**
 * 登记分时例外交易所，并读取合约相关配置
 */
class WatchExceptionMarketInit implements Runnable {
    final Context context;
    WatchExceptionMarketInit(OptionManager owner, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String[] array = context.getResources().getStringArray(
                R.array.watch_tline_exception_markets);
        // Duplicate codes rewrite the same key, and an empty array adds nothing.
        for (String exchangeCode : array) {
            TimeShareBuilder.cachedDayStarts.put(exchangeCode, null);
        }
        ContractCache.loadContractInfo(context, false);
        ContractCache.loadBreedInfo(context, false);
        ServerIpSelector.initTradeChannels(context, false);
    }
}
