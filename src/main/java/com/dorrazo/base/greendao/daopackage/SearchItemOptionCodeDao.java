/*
 * Stores SearchItemOptionCode entities in the SEARCH_ITEM_OPTION_CODE table for greenDAO.
 * createTable and dropTable issue the DDL. bindValues writes an entity's fields to statement
 * parameters 1 to 9, and readEntity reads cursor columns offset+0 to offset+8 in the same order as
 * the Properties ordinals. The entity has no primary key, so the key methods return null or false,
 * and rows are instead kept unique by an index on option name ID plus market ID. A lazily built,
 * cached query returns all codes whose RULE_ID equals a given rule id.
 */
package com.dorrazo.base.greendao.daopackage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorrazo.base.greendao.searchitem.bean.SearchItemOptionCode;

import support.text.build.outline.ActivityLogHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "SEARCH_ITEM_OPTION_CODE".
 */
public class SearchItemOptionCodeDao extends AbstractDao<SearchItemOptionCode, Void> {
	public static final String TABLENAME = "SEARCH_ITEM_OPTION_CODE";

	/**
	 * Properties of entity SearchItemOptionCode.<br/>
	 * <br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals 0 to 8 match the column order in createTable and the cursor offsets in
		 * readEntity. The bind index is the ordinal plus one. No property is marked as the primary
		 * key.
		 */
		public final static Property OptionNameID = new Property(0, int.class, "optionNameID", false, "OPTION_NAME_ID");
		public final static Property OptionMarketID = new Property(1, int.class, "optionMarketID", false, "OPTION_MARKET_ID");
		public final static Property CpFlag = new Property(2, byte.class, "cpFlag", false, "CP_FLAG");
		public final static Property Name = new Property(3, String.class, "name", false, "NAME");
		public final static Property PageID = new Property(4, int.class, "pageID", false, "PAGE_ID");
		public final static Property PageName = new Property(5, String.class, "pageName", false, "PAGE_NAME");
		public final static Property PyName = new Property(6, String.class, "pyName", false, "PY_NAME");
		public final static Property PyHeadName = new Property(7, String.class, "pyHeadName", false, "PY_HEAD_NAME");
		/**
		 * This is the only nullable numeric column. The query below matches it against a rule id.
		 */
		public final static Property RuleId = new Property(8, Long.class, "ruleId", false, "RULE_ID");
	}

	/**
	 * Built once on first use and then reused. Each call takes a per-thread copy with
	 * forCurrentThread, so threads do not share parameter state.
	 */
	private Query<SearchItemOptionCode> searchItemOptionRule_OptionCodeListQuery;

	public SearchItemOptionCodeDao(DaoConfig config) {
		super(config, null);
	}

	public SearchItemOptionCodeDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// The same prefix is reused for the unique index, so with ifNotExists true both statements
		// can run on an existing schema without error.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// The column order must stay in step with the Properties ordinals and the bind and read
		// offsets. NOT NULL INTEGER columns back the primitive fields, and nullable TEXT or
		// INTEGER columns back the object fields.
		StringBuilder sb = ActivityLogHelper.joinToBuilder("CREATE TABLE ", constraint, "\"SEARCH_ITEM_OPTION_CODE\" (", "\"OPTION_NAME_ID\" INTEGER NOT NULL ,", "\"OPTION_MARKET_ID\" INTEGER NOT NULL ,");
		ActivityLogHelper.appendAll(sb, "\"CP_FLAG\" INTEGER NOT NULL ,", "\"NAME\" TEXT,", "\"PAGE_ID\" INTEGER NOT NULL ,", "\"PAGE_NAME\" TEXT,");
		db.execSQL(sb.append("\"PY_NAME\" TEXT,")
				.append("\"PY_HEAD_NAME\" TEXT,")
				.append("\"RULE_ID\" INTEGER);").toString());
		// Add Indexes
		db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SEARCH_ITEM_OPTION_CODE_OPTION_NAME_ID_OPTION_MARKET_ID ON \"SEARCH_ITEM_OPTION_CODE\" (\"OPTION_NAME_ID\" ASC,\"OPTION_MARKET_ID\" ASC);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// With ifExists false, dropping a table that does not exist makes execSQL throw.
		String sql = ActivityLogHelper.newBuilder("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"SEARCH_ITEM_OPTION_CODE\"").toString();
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, SearchItemOptionCode entity) {
		// Null fields are skipped rather than bound. Clearing first makes a skipped parameter SQL
		// NULL instead of a value left over from a previous entity on a reused statement.
		stmt.clearBindings();
		stmt.bindLong(1, entity.getOptionNameID());
		stmt.bindLong(2, entity.getOptionMarketID());
		// cpFlag is a byte widened to long here. readEntity narrows it back, so a stored 1 reads
		// back as (byte) 1.
		stmt.bindLong(3, entity.getCpFlag());

		String name = entity.getName();
		if (name != null) {
			stmt.bindString(4, name);
		}
		stmt.bindLong(5, entity.getPageID());

		String pageName = entity.getPageName();
		if (pageName != null) {
			stmt.bindString(6, pageName);
		}

		String pyName = entity.getPyName();
		if (pyName != null) {
			stmt.bindString(7, pyName);
		}

		String pyHeadName = entity.getPyHeadName();
		if (pyHeadName != null) {
			stmt.bindString(8, pyHeadName);
		}

		// A null ruleId leaves RULE_ID as NULL. Such a row equals no rule id, so the rule query
		// never returns it.
		Long ruleId = entity.getRuleId();
		if (ruleId != null) {
			stmt.bindLong(9, ruleId);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, SearchItemOptionCode entity) {
		stmt.clearBindings();
		stmt.bindLong(1, entity.getOptionNameID());
		stmt.bindLong(2, entity.getOptionMarketID());
		stmt.bindLong(3, entity.getCpFlag());

		String name = entity.getName();
		if (name != null) {
			stmt.bindString(4, name);
		}
		stmt.bindLong(5, entity.getPageID());

		String pageName = entity.getPageName();
		if (pageName != null) {
			stmt.bindString(6, pageName);
		}

		String pyName = entity.getPyName();
		if (pyName != null) {
			stmt.bindString(7, pyName);
		}

		String pyHeadName = entity.getPyHeadName();
		if (pyHeadName != null) {
			stmt.bindString(8, pyHeadName);
		}

		Long ruleId = entity.getRuleId();
		if (ruleId != null) {
			stmt.bindLong(9, ruleId);
		}
	}

	@Override
	public Void readKey(Cursor cursor, int offset) {
		// The table has no key column, so there is nothing to read.
		return null;
	}

	@Override
	public SearchItemOptionCode readEntity(Cursor cursor, int offset) {
		// Nullable columns are checked with isNull first, because getLong on NULL would give 0
		// instead of null. cpFlag is read as a short and cast to byte, which keeps only the low 8
		// bits, so 300 would become 44.
		SearchItemOptionCode entity = new SearchItemOptionCode(
				cursor.getInt(offset + 0), // optionNameID
				cursor.getInt(offset + 1), // optionMarketID
				(byte) cursor.getShort(offset + 2), // cpFlag
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
				cursor.getInt(offset + 4), // pageID
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pageName
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pyName
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pyHeadName
				cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // ruleId
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, SearchItemOptionCode entity, int offset) {
		// Overwrites every field of an existing entity in place, using the same offsets as the
		// constructor form.
		entity.setOptionNameID(cursor.getInt(offset + 0));
		entity.setOptionMarketID(cursor.getInt(offset + 1));
		entity.setCpFlag((byte) cursor.getShort(offset + 2));
		entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setPageID(cursor.getInt(offset + 4));
		entity.setPageName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setPyName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setPyHeadName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setRuleId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
	}

	@Override
	protected final Void updateKeyAfterInsert(SearchItemOptionCode entity, long rowId) {
		// Unsupported or missing PK type
		return null;
	}

	@Override
	public Void getKey(SearchItemOptionCode entity) {
		// Matches readKey and hasKey: entities of this table never carry a key.
		return null;
	}

	@Override
	public boolean hasKey(SearchItemOptionCode entity) {
		// Always false, because getKey never has a value to report.
		return false;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * 通过SearchItemOptionRule里面的OptionCodeList属性实现两个类一对多的查询关系
	 */
	public List<SearchItemOptionCode> _querySearchItemOptionRule_OptionCodeList(Long ruleId) {
		// The lock covers only the lazy build, so two threads cannot both create the cached query.
		// The per-thread copy below needs no lock.
		synchronized (this) {
			if (searchItemOptionRule_OptionCodeListQuery == null) {
				QueryBuilder<SearchItemOptionCode> builder = queryBuilder();
				// eq(null) only reserves parameter 0 in the built query. The actual ruleId is set
				// on each call.
				builder.where(Properties.RuleId.eq(null));
				searchItemOptionRule_OptionCodeListQuery = builder.build();
			}
		}
		// forCurrentThread gives this thread its own query instance, so setParameter does not
		// affect other callers.
		Query<SearchItemOptionCode> query = searchItemOptionRule_OptionCodeListQuery.forCurrentThread();
		query.setParameter(0, ruleId);
		// Runs the query and loads all matching rows into a list at once.
		return query.list();
	}

}
