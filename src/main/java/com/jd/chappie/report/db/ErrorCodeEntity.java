package com.jd.chappie.report.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * An error code reported for a patch, with the app version name and code it happened under.
 */
@Entity(tableName = "error_code")
public class ErrorCodeEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public int key;
    public int errorCode;
    public String name;
    public int patchVersion;

    @Override
    public String toString() {
        return "ErrorCodeEntity{key=" + key + ", name=" + name + ", errorCode=" + errorCode
                + ", patchVersion=" + patchVersion + "}";
    }
}
