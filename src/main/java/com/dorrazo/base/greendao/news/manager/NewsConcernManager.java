/*
 * Keeps a usage counter for each date and breed. modNewsConcernTimes adds to the record for a date
 * and breed, creating it when absent. Reads are by breed across all dates, and deletes are by date
 * across all breeds.
 */
package com.dorrazo.base.greendao.news.manager;

import com.dorrazo.base.greendao.daopackage.DaoSession;
import com.dorrazo.base.greendao.daopackage.NewsConcernDao;
import com.dorrazo.base.greendao.news.bean.NewsConcern;

import java.util.List;

/**
 * 新闻关注类，记录用户的操作的资讯，用户对于资讯的喜好，
 */
public class NewsConcernManager {
    //新增关注
    private static void addNewsConcern(NewsConcern concern, DaoSession daoSession) {
        daoSession.getNewsConcernDao().insertOrReplace(concern);
    }

    //删除指定日期的记录
    public static void delNewsConcernbyDate(int date, DaoSession daoSession) {
        // Deletes every breed's record for this date.
        daoSession.getNewsConcernDao().queryBuilder().where(NewsConcernDao.Properties.Data.eq(date)).
                buildDelete().executeDeleteWithoutDetachingEntities();
    }

    //获取指定类型的关注记录
    public static List<NewsConcern> getNewsConcernList(String type, DaoSession daoSession) {
        List<NewsConcern> captions = daoSession.getNewsConcernDao().queryBuilder().where(NewsConcernDao.Properties.Breed.eq(type)).
                build().list();
        return captions;
    }

    //修改对应日期类型记录的次数
    public static void modNewsConcernTimes(int date, String type, int times, DaoSession daoSession) {
        // The lookup matches date and breed together. unique() throws if duplicates of the pair
        // exist.
        NewsConcern concern = daoSession.getNewsConcernDao().queryBuilder().where(NewsConcernDao.Properties.Data.eq(date), NewsConcernDao.Properties.Breed.eq(type)).
                build().unique();
        if (concern != null) {
            int ntimes = concern.getNum();
            // The increment adds to the stored count: 3 stored plus times 2 gives 5. A negative
            // times lowers it.
            concern.setNum(ntimes + times);
            daoSession.getNewsConcernDao().insertOrReplace(concern);
        } else {
            // With no record yet, a new one starts at times itself, so calling with 2 twice gives
            // 2, then 4.
            concern = new NewsConcern();
            concern.setData(date);
            concern.setBreed(type);
            concern.setNum(times);
            daoSession.getNewsConcernDao().insertOrReplace(concern);
        }
    }
}
