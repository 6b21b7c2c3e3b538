/*
 * Static helpers for the session's contract table: bulk insert-or-replace, wiping the table,
 * lookup by page id, and a raw SQL check for duplicate contracts. No state is kept, so callers
 * pass the DaoSession on every call.
 */
package com.dorrazo.base.greendao.mabiao.manager;

import android.database.Cursor;

import com.dorrazo.base.greendao.daopackage.ContractDao;
import com.dorrazo.base.greendao.daopackage.DaoSession;
import com.dorrazo.base.greendao.mabiao.bean.Contract;

import java.util.List;

public class ContractManager {
    // 存储合约信息
    public static void addContracts(List<Contract> contracts, DaoSession daoSession) {
        // All rows are written in one transaction, and a row whose key already exists is replaced
        // rather than duplicated.
        daoSession.getContractDao().insertOrReplaceInTx(contracts);
    }

    // 删除所有Contract
    public static void deleteAllData(DaoSession daoSession) {
        // This is one SQL DELETE over the whole table. Contract objects the session has already
        // loaded stay in its cache.
        daoSession.getContractDao().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // 根据页 id 获得对应页的合约
    public static List<Contract> getContractsByPageId(int page, DaoSession daoSession) {
        // The page number is turned into text for the comparison, so page 3 matches rows whose
        // PageId is "3".
        return daoSession.getContractDao().queryBuilder().where(ContractDao.Properties.PageId.eq(page + "")).list();
    }

    /**
     * 执行如下代码获得重复数据
     SELECT * FROM   (SELECT COUNT(*) AS COUNT,MARKET_ID, NAME_ID, PAGE_ID, C_NAME FROM CONTRACT
     GROUP BY MARKET_ID,NAME_ID,PAGE_ID) WHERE COUNT > 1
     */
    public static Cursor getRepeatContract(DaoSession daoSession) {
        String sql = "SELECT * FROM" +
                " ( " +
                " SELECT COUNT(*) " +
                "AS COUNT,MARKET_ID, NAME_ID, PAGE_ID, C_NAME FROM CONTRACT" +
                " GROUP BY MARKET_ID,NAME_ID,PAGE_ID)" +
                " WHERE COUNT > 1";
        // The caller owns the returned Cursor and must close it. Each row is one MARKET_ID,
        // NAME_ID and PAGE_ID group with more than one row. C_NAME is not grouped, so its value
        // comes from one row of the group.
        return daoSession.getDatabase().rawQuery(sql, null);
    }
}
