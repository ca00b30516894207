package com.weltetia.common.unification.customtheme.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltetia.common.unification.customtheme.CustomThemeConstance;
import com.weltetia.jdsdk.JdSdk;

/**
 * The custom theme database. Each getDatabase() hands out one use of the shared database, and the
 * caller's close() ends that use, so a close inside another caller's transaction leaves it open.
 */
public class UnCustomThemeDbHelper extends SQLiteOpenHelper {
    private static UnCustomThemeDbHelper helper;

    private UnCustomThemeDbHelper(Context context) {
        super(context, "custom_theme.db", null, 1);
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new UnCustomThemeDbHelper(JdSdk.getInstance().getApplication());
        }
        SQLiteDatabase database = helper.getWritableDatabase();
        database.acquireReference();
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE custom_theme (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + CustomThemeConstance.IMAGE_ID + " TEXT, " + CustomThemeConstance.IMAGE_URL + " TEXT, "
                + CustomThemeConstance.LOCAL_PATH + " TEXT, " + CustomThemeConstance.COLOR_TYPE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
