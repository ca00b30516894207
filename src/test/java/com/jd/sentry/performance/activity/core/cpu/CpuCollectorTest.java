/*
 * Checks that CpuCollector, on an SDK level below 26, fills the result map with whole-number
 * cpuTotal and cpuApp values, and that cpuTotal is at most 100.
 */
package com.jd.sentry.performance.activity.core.cpu;

import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CpuCollectorTest {
    /**
     * SDK_INT as it was when the test started; tearDown writes it back because the reflective
     * change below is static and would carry into other tests.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /** Before API 26 the figures come from /proc/stat and /proc/<pid>/stat, here the host's. */
    @Test
    public void usageFromTheStatFiles() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        // The shadowed pid is set to this JVM's own pid so the per-process stat path names a
        // process that exists.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        HashMap<String, String> result = new HashMap<>();

        new CpuCollector().collect(result);

        // Passing the map as the message shows every collected value when a check fails.
        assertTrue(result.toString(), result.get("cpuTotal").matches("\\d+"));
        assertTrue(result.toString(), result.get("cpuApp").matches("\\d+"));
        assertTrue(Integer.parseInt(result.get("cpuTotal")) <= 100);
    }
}
