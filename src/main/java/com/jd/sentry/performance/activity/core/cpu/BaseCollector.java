package com.jd.sentry.performance.activity.core.cpu;

import java.util.HashMap;

/**
 * A performance figure source: collect adds its figures to the result.
 */
public abstract class BaseCollector {
    public abstract void collect(HashMap<String, String> result);
}
