/*
 * Maps OptionCode objects to and from rows of the OPTION_CODE table for greenDAO. createTable
 * builds the ten-column table plus a unique index, bindValues writes the fields to statement
 * parameters in Properties order, and readEntity reads them back at cursor offset plus ordinal.
 * The entity declares no primary key, so readKey, getKey and updateKeyAfterInsert return null and
 * hasKey returns false. One lazily built, shared query lists the rows whose RULE_ID equals a given
 * value, serving the optionCodeList relationship of OptionRule.
 */
package com.dorrazo.base.greendao.daopackage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.draw.util.common.AppUtils;

import com.dorrazo.base.greendao.mabiao.bean.OptionCode;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The Void key type means rows carry no key value for the DAO to use.
 */
public class OptionCodeDao extends AbstractDao<OptionCode, Void> {

    public static final String TABLENAME = "OPTION_CODE";

    /**
     * Properties of entity OptionCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property is non-key (fourth argument false); only RuleId is boxed and lives in a
         * nullable column.
         */
        public final static Property OptionNameID = new Property(0, int.class, "optionNameID", false, "OPTION_NAME_ID");
        public final static Property OptionMarketID = new Property(1, int.class, "optionMarketID", false, "OPTION_MARKET_ID");
        public final static Property ExeDate = new Property(2, int.class, "exeDate", false, "EXE_DATE");
        public final static Property Code = new Property(3, long.class, "code", false, "CODE");
        /**
         * AdjustType and CpFlag are bytes stored in INTEGER columns and narrowed back to byte in
         * readEntity.
         */
        public final static Property AdjustType = new Property(4, byte.class, "adjustType", false, "ADJUST_TYPE");
        public final static Property CpFlag = new Property(5, byte.class, "cpFlag", false, "CP_FLAG");
        public final static Property StrikePrice = new Property(6, double.class, "strikePrice", false, "STRIKE_PRICE");
        public final static Property MarketID = new Property(7, int.class, "marketID", false, "MARKET_ID");
        public final static Property NameID = new Property(8, int.class, "nameID", false, "NAME_ID");
        public final static Property RuleId = new Property(9, Long.class, "ruleId", false, "RULE_ID");
    }

    /**
     * Created on first call of _queryOptionRule_OptionCodeList and reused after that.
     */
    private Query<OptionCode> optionRule_OptionCodeListQuery;

    public OptionCodeDao(DaoConfig config) {
        super(config);
    }
    
    public OptionCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = AppUtils.builderOf("CREATE TABLE ", constraint, "\"OPTION_CODE\" (",
                   "\"OPTION_NAME_ID\" INTEGER NOT NULL ,", "\"OPTION_MARKET_ID\" INTEGER NOT NULL ,");
        AppUtils.appendAll(builder, "\"EXE_DATE\" INTEGER NOT NULL ,", "\"CODE\" INTEGER NOT NULL ,",
                   "\"ADJUST_TYPE\" INTEGER NOT NULL ,", "\"CP_FLAG\" INTEGER NOT NULL ,");
        builder.append("\"STRIKE_PRICE\" REAL NOT NULL ,").append("\"MARKET_ID\" INTEGER NOT NULL ,");
        builder.append("\"NAME_ID\" INTEGER NOT NULL ,").append("\"RULE_ID\" INTEGER);");
        db.execSQL(builder.toString());
        // Reuses constraint, so ifNotExists also adds IF NOT EXISTS to the index; being unique, it
        // makes a second insert of the same OPTION_NAME_ID and OPTION_MARKET_ID pair, say (5, 1),
        // fail.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_OPTION_CODE_OPTION_NAME_ID_OPTION_MARKET_ID "
            + "ON \"OPTION_CODE\"" + " (\"OPTION_NAME_ID\" ASC,\"OPTION_MARKET_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = AppUtils.newBuilder("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"OPTION_CODE\"").toString();
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OptionCode entity) {
        stmt.clearBindings();
 
        // Primitive getters cannot return null, so parameters 1 to 9 are bound for every entity;
        // int and byte values widen to long.
        stmt.bindLong(1, entity.getOptionNameID());
        stmt.bindLong(2, entity.getOptionMarketID());
        stmt.bindLong(3, entity.getExeDate());
        stmt.bindLong(4, entity.getCode());
        stmt.bindLong(5, entity.getAdjustType());
        stmt.bindLong(6, entity.getCpFlag());
        // strikePrice is the only REAL column and is bound as a double.
        stmt.bindDouble(7, entity.getStrikePrice());
        stmt.bindLong(8, entity.getMarketID());
        stmt.bindLong(9, entity.getNameID());
 
        // A null ruleId leaves parameter 10 NULL after clearBindings, so the row belongs to no
        // rule.
        Long ruleId = entity.getRuleId();
        if (ruleId != null) {
            stmt.bindLong(10, ruleId);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OptionCode entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getOptionNameID());
        stmt.bindLong(2, entity.getOptionMarketID());
        stmt.bindLong(3, entity.getExeDate());
        stmt.bindLong(4, entity.getCode());
        stmt.bindLong(5, entity.getAdjustType());
        stmt.bindLong(6, entity.getCpFlag());
        stmt.bindDouble(7, entity.getStrikePrice());
        stmt.bindLong(8, entity.getMarketID());
        stmt.bindLong(9, entity.getNameID());
 
        Long ruleId = entity.getRuleId();
        if (ruleId != null) {
            stmt.bindLong(10, ruleId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OptionCode readEntity(Cursor cursor, int offset) {
        // Only column 9 gets a NULL check; columns 4 and 5 are read with getShort and cast to
        // byte, so a stored 200 comes back as -56.
        OptionCode entity = new OptionCode( //
            cursor.getInt(offset + 0), // optionNameID
            cursor.getInt(offset + 1), // optionMarketID
            cursor.getInt(offset + 2), // exeDate
            cursor.getLong(offset + 3), // code
            (byte) cursor.getShort(offset + 4), // adjustType
            (byte) cursor.getShort(offset + 5), // cpFlag
            cursor.getDouble(offset + 6), // strikePrice
            cursor.getInt(offset + 7), // marketID
            cursor.getInt(offset + 8), // nameID
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // ruleId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OptionCode entity, int offset) {
        entity.setOptionNameID(cursor.getInt(offset + 0));
        entity.setOptionMarketID(cursor.getInt(offset + 1));
        entity.setExeDate(cursor.getInt(offset + 2));
        entity.setCode(cursor.getLong(offset + 3));
        // Same narrowing as the constructor form: values outside -128 to 127 wrap around.
        entity.setAdjustType((byte) cursor.getShort(offset + 4));
        entity.setCpFlag((byte) cursor.getShort(offset + 5));
        entity.setStrikePrice(cursor.getDouble(offset + 6));
        entity.setMarketID(cursor.getInt(offset + 7));
        entity.setNameID(cursor.getInt(offset + 8));
        entity.setRuleId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OptionCode entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OptionCode entity) {
        // Always null, as the entity has no key.
        return null;
    }

    @Override
    public boolean hasKey(OptionCode entity) {
        // Always false for the same reason.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "optionCodeList" to-many relationship of OptionRule. */
    public List<OptionCode> _queryOptionRule_OptionCodeList(Long ruleId) {
        // Locks the DAO so only one thread builds and stores the shared query.
        synchronized (this) {
            if (optionRule_OptionCodeListQuery == null) {
                QueryBuilder<OptionCode> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; each call sets the real value below.
                queryBuilder.where(Properties.RuleId.eq(null));
                optionRule_OptionCodeListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own instance, so setting its parameter does not
        // disturb other threads using the cached query.
        Query<OptionCode> query = optionRule_OptionCodeListQuery.forCurrentThread();
        query.setParameter(0, ruleId);
        // Returns all rows whose RULE_ID matches, or an empty list when none do.
        return query.list();
    }

}
