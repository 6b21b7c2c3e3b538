/*
 * Stores trading rules one at a time, clears them all, and reads them all back, always through the
 * DaoSession passed in.
 */
package com.dorrazo.base.greendao.mabiao.manager;

import com.dorrazo.base.greendao.daopackage.DaoSession;
import com.dorrazo.base.greendao.mabiao.bean.OptionRule;

import java.util.List;

public class OptionRuleManager {

    // 添加单个交易规则
    public static Long addOneRule(OptionRule rule, DaoSession daoSession) {
        // Returns the row id of the inserted or replaced rule.
        return daoSession.getOptionRuleDao().insertOrReplace(rule);
    }

    // 删除所有Rule
    public static void deleteAllData(DaoSession daoSession) {
        daoSession.getOptionRuleDao().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // 返回所有交易规则
    public static List<OptionRule> getAllRules(DaoSession daoSession) {
        // There is no filter or ordering, so rules come back in database order.
        return daoSession.getOptionRuleDao().queryBuilder().list();
    }
}
