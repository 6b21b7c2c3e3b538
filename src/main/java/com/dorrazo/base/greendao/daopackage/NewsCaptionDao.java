/*
 * Maps NewsCaption objects to rows of the NEWS_CAPTION table for greenDAO. Properties fixes each
 * field's ordinal and column name, createTable and dropTable issue the table DDL, the bindValues
 * pair writes an entity's fields into statement parameters in ordinal order, and the readEntity
 * pair reads them back from a cursor at the same positions. The row id is the Long key: after an
 * insert it is copied into the entity, and getKey and hasKey read it from there. Adding a column
 * means changing the ordinals, the DDL, the bind indexes and the cursor offsets together.
 */
package com.dorrazo.base.greendao.daopackage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.draw.util.common.AppUtils;

import com.dorrazo.base.greendao.news.bean.NewsCaption;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEWS_CAPTION".
*/
public class NewsCaptionDao extends AbstractDao<NewsCaption, Long> {

    /**
     * The same literal is written into the CREATE and DROP statements, so a rename must change
     * those strings as well.
     */
    public static final String TABLENAME = "NEWS_CAPTION";

    /**
     * Properties of entity NewsCaption.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position: it is bound at parameter ordinal + 1 and
         * read at cursor column offset + ordinal, so Id is parameter 1 and column offset + 0. Id
         * is the only property flagged as primary key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NewsId = new Property(1, String.class, "newsId", false, "NEWS_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property NewsTime = new Property(3, String.class, "newsTime", false, "NEWS_TIME");
        public final static Property NewsAbstract = new Property(4, String.class, "newsAbstract", false, "NEWS_ABSTRACT");
        /**
         * NewsKeysNum and RealTime are primitive ints, so their columns are NOT NULL and they are
         * bound and read without null checks.
         */
        public final static Property NewsKeysNum = new Property(5, int.class, "newsKeysNum", false, "NEWS_KEYS_NUM");
        public final static Property Keys = new Property(6, String.class, "keys", false, "KEYS");
        public final static Property Keywords = new Property(7, String.class, "keywords", false, "KEYWORDS");
        /**
         * Boolean fields are stored as INTEGER 0 or 1 and turned back into booleans on read.
         */
        public final static Property HasRead = new Property(8, boolean.class, "hasRead", false, "HAS_READ");
        public final static Property NewsOriginName = new Property(9, String.class, "newsOriginName", false, "NEWS_ORIGIN_NAME");
        public final static Property NewsOriginCode = new Property(10, String.class, "newsOriginCode", false, "NEWS_ORIGIN_CODE");
        public final static Property IsImportant = new Property(11, String.class, "isImportant", false, "IS_IMPORTANT");
        public final static Property NewsType = new Property(12, String.class, "newsType", false, "NEWS_TYPE");
        public final static Property IsMoreNewsItem = new Property(13, boolean.class, "isMoreNewsItem", false, "IS_MORE_NEWS_ITEM");
        public final static Property IsNoNewsItem = new Property(14, boolean.class, "isNoNewsItem", false, "IS_NO_NEWS_ITEM");
        public final static Property RealTime = new Property(15, int.class, "realTime", false, "REAL_TIME");
    };


    /**
     * Builds the DAO without a session, passing null to the base class.
     */
    public NewsCaptionDao(DaoConfig config) {
        super(config, null);
    }
    
    public NewsCaptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space lets the clause sit between "CREATE TABLE " and the table name; with
        // false the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NEWS_ID is UNIQUE, so inserting a second row with the same non-null news id fails with a
        // constraint error, while SQLite lets any number of rows keep NEWS_ID as NULL.
        StringBuilder builder = AppUtils.concatFiveStrings("CREATE TABLE ", constraint, "\"NEWS_CAPTION\" (", "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," , "\"NEWS_ID\" TEXT UNIQUE ," );
        // TITLE and NEWS_ABSTRACT are NOT NULL text, matching the unchecked bindString calls in
        // bindValues.
        AppUtils.appendFourStrings(builder, "\"TITLE\" TEXT NOT NULL ," , "\"NEWS_TIME\" TEXT," , "\"NEWS_ABSTRACT\" TEXT NOT NULL ," , "\"NEWS_KEYS_NUM\" INTEGER NOT NULL ,");
        AppUtils.appendFourStrings(builder, "\"KEYS\" TEXT," , "\"KEYWORDS\" TEXT," , "\"HAS_READ\" INTEGER NOT NULL ," , "\"NEWS_ORIGIN_NAME\" TEXT,");
        AppUtils.appendFourStrings(builder, "\"NEWS_ORIGIN_CODE\" TEXT," , "\"IS_IMPORTANT\" TEXT," , "\"NEWS_TYPE\" TEXT," , "\"IS_MORE_NEWS_ITEM\" INTEGER NOT NULL ,");
        // The last column closes the column list and the statement; the builder is run as one
        // CREATE TABLE.
        db.execSQL(builder.append("\"IS_NO_NEWS_ITEM\" INTEGER NOT NULL ,").append("\"REAL_TIME\" INTEGER NOT NULL );").toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an error.
        String sql = AppUtils.newStringBuilder("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"NEWS_CAPTION\"").toString();
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsCaption entity) {
        // Clearing resets every parameter to NULL, so a nullable field skipped below is stored as
        // NULL and not as a value left over from an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so on insert SQLite assigns a fresh row id to
            // the AUTOINCREMENT column.
            stmt.bindLong(1, id);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(2, newsId);
        }
        // Title is bound without a null check, as is the abstract below; both columns are NOT
        // NULL, and the SQLiteStatement overload's bindString rejects a null argument, so entities
        // must carry non-null values for both.
        stmt.bindString(3, entity.getTitle());
 
        String newsTime = entity.getNewsTime();
        if (newsTime != null) {
            stmt.bindString(4, newsTime);
        }
        stmt.bindString(5, entity.getNewsAbstract());
        stmt.bindLong(6, entity.getNewsKeysNum());
 
        String keys = entity.getKeys();
        if (keys != null) {
            stmt.bindString(7, keys);
        }
 
        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(8, keywords);
        }
        // true is stored as 1 and false as 0; the readers turn any non-zero value back into true.
        stmt.bindLong(9, entity.getHasRead() ? 1L: 0L);
 
        String newsOriginName = entity.getNewsOriginName();
        if (newsOriginName != null) {
            stmt.bindString(10, newsOriginName);
        }
 
        String newsOriginCode = entity.getNewsOriginCode();
        if (newsOriginCode != null) {
            stmt.bindString(11, newsOriginCode);
        }
 
        String isImportant = entity.getIsImportant();
        if (isImportant != null) {
            stmt.bindString(12, isImportant);
        }
 
        String newsType = entity.getNewsType();
        if (newsType != null) {
            stmt.bindString(13, newsType);
        }
        stmt.bindLong(14, entity.getIsMoreNewsItem() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsNoNewsItem() ? 1L: 0L);
        // The int realTime is widened to long for binding; reading it back with getInt returns the
        // same value.
        stmt.bindLong(16, entity.getRealTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsCaption entity) {
        // Same binding as the DatabaseStatement overload, written against Android's
        // SQLiteStatement; the two must stay identical in index and order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(2, newsId);
        }
        stmt.bindString(3, entity.getTitle());
 
        String newsTime = entity.getNewsTime();
        if (newsTime != null) {
            stmt.bindString(4, newsTime);
        }
        stmt.bindString(5, entity.getNewsAbstract());
        stmt.bindLong(6, entity.getNewsKeysNum());
 
        String keys = entity.getKeys();
        if (keys != null) {
            stmt.bindString(7, keys);
        }
 
        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(8, keywords);
        }
        stmt.bindLong(9, entity.getHasRead() ? 1L: 0L);
 
        String newsOriginName = entity.getNewsOriginName();
        if (newsOriginName != null) {
            stmt.bindString(10, newsOriginName);
        }
 
        String newsOriginCode = entity.getNewsOriginCode();
        if (newsOriginCode != null) {
            stmt.bindString(11, newsOriginCode);
        }
 
        String isImportant = entity.getIsImportant();
        if (isImportant != null) {
            stmt.bindString(12, isImportant);
        }
 
        String newsType = entity.getNewsType();
        if (newsType != null) {
            stmt.bindString(13, newsType);
        }
        stmt.bindLong(14, entity.getIsMoreNewsItem() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsNoNewsItem() ? 1L: 0L);
        stmt.bindLong(16, entity.getRealTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so the key is at offset +
        // 0; a NULL _id yields null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewsCaption readEntity(Cursor cursor, int offset) {
        // Arguments follow the property ordinals. Only the nullable columns are guarded with
        // isNull. Title and abstract are read directly because they are NOT NULL. Booleans compare
        // getShort with 0, so a stored 1 gives hasRead true.
        NewsCaption entity = new NewsCaption( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // newsId
            cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // newsTime
            cursor.getString(offset + 4), // newsAbstract
            cursor.getInt(offset + 5), // newsKeysNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // keys
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // keywords
            cursor.getShort(offset + 8) != 0, // hasRead
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // newsOriginName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // newsOriginCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // isImportant
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // newsType
            cursor.getShort(offset + 13) != 0, // isMoreNewsItem
            cursor.getShort(offset + 14) != 0, // isNoNewsItem
            cursor.getInt(offset + 15) // realTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewsCaption entity, int offset) {
        // Overwrites every field of an existing instance, including setting nullable ones back to
        // null, so no value from the instance's earlier state survives the read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setNewsTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNewsAbstract(cursor.getString(offset + 4));
        entity.setNewsKeysNum(cursor.getInt(offset + 5));
        entity.setKeys(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKeywords(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHasRead(cursor.getShort(offset + 8) != 0);
        entity.setNewsOriginName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNewsOriginCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsImportant(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNewsType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsMoreNewsItem(cursor.getShort(offset + 13) != 0);
        entity.setIsNoNewsItem(cursor.getShort(offset + 14) != 0);
        entity.setRealTime(cursor.getInt(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NewsCaption entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and so aliases SQLite's row id; an insert with a null id
        // that gets row id 42 leaves the entity with id 42, and 42 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewsCaption entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsCaption entity) {
        // Unlike getKey this dereferences the entity, so a null argument throws
        // NullPointerException; an entity whose id is still null, such as one not yet inserted,
        // gives false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true unconditionally; the setters used by the in-place readEntity overload let
        // loaded instances be changed.
        return true;
    }
}
