package com.jd.rx_net_login_lib.netNew;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The gateway function ids the app marks for encrypted requests (XstoreApp fills it at start).
 */
public class NetApiList {
    private static final Set<String> FUNCTION_IDS = Collections.synchronizedSet(new HashSet<String>());

    public static void add(String functionId) {
        FUNCTION_IDS.add(functionId);
    }
}
