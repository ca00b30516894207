// Stand-in for Tinker (com.tencent.tinker, hot-patch engine): applies a patch by keeping a copy of the
// patch file as the installed patch (no code is swapped here; the copy and its MD5 are what is kept).
package com.tencent.tinker.lib.patch;

import android.content.Context;

import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class UpgradePatch extends AbstractPatch {
    @Override
    public boolean tryPatch(Context context, String patchPath, PatchResult result) {
        File installed = Tinker.patchFile(context);
        installed.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(patchPath); OutputStream out = new FileOutputStream(installed)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
                out.write(buffer, 0, n);
            }
            result.patchVersion = String.format("%032x", new BigInteger(1, md5.digest()));
            Tinker.prefs(context).edit().putString("md5", result.patchVersion).commit();
            return true;
        } catch (Exception e) {
            result.e = e;
            installed.delete();
            return false;
        }
    }
}
