package com.jd.hyt.rn;

/**
 * The app's callback for the JDReact (React Native) helper, handed over in XstoreApp.initJDReact.
 * No first-commit line asks it for anything, so it declares no member.
 */
public class JDReactExtendHelperCallback {
}
