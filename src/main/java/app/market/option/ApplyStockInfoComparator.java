/*
 * Orders ApplyStockInfoBean items by count, largest first: counts 5 and 3 give -(5 - 3) = -2, so
 * the bean with count 5 sorts ahead.
 */
package app.market.option;

import com.dorrazo.advanced.communication.market.response.ApplyStockInfoBean;

import java.util.Comparator;

/**
 * 按数量降序排序
 */
class ApplyStockInfoComparator implements Comparator {

    ApplyStockInfoComparator(MarketRequestHandler marketRequestHandler) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        ApplyStockInfoBean bean1 = (ApplyStockInfoBean) o1;
        ApplyStockInfoBean bean2 = (ApplyStockInfoBean) o2;
        return -(bean1.getCount() - bean2.getCount());
    }

}
