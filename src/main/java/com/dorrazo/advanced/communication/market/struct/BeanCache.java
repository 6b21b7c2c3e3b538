/*
 * Caches one list of T beans together with an optional quote bean, a put time and two no-data
 * flags, and is Serializable. setBeanList stores each element's copy(), choosing the element type
 * from the first item, and getBeanList returns a shallow clone. The size methods estimate the
 * entry's weight from the element count and the first element's own size.
 */
package com.dorrazo.advanced.communication.market.struct;

import com.dorrazo.advanced.communication.market.response.DataOfSpotCommodityRes;
import com.dorrazo.advanced.communication.selfeditedindex.SeriesData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class BeanCache<T> implements Serializable {

    /**
     * Null until setBeanList runs, so every getter and size method that touches it throws
     * NullPointerException before then.
     */
    ArrayList<T> beanList;

    QuoteBean quoteBean;

    //添加缓存的时间
    long putKlineBeanTime;

    boolean isNoData;

    boolean isFirstNoData;

    public ArrayList<T> getBeanList() {
        // ArrayList.clone copies the list but not its elements, so callers may add or remove items
        // freely yet still share the stored bean objects.
        return (ArrayList<T>) beanList.clone();
    }

    /**
     * Size estimate equals count times the first element's data size plus 10, e.g. 50 items of 24
     * gives 1210. An empty list gives 1. Every element must be a SeriesData, or the cast throws.
     */
    public int getIndexBeanSize() {
        if (beanList.size() > 0) {
            SeriesData bean = (SeriesData) beanList.get(0);
            return beanList.size() * bean.getDataSize() + 10;
        }
        return 1;
    }

    /**
     * Same formula as getIndexBeanSize but with KLineBean.getDataLength: 100 bars of length 40
     * give 4010. Only the first element's length is used.
     */
    public int getKLineBeanSize() {
        if (beanList.size() > 0) {
            KLineBean bean = (KLineBean) beanList.get(0);
            return beanList.size() * bean.getDataLength() + 10;
        }
        return 1;
    }

    public long getPutKlineBeanTime() {
        return putKlineBeanTime;
    }

    public QuoteBean getQuoteBean() {
        return quoteBean;
    }

    /**
     * There is no empty case here: the result is the quote bean's length plus 10 (60 gives 70),
     * and a missing quote bean throws NullPointerException.
     */
    public int getQuoteBeanSize() {
        QuoteBean bean = getQuoteBean();
        return bean.getDataLength() + 10;
    }

    /**
     * Has no +10 term: the row count times ColData's fixed serialized size, or 1 for an empty
     * list.
     */
    public int getSpotDataBeanSize() {
        int size = 1;
        if (beanList.size() > 0) {
            size = beanList.size() * DataOfSpotCommodityRes.ColData.getSerializedSize();
        }

        return size;
    }

    public int getTLineBeanSize() {
        if (beanList.size() > 0) {
            TLineBean bean = (TLineBean) beanList.get(0);
            return beanList.size() * bean.getParcelSize() + 10;
        }
        return 1;
    }

    public boolean isFirstNoData() {
        return isFirstNoData;
    }

    public boolean isNoData() {
        return isNoData;
    }

    /**
     * Casts every element to the first element's class, so a mixed list throws ClassCastException.
     * An empty list, or a first element of any other type, leaves the cache empty. The list must
     * be non-null. beanList is replaced only after the new list is complete, so a failure partway
     * keeps the old one.
     */
    public void setBeanList(ArrayList<T> list) {

        ArrayList<T> tempBeanList;

        if (list.size() <= 0) {
            tempBeanList = new ArrayList<>();
        } else {
            T bean = list.get(0);

            if (bean instanceof KLineBean) {
                Iterator<T> iterator = list.iterator();
                tempBeanList = new ArrayList<>();
                while (iterator.hasNext()) {
                    KLineBean b = (KLineBean) iterator.next();
                    tempBeanList.add((T) b.copy());
                }
            } else if (bean instanceof TLineBean) {
                Iterator<T> iterator = list.iterator();
                tempBeanList = new ArrayList<>();
                while (iterator.hasNext()) {
                    TLineBean b = (TLineBean) iterator.next();
                    tempBeanList.add((T) b.copy());
                }

            } else if (bean instanceof SeriesData) {
                Iterator<T> iterator = list.iterator();
                tempBeanList = new ArrayList<>();
                while (iterator.hasNext()) {
                    SeriesData b = (SeriesData) iterator.next();
                    tempBeanList.add((T) b.copy());
                }
            } else if (bean instanceof DataOfSpotCommodityRes.ColData) {
                Iterator<T> iterator = list.iterator();
                tempBeanList = new ArrayList<>();
                while (iterator.hasNext()) {
                    tempBeanList.add((T) ((DataOfSpotCommodityRes.ColData) iterator.next()).copy());
                }

            } else {
                tempBeanList = new ArrayList<>();
            }
        }

        //更改变量指向的对象
        beanList = tempBeanList;
    }

    public void setFirstNoData(boolean isFirstNoData) {
        this.isFirstNoData = isFirstNoData;
    }

    public void setNoData(boolean isNoData) {
        this.isNoData = isNoData;
    }

    public void setPutKlineBeanTime(long putKlineBeanTime) {
        this.putKlineBeanTime = putKlineBeanTime;
    }

    public void setQuoteBean(QuoteBean quoteBean) {
        // Stores quoteBean.copy(), so a null argument throws NullPointerException.
        this.quoteBean = quoteBean.copy();
    }

}
