/*
 * Turns request and page details into a Throwable whose stack frames carry the data, then posts it
 * through JdCrashReport.postCaughtException as a caught exception. reportNetError and report each
 * collect the non-empty arguments into a map under the KEY_ constants, merge the caller's extra
 * map over it, and turn each entry into one StackTraceElement. report also adds the logged-in
 * user's pin and tags the post with a module name. logEndReportAuto pulls these fields out of an
 * HttpSetting and HttpResponse and passes them to report.
 */
package com.weltetia.common.crash;

import android.text.TextUtils;

import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.jdcrashreport.JdCrashReport;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.platform.lib.openapi.OpenApiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能上报
 */
public class BLogReport {

    /**
     * 模块名称关键字
     */
    public static final String KEY_MODULENAME = "moduleName：";
    /**
     * 页面名称关键字
     */
    public static final String KEY_PAGENAME = "pageName：";
    /**
     * 接口关键字
     */
    public static final String KEY_FUNCTIONID = "functionId：";
    /**
     * 接口请求参数关键字
     */
    public static final String KEY_PARAM = "param：";
    /**
     * 接口返回内容关键字
     */
    public static final String KEY_RESPONSE = "response：";
    /**
     * 接口返回Header关键字
     */
    public static final String KEY_RESPONSE_HEADER = "responseHeader：";
    /**
     * 接口请求url关键字
     */
    public static final String KEY_URL = "requestUrl：";
    /**
     * 接口请求错误关键字
     */
    public static final String KEY_ERROR = "error：";
    /**
     * 用户登陆账号关键字
     */
    public static final String KEY_PIN = "pin：";
    /**
     * 异常名称
     */
    public static final String EXCEPTION_NAME = "Apollo Custom Exception";
    /**
     * 异常模块名称
     */
    public static final String EXCEPTION_MODULE_NAME_PRE = "Apollo-";

    /**
     * 统一异常上报
     *
     */
    public static void reportNetError(String moduleName, String functionId, String param, String response, String error, Map<String, String> map) {
        // Null or empty arguments are left out, so if every argument is empty and map is null or
        // empty, nothing is posted.
        Map<String, String> crashMsg = new HashMap<String, String>();
        if (!TextUtils.isEmpty(moduleName)) {
            crashMsg.put(KEY_MODULENAME, moduleName);
        }
        if (!TextUtils.isEmpty(functionId)) {
            crashMsg.put(KEY_FUNCTIONID, functionId);
        }
        if (!TextUtils.isEmpty(param)) {
            crashMsg.put(KEY_PARAM, param);
        }
        if (!TextUtils.isEmpty(response)) {
            crashMsg.put(KEY_RESPONSE, response);
        }
        if (!TextUtils.isEmpty(error)) {
            crashMsg.put(KEY_ERROR, error);
        }
        if (map != null && !map.isEmpty()) {
            // Applied last, so an extra entry whose key equals a KEY_ constant replaces the value
            // set above.
            crashMsg.putAll(map);
        }

        if (!crashMsg.isEmpty()) {
            Set<Map.Entry<String, String>> entries = crashMsg.entrySet();
            List<StackTraceElement> list = new ArrayList<StackTraceElement>();
            // HashMap iteration order is unspecified, so the frames do not follow the order in
            // which the fields were added.
            for (Map.Entry<String, String> entry : entries) {
                list.add(new StackTraceElement(entry.getKey(), entry.getValue(), "", 0));
            }

            StackTraceElement[] stackTraceElements = new StackTraceElement[list.size()];
            list.toArray(stackTraceElements);
            if (stackTraceElements != null && stackTraceElements.length > 0) {
                // The Throwable is never thrown; its message and replaced stack trace are the only
                // payload the crash reporter receives.
                Throwable ex = new Throwable(EXCEPTION_NAME);
                ex.setStackTrace(stackTraceElements);
                JdCrashReport.postCaughtException(ex);
            }
        }
    }

