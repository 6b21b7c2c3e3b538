/*
 * Buffers incoming news response intents in a shared static queue and processes them one at a time
 * on a worker thread. That processing updates in-memory caches, the local greenDAO news database
 * and shared preferences, then notifies the UI through EventBus. enqueue tags each intent with a
 * requestTask number derived from its framType and appends it to pendingIntents. run drains the
 * queue and hands every recognized task to dealNewsInfo, which switches again on framType and
 * casts the parcelable payload to the matching response bean. Several branches link a reply to its
 * original request through the sub-frame session id, used as a key in MarketStatusCache,
 * AppConstants.stockNewsRequestIds and TradeConditionSync.listCache.
 */
package com.dorrazo.bamboo.news;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.request.MobileHistoryNewsByKeyWordsReqBean;
import com.dorrazo.advanced.communication.market.request.MobileHistoryNewsReqBean;
import com.dorrazo.advanced.communication.market.request.MobileNewsSubscriptionReqBean;
import com.dorrazo.advanced.communication.market.request.NewsSubscriptionBean;
import com.dorrazo.advanced.communication.market.response.MobileDynamicNewsResBean;
import com.dorrazo.advanced.communication.market.response.MobileHistoryNewsResBeanBox;
import com.dorrazo.advanced.communication.market.response.MobileNewsContentResBean;
import com.dorrazo.advanced.communication.market.response.MobileNewsDeleteResBean;
import com.dorrazo.advanced.communication.market.response.MobileNewsSubscriptionResBeanBox;
import com.dorrazo.advanced.communication.market.response.MobileNewsTitlesResBean;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import com.dorrazo.advanced.communication.market.struct.NewsCommentBean;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.bamboo.trans.option.OptionNewsUpdater;
import com.dorrazo.base.greendao.GreenDaoManager;
import com.dorrazo.base.greendao.news.bean.NewsCaption;

import com.dorrazo.bamboo.trans.option.BambooUtil;
import app.serverip.ServerIpSelector;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import app.quote.bean.BundleRequest;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.channel.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 新闻应答处理线程
 */
public class NewsDealThread extends Thread {

    /**
     * Shared between callers of enqueue and whichever thread is running run. It is a concurrent
     * queue, so offers and polls from different threads need no extra locking. An intent added
     * after a drain has finished waits here until another thread runs.
     */
    public static Queue<Intent> pendingIntents = new ConcurrentLinkedQueue<>();

    /**
     * Set to true once run takes its first intent and reset to false when the drain loop ends,
     * either normally or through an exception. It is volatile, so other threads read the current
     * value without synchronization.
     */
    public static volatile boolean processing = false;

    /**
     * Constructing only resets processing and leaves the queue untouched. Intents enqueued earlier
     * are handled once this thread is started.
     */
    public NewsDealThread(Context service) {
        super();
        processing = false;
    }

    /**
     * 将服务接收的数据放入处理队列中
     */
    public static void enqueue(Intent intent) {
        // Maps each known framType to a requestTask code from 1 to 7, which run later checks
        // before calling dealNewsInfo. An intent without framType reads as 0 and falls to the
        // default branch.
        switch (intent.getIntExtra("framType", 0)) {
            case 28692:// 新闻订阅标题
            {
                intent.putExtra("requestTask", 1);
            }
            break;
            case 36871:// 推送的新闻内容和标题
            {
                intent.putExtra("requestTask", 2);
            }
            break;
            case 28694:// 新闻内容
            {
                intent.putExtra("requestTask", 3);
            }
            break;
            case 36869:// 推送删除新闻
            {
                intent.putExtra("requestTask", 4);
            }
            break;
            case 28697:// 新闻标题
            {
                intent.putExtra("requestTask", 5);
            }
            break;
            // Handled exactly like 28703 in dealNewsInfo, but it gets its own requestTask value of
            // 6.
            case 17178:
            {
                intent.putExtra("requestTask", 6);
            }
            break;
            case 28703:// 按时间点/关键字请求新闻
            {
                intent.putExtra("requestTask", 7);
            }
            break;
            // An unrecognized type is only logged. The intent is still queued below without a
            // requestTask, so run reads task 0, matches no case and discards it.
            default:
                AppLogger.enqueueLog("Exception", "News", new StringBuilder("新闻应答DealNewsInfoThread:将数据放入队列未能识别的类型-").append(intent.getIntExtra("framType", 0)).toString());
                break;
        }
        // When the offer fails, the frame type is logged and the intent is not queued.
        if (!pendingIntents.offer(intent)) {
            AppLogger.enqueueLog("Web", "News", new StringBuilder("将新闻放入队列报错：新闻类型").append(intent.getIntExtra("framType", 0)).toString());
        }
    }

