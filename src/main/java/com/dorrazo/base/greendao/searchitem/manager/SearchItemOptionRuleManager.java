/*
 * Static helpers over the option-rule table via a caller-supplied DaoSession: insert-or-replace,
 * listing, exact-match search, row count and clearing. Nothing is cached here; each call goes
 * directly to SearchItemOptionRuleDao.
 */
package com.dorrazo.base.greendao.searchitem.manager;

import com.dorrazo.base.greendao.daopackage.DaoSession;
import com.dorrazo.base.greendao.daopackage.SearchItemOptionRuleDao;
import com.dorrazo.base.greendao.searchitem.bean.SearchItemOptionRule;

import java.util.List;

public class SearchItemOptionRuleManager {

    /**
     * 添加一条规则数据
     */
     public static  Long addOneRule(SearchItemOptionRule item, DaoSession daoSession){
        // A non-null dataId that already exists replaces that row; a null dataId lets the database
        // assign one, which is returned.
        return daoSession.getSearchItemOptionRuleDao().insertOrReplace(item);
    }

    /**
     * 添加多条规则数据
     */
     public static  void addRules(List<SearchItemOptionRule> items, DaoSession daoSession){
        // All rules are stored in one transaction.
        daoSession.getSearchItemOptionRuleDao().insertOrReplaceInTx(items);
    }

    /**
     * 查询规则数据
     */
     public static  List<SearchItemOptionRule> getAllRules(DaoSession daoSession){
        return daoSession.getSearchItemOptionRuleDao().queryBuilder().list();
    }

    /**
     * 根据期货代码搜索品种期权：品种名，品种英文，期货代码，拼音。
     * @param keyword 期权信息内容
     */
     public static  List<SearchItemOptionRule> getSearchItemStockByFcode(DaoSession daoSession, String keyword){
        // Exact equality on any of five columns, unlike the prefix search for option codes:
        // keyword "AU" matches FCode "AU" but not "AUX".
        return daoSession.getSearchItemOptionRuleDao().queryBuilder().whereOr(
                SearchItemOptionRuleDao.Properties.FCode.eq(keyword),
                SearchItemOptionRuleDao.Properties.CName.eq(keyword),
                SearchItemOptionRuleDao.Properties.PyName.eq(keyword),
                SearchItemOptionRuleDao.Properties.PyHeadName.eq(keyword),
                SearchItemOptionRuleDao.Properties.EName.eq(keyword)).list();
    }

    public static long getListCount(DaoSession daoSession){
        // Counts all rows with a COUNT query without loading any entities.
        return daoSession.getSearchItemOptionRuleDao().count();
    }

    /**
     * 清空表数据，如果想删其他表记录，清空指定的dao即可
     */
     public static  void deleteAllData(DaoSession daoSession){
        // Deletes every row in one statement; entities already loaded through this session are not
        // detached.
        daoSession.getSearchItemOptionRuleDao().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
