/*
 * Stateless static helpers around the SearchItemContractDao taken from a caller-supplied
 * DaoSession: insert or replace one row or a batch, list, count, delete all rows or one type, look
 * up one row by market and variety id or by code, and run keyword searches. No method keeps state,
 * so the caller owns the session and its lifetime. The two keyword searches always restrict to one
 * type first and then accept a match on any one of five text columns.
 */
package com.dorrazo.base.greendao.searchitem.manager;

import com.dorrazo.base.greendao.daopackage.DaoSession;
import com.dorrazo.base.greendao.daopackage.SearchItemContractDao;
import com.dorrazo.base.greendao.searchitem.bean.SearchItemContract;

import java.util.List;

public class SearchItemContractManager {

    /**
     * 添加新的searchItem
     */
    public static Long addOneSearchItem(SearchItemContract searchItemContract, DaoSession daoSession) {
        // insertOrReplace writes the row whether or not its key already exists and returns the row
        // id assigned to the entity.
        return daoSession.getSearchItemContractDao().insertOrReplace(searchItemContract);
    }

    /**
     * 批量添加SearchItem
     */
    public static void addContracts(List<SearchItemContract> searchItemContractList, DaoSession daoSession) {
        // The InTx variant wraps the whole list in one transaction, so a large batch is committed
        // once rather than row by row.
        daoSession.getSearchItemContractDao().insertOrReplaceInTx(searchItemContractList);
    }

    /**
     * 获取所有SearchItem
     */
    public static List<SearchItemContract> getAllSearchItem(DaoSession daoSession) {
        return daoSession.getSearchItemContractDao()
                .queryBuilder()
                .list();
    }

    /**
     * 删除所有数据
     */
    public static void deleteAllData(DaoSession daoSession) {
        // Deletes every row straight in SQL; entities already loaded into the session's identity
        // scope are not detached by this call.
        daoSession.getSearchItemContractDao()
                .queryBuilder()
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 获取数据库的数据长度
     */
    public static long getListCount(DaoSession daoSession) {
        return daoSession.getSearchItemContractDao()
                .count();
    }


    /**
     * 根据市场ID和品种ID 获取对应的searchItem
     */
    public static SearchItemContract getSearchItemByMarketIdAndNameId(DaoSession daoSession, int marketID, int nameID) {
        // Both conditions are ANDed; greenDAO's unique() returns null when nothing matches and
        // throws when more than one row matches.
        return daoSession.getSearchItemContractDao()
                .queryBuilder()
                .where(SearchItemContractDao.Properties.MarketID.eq(marketID),
                        SearchItemContractDao.Properties.NameID.eq(nameID))
                .unique();
    }

    /**
     * 根据代码获取对应的searchItem
     */
    public static SearchItemContract getSearchItemStockByFcode(DaoSession daoSession, String fCode) {
        // Same unique() behaviour as above: null for no match, an exception if two rows share the
        // code.
        return daoSession.getSearchItemContractDao()
                .queryBuilder()
                .where(SearchItemContractDao.Properties.FCode.eq(fCode))
                .unique();
    }


    /**
     * 关键字查询
     */
    public static List<SearchItemContract> getKeysSearchItem(DaoSession daoSession, String key, int type) {
        // Built as type = ? AND (cName LIKE ? OR eName LIKE ? OR pyName LIKE ? OR pyHeadName LIKE
        // ? OR fCode LIKE ?); with key "ag" each pattern is "%ag%", so a row of the given type
        // matches if any of the five columns contains "ag" anywhere. The key is inserted as it is,
        // so a % or _ in it acts as a LIKE wildcard.
        return daoSession.getSearchItemContractDao()
                .queryBuilder()
                .where(SearchItemContractDao.Properties.Type.eq(type))
                .whereOr(SearchItemContractDao.Properties.CName.like("%" + key + "%"),
                        SearchItemContractDao.Properties.EName.like("%" + key + "%"),
                        SearchItemContractDao.Properties.PyName.like("%" + key + "%"),
                        SearchItemContractDao.Properties.PyHeadName.like("%" + key + "%"),
                        SearchItemContractDao.Properties.FCode.like("%" + key + "%")
                )
                .list();
    }


    /**
     * 关键字查询 结果从开头一致开始
     */
    public static List<SearchItemContract> getKeysSearchItemOrder(DaoSession daoSession, String key, int type) {
        // Same shape as the contains search, but each pattern is key + "%", so key "ag" only
        // matches a column that starts with "ag".
        return daoSession.getSearchItemContractDao()
                .queryBuilder()
                .where(SearchItemContractDao.Properties.Type.eq(type))
                .whereOr(SearchItemContractDao.Properties.CName.like(key + "%"),
                        SearchItemContractDao.Properties.EName.like(key + "%"),
                        SearchItemContractDao.Properties.PyName.like(key + "%"),
                        SearchItemContractDao.Properties.PyHeadName.like(key + "%"),
                        SearchItemContractDao.Properties.FCode.like(key + "%")
                )
                .list();
    }

    /**
     * 根据类型 删除所属类型的全部数据
     */
    public static void deleteSearchItemByType(DaoSession daoSession, int type) {
        // Bulk delete limited to one type, leaving rows of other types in place; loaded entities
        // stay attached as in deleteAllData.
        daoSession.getSearchItemContractDao()
                .queryBuilder()
                .where(SearchItemContractDao.Properties.Type.eq(type))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
