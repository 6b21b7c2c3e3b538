/*
 * Registers the ten DAO classes of the schema, creates or drops all of their tables in one place,
 * and builds DaoSession objects that share the per-DAO configurations collected at registration.
 * SCHEMA_VERSION is handed both to the open helpers and to the base class, so raising it is what
 * makes a helper's upgrade path run on an existing database. OpenHelper creates every table on a
 * fresh database, while DevOpenHelper answers any upgrade by dropping every table and recreating
 * it, which discards all stored data.
 */
package com.dorrazo.base.greendao.daopackage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 10): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * The open helper compares this with the version stored in the database file, and a higher
     * value here triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 10;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ContractDao.createTable(db, ifNotExists);
        OptionCodeDao.createTable(db, ifNotExists);
        OptionRuleDao.createTable(db, ifNotExists);
        PageDao.createTable(db, ifNotExists);
        NewsCaptionDao.createTable(db, ifNotExists);
        NewsConcernDao.createTable(db, ifNotExists);
        NewsContentDao.createTable(db, ifNotExists);
        SearchItemContractDao.createTable(db, ifNotExists);
        SearchItemOptionCodeDao.createTable(db, ifNotExists);
        SearchItemOptionRuleDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ContractDao.dropTable(db, ifExists);
        OptionCodeDao.dropTable(db, ifExists);
        OptionRuleDao.dropTable(db, ifExists);
        PageDao.dropTable(db, ifExists);
        NewsCaptionDao.dropTable(db, ifExists);
        NewsConcernDao.dropTable(db, ifExists);
        NewsContentDao.dropTable(db, ifExists);
        SearchItemContractDao.dropTable(db, ifExists);
        SearchItemOptionCodeDao.dropTable(db, ifExists);
        SearchItemOptionRuleDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs when the database is first created, so an
            // existing table at this point makes the SQL fail.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so the drop does not fail on tables that an older schema never had;
            // onCreate then rebuilds every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase so that both constructors
        // follow the same path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig kept in daoConfigMap, which newSession passes on; a
        // DAO left out here has no config in any session.
        registerDaoClass(ContractDao.class);
        registerDaoClass(OptionCodeDao.class);
        registerDaoClass(OptionRuleDao.class);
        registerDaoClass(PageDao.class);
        registerDaoClass(NewsCaptionDao.class);
        registerDaoClass(NewsConcernDao.class);
        registerDaoClass(NewsContentDao.class);
        registerDaoClass(SearchItemContractDao.class);
        registerDaoClass(SearchItemOptionCodeDao.class);
        registerDaoClass(SearchItemOptionRuleDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The Session identity scope caches loaded entities by key within the session, so loading
        // the same row twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Goes through DevOpenHelper, so opening a file with an older schema version this way
        // drops all of its data.
        Database initDb=new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(initDb).newSession();
    }

}
