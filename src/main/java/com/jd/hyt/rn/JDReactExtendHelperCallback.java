package com.jd.hyt.rn;

/**
 * The app's callback for the JDReact (React Native) helper, handed over in XstoreApp.initJDReact.
 * It declares no member: nothing is asked of it.
 */
public class JDReactExtendHelperCallback {
}
