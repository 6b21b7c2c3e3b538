/*
 * Maps SearchItemContract objects to rows of the SEARCH_ITEM_CONTRACT table for greenDAO's
 * AbstractDao, keyed by a nullable Long stored in the "_id" column. createTable and dropTable
 * issue the schema SQL, the two bindValues overloads write an entity into a prepared statement as
 * slots 1 to 11, and the readKey and readEntity methods read the same columns back from a cursor
 * starting at a caller-given offset. Property ordinals, the column order in createTable, bind
 * slots (ordinal plus one) and cursor offsets must stay aligned, so adding or moving a column
 * means changing all of them together. After an insert, the generated row id is written back into
 * the entity as its key.
 */
package com.dorrazo.base.greendao.daopackage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorrazo.base.greendao.searchitem.bean.SearchItemContract;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_ITEM_CONTRACT".
*/
public class SearchItemContractDao extends AbstractDao<SearchItemContract, Long> {

    /**
     * The same table name is also hard-coded, quoted, inside the SQL strings of createTable and
     * dropTable, so renaming it means editing those strings as well.
     */
    public static final String TABLENAME = "SEARCH_ITEM_CONTRACT";

    /**
     * Properties of entity SearchItemContract.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set maps to "_id", and the boxed Long lets an entity
         * have no key before it is inserted.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        /**
         * The int properties (marketID, nameID, pageId, type) match NOT NULL columns, so they are
         * always bound and read back without a null check.
         */
        public final static Property MarketID = new Property(1, int.class, "marketID", false, "MARKET_ID");
        public final static Property NameID = new Property(2, int.class, "nameID", false, "NAME_ID");
        public final static Property PageId = new Property(3, int.class, "pageId", false, "PAGE_ID");
        public final static Property PageName = new Property(4, String.class, "pageName", false, "PAGE_NAME");
        public final static Property CName = new Property(5, String.class, "cName", false, "C_NAME");
        public final static Property EName = new Property(6, String.class, "eName", false, "E_NAME");
        public final static Property FCode = new Property(7, String.class, "fCode", false, "F_CODE");
        public final static Property PyName = new Property(8, String.class, "pyName", false, "PY_NAME");
        public final static Property PyHeadName = new Property(9, String.class, "pyHeadName", false, "PY_HEAD_NAME");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
    }


    /**
     * Passes a null session to AbstractDao, for use without a DaoSession.
     */
    public SearchItemContractDao(DaoConfig config) {
        super(config, null);
    }
    
    public SearchItemContractDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same "IF NOT EXISTS " prefix is reused for the unique index below, so with
        // ifNotExists true a repeated call fails on neither statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, and the unique index
        // below makes a second row with the same MARKET_ID and NAME_ID pair fail with a constraint
        // error on a plain insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ITEM_CONTRACT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dataId
                "\"MARKET_ID\" INTEGER NOT NULL ," + // 1: marketID
                "\"NAME_ID\" INTEGER NOT NULL ," + // 2: nameID
                "\"PAGE_ID\" INTEGER NOT NULL ," + // 3: pageId
                "\"PAGE_NAME\" TEXT," + // 4: pageName
                "\"C_NAME\" TEXT," + // 5: cName
                "\"E_NAME\" TEXT," + // 6: eName
                "\"F_CODE\" TEXT," + // 7: fCode
                "\"PY_NAME\" TEXT," + // 8: pyName
                "\"PY_HEAD_NAME\" TEXT," + // 9: pyHeadName
                "\"TYPE\" INTEGER NOT NULL );"); // 10: type
        // 自定义联合唯一索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SEARCH_ITEM_CONTRACT_MARKET_ID_NAME_ID ON \"SEARCH_ITEM_CONTRACT\"" +
                " (\"MARKET_ID\" ASC," +
                "\"NAME_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws an SQLite error, and
        // dropping the table also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_ITEM_CONTRACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchItemContract entity) {
        // Clearing first stops values from the previous entity staying in slots that are skipped
        // below, so a null field ends up as SQL NULL.
        stmt.clearBindings();
 
        // Leaving slot 1 unbound for a null dataId lets SQLite generate the _id on insert.
        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
        // Slots are 1-based: the property with ordinal n goes to slot n+1, so marketID, ordinal 1,
        // goes to slot 2.
        stmt.bindLong(2, entity.getMarketID());
        stmt.bindLong(3, entity.getNameID());
        stmt.bindLong(4, entity.getPageId());
 
        // Null text fields are not bound, which leaves NULL in the matching nullable TEXT column.
        String pageName = entity.getPageName();
        if (pageName != null) {
            stmt.bindString(5, pageName);
        }
 
        String cName = entity.getCName();
        if (cName != null) {
            stmt.bindString(6, cName);
        }
 
        String eName = entity.getEName();
        if (eName != null) {
            stmt.bindString(7, eName);
        }
 
        String fCode = entity.getFCode();
        if (fCode != null) {
            stmt.bindString(8, fCode);
        }
 
        String pyName = entity.getPyName();
        if (pyName != null) {
            stmt.bindString(9, pyName);
        }
 
        String pyHeadName = entity.getPyHeadName();
        if (pyHeadName != null) {
            stmt.bindString(10, pyHeadName);
        }
        // type goes to slot 11, the last column, and is bound even when it is 0.
        stmt.bindLong(11, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchItemContract entity) {
        // Same slot layout as the DatabaseStatement overload above, for Android's SQLiteStatement,
        // so both overloads must be changed together.
        stmt.clearBindings();
 
        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
        stmt.bindLong(2, entity.getMarketID());
        stmt.bindLong(3, entity.getNameID());
        stmt.bindLong(4, entity.getPageId());
 
        String pageName = entity.getPageName();
        if (pageName != null) {
            stmt.bindString(5, pageName);
        }
 
        String cName = entity.getCName();
        if (cName != null) {
            stmt.bindString(6, cName);
        }
 
        String eName = entity.getEName();
        if (eName != null) {
            stmt.bindString(7, eName);
        }
 
        String fCode = entity.getFCode();
        if (fCode != null) {
            stmt.bindString(8, fCode);
        }
 
        String pyName = entity.getPyName();
        if (pyName != null) {
            stmt.bindString(9, pyName);
        }
 
        String pyHeadName = entity.getPyHeadName();
        if (pyHeadName != null) {
            stmt.bindString(10, pyHeadName);
        }
        stmt.bindLong(11, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset+0 (_id), and checks isNull first so that a missing key comes
        // back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchItemContract readEntity(Cursor cursor, int offset) {
        // Column offset+k holds the property with ordinal k, so with offset 0 pageName comes from
        // column 4; the NOT NULL int columns are read without isNull checks.
        SearchItemContract entity = new SearchItemContract( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dataId
            cursor.getInt(offset + 1), // marketID
            cursor.getInt(offset + 2), // nameID
            cursor.getInt(offset + 3), // pageId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pageName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // eName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pyName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pyHeadName
            cursor.getInt(offset + 10) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchItemContract entity, int offset) {
        // Refills an existing entity in place using the same column mapping as the constructing
        // readEntity above, so any column change must be mirrored here.
        entity.setDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMarketID(cursor.getInt(offset + 1));
        entity.setNameID(cursor.getInt(offset + 2));
        entity.setPageId(cursor.getInt(offset + 3));
        entity.setPageName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPyName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPyHeadName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SearchItemContract entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's rowid is the _id value, so storing rowId
        // gives the new entity its key.
        entity.setDataId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SearchItemContract entity) {
        // A null entity yields a null key here instead of throwing.
        if(entity != null) {
            return entity.getDataId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SearchItemContract entity) {
        // Unlike getKey, this dereferences the entity directly, so the caller must pass a non-null
        // entity.
        return entity.getDataId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true has AbstractDao call updateKeyAfterInsert after each insert, so new
        // entities receive their generated _id.
        return true;
    }

}
