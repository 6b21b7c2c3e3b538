/*
 * Caches either one quote or a list of K-line or time-line beans, with flags for empty results and
 * the time the K-line list was stored. setBeanList and setQuoteBean store copies made by each
 * bean's copy(), so later changes to the caller's objects do not reach the cache. The size methods
 * give estimates of the cached content.
 */
package com.dorrazo.bamboo.bizlogic.io;

import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/*
 * 缓存的行情、K线或分时数据
 */
public class BeanCache<T> implements Serializable {
    boolean isFirstNoData = false;
    boolean isNoData = false;
    QuoteBean quoteBean;
    ArrayList<T> beanList;

    public int getQuoteBeanSize() {
        getQuoteBean();
        // 行情缓存按固定大小计算
        return 118;
    }

    /**
     * Returns 1 for an empty list, otherwise 10 plus the bean count times the first bean's data
     * length; e.g. 5 beans of length 20 give 110. Every bean is counted as long as the first.
     * beanList must be set beforehand, because it starts null.
     */
    public int getKLineBeanSize() {
        int size = 1;
        if (this.beanList.size() > 0) {
            size = 10 + this.beanList.size() * ((KLineBean) this.beanList.get(0)).getDataLength();
        }
        return size;
    }

    /**
     * Uses the same formula as getKLineBeanSize, but with the first bean's parcel size.
     */
    public int getTLineBeanSize() {
        int size = 1;
        if (this.beanList.size() > 0) {
            size = 10 + this.beanList.size() * ((TLineBean) this.beanList.get(0)).getParcelSize();
        }
        return size;
    }


    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    public boolean isFirstNoData() {
        return isFirstNoData;
    }

    public void setFirstNoData(boolean firstNoData) {
        isFirstNoData = firstNoData;
    }

    long putKlineBeanTime;

    public long getPutKlineBeanTime() {
        return putKlineBeanTime;
    }

    public void setPutKlineBeanTime(long putKlineBeanTime) {
        this.putKlineBeanTime = putKlineBeanTime;
    }

    public ArrayList<T> getBeanList() {
        return beanList;
    }

    @SuppressWarnings("unchecked")
    public void setBeanList(ArrayList<T> beanList) {
        ArrayList<T> temp;
        if (beanList.size() <= 0)
            temp = new ArrayList<T>();
        else {
            T obj = beanList.get(0);
            if (obj instanceof KLineBean) {
                Iterator<T> it = beanList.iterator();
                temp = new ArrayList<T>();
                while (it.hasNext())
                    temp.add((T) ((KLineBean) it.next()).copy());
            } else if (obj instanceof TLineBean) {
                Iterator<T> it = beanList.iterator();
                temp = new ArrayList<T>();
                while (it.hasNext())
                    temp.add((T) ((TLineBean) it.next()).copy());
            } else {
                temp = new ArrayList<T>();
            }
        }
        this.beanList = temp;
    }

    public QuoteBean getQuoteBean() {
        return quoteBean;
    }

    /**
     * quoteBean must not be null, because copy() is called on it.
     */
    public void setQuoteBean(QuoteBean quoteBean) {
        this.quoteBean = quoteBean.copy();
    }

}
