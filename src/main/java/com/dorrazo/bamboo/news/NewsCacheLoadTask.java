package com.dorrazo.bamboo.news;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import com.dorrazo.base.greendao.GreenDaoManager;
import com.dorrazo.base.greendao.news.bean.NewsCaption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Loads cached news captions and deletes unclassified or stale ones from the database. It fills
 * topNewsMap and always removes keyword captions.
 */
public class NewsCacheLoadTask extends ParallelTask {
    /**
     * caprionTime is in epoch seconds, and the limit is 72000 s (20 h) on most days. Monday before
     * 20:00 GMT+8 allows 72000*17/5 = 244800 s (68 h). Saturday allows time since midnight + 20 h,
     * and Sunday adds 24 h more. At Saturday 10:00 that is 36000+72000 = 108000 s, back to Friday
     * 04:00.
     */
    public boolean isNewsCacheValid(int caprionTime) {
        try {
            Calendar ca = Calendar.getInstance();
            ca.setTime(new Date(System.currentTimeMillis()));
            ca.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            // Calendar.DAY_OF_WEEK, where 1 is Sunday, 2 is Monday and 7 is Saturday.
            int dayOfWeek = ca.get(7);
            long current = System.currentTimeMillis();
            long dayBase = System.currentTimeMillis();
            // Start of the current day in GMT+8
            long todayDay = dayBase - (dayBase + 28800000) % 86400000;
            // Milliseconds since midnight GMT+8; 72000000 is 20:00.
            long offset = current - todayDay;
            if (dayOfWeek == 2) {
                long sec = (current / 1000) - ((long) caprionTime);
                if (offset < 72000000) {
                    return sec < (((long) 72000) * 17) / 5;
                } else {
                    return sec < 72000;
                }
            } else if (dayOfWeek == 1) {
                return (current / 1000) - ((long) caprionTime) < (((offset / 1000) + 72000) + ((long) 86400));
            } else if (dayOfWeek == 7) {
                return (current / 1000) - ((long) caprionTime) < ((offset / 1000) + 72000);
            } else {
                return (current / 1000) - ((long) caprionTime) < 72000;
            }
        } catch (Exception e) {
            AppLogger.logException("处理本地缓存的新闻是否保存时报错", e, true);
            // On any error the plain 20 h rule is used.
            return (System.currentTimeMillis() / 1000) - ((long) caprionTime) < 72000;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        ArrayList<MobileNewsCaptionBeanJson> allnewslist = new ArrayList<>();
        for (NewsCaption obj : GreenDaoManager.getNewsList("normal")) {
            allnewslist.add(AppUtils.convertNewsCaption(obj));
        }
        AppLogger.enqueueLog("Other", "News", new StringBuilder("从数据库读取本地新闻数据，数量：").append(allnewslist.size()).toString());
        ArrayList<MobileNewsCaptionBeanJson> folderList = new ArrayList<>();
        int allMainNewsCount = allnewslist.size();
        if (allMainNewsCount > 0) {
            if (AppConstants.sortRules != null) {
                try {
                    Collections.sort(allnewslist, new SortComparator(new MobileNewsCaptionBeanJson(), 2));
                    int delNewsCount = 0;
                    // Sized to the full count, since at most every item is deleted.
                    String[] delIdArray = new String[allMainNewsCount];
                    int[] delIndexArray = new int[allMainNewsCount];
                    Arrays.fill(delIndexArray, -1);
                    int rulesCount = AppConstants.sortRules.length;
                    String[] sortKeys = new String[rulesCount];
                    int[] rulesMapVector = new int[rulesCount];
                    for (int i = 0; i < rulesCount; i++) {
                        // A rule's key is its text before the first comma.
                        sortKeys[i] = AppConstants.sortRules[i].split(",")[0];
                        rulesMapVector[i] = 0;
                    }
                    for (int i = 0; i < allMainNewsCount; i++) {
                        MobileNewsCaptionBeanJson newsItem = allnewslist.get(i);
                        boolean valid = false;
                        boolean fresh = false;
                        for (int k = 0; k < rulesCount; k++) {
                            if (newsItem.containsNewsClass(sortKeys[k])) {
                                valid = true;
                                rulesMapVector[k] = rulesMapVector[k] + 1;
                                if (isNewsCacheValid(newsItem.getTime())) {
                                    fresh = true;
                                }
                            }
                        }
                        // An item is kept only if it matches at least one rule key and is fresh.
                        if (!(valid && fresh)) {
                            delIndexArray[delNewsCount] = i;
                            delIdArray[delNewsCount] = newsItem.getNewsId();
                            delNewsCount++;
                        }
                    }
                    // Only database rows are removed; allnewslist still holds every loaded item.
                    for (int j = delNewsCount - 1; j >= 0; j--) {
                        GreenDaoManager.delNewsCaption(delIdArray[j]);
                    }
                } catch (Exception e) {
                    AppLogger.logException("处理本地数据库的新闻时报错", e, true);
                }
            }
            // topNewsMap receives every loaded item, keyed by news id.
            for (MobileNewsCaptionBeanJson newsItem : allnewslist) {
                AppConstants.topNewsMap.put(newsItem.getNewsId(), newsItem);
            }
        }
        allnewslist.clear();
        folderList.clear();
        List<NewsCaption> keywordslist = GreenDaoManager.getNewsList("keywords");
        if (keywordslist != null && keywordslist.size() > 0) {
            for (NewsCaption info_keywords : keywordslist) {
                GreenDaoManager.delNewsCaption(info_keywords.getNewsId());
            }
        }
        // Always reports true.
        return Boolean.valueOf(true);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute((Boolean) result);
    }
}
