// Stand-in for the JD upgrade SDK's answer: state 300 is "no new version", 301/302 a new one, 303 a
// required one.
package com.weltetia.sdk.jdupgrade;

public class VersionInfo {
    public int state;
}
