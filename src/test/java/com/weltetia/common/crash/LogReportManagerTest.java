/*
 * Checks LogReportManager's response rules, read from the mobile config, and the switches that
 * gate reporting. setUp writes a switch entry and a rule set for the home namespace into the
 * preferences the config reads, then clears the Robolectric log. One test sends a response that
 * breaks a rule and reads the resulting report back from the log. The other calls getExtraMap
 * directly to see rule outcomes, then checks that turned-off switches log nothing.
 */
package com.weltetia.common.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.jd.framework.json.JDJSON;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogReportManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stores a config value under its namespace/config key; commit writes it at once so the next
     * read sees it.
     */
    private void config(String namespaceAndConfig, String json) {
        app.getSharedPreferences("jd_mobile_config", Context.MODE_PRIVATE).edit().putString(namespaceAndConfig, json).commit();
    }

    /**
     * A request setting for the given function id, with a fixed URL and one JSON parameter.
     */
    private static HttpSetting setting(String functionId) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(functionId);
        setting.setUrl("http://api.test/client.action");
        setting.putJsonParam("page", 1);
        return setting;
    }

    @Before
    public void setUp() {
        // JDMobileConfig is initialised before the config entries are written and read.
        JDMobileConfig.getInstance().init(new JDMobileConfig.Builder(app).setAppId("app").setUuid("u"));
        // Reporting is on for all functions and for getNav; functionOpen is itself a JSON object
        // held as a string.
        config("ExceptionReport/open", "{\"openAll\":\"1\",\"functionOpen\":\"{\\\"getNav\\\":\\\"1\\\"}\"}");
        // getNav's rules: status must be the int 200, and navList must be an array whose items
        // carry a String name.
        config("ExceptionReport/home", "{\"getNav\":\"[{\\\"status\\\":{\\\"type\\\":\\\"int\\\",\\\"value\\\":200}},"
                + "{\\\"navList\\\":{\\\"type\\\":\\\"array\\\",\\\"subItems\\\":[{\\\"name\\\":{\\\"type\\\":\\\"String\\\"}}]}}]\"}");
        ShadowLog.clear();
    }

    @Test
    public void breachOfTheRulesIsReported() throws Exception {
        LogReportManager.exceptionReport("home", "MainPage", setting("getNav"),
                new HttpResponse("{\"status\":500,\"navList\":[{\"name\":\"a\"}]}", Collections.singletonMap("h", "v")));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JdCrashReport");
        // The report reaches the log later than the call returns, so the tag is polled up to 100
        // times, 20 ms apart.
        for (int i = 0; i < 100 && logs.isEmpty(); i++) {
            Thread.sleep(20);
            logs = ShadowLog.getLogsForTag("JdCrashReport");
        }
        assertEquals(1, logs.size());
        // Exactly one entry is expected, its message made of a fixed prefix and the namespace.
        assertEquals("Apollo-home", logs.get(0).msg);
        Throwable reported = logs.get(0).throwable;
        assertEquals(BLogReport.EXCEPTION_NAME, reported.getMessage());
        boolean statusFrame = false;
        // Every frame's class name is the namespace; one frame names the broken field in its
        // method name and carries the received value 500 as its file name.
        for (StackTraceElement frame : reported.getStackTrace()) {
            assertEquals("home", frame.getClassName());
            statusFrame |= frame.getMethodName().equals("status下发异常") && "500".equals(frame.getFileName());
        }
        assertTrue(statusFrame);
    }

    @Test
    public void rulesAndSwitches() {
        // every rule met: nothing to report
        assertNull(LogReportManager.getExtraMap("home", "getNav",
                JDJSON.parseObject("{\"status\":200,\"navList\":[{\"name\":\"a\"}]}")));
        // a rule inside an array's items
        Map<String, String> nested = LogReportManager.getExtraMap("home", "getNav",
                JDJSON.parseObject("{\"status\":200,\"navList\":[{\"name\":\"a\"},{\"name\":\"\"}]}"));
        // The rule reaches into array items: the second item's empty name yields a one-entry map
        // whose value is empty. An empty navList instead yields an entry keyed by navList.
        assertEquals(Collections.singletonMap("name下发异常为空", ""), nested);
        // an empty array where items are required
        assertEquals(Collections.singletonMap("navList", "navList下发为空"), LogReportManager.getExtraMap("home", "getNav",
                JDJSON.parseObject("{\"status\":200,\"navList\":[]}")));

        // switched off for all, or not switched on for this function: no report
        HttpResponse bad = new HttpResponse("{\"status\":500}", null);
        // With openAll at 0, and then with getNav at 0, the same breaking response is expected to
        // leave no entry under the tag.
        config("ExceptionReport/open", "{\"openAll\":\"0\",\"functionOpen\":\"{\\\"getNav\\\":\\\"1\\\"}\"}");
        LogReportManager.exceptionLogReport("home", "MainPage", setting("getNav"), bad);
        config("ExceptionReport/open", "{\"openAll\":\"1\",\"functionOpen\":\"{\\\"getNav\\\":\\\"0\\\"}\"}");
        LogReportManager.exceptionLogReport("home", "MainPage", setting("getNav"), bad);
        assertTrue(ShadowLog.getLogsForTag("JdCrashReport").isEmpty());
    }
}
