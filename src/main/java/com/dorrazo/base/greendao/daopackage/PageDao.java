/*
 * Maps Page entities to rows of the PAGE SQLite table for greenDAO's AbstractDao. It works like
 * the other DAOs: bindValues writes fields by 1-based position, readEntity reads them back by
 * offset, and updateKeyAfterInsert copies the new row id into pageId. The marketIds list is stored
 * in a single TEXT column, and one StringConverter instance handles both directions.
 */
package com.dorrazo.base.greendao.daopackage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorrazo.base.greendao.mabiao.bean.Page;
import com.dorrazo.base.greendao.util.StringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PAGE".
*/
public class PageDao extends AbstractDao<Page, Long> {

    public static final String TABLENAME = "PAGE";

    /**
     * Properties of entity Page.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column position: bind index equals position plus
         * one, and the read offset equals offset plus position. PageId is the only primary key,
         * stored as "_id".
         */
        public final static Property PageId = new Property(0, Long.class, "pageId", true, "_id");
        public final static Property GroupID = new Property(1, int.class, "groupID", false, "GROUP_ID");
        public final static Property SpecialPageIdentify = new Property(2, int.class, "specialPageIdentify", false, "SPECIAL_PAGE_IDENTIFY");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property GroupName = new Property(4, String.class, "groupName", false, "GROUP_NAME");
        public final static Property MarketIds = new Property(5, String.class, "marketIds", false, "MARKET_IDS");
    }

    /**
     * One converter per DAO; it turns the List into a String when writing and back into a List
     * when reading.
     */
    private final StringConverter marketIdsConverter = new StringConverter();

    public PageDao(DaoConfig config) {
        super(config, null);
    }
    
    public PageDao(DaoConfig config, DaoSession daoSession) {
        // The session is passed only to the base class; this DAO keeps no reference to it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MARKET_IDS holds the String form of the marketIds list produced by the converter.
        db.execSQL("CREATE TABLE " + constraint + "\"PAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: pageId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupID
                "\"SPECIAL_PAGE_IDENTIFY\" INTEGER NOT NULL ," + // 2: specialPageIdentify
                "\"NAME\" TEXT," + // 3: name
                "\"GROUP_NAME\" TEXT," + // 4: groupName
                "\"MARKET_IDS\" TEXT);"); // 5: marketIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Page entity) {
        // Because null fields are left unbound, clearing first keeps a reused statement from
        // carrying over the previous entity's values.
        stmt.clearBindings();
 
        Long pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindLong(1, pageId);
        }
        stmt.bindLong(2, entity.getGroupID());
        stmt.bindLong(3, entity.getSpecialPageIdentify());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
 
        List<String> marketIds = entity.getMarketIds();
        // When the list is null, the converter is not called and index 6 stays NULL. A non-null
        // list, even an empty one, goes through the converter.
        if (marketIds != null) {
            stmt.bindString(6, marketIdsConverter.convertToDatabaseValue(marketIds));
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; it must match the DatabaseStatement overload
     * index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Page entity) {
        stmt.clearBindings();
 
        Long pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindLong(1, pageId);
        }
        stmt.bindLong(2, entity.getGroupID());
        stmt.bindLong(3, entity.getSpecialPageIdentify());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
 
        List<String> marketIds = entity.getMarketIds();
        if (marketIds != null) {
            stmt.bindString(6, marketIdsConverter.convertToDatabaseValue(marketIds));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Page readEntity(Cursor cursor, int offset) {
        // When MARKET_IDS is NULL, the list is null and the converter is skipped; otherwise the
        // stored String is converted back into a List.
        Page entity = new Page( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pageId
            cursor.getInt(offset + 1), // groupID
            cursor.getInt(offset + 2), // specialPageIdentify
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupName
            cursor.isNull(offset + 5) ? null : marketIdsConverter.convertToEntityProperty(cursor.getString(offset + 5)) // marketIds
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Page entity, int offset) {
        entity.setPageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupID(cursor.getInt(offset + 1));
        entity.setSpecialPageIdentify(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Refills an existing Page in place, applying the same NULL check before the converter as
        // the constructor-based overload.
        entity.setMarketIds(cursor.isNull(offset + 5) ? null : marketIdsConverter.convertToEntityProperty(cursor.getString(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Page entity, long rowId) {
        // The SQLite row id of the new row becomes pageId and is returned as the key.
        entity.setPageId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Page entity) {
        if(entity != null) {
            return entity.getPageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Page entity) {
        // The caller must pass a non-null entity; only getKey tolerates null.
        return entity.getPageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
