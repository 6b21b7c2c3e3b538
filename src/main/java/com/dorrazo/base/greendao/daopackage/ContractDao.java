/*
 * Maps Contract entities to the CONTRACT table for greenDAO: it creates and drops the table, binds
 * an entity's fields into statements, and rebuilds entities from cursor rows. Three numbering
 * schemes must stay aligned: the Property ordinals, the column order in createTable, and the
 * positions used when binding and reading. A column's cursor index equals its ordinal, and its
 * bind slot is the ordinal plus one. keyId is the row id; when it is null it is left unbound so
 * SQLite assigns one, and updateKeyAfterInsert then writes that id back onto the entity.
 */
package com.dorrazo.base.greendao.daopackage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorrazo.base.greendao.mabiao.bean.Contract;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTRACT".
 */
public class ContractDao extends AbstractDao<Contract, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CONTRACT";

    /**
     * Properties of entity Contract.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, flagged as the primary key, maps keyId to the _id column; each ordinal is
         * also that field's column position relative to the read offset.
         */
        public final static Property KeyId = new Property(0, Long.class, "keyId", true, "_id");
        public final static Property NameId = new Property(1, Long.class, "nameId", false, "NAME_ID");
        public final static Property PageId = new Property(2, int.class, "pageId", false, "PAGE_ID");
        public final static Property MarketId = new Property(3, int.class, "marketId", false, "MARKET_ID");
        public final static Property Decimal = new Property(4, int.class, "decimal", false, "DECIMAL");
        public final static Property IType = new Property(5, int.class, "iType", false, "I_TYPE");
        /**
         * fCode is a float in Java but is stored in a REAL column, bound through bindDouble and
         * read back with getFloat, so the value round-trips at float precision.
         */
        public final static Property FCode = new Property(6, float.class, "fCode", false, "F_CODE");
        public final static Property EName = new Property(7, String.class, "eName", false, "E_NAME");
        public final static Property CName = new Property(8, String.class, "cName", false, "C_NAME");
        public final static Property ExName = new Property(9, String.class, "exName", false, "EX_NAME");
        public final static Property IsMain = new Property(10, String.class, "isMain", false, "IS_MAIN");
    }


    public ContractDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Besides the config, this constructor also links the DAO to the given DaoSession.
     */
    public ContractDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns creating over an existing table into a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Wrapper-typed fields (keyId, nameId and the four strings) get nullable columns, while
        // primitive fields get NOT NULL; this matches which values bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTRACT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: keyId
                "\"NAME_ID\" INTEGER," + // 1: nameId
                "\"PAGE_ID\" INTEGER NOT NULL ," + // 2: pageId
                "\"MARKET_ID\" INTEGER NOT NULL ," + // 3: marketId
                "\"DECIMAL\" INTEGER NOT NULL ," + // 4: decimal
                "\"I_TYPE\" INTEGER NOT NULL ," + // 5: iType
                "\"F_CODE\" REAL NOT NULL ," + // 6: fCode
                "\"E_NAME\" TEXT," + // 7: eName
                "\"C_NAME\" TEXT," + // 8: cName
                "\"EX_NAME\" TEXT," + // 9: exName
                "\"IS_MAIN\" TEXT);"); // 10: isMain
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTRACT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Contract entity) {
        // Clearing first matters because a null field is simply not bound; without clearBindings,
        // a reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            // An unbound key stays NULL, which lets the INTEGER PRIMARY KEY AUTOINCREMENT column
            // assign a new row id on insert.
            stmt.bindLong(1, keyId);
        }
 
        Long nameId = entity.getNameId();
        if (nameId != null) {
            stmt.bindLong(2, nameId);
        }
        // Primitive fields are always bound; the int fields go through bindLong into slots 3 to 6.
        stmt.bindLong(3, entity.getPageId());
        stmt.bindLong(4, entity.getMarketId());
        stmt.bindLong(5, entity.getDecimal());
        stmt.bindLong(6, entity.getIType());
        stmt.bindDouble(7, entity.getFCode());
 
        String eName = entity.getEName();
        if (eName != null) {
            stmt.bindString(8, eName);
        }
 
        String cName = entity.getCName();
        if (cName != null) {
            stmt.bindString(9, cName);
        }
 
        String exName = entity.getExName();
        if (exName != null) {
            stmt.bindString(10, exName);
        }
 
        String isMain = entity.getIsMain();
        if (isMain != null) {
            stmt.bindString(11, isMain);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Contract entity) {
        // Performs the same binding as the DatabaseStatement overload, but on a raw Android
        // statement; the two must be changed together or statements built on the two paths will
        // disagree.
        stmt.clearBindings();
 
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
 
        Long nameId = entity.getNameId();
        if (nameId != null) {
            stmt.bindLong(2, nameId);
        }
        stmt.bindLong(3, entity.getPageId());
        stmt.bindLong(4, entity.getMarketId());
        stmt.bindLong(5, entity.getDecimal());
        stmt.bindLong(6, entity.getIType());
        stmt.bindDouble(7, entity.getFCode());
 
        String eName = entity.getEName();
        if (eName != null) {
            stmt.bindString(8, eName);
        }
 
        String cName = entity.getCName();
        if (cName != null) {
            stmt.bindString(9, cName);
        }
 
        String exName = entity.getExName();
        if (exName != null) {
            stmt.bindString(10, exName);
        }
 
        String isMain = entity.getIsMain();
        if (isMain != null) {
            stmt.bindString(11, isMain);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's span, at offset + 0; a NULL there yields
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Contract readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start anywhere in a wider row; each argument reads
        // offset plus its Property ordinal, so with offset 4 the cName is read from column 12.
        Contract entity = new Contract( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // keyId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // nameId
            cursor.getInt(offset + 2), // pageId
            cursor.getInt(offset + 3), // marketId
            cursor.getInt(offset + 4), // decimal
            cursor.getInt(offset + 5), // iType
            cursor.getFloat(offset + 6), // fCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // eName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // exName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // isMain
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Contract entity, int offset) {
        // Fills an existing instance instead of allocating one, using the same column positions as
        // the constructor path above.
        entity.setKeyId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNameId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPageId(cursor.getInt(offset + 2));
        entity.setMarketId(cursor.getInt(offset + 3));
        entity.setDecimal(cursor.getInt(offset + 4));
        entity.setIType(cursor.getInt(offset + 5));
        entity.setFCode(cursor.getFloat(offset + 6));
        entity.setEName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsMain(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Contract entity, long rowId) {
        // rowId is the id SQLite reported for the insert; storing it on the entity lets later
        // updates and deletes find the row by key.
        entity.setKeyId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Contract entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getKeyId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Contract entity) {
        // Unlike getKey, this dereferences entity, so the entity must not be null here.
        return entity.getKeyId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
