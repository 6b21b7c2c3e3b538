/*
 * Opens the app's greenDAO database and, when the schema version rises, passes the ten listed DAO
 * classes to MigrationHelper rather than calling the parent's onUpgrade. The constructors only
 * forward the database name and the optional cursor factory to DaoMaster.DevOpenHelper.
 */
package com.dorrazo.base.greendao.dbupgradehelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorrazo.base.greendao.daopackage.ContractDao;
import com.dorrazo.base.greendao.daopackage.DaoMaster;
import com.dorrazo.base.greendao.daopackage.NewsCaptionDao;
import com.dorrazo.base.greendao.daopackage.NewsConcernDao;
import com.dorrazo.base.greendao.daopackage.NewsContentDao;
import com.dorrazo.base.greendao.daopackage.OptionCodeDao;
import com.dorrazo.base.greendao.daopackage.OptionRuleDao;
import com.dorrazo.base.greendao.daopackage.PageDao;
import com.dorrazo.base.greendao.daopackage.SearchItemContractDao;
import com.dorrazo.base.greendao.daopackage.SearchItemOptionCodeDao;
import com.dorrazo.base.greendao.daopackage.SearchItemOptionRuleDao;

import org.greenrobot.greendao.database.Database;

/**
 * 升级数据库使用
 */
public class MyDBOpenHelper extends DaoMaster.DevOpenHelper {


    public MyDBOpenHelper(Context context, String name) {
        super(context, name);
    }

    public MyDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only a higher new version triggers migration; an equal or lower version leaves the
        // database untouched here, and tables whose DAO is not listed are not passed to
        // MigrationHelper.
        if (oldVersion < newVersion) {

            // 使用MigrationHelper来升级数据库
            MigrationHelper.getInstance().migrate(db,
                    NewsCaptionDao.class,
                    NewsContentDao.class,
                    ContractDao.class,
                    OptionCodeDao.class,
                    OptionRuleDao.class,
                    PageDao.class,
                    NewsConcernDao.class,
                    SearchItemContractDao.class,
                    SearchItemOptionCodeDao.class,
                    SearchItemOptionRuleDao.class
            );
        }

    }

}
