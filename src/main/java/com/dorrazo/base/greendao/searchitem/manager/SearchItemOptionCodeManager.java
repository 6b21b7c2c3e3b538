/*
 * Static helpers that run greenDAO operations on the option-code table through a DaoSession passed
 * in by the caller: single or batch insert-or-replace, full listing, prefix search over name and
 * pinyin columns, lookup by market ID plus name ID, and clearing the table. No state is kept;
 * every call goes straight to the session's SearchItemOptionCodeDao.
 */
package com.dorrazo.base.greendao.searchitem.manager;

import com.dorrazo.base.greendao.daopackage.DaoSession;
import com.dorrazo.base.greendao.daopackage.SearchItemOptionCodeDao;
import com.dorrazo.base.greendao.searchitem.bean.SearchItemOptionCode;

import java.util.List;

public class SearchItemOptionCodeManager {
    /**
     * 添加一条期权合约信息
     */
     public static  Long addOneRule(SearchItemOptionCode item, DaoSession daoSession){
        // The key is optionNameID, so an item whose ID already exists overwrites that row instead
        // of adding one.
        return daoSession.getSearchItemOptionCodeDao().insertOrReplace(item);
    }

    /**
     * 添加多个期权合约信息
     */
     public static  void addRules(List<SearchItemOptionCode> items, DaoSession daoSession){
        // The whole list is written in a single transaction.
        daoSession.getSearchItemOptionCodeDao().insertOrReplaceInTx(items);
    }

    /**
     * 查询期权合约信息
     */
     public static  List<SearchItemOptionCode> getAllCodes(DaoSession daoSession){
        return daoSession.getSearchItemOptionCodeDao().queryBuilder().list();
    }

    /**
     * 搜索期权
     * @param keyword 期权信息内容
     */
     public static  List<SearchItemOptionCode> getKeysSearchItemOrder(DaoSession daoSession, String keyword){
        //like是模糊查询，前一个是%放在后边是查找以该字母开头的数据，放在前边和中间是任意位模糊查询。
        return daoSession.getSearchItemOptionCodeDao().queryBuilder().whereOr(SearchItemOptionCodeDao.Properties.Name.like(keyword+"%"),
                SearchItemOptionCodeDao.Properties.PyName.like(keyword+"%"),
                SearchItemOptionCodeDao.Properties.PyHeadName.like(keyword+"%")).list();
    }

    /**
     * 根据市场ID和期权合约ID获取期权合约
     */
    public static SearchItemOptionCode getSearchItemByMarketIdAndNameId(DaoSession daoSession, int optionMarketID, int nameID){
        // unique() gives null when no row matches both IDs and throws if several rows match.
        return daoSession.getSearchItemOptionCodeDao().queryBuilder()
                .where(SearchItemOptionCodeDao.Properties.OptionMarketID.eq(optionMarketID),
                        SearchItemOptionCodeDao.Properties.OptionNameID.eq(nameID)).unique();
    }

    /**
     * 清空表数据，如果想删其他表记录，清空指定的dao即可
     */
     public static  void deleteAllData(DaoSession daoSession){
        // Runs one DELETE statement without detaching cached entities, so objects already loaded
        // through this session are not cleared from it.
        daoSession.getSearchItemOptionCodeDao().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
