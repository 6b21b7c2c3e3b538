/*
 * Maps NewsConcern objects to the NEWS_CONCERN table, which has three columns and no primary key,
 * so the key type is Void. Every key method returns null or false, and rows are kept distinct only
 * by a unique index on DATA and BREED. Values are bound and read in property-ordinal order, with
 * BREED the only nullable column.
 */
package com.dorrazo.base.greendao.daopackage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.draw.util.common.AppUtils;

import com.dorrazo.base.greendao.news.bean.NewsConcern;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEWS_CONCERN".
*/
public class NewsConcernDao extends AbstractDao<NewsConcern, Void> {

    public static final String TABLENAME = "NEWS_CONCERN";

    /**
     * Properties of entity NewsConcern.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property is flagged as primary key; ordinal + 1 is the bind index and offset +
         * ordinal the cursor column.
         */
        public final static Property Data = new Property(0, int.class, "data", false, "DATA");
        public final static Property Breed = new Property(1, String.class, "breed", false, "BREED");
        public final static Property Num = new Property(2, int.class, "num", false, "NUM");
    };


    public NewsConcernDao(DaoConfig config) {
        super(config, null);
    }
    
    public NewsConcernDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table is created first because the index statement that follows needs it to exist.
        db.execSQL(AppUtils.concatFiveStrings("CREATE TABLE ", constraint, "\"NEWS_CONCERN\" (", "\"DATA\" INTEGER NOT NULL ," , "\"BREED\" TEXT,").append("\"NUM\" INTEGER NOT NULL );").toString());
        // The same IF NOT EXISTS choice is reused for the index. A second row with DATA 3 and
        // BREED "x" is rejected, but rows whose BREED is NULL never clash, because SQLite treats
        // NULLs as distinct in a unique index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_NEWS_CONCERN_DATA_BREED ON \"NEWS_CONCERN\"" +
                " (\"DATA\" ASC,\"BREED\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = AppUtils.newStringBuilder("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"NEWS_CONCERN\"").toString();
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsConcern entity) {
        // Clearing first means a null breed leaves parameter 2 as NULL instead of a value from an
        // earlier binding.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getData());
 
        String breed = entity.getBreed();
        if (breed != null) {
            stmt.bindString(2, breed);
        }
        stmt.bindLong(3, entity.getNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsConcern entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two must stay
        // identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getData());
 
        String breed = entity.getBreed();
        if (breed != null) {
            stmt.bindString(2, breed);
        }
        stmt.bindLong(3, entity.getNum());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so every row yields a null key.
        return null;
    }    

    @Override
    public NewsConcern readEntity(Cursor cursor, int offset) {
        // Only breed is guarded with isNull; data and num are NOT NULL ints.
        NewsConcern entity = new NewsConcern( //
            cursor.getInt(offset + 0), // data
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // breed
            cursor.getInt(offset + 2) // num
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewsConcern entity, int offset) {
        // Every field is overwritten, and breed is set back to null when the column is NULL.
        entity.setData(cursor.getInt(offset + 0));
        entity.setBreed(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNum(cursor.getInt(offset + 2));
     }
    
    /**
     * The insert's row id is dropped and the entity is left unchanged, since it has no field to
     * hold a key.
     */
    @Override
    protected final Void updateKeyAfterInsert(NewsConcern entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(NewsConcern entity) {
        return null;
    }

    @Override
    public boolean hasKey(NewsConcern entity) {
        // Always false, because no NewsConcern carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true; the setters used by the in-place readEntity overload let loaded instances
        // be changed.
        return true;
    }
    
}
