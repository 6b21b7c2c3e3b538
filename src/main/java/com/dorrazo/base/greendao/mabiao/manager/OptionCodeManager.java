/*
 * Writes option codes in bulk and wipes their table, with the session supplied on each call.
 */
package com.dorrazo.base.greendao.mabiao.manager;

import com.dorrazo.base.greendao.daopackage.DaoSession;
import com.dorrazo.base.greendao.mabiao.bean.OptionCode;

import java.util.List;

public class OptionCodeManager {
    //添加合约
    public static void addOptionCodes(List<OptionCode> codes, DaoSession daoSession){
        // All codes are inserted in one transaction, and existing keys are replaced.
        daoSession.getOptionCodeDao().insertOrReplaceInTx(codes);
    }
    // 删除所有数据
    public static void deleteAllData(DaoSession daoSession) {
        // Loaded OptionCode objects are left in the session cache.
        daoSession.getOptionCodeDao().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
