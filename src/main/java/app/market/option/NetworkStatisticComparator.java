/*
 * Orders network statistic records so that larger time values come first. TradingLogLoader sorts
 * the records it keeps this way before adding them to the shared statistic cache. The constructor
 * takes the loader but keeps nothing from it.
 */
package app.market.option;

import com.dorrazo.advanced.communication.market.struct.NetworkStatisticBeanJson;

import java.util.Comparator;

/**
 * 按时间降序排序
 */
class NetworkStatisticComparator implements Comparator {

    NetworkStatisticComparator(TradingLogLoader tradingLogLoader) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        NetworkStatisticBeanJson bean1 = (NetworkStatisticBeanJson) o1;
        NetworkStatisticBeanJson bean2 = (NetworkStatisticBeanJson) o2;
        // Later times sort first: compare(100, 200) returns a positive value, placing 200 ahead.
        return Long.compare(bean2.getTime(), bean1.getTime());
    }


}
