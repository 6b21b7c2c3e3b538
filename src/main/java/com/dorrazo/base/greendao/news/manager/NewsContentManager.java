/*
 * Keeps the body of each news item, keyed by contentNewsId. It reads one body or a batch by id and
 * deletes by id. Each batch read picks its query by how many ids are given.
 */
package com.dorrazo.base.greendao.news.manager;

import com.dorrazo.base.greendao.daopackage.DaoSession;
import com.dorrazo.base.greendao.daopackage.NewsContentDao;
import com.dorrazo.base.greendao.news.bean.NewsContent;

import java.util.ArrayList;
import java.util.List;

public class NewsContentManager {
    public static void addNewsContent(NewsContent content, DaoSession daoSession) {
        daoSession.getNewsContentDao().insertOrReplace(content);
    }

    public static NewsContent getNewsContent(Long tag, DaoSession daoSession) {
        // Returns null when nothing matches. unique() throws if several bodies share the id.
        NewsContent contents = daoSession.getNewsContentDao().queryBuilder().where(NewsContentDao.Properties.ContentNewsId.eq(tag)).
                build().unique();
        return contents;
    }

    public static void delNewsContent(String tag, DaoSession daoSession) {
        // Removes every body row with this contentNewsId.
        daoSession.getNewsContentDao().queryBuilder().where(NewsContentDao.Properties.ContentNewsId.eq(tag)).
                buildDelete().executeDeleteWithoutDetachingEntities();
    }


    public static List<NewsContent> getNewsContents(List<String> ids, DaoSession daoSession) {
        List<NewsContent> contents;
        // A null list throws here. With zero ids no query runs and an empty list comes back. One
        // id uses an equality match, and more use IN, so ["a","b"] becomes IN ("a","b").
        switch (ids.size()) {
            case 0:
                contents = new ArrayList<>();
                break;
            case 1:
                contents = daoSession.getNewsContentDao().queryBuilder().
                        where(NewsContentDao.Properties.ContentNewsId.eq(ids.get(0)))
                        .build().list();
                break;
            default:
                // The query has no ordering, so results need not follow the order of ids, and
                // missing ids are simply absent.
                contents = daoSession.getNewsContentDao().queryBuilder().
                        where(NewsContentDao.Properties.ContentNewsId.in(ids))
                        .build().list();
                break;
        }
        return contents;
    }
}
