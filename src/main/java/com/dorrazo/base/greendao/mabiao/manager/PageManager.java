/*
 * Replaces and reads the page table: delete everything, insert a list, or read every page.
 */
package com.dorrazo.base.greendao.mabiao.manager;

import com.dorrazo.base.greendao.daopackage.DaoSession;
import com.dorrazo.base.greendao.mabiao.bean.Page;

import java.util.List;

public class PageManager {
    // 删除所有Page
    public static void deleteAllPages(DaoSession daoSession) {
        // The SQL delete leaves Page objects that are already loaded in the session cache.
        daoSession.getPageDao().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // 添加页信息
    public static void addPages(List<Page> pages, DaoSession daoSession) {
        // One transaction covers the whole list, and existing keys are overwritten.
        daoSession.getPageDao().insertOrReplaceInTx(pages);
    }

    // 获得所有页表
    public static List<Page> getAllPages(DaoSession daoSession) {
        return daoSession.getPageDao().queryBuilder().list();
    }
}
