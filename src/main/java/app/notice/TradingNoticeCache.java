/*
 * Holds trading notices in two static lists by type, 0 and 1, and writes each added notice to disk
 * through TradingNoticeFileStore; loadNotices starts TradingNoticeTask.
 */
package app.notice;

import android.content.Context;

import com.dorrazo.advanced.communication.trade.response.TradingNoticeResTBean;

import java.util.ArrayList;

public class TradingNoticeCache {
    protected static ArrayList<TradingNoticeResTBean> generalNotices = new ArrayList<TradingNoticeResTBean>();
    protected static ArrayList<TradingNoticeResTBean> alertNotices = new ArrayList<TradingNoticeResTBean>();


     /**
      * Type 0 goes to the front and type 1 to the end; any other type is neither cached nor saved.
      */
     public static void addNotice(TradingNoticeResTBean bean) {
        switch (bean.getNoticeType()) {
            case 0:
                generalNotices.add(0, bean);
                new TradingNoticeFileStore().saveNotice(bean);
                break;
            case 1:
                alertNotices.add(bean);
                new TradingNoticeFileStore().saveNotice(bean);
                break;
        }
    }

    /**
     * Returns the live static list; an unknown type gets a fresh empty list.
     */
    public static ArrayList<TradingNoticeResTBean> getNotices(int type) {
        switch (type) {
            case 0:
                return generalNotices;
            case 1:
                return alertNotices;
        }
        return new ArrayList<TradingNoticeResTBean>();
    }

    public static void loadNotices(Context context) {
        new TradingNoticeTask(context).start(new String[0]);
    }
}
