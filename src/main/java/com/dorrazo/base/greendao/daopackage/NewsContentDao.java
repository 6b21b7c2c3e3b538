/*
 * Maps NewsContent objects to and from rows of the NEWS_CONTENT table for greenDAO. createTable
 * and dropTable manage the schema, the two bindValues overloads copy an entity's six fields into
 * statement parameters, and the readEntity pair build or refill an entity from a cursor row. All
 * of them follow the order in Properties: ordinal n is parameter n+1 when binding and column
 * offset+n when reading, so the three must change together. The Long _id is the key, taken from
 * the row id after insert.
 */
package com.dorrazo.base.greendao.daopackage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.draw.util.common.AppUtils;

import com.dorrazo.base.greendao.news.bean.NewsContent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NewsContentDao extends AbstractDao<NewsContent, Long> {

    /**
     * createTable and dropTable spell this name out again in their SQL, so a rename must touch all
     * three.
     */
    public static final String TABLENAME = "NEWS_CONTENT";

    /**
     * Properties of entity NewsContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property marked as primary key (fourth argument true), mapped to the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContentNewsId = new Property(1, String.class, "contentNewsId", false, "CONTENT_NEWS_ID");
        public final static Property NewsContent = new Property(2, String.class, "newsContent", false, "NEWS_CONTENT");
        public final static Property IsComment = new Property(3, String.class, "isComment", false, "IS_COMMENT");
        public final static Property LastPcId = new Property(4, String.class, "lastPcId", false, "LAST_PC_ID");
        public final static Property NewsTitles = new Property(5, String.class, "newsTitles", false, "NEWS_TITLES");
    }


    public NewsContentDao(DaoConfig config) {
        super(config);
    }
    
    public NewsContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "NEWS_CONTENT" (...), so
        // running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = AppUtils.builderOf("CREATE TABLE ", constraint, "\"NEWS_CONTENT\" (",
                   "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,", "\"CONTENT_NEWS_ID\" TEXT UNIQUE ,");
        // NEWS_CONTENT is the only NOT NULL column; CONTENT_NEWS_ID above is UNIQUE, yet SQLite
        // still lets several rows hold NULL there.
        builder.append("\"NEWS_CONTENT\" TEXT NOT NULL ,").append("\"IS_COMMENT\" TEXT,");
        builder.append("\"LAST_PC_ID\" TEXT,").append("\"NEWS_TITLES\" TEXT);");
        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = AppUtils.newBuilder("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"NEWS_CONTENT\"").toString();
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsContent entity) {
        // Statements are reused, and clearing resets every parameter to NULL, so a field skipped
        // below because it is null is stored as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String contentNewsId = entity.getContentNewsId();
        if (contentNewsId != null) {
            stmt.bindString(2, contentNewsId);
        }
        // No null check here: bindString rejects null, so newsContent must be set before insert or
        // update, which matches the NOT NULL column.
        stmt.bindString(3, entity.getNewsContent());
 
        String isComment = entity.getIsComment();
        if (isComment != null) {
            stmt.bindString(4, isComment);
        }
 
        String lastPcId = entity.getLastPcId();
        if (lastPcId != null) {
            stmt.bindString(5, lastPcId);
        }
 
        String newsTitles = entity.getNewsTitles();
        if (newsTitles != null) {
            stmt.bindString(6, newsTitles);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsContent entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String contentNewsId = entity.getContentNewsId();
        if (contentNewsId != null) {
            stmt.bindString(2, contentNewsId);
        }
        stmt.bindString(3, entity.getNewsContent());
 
        String isComment = entity.getIsComment();
        if (isComment != null) {
            stmt.bindString(4, isComment);
        }
 
        String lastPcId = entity.getLastPcId();
        if (lastPcId != null) {
            stmt.bindString(5, lastPcId);
        }
 
        String newsTitles = entity.getNewsTitles();
        if (newsTitles != null) {
            stmt.bindString(6, newsTitles);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NewsContent readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; only column 2 is read without a NULL check, since the
        // schema forbids NULL there.
        NewsContent entity = new NewsContent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contentNewsId
            cursor.getString(offset + 2), // newsContent
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // isComment
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastPcId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // newsTitles
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewsContent entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContentNewsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNewsContent(cursor.getString(offset + 2));
        entity.setIsComment(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastPcId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNewsTitles(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NewsContent entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and so equals the row id; a row inserted as 42 leaves the
        // entity with id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NewsContent entity) {
        // Unlike hasKey, this accepts a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsContent entity) {
        // Needs a non-null entity; true only once an id is set, for example after insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
