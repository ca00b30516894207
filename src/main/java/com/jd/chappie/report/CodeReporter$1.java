/*
 * Runnable tied to a CodeReporter that finds the stored rows matching the current version pair and
 * patch version, joins their keys into one semicolon-separated string and passes it to the
 * reporter's uploader. The upload callback decides what happens to those rows: they are deleted on
 * success and kept on failure. The rows are read through the owner's database field, so they are
 * those written by CodeReporter.onReport.
 */
package com.jd.chappie.report;

import android.util.Pair;

import com.jd.chappie.common.PatchInfo;
import com.jd.chappie.common.version.PatchErrorCodes;
import com.jd.chappie.upload.UploadCallback;
import com.jd.chappie.report.db.ErrorCodeEntity;
import com.tencent.tinker.lib.util.TinkerLog;

import java.util.List;

// Uploads the cached keys for the current version and patch, deleting them once the upload succeeds.
public final class CodeReporter$1 implements Runnable {
    /**
     * Owning reporter, whose database and reporter fields this task uses.
     */
    final CodeReporter codeReporter;

    public CodeReporter$1(CodeReporter codeReporter) {
        this.codeReporter = codeReporter;
    }

    @Override
    public final void run() {
        Pair<String,Integer> pair = PatchErrorCodes.getVersionPair();
        if (pair != null) {
            TinkerLog.w(CodeReporter.TAG, "pair :" + pair.first + ", " + pair
                    .second);
            final int patchVersion = PatchInfo.getPatchVersion();
            TinkerLog.w(CodeReporter.TAG, "patchVersion :" + patchVersion);
            // A patch version of zero or below skips the query, so nothing is uploaded or deleted.
            if (patchVersion > 0) {
                final List<ErrorCodeEntity> entities = codeReporter.database.codeDao().query(pair.first,
                        pair.second, patchVersion);
                if( entities.isEmpty() ) {
                    TinkerLog.d(CodeReporter.TAG, "no error code");
                } else {
                    // Keys 3 and 7 build "3;7;", and the substring at the upload call drops the
                    // last separator to send "3;7".
                    StringBuilder sb = new StringBuilder();
                    for (ErrorCodeEntity entity : entities) {
                        sb.append(entity.key).append(";");
                    }
                    TinkerLog.d(CodeReporter.TAG, "to report error code:" + sb.toString());
                    if(sb.length() > 0 ) {
                        codeReporter.reporter.upload(patchVersion, sb.substring(0,sb.length()-1), new UploadCallback() {
                            @Override
                            public final void onSuccess() {
                                // Deletes the same list that was sent, so rows inserted after the
                                // query stay stored for a later run.
                                codeReporter.database.codeDao().delete(entities);
                                TinkerLog.d(CodeReporter.TAG, "report error code success, patchVersion:" +
                                        patchVersion + " delete codes:" + String.valueOf
                                        (entities));
                            }

                            @Override
                            public final void onFailure() {
                                // Rows are not deleted here, so a later run queries and sends them
                                // again.
                                TinkerLog.e(CodeReporter.TAG, "report error code failed, patchVersion:" +
                                        patchVersion + " codes:" + String.valueOf(entities));
                            }
                        });
                    }
                }
            }
        }
    }
}
