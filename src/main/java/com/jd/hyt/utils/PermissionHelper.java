/*
 * request works out which declared dangerous permissions are still missing, then hands them to a
 * RequestFragment added to the activity under a fixed tag. The fragment keeps the callback until
 * the system answers with the matching request code, and then reports once. The helper is a lazily
 * created, process-wide singleton that holds no state of its own.
 */
package com.jd.hyt.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks once for the runtime (dangerous) permissions the app's manifest declares and are not granted
 * yet. The answer reaches the callback through a headless fragment, so the activity's own
 * onRequestPermissionsResult is left to the activity.
 */
public class PermissionHelper {
    private static final String FRAGMENT_TAG = "com.jd.hyt.utils.PermissionHelper";
    private static final int REQUEST_CODE = 0x5e;
    private static PermissionHelper instance;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * onGranted at once when nothing is missing; otherwise the system asks and onGranted or
     * onDenied follows the user's answer (any refusal counts as denied).
     */
    public void request(Activity activity, PermissionCallback callback) {
        // Before Android 6.0 permissions come with the install, so the list stays empty and
        // onGranted runs at once.
        List<String> missing = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                ? new ArrayList<String>() : missingPermissions(activity);
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        // An already added fragment is reused, so repeated requests don't add another one.
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // Runs the add now, so the fragment is attached before requestPermissions is called on
            // it.
            manager.executePendingTransactions();
        }
        // A request made before an earlier one is answered replaces its callback; only the newer
        // callback hears the answer.
        fragment.callback = callback;
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    private static List<String> missingPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        PackageManager packageManager = activity.getPackageManager();
        String[] requested;
        try {
            requested = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            // Without the package info nothing counts as missing, so request reports onGranted.
            return missing;
        }
        // requestedPermissions is null when the manifest declares none.
        for (String permission : requested == null ? new String[0] : requested) {
            try {
                PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, 0);
                // Only the base level is compared, so extra flag bits on a permission don't hide
                // that it is dangerous.
                boolean dangerous = (permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                        == PermissionInfo.PROTECTION_DANGEROUS;
                if (dangerous && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // a permission this system does not define: nothing to ask for
            }
        }
        return missing;
    }

    public static class RequestFragment extends Fragment {
        private PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Answers to other codes, and answers that come after the callback was used, are
            // ignored.
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            PermissionCallback answer = callback;
            // Cleared before the call, so each request is answered once and the callback may start
            // another.
            callback = null;
            // An empty result, which the system gives when the request is interrupted, counts as
            // denied; results of granted and denied also give denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                answer.onGranted();
            } else {
                answer.onDenied();
            }
        }
    }
}
