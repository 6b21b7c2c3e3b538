package com.dorrazo.base.greendao.dbupgradehelper;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级：保留旧表数据，按新的表结构重建后把两边都有的列拷回去
 */
public class MigrationHelper {
    private static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        try {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                String table = new DaoConfig(db, daoClass).tablename;
                // 旧表不存在时（新增的表）只需建表
                boolean exists = tableExists(db, table);
                if (exists) {
                    db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
                    db.execSQL("CREATE TEMPORARY TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
                }
                daoClass.getMethod("dropTable", Database.class, boolean.class).invoke(null, db, true);
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
                if (exists) {
                    // 两边都有的列拷回去；新增的 NOT NULL 列没有默认值，拷回时取空值（数字 0，文本空串）
                    List<String> oldColumns = Arrays.asList(columnsOf(db, table + "_TEMP"));
                    List<String> columns = new ArrayList<>();
                    List<String> values = new ArrayList<>();
                    List<Object> args = new ArrayList<>();
                    Cursor info = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
                    try {
                        while (info.moveToNext()) {
                            String column = "\"" + info.getString(1) + "\"";
                            if (oldColumns.contains(info.getString(1))) {
                                columns.add(column);
                                values.add(column);
                            } else if (info.getInt(3) == 1 && info.isNull(4)) {
                                columns.add(column);
                                values.add("?");
                                args.add(info.getString(2).toUpperCase().contains("TEXT") ? "" : 0);
                            }
                        }
                    } finally {
                        info.close();
                    }
                    if (!columns.isEmpty()) {
                        db.execSQL("INSERT INTO \"" + table + "\" (" + String.join(",", columns) + ") SELECT "
                                + String.join(",", values) + " FROM \"" + table + "_TEMP\"", args.toArray());
                    }
                    db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("数据库升级失败", e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static String[] columnsOf(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return cursor.getColumnNames();
        } finally {
            cursor.close();
        }
    }
}
