// Stand-in for the JDReact framework's network settings: no React engine here to use them.
package com.weltetia.common.jdreactFramework.utils;

public class NetConfig {
    public static void init(String appName, String client, String secret) {
    }
}
