// Stand-in for the JDReact framework's page fragment: no React engine here, so it holds no page and
// has no back step of its own.
package com.weltetia.common.jdreactFramework.activities;

import android.support.v4.app.Fragment;

public class JDReactNativeBaseFragment extends Fragment {
    public void onBackPressed() {
    }
}
