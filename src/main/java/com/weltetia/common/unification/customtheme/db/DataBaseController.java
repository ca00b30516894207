/*
 * Stores image records (id, URL, local path, color type) in the SQLite table "custom_theme" and
 * reads them back as ImageInfoEntity objects. Each public method gets the database from
 * UnCustomThemeDbHelper.getDatabase(), does one query or write, and closes the database in its
 * finally block. insertDatas replaces the table's contents inside one transaction: it calls
 * deleteDatas, then insertData for each entity. Exceptions are caught inside every method, so
 * callers learn of failure only through a false result, an empty list or an entity with unset
 * fields.
 */
package com.weltetia.common.unification.customtheme.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.weltetia.common.unification.customtheme.CustomThemeConstance;
import com.weltetia.common.unification.customtheme.entity.ImageInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作类.
 * 
 */
public class DataBaseController {

  /**
   * 查询数据库全部内容.
   * 
   * @return List<ImageInfoEntity> 数据库存储图片信息列表
   */
  public static List<ImageInfoEntity> queryDatas() {
    // Created before the try, so a failed query still returns an empty list rather than null.
    List<ImageInfoEntity> list = new ArrayList<ImageInfoEntity>();
    Cursor cursor = null;
    SQLiteDatabase sqliteDatabase = null;
    try {
      sqliteDatabase = UnCustomThemeDbHelper.getDatabase();
      // Null selection, grouping and ordering arguments fetch every row, with only these four
      // columns.
      cursor = sqliteDatabase.query("custom_theme", new String[] {
          CustomThemeConstance.IMAGE_ID, CustomThemeConstance.IMAGE_URL, CustomThemeConstance.LOCAL_PATH, CustomThemeConstance.COLOR_TYPE}, null, null, null, null, null);
      if (cursor == null) {
        return list;
      }
      // On an empty result, moveToFirst leaves isAfterLast true, so the loop body never runs and
      // the empty list is returned.
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        ImageInfoEntity entity = new ImageInfoEntity();
        entity.imageId = cursor.getString(cursor.getColumnIndex(CustomThemeConstance.IMAGE_ID));
        entity.url = cursor.getString(cursor.getColumnIndex(CustomThemeConstance.IMAGE_URL));
        entity.localPath = cursor.getString(cursor.getColumnIndex(CustomThemeConstance.LOCAL_PATH));
        entity.colorType = cursor.getString(cursor.getColumnIndex(CustomThemeConstance.COLOR_TYPE));
        list.add(entity);
        cursor.moveToNext();
      }

    } catch (Exception e) {

    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
      if (sqliteDatabase != null) {
        UnCustomThemeDbHelper.getDatabase().close();
      }
    }
    return list;
  }

  /**
   * 根据key值查询数据记录
   * 
   * @param imageKey
   *          key值
   * @return ImageInfoEntity
   */
  public static ImageInfoEntity queryDataByImagekey(String imageKey) {
    ImageInfoEntity entity = new ImageInfoEntity();
    SQLiteDatabase sqliteDatabase = null;
    Cursor cursor = null;
    try {
      sqliteDatabase = UnCustomThemeDbHelper.getDatabase();
      cursor = sqliteDatabase.query("custom_theme", new String[] {
          CustomThemeConstance.IMAGE_ID, CustomThemeConstance.IMAGE_URL, CustomThemeConstance.LOCAL_PATH, CustomThemeConstance.COLOR_TYPE},
          CustomThemeConstance.IMAGE_ID + "=?", new String[] {imageKey}, null, null, null);
      // This is the only path that returns null; every other path returns the entity built above.
      if (cursor == null) {
        return null;
      }
      // Only the first matching row is read; if none matches, the reads below throw, the exception
      // is caught, and the entity comes back with its fields unset.
      cursor.moveToFirst();
      entity.imageId = cursor.getString(cursor.getColumnIndex(CustomThemeConstance.IMAGE_ID));
      entity.url = cursor.getString(cursor.getColumnIndex(CustomThemeConstance.IMAGE_URL));
      entity.localPath = cursor.getString(cursor.getColumnIndex(CustomThemeConstance.LOCAL_PATH));
      entity.colorType = cursor.getString(cursor.getColumnIndex(CustomThemeConstance.COLOR_TYPE));
    } catch (Exception e) {

    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
      if (sqliteDatabase != null) {
        UnCustomThemeDbHelper.getDatabase().close();
      }
    }
    return entity;
  }

  /**
   * 插入全部记录.事务处理
   * 
   * @param list
   *          插入记录列表
   * @return ture 执行成功,false 执行失败
   */
  public static boolean insertDatas(List<ImageInfoEntity> list) {
    // Starts true so that an empty list still commits: the deletion runs, no inserts follow, and
    // the method returns true.
    boolean flag = true;
    if (list == null) {
      return false;
    }
    SQLiteDatabase database = null;
    try {
      database = UnCustomThemeDbHelper.getDatabase();
      database.beginTransaction();
      // Old rows are cleared before the new ones are written, so on commit the table holds only
      // this list's entries.
      deleteDatas();
      for (ImageInfoEntity entity : list) {
        // The first failed insert stops the loop; with three entities where the second fails, the
        // third is skipped, the transaction is not marked successful, and false is returned.
        if (!insertData(database, entity)) {
          flag = false;
          break;
        }
      }
      if (flag) {
        database.setTransactionSuccessful();
      }
    } catch (Exception e) {
      flag = false;
    } finally {
      if (database != null) {
        // endTransaction commits only if setTransactionSuccessful was reached; otherwise the
        // deletion and any inserts in this transaction are rolled back.
        database.endTransaction();
        UnCustomThemeDbHelper.getDatabase().close();
      }
    }
    return flag;
  }

  /**
   * 插入一条数据
   * 
   * @param entity
   *          需要插入的数据实体类
   * @return ture 执行成功,false 执行失败
   */
  private static boolean insertData(SQLiteDatabase db, ImageInfoEntity entity) {
    boolean flag = false;
    // A null entity yields false, which makes insertDatas abandon the whole batch.
    if (entity != null) {
      ContentValues values = new ContentValues();
      values.put(CustomThemeConstance.IMAGE_ID, entity.imageId);
      values.put(CustomThemeConstance.IMAGE_URL, entity.url);
      values.put(CustomThemeConstance.LOCAL_PATH, entity.localPath);
      values.put(CustomThemeConstance.COLOR_TYPE, entity.colorType);

      // SQLiteDatabase.insert returns the new row id, or -1 on error, so only a positive id counts
      // as success.
      if (db.insert("custom_theme", null, values) > 0) {
        flag = true;
      }
    }
    return flag;
  }

  /**
   * 根据图片url修改本地路径
   * 
   * @param url
   * @param localPath
   * @return ture 执行成功,false 执行失败
   */
  public static boolean updateDataByUrl(String url, String localPath) {
    boolean flag = false;
    // Null or empty arguments are rejected without opening the database.
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localPath)) {
      return false;
    }
    SQLiteDatabase database = null;
    try {
      database = UnCustomThemeDbHelper.getDatabase();
      ContentValues values = new ContentValues();
      values.put(CustomThemeConstance.LOCAL_PATH, localPath);
      // Every row with this URL gets the new path; the result is true if at least one row changed
      // and false when no row matches.
      if (database.update("custom_theme", values, CustomThemeConstance.IMAGE_URL + "=?", new String[] {url}) > 0) {
        flag = true;
      }
    } catch (Exception e) {
      flag = false;
    } finally {
      if (database != null) {
        UnCustomThemeDbHelper.getDatabase().close();
      }
    }
    return flag;
  }

  /**
   * 删除缓存数据
   * 
   */
  public static void deleteDatas() {
    SQLiteDatabase database = null;
    try {
      database = UnCustomThemeDbHelper.getDatabase();
      // Deletes all rows unconditionally; any error is caught and the caller is not told.
      String sql = "DELETE FROM custom_theme";
      database.execSQL(sql);
    } catch (Exception e) {
    } finally {
      if (database != null) {
        database.close();
      }
    }
  }
}
