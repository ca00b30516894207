/*
 * Listener that stores each reported key as a row in a Room database named "chappie-codes", tagged
 * with the current version name, error code and patch version. Inserts run as tasks on Chappie's
 * executor. CodeReporter$1 later reads these rows through the same database and reporter fields
 * and uploads them.
 */
package com.jd.chappie.report;

import android.arch.persistence.room.Room;
import android.util.Pair;

import com.jd.chappie.Chappie;
import com.jd.chappie.common.AppContextHolder;
import com.jd.chappie.common.version.PatchErrorCodes;
import com.jd.chappie.common.PatchInfo;
import com.jd.chappie.upload.CodeUploader;
import com.jd.chappie.report.db.DB;
import com.jd.chappie.report.db.ErrorCodeEntity;
import com.jd.chappie.tinker.reporter.PatchListenerRegistry;
import com.tencent.tinker.lib.util.TinkerLog;

public final class CodeReporter implements PatchListenerRegistry.Listener {
    /**
     * Package-visible so CodeReporter$1 logs under the same tag.
     */
    static final String TAG = "Chappie.CodeReporter";
    public DB database;
    public CodeUploader reporter;

    public CodeReporter() {
        // Any Throwable is caught, so a failed build can leave database or reporter null; onReport
        // then drops keys because it checks database first.
        try {
            database = Room.databaseBuilder(AppContextHolder.context,
                    DB.class, "chappie-codes").build();
            reporter = new CodeUploader();
        } catch (Throwable e) {
            e.printStackTrace();
            TinkerLog.w(TAG, "init report database error," + e.getMessage());
        }
    }

    // Caches the reported key for the current version and patch so it can be uploaded later.
    @Override
    public final void onReport(final int key) {
        TinkerLog.d(TAG, "onReport key:" + key);
        if (database != null) {
            // The version pair and patch version are read when the task runs, not when onReport is
            // called.
            Chappie.getInstance().getExecutor().submit(new Runnable() {
                @Override
                public final void run() {
                    Pair<String,Integer> pair = PatchErrorCodes.getVersionPair();
                    if(pair != null ) {
                        final int patchVersion = PatchInfo.getPatchVersion();
                        if(patchVersion > 0) {
                            ErrorCodeEntity entity = new ErrorCodeEntity();
                            entity.key = key;
                            // Name and error code come from the pair in the same order
                            // CodeReporter$1 filters by, so its query can find this row.
                            entity.errorCode = pair.second;
                            entity.name = pair.first;
                            entity.patchVersion = patchVersion;
                            TinkerLog.w(TAG,"cache : " + entity.toString());
                            database.codeDao().insert(entity);
                        }
                    }

                }
            });
        }
    }
}
