/*
 * Room data access for the error_code table. Rows are inserted one at a time, found by exact name,
 * error code and patch version, and deleted as a batch by primary key.
 */
package com.jd.chappie.report.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface CodeDao {
    @Insert
    void insert(ErrorCodeEntity entity);

    /**
     * Gives an empty list, not null, when no row matches all three values.
     */
    @Query("SELECT * FROM error_code WHERE name = :name AND errorCode = :errorCode AND patchVersion = :patchVersion")
    List<ErrorCodeEntity> query(String name, int errorCode, int patchVersion);

    @Delete
    void delete(List<ErrorCodeEntity> entities);
}