    /**
     * 接口异常上报 自动上报 根据配置
     *
     * @param moduleName
     * @param pageName
     * @param httpSetting
     * @param httpResponse
     */
    public static void logEndReportAuto(String moduleName, String pageName, HttpSetting httpSetting, HttpResponse httpResponse, Map<String, String> map) {
        try {
            String param = "";
            String url = "";
            String functionId = "";
            String response = "";
            String header = "";

            // A null httpSetting or httpResponse leaves its fields as empty strings, which report
            // then drops.
            if (httpSetting != null) {
                param = httpSetting.getJsonParamsString();
                url = httpSetting.getUrl();
                functionId = httpSetting.getFunctionId();
            }
            if (httpResponse != null) {
                if (httpResponse.getFastJsonObject() != null) {
                    response = httpResponse.getFastJsonObject().toString();
                }
                Map<String, String> headerMap = httpResponse.getHeader();
                if (headerMap != null) {
                    header = headerMap.toString();
                }
            }

            // error is passed empty, so these reports carry KEY_ERROR only when the extra map
            // supplies that key.
            report(moduleName, pageName, functionId, param, response, header, url, "", map);
        } catch (Exception e) {

            // Any exception while reading the request or building and posting the report is
            // swallowed, and it is logged only when OKLog.E is set.
            if (OKLog.E) {
                OKLog.e("BLogReport", "logEndReportException = " + e.getMessage());
            }
        }
    }

    /**
     * 功能集体上报
     *
     * @param moduleName     模块名称
     * @param pageName       页面名称
     * @param functionId     接口functionId
     * @param param          接口请求参数
     * @param response       接口返回内容
     * @param responseHeader 接口返回header
     * @param requestUrl     接口请求url
     * @param error          请求异常描述
     * @param map            扩展参数
     */
    public static void report(String moduleName, String pageName, String functionId, String param, String response, String responseHeader,
                               String requestUrl, String error, Map<String, String> map) {
        Map<String, String> crashMsg = new HashMap<>();
        // Read before any check, so a non-empty pin alone makes crashMsg non-empty and causes a
        // post even when every other field is empty.
        String loginUserPin = OpenApiHelper.getILoginUserBase().getLoginUserPin();

        if (!TextUtils.isEmpty(moduleName)) {
            crashMsg.put(KEY_MODULENAME, moduleName);
        }
        if (!TextUtils.isEmpty(pageName)) {
            crashMsg.put(KEY_PAGENAME, pageName);
        }
        if (!TextUtils.isEmpty(functionId)) {
            crashMsg.put(KEY_FUNCTIONID, functionId);
        }
        if (!TextUtils.isEmpty(param)) {
            crashMsg.put(KEY_PARAM, param);
        }
        if (!TextUtils.isEmpty(response)) {
            crashMsg.put(KEY_RESPONSE, response);
        }
        if (!TextUtils.isEmpty(responseHeader)) {
            crashMsg.put(KEY_RESPONSE_HEADER, responseHeader);
        }
        if (!TextUtils.isEmpty(requestUrl)) {
            crashMsg.put(KEY_URL, requestUrl);
        }
        if (!TextUtils.isEmpty(error)) {
            crashMsg.put(KEY_ERROR, error);
        }
        if (!TextUtils.isEmpty(loginUserPin)) {
            crashMsg.put(KEY_PIN, loginUserPin);
        }
        if (map != null && !map.isEmpty()) {
            crashMsg.putAll(map);
        }

        if (!crashMsg.isEmpty()) {
            Set<Map.Entry<String, String>> entries = crashMsg.entrySet();
            List<StackTraceElement> list = new ArrayList<>();
            String classNameKey;
            // classNameKey becomes the class name of every frame and, after the Apollo- prefix,
            // the tag passed with the post.
            if (!TextUtils.isEmpty(moduleName)) {
                classNameKey = moduleName;
            } else {
                classNameKey = "Apollo";
            }
            for (Map.Entry<String, String> entry : entries) {
                list.add(new StackTraceElement(classNameKey, entry.getKey(), entry.getValue(), 0));
            }

            StackTraceElement[] stackTraceElements = new StackTraceElement[list.size()];
            list.toArray(stackTraceElements);
            if (stackTraceElements != null && stackTraceElements.length > 0) {
                Throwable ex = new Throwable(EXCEPTION_NAME);
                ex.setStackTrace(stackTraceElements);
                // The tag is "Apollo-" plus the module, or plus the "Apollo" fallback when no
                // module is given.
                JdCrashReport.postCaughtException(ex, (EXCEPTION_MODULE_NAME_PRE + classNameKey));
            }
        }
    }
}
