/*
 * Keeps news captions keyed by their newsId. It lists captions by type, newest newsTime first, and
 * changes single fields in place. Each change loads the matching caption, sets one field, then
 * calls update. If no caption matches, the change does nothing, and no change creates a new row.
 */
package com.dorrazo.base.greendao.news.manager;

import com.dorrazo.base.greendao.daopackage.DaoSession;
import com.dorrazo.base.greendao.daopackage.NewsCaptionDao;
import com.dorrazo.base.greendao.news.bean.NewsCaption;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NewsCaptionManager {
    public static void addNewsCaption(NewsCaption tag, DaoSession daoSession) {
        daoSession.getNewsCaptionDao().insertOrReplace(tag);
    }

    public static void addNewsCaptionList(List<NewsCaption> tags, DaoSession daoSession) {
        daoSession.getNewsCaptionDao().insertOrReplaceInTx(tags);
    }

    public static NewsCaption getNewsCaption(String tag, DaoSession daoSession) {
        // Returns null when no caption has this newsId. greenDAO's unique() throws if more than
        // one caption does.
        NewsCaption caption = daoSession.getNewsCaptionDao().queryBuilder().where(NewsCaptionDao.Properties.NewsId.eq(tag)).
                build().unique();
        return caption;
    }

    public static List<NewsCaption> getNewsList(String type, DaoSession daoSession) {
        QueryBuilder<NewsCaption> qb = daoSession.getNewsCaptionDao().queryBuilder();
        // A null type throws here. Any type other than "top", "stock" or "keywords" lists the
        // "normal" captions.
        switch (type) {
            case "top":
                // newsTime is a String, so the newest-first order is a text sort. It matches real
                // time order only if every stored time uses the same sortable format.
                return qb.where(NewsCaptionDao.Properties.NewsType.eq("top")).orderDesc(NewsCaptionDao.Properties.NewsTime).list();
            case "stock":
                return qb.where(NewsCaptionDao.Properties.NewsType.eq("stock")).orderDesc(NewsCaptionDao.Properties.NewsTime).list();
            case "keywords":
                return qb.where(NewsCaptionDao.Properties.NewsType.eq("keywords")).orderDesc(NewsCaptionDao.Properties.NewsTime).list();
            default:
                return qb.where(NewsCaptionDao.Properties.NewsType.eq("normal")).orderDesc(NewsCaptionDao.Properties.NewsTime).list();

        }
    }

    public static void delNews(String newsId, DaoSession daoSession) {
        // Removes every caption with this newsId, not just the first.
        daoSession.getNewsCaptionDao().queryBuilder().where(NewsCaptionDao.Properties.NewsId.eq(newsId)).
                buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void modLastRealTime(String newsId, int mainPageLastRealTime, DaoSession daoSession) {
        // list() is used instead of unique(), so duplicate captions with the same newsId all get
        // the new realTime.
        List<NewsCaption> captions = daoSession.getNewsCaptionDao().queryBuilder().where(NewsCaptionDao.Properties.NewsId.eq(newsId)).
                build().list();
        for (NewsCaption mcaption : captions) {
            if (mcaption != null) {
                mcaption.setRealTime(mainPageLastRealTime);
                daoSession.getNewsCaptionDao().update(mcaption);
            }
        }
    }

    public static void modNewsType(String currNewsId, String newsType, DaoSession daoSession) {
        // Throws if several captions share currNewsId, and does nothing if none does.
        NewsCaption newsCaption = daoSession.getNewsCaptionDao().queryBuilder().where(NewsCaptionDao.Properties.NewsId.eq(currNewsId)).
                build().unique();
        if(newsCaption != null){
            newsCaption.setNewsType(newsType);
            daoSession.getNewsCaptionDao().update(newsCaption);
        }
    }

    public static void modReadStatus(String newsId, boolean hasRead, DaoSession daoSession) {
        // Same lookup rules as modNewsType. Only the hasRead flag changes.
        NewsCaption mCaption = daoSession.getNewsCaptionDao().queryBuilder().where(NewsCaptionDao.Properties.NewsId.eq(newsId)).
                build().unique();
        if (mCaption != null) {
            mCaption.setHasRead(hasRead);
            daoSession.getNewsCaptionDao().update(mCaption);
        }
    }

    public static List<NewsCaption> getNewsHasReadList(DaoSession daoSession) {
        QueryBuilder<NewsCaption> qb = daoSession.getNewsCaptionDao().queryBuilder();
        // Returns read captions of every type, in no set order.
        List<NewsCaption> list = qb.where(NewsCaptionDao.Properties.HasRead.eq(true)).list();
        return list;
    }
}
