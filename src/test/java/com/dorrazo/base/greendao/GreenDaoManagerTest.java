package com.dorrazo.base.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrazo.base.greendao.dbupgradehelper.MyDBOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GreenDaoManagerTest {

    @Test
    public void upgradeKeepsTheRowsOfTheMigratedTables() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
        old.execSQL("CREATE TABLE \"PAGE\" (\"_id\" INTEGER PRIMARY KEY, \"GROUP_ID\" INTEGER NOT NULL, \"OLD_ONLY\" TEXT)");
        old.execSQL("INSERT INTO \"PAGE\" (\"_id\", \"GROUP_ID\", \"OLD_ONLY\") VALUES (7, 2, 'x')");
        old.setVersion(9);
        old.close();

        SQLiteDatabase db = new MyDBOpenHelper(context, "old.db", null).getWritableDatabase();
        // SPECIAL_PAGE_IDENTIFY is a NOT NULL column the old table lacks
        Cursor c = db.rawQuery("SELECT \"_id\", \"GROUP_ID\", \"SPECIAL_PAGE_IDENTIFY\" FROM \"PAGE\"", null);
        assertTrue(c.moveToFirst());
        assertEquals(7, c.getInt(0));
        assertEquals(2, c.getInt(1));
        assertEquals(0, c.getInt(2));
        c.close();
        assertEquals(10, db.getVersion());
        db.close();
    }
}
