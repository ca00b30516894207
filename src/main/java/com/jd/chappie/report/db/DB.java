/*
 * Room database with only the error_code table, at schema version 1; codeDao returns the access
 * object Room generates.
 */
package com.jd.chappie.report.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

/**
 * The error code cache ("chappie-codes").
 */
@Database(entities = {ErrorCodeEntity.class}, version = 1, exportSchema = false)
public abstract class DB extends RoomDatabase {
    public abstract CodeDao codeDao();
}