    /**
     * 处理新闻信息(应答新闻的数据处理)
     */
    private void dealNewsInfo(Intent intent) {
        // The payload is read once here and cast in each case to the bean class that matches
        // framType. A cast failure is caught inside the 17178/28703, 36871 and 28692 cases. In the
        // 28694, 36869 and 28697 cases it escapes to run and ends the current drain.
        Parcelable newsParcelable = intent.getParcelableExtra("newParcelable");
        // Receives only the pushed captions that need updating in the 36871 case; every other case
        // leaves it empty.
        List<MobileNewsCaptionBeanJson> dynamicNews = new ArrayList<MobileNewsCaptionBeanJson>();
        AppLogger.enqueueLog("Web", "News", new StringBuilder("DealNewsInfoThread 开始处理数据 framType=").append(intent.getIntExtra("framType", 0)).toString());
        switch (intent.getIntExtra("framType", 0)) {
            // Both frame types carry a MobileHistoryNewsResBeanBox. The reply's session id is the
            // key that links it to the cached request, the stock-news request set and the
            // class-latest cache.
            case 17178:
            case 28703: {
                try {
                    /**
                     * 接收历史新闻返回的新闻
                     */
                    List<MobileNewsCaptionBeanJson> captions = ((MobileHistoryNewsResBeanBox) newsParcelable).getCaptions();
                    // Concatenating with an empty string gives the session id's string form; for
                    // example, session id 42 becomes the key "42".
                    String experID = "" + ((MobileHistoryNewsResBeanBox) newsParcelable).getSubFrameHead().getSessionId();
                    // 根据应答流水号获取对应的请求
                    Parcelable resNewsParcelable = MarketStatusCache.getCachedRequest(experID);
                    // 是否为个股新闻请求
                    boolean isBroadcastNews = AppConstants.stockNewsRequestIds.containsKey(experID);

                    try {
                        // Walks backwards so that captions.remove(i) shifts only entries already
                        // visited. With three captions, removing index 2 leaves indices 0 and 1 in
                        // place for the next steps.
                        for (int i = captions.size() - 1; i >= 0; i--) {
                            MobileNewsCaptionBeanJson captionBean = captions.get(i);
                            // 将不正常的新闻删除
                            if (captionBean.getTitle() == null || (captionBean.getTitle().isEmpty() && captionBean.getNewsId() != null && !captionBean.getNewsId().isEmpty())) {
                                // A caption whose title is null, or whose title is empty while its
                                // id is set, is purged from the option updater, the caption cache,
                                // the database and the content cache. For example, title "" with
                                // id "N7" is purged everywhere.
                                OptionNewsUpdater.removeCaption(captionBean);
                                AppConstants.mobileNewsCaptionMap.remove(captionBean.getNewsId());
                                GreenDaoManager.delNewsCaption(captionBean.getNewsId());
                                ((MobileHistoryNewsResBeanBox) newsParcelable).getCaptions().remove(captionBean.getNewsId());
                                if (AppConstants.newsContentMap.containsKey(captionBean.getNewsId())) {
                                    AppConstants.newsContentMap.remove(captionBean.getNewsId());
                                }
                                captions.remove(i);
                            } else if (captionBean.getNewsId() == null || captionBean.getNewsId().isEmpty()) {
                                // A caption that has a title but no id is only dropped from this
                                // reply's list. No cache is touched, because there is no key to
                                // remove.
                                captions.remove(i);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // queryKey stays empty and searchKeyWords stays false when no cached request
                    // matches the session id. In that case no counter is updated and the captions
                    // are treated as non-keyword results.
                    String queryKey = "";
                    boolean searchKeyWords = false;
                    if (resNewsParcelable != null) {
                        // 历史新闻
                        if (resNewsParcelable instanceof MobileHistoryNewsReqBean) {
                            queryKey = ((MobileHistoryNewsReqBean) resNewsParcelable).getContentKey();
                            // 更新接收到数据的计数器
                            if (captions.size() > 0) {
                                // The counter for this content key becomes 3 when the filtered
                                // reply still has at least one caption, and 2 when it is empty.
                                // The keyword and subscription branches apply the same rule.
                                ServerIpSelector.counters.put(queryKey, 3);
                            } else {
                                ServerIpSelector.counters.put(queryKey, 2);
                            }

                            // listCache holds, per session id, the class codes whose latest-news
                            // point should be refreshed; this branch uses only the first entry.
                            if (TradeConditionSync.listCache.containsKey(experID)) {
                                String contentKey = "";
                                // Starting at 0 means only captions with a positive real time can
                                // be picked, and a tie keeps the earlier caption. For example,
                                // times 120, 300 and 300 in the target class select the first 300.
                                int newsTime = 0;
                                MobileNewsCaptionBeanJson newDescBean = null;
                                ArrayList<String> market = TradeConditionSync.listCache.get(experID);
                                contentKey = market.get(0);
                                for (MobileNewsCaptionBeanJson descBean : captions) {
                                    StringBuffer buff = new StringBuffer();
                                    Iterator<String> it = descBean.getNewsClassCodes().iterator();
                                    while (it.hasNext()) {
                                        buff.append(it.next() + ",");
                                    }

                                    // Each class code is followed by a comma, so codes ["a","b"]
                                    // become "a,b," and an empty code list gives "".
                                    descBean.setNewsCalssCodesStr(buff.toString());
                                    if (descBean.containsNewsClass(contentKey) && descBean.getRealTime() > newsTime) {
                                        newDescBean = descBean;
                                        newsTime = descBean.getRealTime();
                                    }
                                }
                                if (newDescBean != null) {
                                    // 有最新的新闻时更新最新新闻标记
                                    if (PreferenceStore.classTimePoints != null) {
                                        // The value stored under the class key has the form
                                        // time|?|id|?|codes, for example 300|?|N9|?|a,b,. commit
                                        // writes it synchronously before the log line.
                                        SharedPreferences.Editor editor = PreferenceStore.classTimePoints.edit();
                                        // 将最新的一条新闻保存在Preferences中
                                        editor.putString(contentKey, newsTime + "|?|" + newDescBean.getNewsId() + "|?|" + newDescBean.getNewsCalssCodesStr());
                                        editor.commit();
                                        AppLogger.enqueueLog("Web", "News", "更新某类新闻按时间点请求新闻的最新时间点," + "新闻分类：" + contentKey + "|新闻真正的修改时间：" + newsTime + "|新闻ID：" + newDescBean.getNewsId() + "|关联分类：" + newDescBean.getNewsCalssCodesStr());
                                    }
                                }
                                // The entry is removed whether or not a qualifying caption was
                                // found, so each session id refreshes the class point at most
                                // once.
                                TradeConditionSync.listCache.remove(experID);
                            }
                        } else if (//
                                resNewsParcelable instanceof MobileHistoryNewsByKeyWordsReqBean) {
                            // Channel 2 makes the joined key words the counter key and marks the
                            // reply as a keyword search; any other channel uses the query key.
                            if (((MobileHistoryNewsByKeyWordsReqBean) resNewsParcelable).getSubFrameHead().getChannel() == 2) {
                                queryKey = ((MobileHistoryNewsByKeyWordsReqBean) resNewsParcelable).joinKeyWords();
                                searchKeyWords = true;
                            } else {
                                queryKey = ((MobileHistoryNewsByKeyWordsReqBean) resNewsParcelable).getQueryKey();
                            }
                            // 更新接收到数据的计数器
                            if (captions.size() > 0) {
                                ServerIpSelector.counters.put(queryKey, 3);
                            } else {
                                ServerIpSelector.counters.put(queryKey, 2);
                            }
                        }
                    }

                    // Filled only for keyword-search replies to stock-news requests, where it
                    // lists every stored caption id in arrival order.
                    ArrayList<String> recommendNewsWaterKeyWords = new ArrayList<String>();
                    for (MobileNewsCaptionBeanJson captionBean : captions) {
                        StringBuffer buff = new StringBuffer();
                        Iterator<String> it = captionBean.getNewsClassCodes().iterator();
                        while (it.hasNext()) {
                            buff.append(it.next() + ",");
                        }
                        captionBean.setNewsCalssCodesStr(buff.toString());
                        NewsCaption dbnc = BambooUtil.toNewsCaption(captionBean);
                        // Ids present in DialogUtil.getReadNewsMap() are stored as read and all
                        // others as unread.
                        if (DialogUtil.getReadNewsMap().containsKey(dbnc.getNewsId())) {
                            dbnc.setHasRead(true);
                        } else {
                            dbnc.setHasRead(false);
                        }
                        if (isBroadcastNews) {
                            // Removing the session id repeats for each caption and has no further
                            // effect after the first time. A reply with no captions leaves the id
                            // in stockNewsRequestIds.
                            AppConstants.stockNewsRequestIds.remove(experID);
                            if (searchKeyWords) {
                                recommendNewsWaterKeyWords.add(captionBean.getNewsId());
                                // Keyword results not yet in the database are typed "keywords",
                                // while ones already stored are typed "normal".
                                if (GreenDaoManager.getNewsCaption(captionBean.getNewsId()) == null) {
                                    // 本地没有的新闻
                                    dbnc.setNewsType("keywords");
                                } else {
                                    // 本地已有的新闻
                                    dbnc.setNewsType("normal");
                                }
                            } else {
                                dbnc.setNewsType("stock");
                            }
                        } else {
                            // Non-stock replies populate the shared caption map keyed by news id;
                            // stock replies are written only to the database.
                            AppConstants.mobileNewsCaptionMap.put(captionBean.getNewsId(), captionBean);
                            dbnc.setNewsType("normal");
                        }
                        // Inserts when the title is non-null and is either non-empty or paired
                        // with an empty id. A caption with an empty title and a set id is not
                        // inserted.
                        if (dbnc.getTitle() != null && (!dbnc.getTitle().isEmpty() || dbnc.getNewsId() == null || dbnc.getNewsId().isEmpty())) {
                            GreenDaoManager.addOneNewsCaptionToDB(dbnc);
                            AppLogger.enqueueLog("Web", "News", "向数据库插入一条新闻标题完成");
                        }
                    }
                    if (searchKeyWords && recommendNewsWaterKeyWords.size() > 0) {
                        // The cast holds because searchKeyWords is set only in the
                        // MobileHistoryNewsByKeyWordsReqBean branch. When the list is empty, any
                        // existing entry for these key words is left untouched.
                        AppConstants.keyWordNewsIds.put(((MobileHistoryNewsByKeyWordsReqBean) resNewsParcelable).joinKeyWords(), recommendNewsWaterKeyWords);
                    }
                    // 通知界面更新
                    BundleRequest broadcastrecive = new BundleRequest(AppConstants.newsListEventTag, 21);
                    Bundle bund = new Bundle();
                    // The list screen receives event 21 with the session id in the bundle. This
                    // happens even when the reply was empty or matched no cached request.
                    bund.putString("recommendNewsWaterKeyWord", experID);
                    broadcastrecive.setBundle(bund);
                    EventBus.getDefault().post(broadcastrecive);
                } catch (Exception e) {
                    AppLogger.logException("保存按某时间点/关键字请求新闻数据时报错:" + intent.getIntExtra("framType", 0), e, false);
                    e.printStackTrace();
                }
            }
            break;
            case 36871: {
                try {
                    /**
                     * 接收推送的新闻内容和标题
                     */
                    List<MobileNewsCaptionBeanJson> captions = ((MobileDynamicNewsResBean) newsParcelable).getCaptions();
                    // Only captions with a non-empty id are examined. Their class codes are joined
                    // as in the other cases while the loop watches for "ccpm".
                    dynamicNews.clear();
                    for (MobileNewsCaptionBeanJson captionBean : captions) {
                        if (captionBean.getNewsId() != null && !captionBean.getNewsId().isEmpty()) {
                            StringBuffer buff = new StringBuffer();
                            Iterator<String> it = captionBean.getNewsClassCodes().iterator();
                            boolean isCCPM = false;
                            while (it.hasNext()) {
                                String newsclasscode = it.next();
                                buff.append(newsclasscode + ",");
                                if ("ccpm".equals(newsclasscode)) {
                                    isCCPM = true;
                                }
                            }
                            captionBean.setNewsCalssCodesStr(buff.toString());

                            // 需要更新的新闻，统一添加进数据库
                            if (DialogUtil.needsNewsUpdate(captionBean)) {
                                // Captions that DialogUtil reports as needing an update are
                                // collected for the batch insert, and their cached content is
                                // dropped from newsContentMap.
                                dynamicNews.add(captionBean);
                                AppConstants.newsContentMap.remove(captionBean.getNewsId());
                            }

                            // ccpm新闻不做关键字匹配
                            if (!isCCPM) {
                                // Each stored keyword key is a comma-separated word list, and
                                // empty parts are skipped. For key "gold,oil" and caption key
                                // words "|oil|tech|", the part "oil" matches as "|oil|" and the
                                // caption id is appended to that key's list once. This runs for
                                // every non-ccpm caption, whether or not it needed an update.
                                Iterator<String> itss = AppConstants.keyWordNewsIds.keySet().iterator();
                                while (itss.hasNext()) {
                                    String key = itss.next();
                                    for (String s : key.split(",")) {
                                        if (!"".equals(s)) {
                                            if (captionBean.getKeyWords().contains("|" + s + "|")) {
                                                ArrayList<String> newsids = AppConstants.keyWordNewsIds.get(key);
                                                if (!newsids.contains(captionBean.getNewsId())) {
                                                    newsids.add(captionBean.getNewsId());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The option updater, the database batch insert and event 17 all see the same
                    // dynamicNews list. That list may be empty, and the event is still posted.
                    OptionNewsUpdater.updateNewsConfig(dynamicNews);
                    // 更新新闻内容
                    List<NewsCaption> dbNewsCaption = BambooUtil.toNewsCaptionList(dynamicNews);
                    GreenDaoManager.addNewsCaptionListToDB(dbNewsCaption);
                    AppLogger.enqueueLog("Web", "News", "向数据库插入一条推送新闻标题完成");
                    // 通知UI更新
                    BundleRequest broadcastrecive = new BundleRequest(AppConstants.newsListEventTag, 17);
                    EventBus.getDefault().post(broadcastrecive);
                } catch (Exception e) {
                    AppLogger.logException("保存推送的新闻内容报错", e, false);
                    e.printStackTrace();
                }
            }
            break;
            case 28694: {
                // There is no try block here, so a payload of another class throws out of
                // dealNewsInfo and ends the current drain in run.
                MobileNewsContentResBean contentBean = (MobileNewsContentResBean) newsParcelable;
                NewsCommentBean descBean = new NewsCommentBean();
                // The response's title, type and source are copied into the bean's id, comment
                // flag and last id fields. The id set here is the key used in newsContentMap.
                descBean.setNewsId(contentBean.getTitle());
                descBean.setIsComment(contentBean.getNewsType());
                descBean.setLastPcId(contentBean.getSource());
                // 设置新闻内容
                if (contentBean.getBody() != null && contentBean.getBody().length() > 0) {
                    // Only a non-empty body is cached and announced. An empty or null body leaves
                    // the map unchanged and posts no event.
                    descBean.setNewsContent(contentBean.getBody());
                    AppConstants.newsContentMap.put(descBean.getNewsId(), descBean);
                    // 将相关新闻标题转成Json
                    JSONArray relatedTitles = new JSONArray();
                    // Each related title is converted to JSON in order, and the array is stored as
                    // a string, which is "[]" when there are none.
                    if (contentBean.getRelatedTitles() != null && contentBean.getRelatedTitles().size() > 0) {
                        for (int i = 0; i < contentBean.getRelatedTitles().size(); i++) {
                            relatedTitles.put(((MobileNewsContentResBean.RelatedNewsTitle) contentBean.getRelatedTitles().get(i)).toJson());
                        }
                    }

                    descBean.setNewsTitles(relatedTitles.toString());
                    AppLogger.enqueueLog("Web", "News", "向数据库插入一条新闻内容完成");

                    BundleRequest broadcastrecive = new BundleRequest(AppConstants.newsContentEventTag, 18);
                    Bundle bund = new Bundle();
                    // Event 18 carries the original response parcelable, not the NewsCommentBean
                    // built above.
                    bund.putParcelable("parcelable", newsParcelable);
                    broadcastrecive.setBundle(bund);
                    EventBus.getDefault().post(broadcastrecive);

                }
            }
            break;
            case 36869: {
                String newsID = ((MobileNewsDeleteResBean) newsParcelable).getNewsId();
                // A null or empty id skips every removal and only logs an exception entry.
                if (newsID != null && !newsID.isEmpty()) {
                    ServerIpSelector.removeNewsIdCount(newsParcelable);
                    AppConstants.mobileNewsCaptionMap.remove(newsID);
                    GreenDaoManager.delNewsCaption(newsID);
                    if (AppConstants.newsContentMap.containsKey(newsID)) {
                        AppConstants.newsContentMap.remove(newsID);
                    }

                    // The deleted id is taken out of every keyword result list, so no list in
                    // keyWordNewsIds keeps it.
                    Iterator<String> it = AppConstants.keyWordNewsIds.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        ArrayList<String> list = AppConstants.keyWordNewsIds.get(key);
                        if (list.contains(newsID)) {
                            list.remove(newsID);

                        }
                    }
                    AppLogger.enqueueLog("Web", "News", "新闻应答NEWS_DELETE:" + newsID);
                    // EventBus通知删除新闻
                    BundleRequest broadcastrecive = new BundleRequest(AppConstants.newsListEventTag, 19);
                    // Event 19 asks the list screen to refresh; the deleted id itself is not
                    // included in the event.
                    EventBus.getDefault().post(broadcastrecive);
                } else {
                    AppLogger.enqueueLog("Exception", "News", "新闻应答NEWS_DELETE:出错,新闻ID=" + newsID);
                }
            }
            break;
            case 28692: {
                try {
                    /**
                     * 接收订阅新闻标题
                     */
                    // -----------------------标题-----------------
                    List<MobileNewsCaptionBeanJson> captions = ((MobileNewsSubscriptionResBeanBox) newsParcelable).getCaptions();
                    // As in the history case, the session id links this subscription reply to its
                    // cached MobileNewsSubscriptionReqBean and to the stock-news request set.
                    String experID = "" + ((MobileNewsSubscriptionResBeanBox) newsParcelable).getSubFrameHead().getSessionId();
                    // 是否为个股新闻请求
                    boolean isBroadcastNews = AppConstants.stockNewsRequestIds.containsKey(experID);

                    Parcelable resNewsParcelable = MarketStatusCache.getCachedRequest(experID);
                    if (resNewsParcelable != null) {
                        MobileNewsSubscriptionReqBean obj = (MobileNewsSubscriptionReqBean) resNewsParcelable;
                        List<NewsSubscriptionBean> subBeans = obj.getSubscriptions();
                        // Each subscribed entry's id becomes a counter key, set to 3 for a
                        // non-empty reply and 2 for an empty one. With two subscriptions and no
                        // captions, both keys get 2.
                        if (subBeans.size() > 0) {
                            for (int i = 0; i < subBeans.size(); i++) {
                                String newsClassCode = subBeans.get(i).getNewsId();
                                // 更新接收到数据的计数器
                                if (captions.size() > 0) {
                                    ServerIpSelector.counters.put(newsClassCode, 3);
                                } else {
                                    ServerIpSelector.counters.put(newsClassCode, 2);
                                }
                            }
                        }
                    }

                    // Captions with a null id are skipped here but are still converted in the
                    // database batch below. A caption with an empty id is not skipped.
                    for (MobileNewsCaptionBeanJson captionBean : captions) {
                        if (captionBean.getNewsId() == null)
                            continue;

                        // 将新闻分类拼接成字符串
                        StringBuffer buff = new StringBuffer();
                        Iterator<String> it = captionBean.getNewsClassCodes().iterator();
                        while (it.hasNext()) {
                            buff.append(it.next() + ",");
                        }

                        captionBean.setNewsCalssCodesStr(buff.toString());
                        // Stock replies only clear their session id, while other replies put each
                        // caption into the shared caption map.
                        if (isBroadcastNews) {
                            AppConstants.stockNewsRequestIds.remove(experID);
                        } else {
                            AppConstants.mobileNewsCaptionMap.put(captionBean.getNewsId(), captionBean);
                        }
                    }

                    // An exception in this block is caught below, so the database batch and event
                    // 16 still follow.
                    try {
                        if (resNewsParcelable != null) {
                            // Only requests with flag 3 refresh the per-class latest points; the
                            // list in TradeConditionSync.listCache names the target class codes.
                            MobileNewsSubscriptionReqBean obj = (MobileNewsSubscriptionReqBean) resNewsParcelable;
                            // 更新各新闻分类对应的最新新闻
                            if (resNewsParcelable != null && 3 == obj.getFlag()) {
                                if (TradeConditionSync.listCache.containsKey(experID)) {
                                    ArrayList<String> list = TradeConditionSync.listCache.get(experID);
                                    // For each target class, the newest caption with a non-empty
                                    // id and a positive real time is chosen independently, so one
                                    // caption can be the latest for several classes. For example,
                                    // if N5 (time 80, classes a and b) and N6 (time 60, class a)
                                    // arrive, both a and b record N5.
                                    for (int i = 0; i < list.size(); i++) {
                                        String target = list.get(i);
                                        MobileNewsCaptionBeanJson newDescBean = null;
                                        int newsTime = 0;
                                        for (MobileNewsCaptionBeanJson descBean : captions) {
                                            if (descBean.getNewsId() == null || descBean.getNewsId().isEmpty()) {
                                                continue;
                                            }
                                            if (descBean.containsNewsClass(target)) {
                                                if (descBean.getRealTime() > newsTime) {
                                                    newDescBean = descBean;
                                                    newsTime = descBean.getRealTime();
                                                }
                                            }
                                        }

                                        // 有最新的新闻时更新最新新闻标记
                                        if (newDescBean != null && PreferenceStore.classTimePoints != null) {
                                            // Besides the preference entry, the chosen caption's
                                            // real time is also written to its database row
                                            // through modNewsLastRealTime.
                                            SharedPreferences.Editor editor = PreferenceStore.classTimePoints.edit();
                                            // 将最新的一条新闻保存在Preferences中
                                            editor.putString(target, newsTime + "|?|" + newDescBean.getNewsId() + "|?|" + newDescBean.getNewsCalssCodesStr());
                                            editor.commit();
                                            GreenDaoManager.modNewsLastRealTime(newDescBean.getNewsId(), newsTime);
                                            AppLogger.enqueueLog("Web", "News", "更新订阅的该新闻分类的最新时间点," + "新闻分类：" + target + "|新闻真正的修改时间：" + newsTime + "|新闻ID：" + newDescBean.getNewsId() + "|关联分类：" + newDescBean.getNewsCalssCodesStr());
                                        }
                                    }
                                    // Cleared after all targets are handled, even when none of
                                    // them had a qualifying caption.
                                    TradeConditionSync.listCache.remove(experID);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Every caption is converted, including ones skipped above for a null id. Each
                    // is stored as unread and typed "stock" or "normal" according to the
                    // session-id check.
                    List<NewsCaption> dbNewsCaption = new ArrayList<NewsCaption>();
                    for (MobileNewsCaptionBeanJson captionBean : captions) {
                        NewsCaption newsCaption = BambooUtil.toNewsCaption(captionBean);
                        if (isBroadcastNews) {
                            newsCaption.setNewsType("stock");
                        } else {
                            newsCaption.setNewsType("normal");
                        }
                        newsCaption.setHasRead(false);// 默认新闻未读取状态
                        dbNewsCaption.add(newsCaption);
                    }
                    GreenDaoManager.addNewsCaptionListToDB(dbNewsCaption);
                    // 通知订阅的新闻已保存
                    BundleRequest broadcastrecive = new BundleRequest(AppConstants.newsListEventTag, 16);
                    // Posted after the batch insert, even for an empty reply.
                    EventBus.getDefault().post(broadcastrecive);
                    AppLogger.enqueueLog("Web", "News", "向数据库批量插入新闻标题完成");
                } catch (Exception e) {
                    AppLogger.logException("保存订阅返回的新闻数据时报错", e, false);
                    e.printStackTrace();
                }
            }
            break;
            case 28697: {
                // There is no try block, so a cast failure or a null caption list escapes to run
                // and ends the drain.
                MobileNewsTitlesResBean contentBean = (MobileNewsTitlesResBean) newsParcelable;
                /**
                 * 接收新闻标题
                 */
                // -----------------------标题-----------------
                List<MobileNewsCaptionBeanJson> captions = contentBean.getCaptions();
                String experID = "" + contentBean.getSubFrameHead().getSessionId();
                // 是否为个股新闻请求
                boolean isBroadcastNews = AppConstants.stockNewsRequestIds.containsKey(experID);

                // Unlike the history case, each caption with a non-null id is inserted one at a
                // time and always as unread, even if the read-news map contains it.
                for (MobileNewsCaptionBeanJson captionBean : captions) {
                    if (captionBean.getNewsId() == null)
                        continue;
                    StringBuffer buff = new StringBuffer();
                    for (String newCatpion : captionBean.getNewsClassCodes()) {
                        buff.append(newCatpion + ",");
                    }
                    captionBean.setNewsCalssCodesStr(buff.toString());// 保存新闻分类
                    NewsCaption dbnc = BambooUtil.toNewsCaption(captionBean);
                    dbnc.setHasRead(false);
                    if (isBroadcastNews) {
                        AppConstants.stockNewsRequestIds.remove(experID);
                        dbnc.setNewsType("stock");
                    } else {
                        AppConstants.mobileNewsCaptionMap.put(captionBean.getNewsId(), captionBean);
                        dbnc.setNewsType("normal");
                    }

                    GreenDaoManager.addOneNewsCaptionToDB(dbnc);
                    AppLogger.enqueueLog("Web", "News", "向数据库插入一条新闻标题完成");
                }
                // 通知插入数据库完成
                BundleRequest broadcastrecive = new BundleRequest(AppConstants.newsListEventTag, 20);
                // Event 20 is posted after all inserts, including when the reply had no captions.
                EventBus.getDefault().post(broadcastrecive);
            }
            break;
            default:
                // Reached for a framType outside the handled set, for example an intent carrying a
                // requestTask but some other type; nothing is stored or posted.
                return;
        }
    }

    @Override
    public void run() {
        // Locking on the class object lets only one NewsDealThread drain the queue at a time. A
        // second started thread waits, then processes whatever is left.
        synchronized (NewsDealThread.class) {
        try {
            while (true) {
                // poll returns null when the queue is empty, which ends the drain. Intents added
                // after that point wait for the next thread.
                Intent intent = pendingIntents.poll();
                if (null == intent) {
                    break;
                }
                // processing turns true on the first intent and stays true until the loop ends.
                processing = true;

                // Tasks 1 to 7 all lead to dealNewsInfo, which switches again on framType. Task 0,
                // which marks intents of an unrecognized type, and any other value are dropped
                // without a log entry.
                int task = intent.getIntExtra("requestTask", 0);
                switch (task) {
                    case 1: {
                        dealNewsInfo(intent);
                    }
                    break;
                    case 2: {
                        dealNewsInfo(intent);
                    }
                    break;
                    case 3: {
                        dealNewsInfo(intent);
                    }
                    break;
                    case 4: {
                        dealNewsInfo(intent);
                    }
                    break;
                    case 5: {
                        dealNewsInfo(intent);
                    }
                    break;
                    case 6: {
                        dealNewsInfo(intent);
                    }
                    break;
                    case 7: {
                        dealNewsInfo(intent);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // 出现异常时结束本轮处理
        }
        // Reached after the queue empties or after an exception escapes dealNewsInfo. In the
        // second case, intents still queued wait for the next thread.
        processing = false;
        }
    }

}
