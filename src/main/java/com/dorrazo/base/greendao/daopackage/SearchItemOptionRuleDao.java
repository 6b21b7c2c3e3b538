/*
 * Stores SearchItemOptionRule entities in the SEARCH_ITEM_OPTION_RULE table for greenDAO. The
 * nullable _id column is its INTEGER PRIMARY KEY and maps to dataId. bindValues and readEntity use
 * the Properties ordinals as offsets, with the bind index one higher, and readKey reads the key
 * from offset+0. After an insert the new row id is written back into dataId. The session from the
 * two-argument constructor is kept and handed to each entity passed to attachEntity.
 */
package com.dorrazo.base.greendao.daopackage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorrazo.base.greendao.searchitem.bean.SearchItemOptionRule;

import support.text.build.outline.ActivityLogHelper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_ITEM_OPTION_RULE".
 */
public class SearchItemOptionRuleDao extends AbstractDao<SearchItemOptionRule, Long> {

	public static final String TABLENAME = "SEARCH_ITEM_OPTION_RULE";

	/**
	 * Properties of entity SearchItemOptionRule.<br/>
	 * <br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * This is the only key property. It maps to _id and is a Long, so null can stand for an
		 * entity without an id.
		 */
		public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
		public final static Property CName = new Property(1, String.class, "cName", false, "C_NAME");
		public final static Property EName = new Property(2, String.class, "eName", false, "E_NAME");
		public final static Property FCode = new Property(3, String.class, "fCode", false, "F_CODE");
		public final static Property PyName = new Property(4, String.class, "pyName", false, "PY_NAME");
		public final static Property PyHeadName = new Property(5, String.class, "pyHeadName", false, "PY_HEAD_NAME");
	}

	/**
	 * Stays null when the DAO is built with the one-argument constructor. attachEntity then gives
	 * entities a null session.
	 */
	private DaoSession daoSession;

	public SearchItemOptionRuleDao(DaoConfig config) {
		super(config, null);
	}

	public SearchItemOptionRuleDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// INTEGER PRIMARY KEY makes _id the SQLite rowid, so an insert with no value bound for _id
		// receives a generated id.
		db.execSQL(ActivityLogHelper.joinToBuilder("CREATE TABLE ", constraint, "\"SEARCH_ITEM_OPTION_RULE\" (", "\"_id\" INTEGER PRIMARY KEY ,", "\"C_NAME\" TEXT,")
				.append("\"E_NAME\" TEXT,")
				.append("\"F_CODE\" TEXT,")
				.append("\"PY_NAME\" TEXT,")
				.append("\"PY_HEAD_NAME\" TEXT);").toString());
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// With ifExists false, dropping a table that does not exist makes execSQL throw.
		String sql = ActivityLogHelper.newBuilder("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"SEARCH_ITEM_OPTION_RULE\"").toString();
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, SearchItemOptionRule entity) {
		// Clearing first means every null field that is skipped below binds as SQL NULL, not as a
		// value left on a reused statement.
		stmt.clearBindings();

		// With dataId null, parameter 1 stays NULL and SQLite assigns the id. A set dataId is
		// written as that exact _id.
		Long dataId = entity.getDataId();
		if (dataId != null) {
			stmt.bindLong(1, dataId);
		}

		String cName = entity.getCName();
		if (cName != null) {
			stmt.bindString(2, cName);
		}

		String eName = entity.getEName();
		if (eName != null) {
			stmt.bindString(3, eName);
		}

		String fCode = entity.getFCode();
		if (fCode != null) {
			stmt.bindString(4, fCode);
		}

		String pyName = entity.getPyName();
		if (pyName != null) {
			stmt.bindString(5, pyName);
		}

		String pyHeadName = entity.getPyHeadName();
		if (pyHeadName != null) {
			stmt.bindString(6, pyHeadName);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, SearchItemOptionRule entity) {
		stmt.clearBindings();

		Long dataId = entity.getDataId();
		if (dataId != null) {
			stmt.bindLong(1, dataId);
		}

		String cName = entity.getCName();
		if (cName != null) {
			stmt.bindString(2, cName);
		}

		String eName = entity.getEName();
		if (eName != null) {
			stmt.bindString(3, eName);
		}

		String fCode = entity.getFCode();
		if (fCode != null) {
			stmt.bindString(4, fCode);
		}

		String pyName = entity.getPyName();
		if (pyName != null) {
			stmt.bindString(5, pyName);
		}

		String pyHeadName = entity.getPyHeadName();
		if (pyHeadName != null) {
			stmt.bindString(6, pyHeadName);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key comes from the first selected column, so _id must stay first in the column
		// order.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public SearchItemOptionRule readEntity(Cursor cursor, int offset) {
		// All six columns map to object types, so each one is checked with isNull before it is
		// read.
		SearchItemOptionRule entity = new SearchItemOptionRule(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dataId
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cName
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // eName
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fCode
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pyName
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // pyHeadName
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, SearchItemOptionRule entity, int offset) {
		// Refreshes an existing entity in place, using the same offsets as the constructor form.
		entity.setDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setCName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setEName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setFCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setPyName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setPyHeadName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
	}

	@Override
	protected final Long updateKeyAfterInsert(SearchItemOptionRule entity, long rowId) {
		// Writes the generated rowid back, so after the insert dataId equals the new row's _id. In
		// an empty table the first insert gets 1.
		entity.setDataId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(SearchItemOptionRule entity) {
		// Returns null for a null entity. hasKey has no such check and needs a non-null entity.
		if (entity != null) {
			return entity.getDataId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(SearchItemOptionRule entity) {
		// True once dataId is set, whether by the caller or by updateKeyAfterInsert.
		return entity.getDataId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * 通过一对多关系
	 */
	@Override
	protected final void attachEntity(SearchItemOptionRule entity) {
		// Hands the stored session to the entity. The session is null when this DAO was built
		// without one.
		entity.__setDaoSession(daoSession);
	}

}
