/*
 * Maps OptionRule entities to rows of the OPTION_RULE SQLite table for the greenDAO AbstractDao
 * base class, which calls these overrides when it inserts, updates, loads and refreshes. Writing
 * goes through bindValues, which copies the entity's 25 fields into a prepared statement by
 * 1-based position. Reading goes through readEntity, which pulls the same fields back out of a
 * cursor by offset. Properties, createTable, both bindValues methods and both readEntity methods
 * all rely on one shared column order, so adding or moving a column means changing all of them
 * together. After an insert, updateKeyAfterInsert writes the SQLite row id back into dataId.
 */
package com.dorrazo.base.greendao.daopackage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorrazo.base.greendao.mabiao.bean.OptionRule;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OPTION_RULE".
*/
public class OptionRuleDao extends AbstractDao<OptionRule, Long> {

    /**
     * Table name without quotes; createTable and dropTable use it in double quotes.
     */
    public static final String TABLENAME = "OPTION_RULE";

    /**
     * Properties of entity OptionRule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument of each Property is its column position. Bind indexes are that
         * position plus one, and readEntity reads it at offset plus that position: MarketID is
         * position 1, so it is bound at index 2 and read at offset + 1. DataId is the only
         * property flagged as the primary key, and it maps to the "_id" column.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property MarketID = new Property(1, int.class, "marketID", false, "MARKET_ID");
        public final static Property NameID = new Property(2, int.class, "nameID", false, "NAME_ID");
        public final static Property ShowTab1Name = new Property(3, String.class, "showTab1Name", false, "SHOW_TAB1_NAME");
        public final static Property ShowTab2Name = new Property(4, String.class, "showTab2Name", false, "SHOW_TAB2_NAME");
        public final static Property ExeMode = new Property(5, int.class, "exeMode", false, "EXE_MODE");
        public final static Property PricingMode = new Property(6, int.class, "pricingMode", false, "PRICING_MODE");
        public final static Property VarDecimal = new Property(7, int.class, "varDecimal", false, "VAR_DECIMAL");
        public final static Property LimitDefine = new Property(8, int.class, "limitDefine", false, "LIMIT_DEFINE");
        public final static Property Decimal = new Property(9, int.class, "decimal", false, "DECIMAL");
        public final static Property ChangePrice = new Property(10, float.class, "changePrice", false, "CHANGE_PRICE");
        public final static Property TradeVol = new Property(11, int.class, "tradeVol", false, "TRADE_VOL");
        public final static Property OrderLimit = new Property(12, int.class, "orderLimit", false, "ORDER_LIMIT");
        public final static Property Baklasttradedate = new Property(13, String.class, "baklasttradedate", false, "BAKLASTTRADEDATE");
        public final static Property LastTradeDate = new Property(14, int.class, "lastTradeDate", false, "LAST_TRADE_DATE");
        public final static Property Bakexedate = new Property(15, String.class, "bakexedate", false, "BAKEXEDATE");
        public final static Property ExeDate = new Property(16, int.class, "exeDate", false, "EXE_DATE");
        public final static Property FormatName = new Property(17, String.class, "formatName", false, "FORMAT_NAME");
        public final static Property ExeStartDate = new Property(18, int.class, "exeStartDate", false, "EXE_START_DATE");
        public final static Property ExeRatio = new Property(19, float.class, "exeRatio", false, "EXE_RATIO");
        /**
         * The byte adjustType is stored in an INTEGER column; readEntity narrows it back with a
         * cast.
         */
        public final static Property AdjustType = new Property(20, byte.class, "adjustType", false, "ADJUST_TYPE");
        public final static Property Unit = new Property(21, long.class, "unit", false, "UNIT");
        public final static Property OptionUnderlying = new Property(22, String.class, "optionUnderlying", false, "OPTION_UNDERLYING");
        public final static Property ByOptionMarketID = new Property(23, String.class, "byOptionMarketID", false, "BY_OPTION_MARKET_ID");
        public final static Property DbInterestRate = new Property(24, String.class, "dbInterestRate", false, "DB_INTEREST_RATE");
    }

    /**
     * Only the two-argument constructor sets this field; with the one-argument constructor it
     * stays null, and attachEntity then hands null to each entity.
     */
    private DaoSession daoSession;


    public OptionRuleDao(DaoConfig config) {
        // No session is given to the base class, and the daoSession field is left null.
        super(config, null);
    }
    
    public OptionRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so a second
        // call does not fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must appear in Properties order. Object-typed fields (dataId and the Strings)
        // are nullable, while every primitive field is NOT NULL because bindValues binds those
        // fields unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"OPTION_RULE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dataId
                "\"MARKET_ID\" INTEGER NOT NULL ," + // 1: marketID
                "\"NAME_ID\" INTEGER NOT NULL ," + // 2: nameID
                "\"SHOW_TAB1_NAME\" TEXT," + // 3: showTab1Name
                "\"SHOW_TAB2_NAME\" TEXT," + // 4: showTab2Name
                "\"EXE_MODE\" INTEGER NOT NULL ," + // 5: exeMode
                "\"PRICING_MODE\" INTEGER NOT NULL ," + // 6: pricingMode
                "\"VAR_DECIMAL\" INTEGER NOT NULL ," + // 7: varDecimal
                "\"LIMIT_DEFINE\" INTEGER NOT NULL ," + // 8: limitDefine
                "\"DECIMAL\" INTEGER NOT NULL ," + // 9: decimal
                "\"CHANGE_PRICE\" REAL NOT NULL ," + // 10: changePrice
                "\"TRADE_VOL\" INTEGER NOT NULL ," + // 11: tradeVol
                "\"ORDER_LIMIT\" INTEGER NOT NULL ," + // 12: orderLimit
                "\"BAKLASTTRADEDATE\" TEXT," + // 13: baklasttradedate
                "\"LAST_TRADE_DATE\" INTEGER NOT NULL ," + // 14: lastTradeDate
                "\"BAKEXEDATE\" TEXT," + // 15: bakexedate
                "\"EXE_DATE\" INTEGER NOT NULL ," + // 16: exeDate
                "\"FORMAT_NAME\" TEXT," + // 17: formatName
                "\"EXE_START_DATE\" INTEGER NOT NULL ," + // 18: exeStartDate
                "\"EXE_RATIO\" REAL NOT NULL ," + // 19: exeRatio
                "\"ADJUST_TYPE\" INTEGER NOT NULL ," + // 20: adjustType
                "\"UNIT\" INTEGER NOT NULL ," + // 21: unit
                "\"OPTION_UNDERLYING\" TEXT," + // 22: optionUnderlying
                "\"BY_OPTION_MARKET_ID\" TEXT," + // 23: byOptionMarketID
                "\"DB_INTEREST_RATE\" TEXT);"); // 24: dbInterestRate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and the table is absent, execSQL fails instead of silently doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPTION_RULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OptionRule entity) {
        // Null fields below are skipped rather than bound. Without clearing first, a reused
        // statement would keep the previous entity's value at those indexes instead of NULL.
        stmt.clearBindings();
 
        Long dataId = entity.getDataId();
        // When dataId is null, index 1 stays unbound, so _id is NULL on insert and SQLite assigns
        // a row id to the INTEGER PRIMARY KEY. updateKeyAfterInsert then stores that id.
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
        // Primitive fields have no null state and are always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(2, entity.getMarketID());
        stmt.bindLong(3, entity.getNameID());
 
        String showTab1Name = entity.getShowTab1Name();
        if (showTab1Name != null) {
            stmt.bindString(4, showTab1Name);
        }
 
        String showTab2Name = entity.getShowTab2Name();
        if (showTab2Name != null) {
            stmt.bindString(5, showTab2Name);
        }
        stmt.bindLong(6, entity.getExeMode());
        stmt.bindLong(7, entity.getPricingMode());
        stmt.bindLong(8, entity.getVarDecimal());
        stmt.bindLong(9, entity.getLimitDefine());
        stmt.bindLong(10, entity.getDecimal());
        // The float is widened to double for binding; readEntity reads it back with getFloat.
        stmt.bindDouble(11, entity.getChangePrice());
        stmt.bindLong(12, entity.getTradeVol());
        stmt.bindLong(13, entity.getOrderLimit());
 
        String baklasttradedate = entity.getBaklasttradedate();
        if (baklasttradedate != null) {
            stmt.bindString(14, baklasttradedate);
        }
        stmt.bindLong(15, entity.getLastTradeDate());
 
        String bakexedate = entity.getBakexedate();
        if (bakexedate != null) {
            stmt.bindString(16, bakexedate);
        }
        stmt.bindLong(17, entity.getExeDate());
 
        String formatName = entity.getFormatName();
        if (formatName != null) {
            stmt.bindString(18, formatName);
        }
        stmt.bindLong(19, entity.getExeStartDate());
        stmt.bindDouble(20, entity.getExeRatio());
        // The byte is sign-extended to long, so a stored -56 stays -56 in the column.
        stmt.bindLong(21, entity.getAdjustType());
        stmt.bindLong(22, entity.getUnit());
 
        String optionUnderlying = entity.getOptionUnderlying();
        if (optionUnderlying != null) {
            stmt.bindString(23, optionUnderlying);
        }
 
        String byOptionMarketID = entity.getByOptionMarketID();
        if (byOptionMarketID != null) {
            stmt.bindString(24, byOptionMarketID);
        }
 
        String dbInterestRate = entity.getDbInterestRate();
        if (dbInterestRate != null) {
            stmt.bindString(25, dbInterestRate);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's own SQLiteStatement; the
     * two bodies must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OptionRule entity) {
        stmt.clearBindings();
 
        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
        stmt.bindLong(2, entity.getMarketID());
        stmt.bindLong(3, entity.getNameID());
 
        String showTab1Name = entity.getShowTab1Name();
        if (showTab1Name != null) {
            stmt.bindString(4, showTab1Name);
        }
 
        String showTab2Name = entity.getShowTab2Name();
        if (showTab2Name != null) {
            stmt.bindString(5, showTab2Name);
        }
        stmt.bindLong(6, entity.getExeMode());
        stmt.bindLong(7, entity.getPricingMode());
        stmt.bindLong(8, entity.getVarDecimal());
        stmt.bindLong(9, entity.getLimitDefine());
        stmt.bindLong(10, entity.getDecimal());
        stmt.bindDouble(11, entity.getChangePrice());
        stmt.bindLong(12, entity.getTradeVol());
        stmt.bindLong(13, entity.getOrderLimit());
 
        String baklasttradedate = entity.getBaklasttradedate();
        if (baklasttradedate != null) {
            stmt.bindString(14, baklasttradedate);
        }
        stmt.bindLong(15, entity.getLastTradeDate());
 
        String bakexedate = entity.getBakexedate();
        if (bakexedate != null) {
            stmt.bindString(16, bakexedate);
        }
        stmt.bindLong(17, entity.getExeDate());
 
        String formatName = entity.getFormatName();
        if (formatName != null) {
            stmt.bindString(18, formatName);
        }
        stmt.bindLong(19, entity.getExeStartDate());
        stmt.bindDouble(20, entity.getExeRatio());
        stmt.bindLong(21, entity.getAdjustType());
        stmt.bindLong(22, entity.getUnit());
 
        String optionUnderlying = entity.getOptionUnderlying();
        if (optionUnderlying != null) {
            stmt.bindString(23, optionUnderlying);
        }
 
        String byOptionMarketID = entity.getByOptionMarketID();
        if (byOptionMarketID != null) {
            stmt.bindString(24, byOptionMarketID);
        }
 
        String dbInterestRate = entity.getDbInterestRate();
        if (dbInterestRate != null) {
            stmt.bindString(25, dbInterestRate);
        }
    }

    @Override
    protected final void attachEntity(OptionRule entity) {
        // Gives each loaded or inserted entity the session held by this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the start of the row; NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OptionRule readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway into a wider cursor row, for example
        // when other columns come first in the projection. Each nullable column is checked with
        // isNull so that NULL becomes Java null instead of a default value.
        OptionRule entity = new OptionRule( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dataId
            cursor.getInt(offset + 1), // marketID
            cursor.getInt(offset + 2), // nameID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // showTab1Name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // showTab2Name
            cursor.getInt(offset + 5), // exeMode
            cursor.getInt(offset + 6), // pricingMode
            cursor.getInt(offset + 7), // varDecimal
            cursor.getInt(offset + 8), // limitDefine
            cursor.getInt(offset + 9), // decimal
            cursor.getFloat(offset + 10), // changePrice
            cursor.getInt(offset + 11), // tradeVol
            cursor.getInt(offset + 12), // orderLimit
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // baklasttradedate
            cursor.getInt(offset + 14), // lastTradeDate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // bakexedate
            cursor.getInt(offset + 16), // exeDate
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // formatName
            cursor.getInt(offset + 18), // exeStartDate
            cursor.getFloat(offset + 19), // exeRatio
            (byte)cursor.getShort(offset + 20), // adjustType
            cursor.getLong(offset + 21), // unit
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // optionUnderlying
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // byOptionMarketID
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // dbInterestRate
        );
        // The constructor arguments follow column order, so any reordering there breaks this
        // mapping.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OptionRule entity, int offset) {
        // Overwrites every field of an existing object, including its key, in the same column
        // order as the constructor-based overload.
        entity.setDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMarketID(cursor.getInt(offset + 1));
        entity.setNameID(cursor.getInt(offset + 2));
        entity.setShowTab1Name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowTab2Name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExeMode(cursor.getInt(offset + 5));
        entity.setPricingMode(cursor.getInt(offset + 6));
        entity.setVarDecimal(cursor.getInt(offset + 7));
        entity.setLimitDefine(cursor.getInt(offset + 8));
        entity.setDecimal(cursor.getInt(offset + 9));
        entity.setChangePrice(cursor.getFloat(offset + 10));
        entity.setTradeVol(cursor.getInt(offset + 11));
        entity.setOrderLimit(cursor.getInt(offset + 12));
        entity.setBaklasttradedate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLastTradeDate(cursor.getInt(offset + 14));
        entity.setBakexedate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExeDate(cursor.getInt(offset + 16));
        entity.setFormatName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExeStartDate(cursor.getInt(offset + 18));
        entity.setExeRatio(cursor.getFloat(offset + 19));
        // The cast keeps only the low 8 bits of the stored value: 200 becomes -56, and -56 stays
        // -56.
        entity.setAdjustType((byte)cursor.getShort(offset + 20));
        entity.setUnit(cursor.getLong(offset + 21));
        entity.setOptionUnderlying(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setByOptionMarketID(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDbInterestRate(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OptionRule entity, long rowId) {
        // rowId is the id SQLite reports for the inserted row; it becomes the entity's dataId and
        // the returned key.
        entity.setDataId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OptionRule entity) {
        // A null entity yields a null key here rather than an exception.
        if(entity != null) {
            return entity.getDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OptionRule entity) {
        // Unlike getKey, this dereferences entity directly, so the caller must pass a non-null
        // entity.
        return entity.getDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that existing OptionRule objects can be refilled in
        // place through readEntity(cursor, entity, offset).
        return true;
    }
    
}
