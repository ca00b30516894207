/*
 * Checks a finished API response against rules from remote configuration and, on the first
 * mismatch, posts one finding through BLogReport.logEndReportAuto. exceptionReport hands the work
 * to a small thread pool. exceptionLogReport then checks the ExceptionReport/open switches, and
 * getExtraMap loads the per-module rule array for the functionId. parseJsonArray walks the
 * response against those rules and returns the first failure as a one-entry map. Nothing is posted
 * when a switch is off, when no rules exist or when every rule passes.
 */
package com.weltetia.common.crash;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.oklog.OKLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异常自动上报
 */
public class LogReportManager {

    /**
     * Compared with config strings: "0" in openAll turns every report off, and "1" for a
     * functionId in functionOpen turns that one on.
     */
    private static String CLOSE = "0";
    private static String OPEN = "1";

    /**
     * Has no core threads and a SynchronousQueue, so each task needs a free thread, at most five
     * run at once, and idle threads end after 60 seconds. A sixth concurrent task is rejected by
     * the executor's default policy, and the catch in exceptionReport drops that report.
     */
    private static ExecutorService cachedThreadPool = new ThreadPoolExecutor(0, 5, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());

    /**
     * 接口异常自动化上报
     *
     * @param moduleName
     * @param pageName
     * @param httpSetting  请求信息
     * @param httpResponse 返回信息
     */
    public static void exceptionReport(final String moduleName, final String pageName, final HttpSetting httpSetting, final HttpResponse httpResponse) {
        try {
            // Runs on a pool thread, so the config lookups, JSON parsing and posting stay off the
            // caller's thread, and the caller gets no result.
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    exceptionLogReport(moduleName, pageName, httpSetting, httpResponse);
                }
            });
        } catch (Exception e) {
            if (OKLog.E) {
                OKLog.e("LogReportManager", "api_exceptionReport = " + e.getMessage());
            }
        }
    }

    /**
     * 接口异常上报根据配置分模块上报
     *
     * @param moduleName
     * @param pageName
     * @param httpSetting
     * @param httpResponse
     */
    public static void exceptionLogReport(String moduleName, String pageName, HttpSetting httpSetting, HttpResponse httpResponse) {
        if (httpSetting == null || httpResponse == null) {
            return;
        }

        try {
            String functionId = httpSetting.getFunctionId();
            JDJSONObject fastJsonObject = httpResponse.getFastJsonObject();

            // A request without a functionId, or a response whose parsed JSON body is missing or
            // empty, has nothing to check.
            if (TextUtils.isEmpty(functionId) || fastJsonObject == null || fastJsonObject.isEmpty()) {
                return;
            }
            // openAll must be present and not "0", and functionOpen must be a non-empty JSON
            // object string such as {"getList":"1"}. A missing or empty config, either key
            // missing, or an empty functionOpen returns without reporting.
            Map<String, String> map = JDMobileConfig.getInstance().getConfigs("ExceptionReport", "open");
            if (map != null && map.size() > 0) {
                if (map.containsKey("openAll")) {
                    String openAll = map.get("openAll");
                    if (CLOSE.equals(openAll)) {
                        return;
                    }
                } else {
                    return;
                }
                if (map.containsKey("functionOpen")) {
                    String functionOpen = map.get("functionOpen");
                    if (!TextUtils.isEmpty(functionOpen)) {
                        JDJSONObject jdjsonObject = JDJSON.parseObject(functionOpen);
                        if (jdjsonObject != null && !jdjsonObject.isEmpty()) {
                            // Only the exact string "1" for this functionId enables checking; a
                            // missing entry or any other value ends here.
                            String fun = jdjsonObject.optString(functionId);
                            if (OPEN.equals(fun)) {
                                // With functionId getList, this reads the config
                                // ExceptionReport/<moduleName> and uses its getList value as the
                                // rule array.
                                Map<String, String> extraMap = getExtraMap(moduleName, functionId, fastJsonObject);
                                // A null result means no rule failed, so nothing is sent.
                                if (extraMap != null && extraMap.size() > 0) {
                                    BLogReport.logEndReportAuto(moduleName, pageName, httpSetting, httpResponse, extraMap);
                                }
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }

            } else {
                return;
            }

        } catch (Exception e) {
            // JSON parse errors and any other exception are swallowed, and they are logged only
            // when OKLog.E is set.
            if (OKLog.E) {
                OKLog.e("LogReportManager", "api_exceptionLogReport = " + e.getMessage());
            }
        }
    }

    /**
     * 根据后台下发配置
     *
     * @param module
     * @param functionId
     * @param jsonObject
     * @return
     */
    public static Map<String, String> getExtraMap(String module, String functionId, JDJSONObject jsonObject) {
        Map<String, String> extraMap = null;
        // Returns null if any argument is empty or the module config has no entry for functionId;
        // the caller treats null as no finding.
        if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(functionId) && jsonObject != null && !jsonObject.isEmpty()) {
            Map<String, String> map = JDMobileConfig.getInstance().getConfigs("ExceptionReport", module);
            if (map != null && map.size() > 0 && map.containsKey(functionId)) {
                // The config value must be a JSON array string of objects, each mapping a response
                // field name to a rule with a type and, optionally, value, isEmpty and subItems.
                JDJSONArray jdjsonArray = JDJSONArray.parseArray(map.get(functionId));
                extraMap = parseJsonArray(jdjsonArray, jsonObject);
            }
        }
        return extraMap;
    }

    /**
     * 遍历解析接口返回内容分类收集异常上报如果有异常停止变量遍历循环出去
     * jsonArray不支持多层array嵌套jsonObject处理
     *
     * @param jsonArray
     * @param jsonObject
     */
    private static Map<String, String> parseJsonArray(JDJSONArray jsonArray, JDJSONObject jsonObject) {
        // Returns null when there are no rules or when every rule passes. Otherwise it returns a
        // new map holding one entry for the first failing field, and checking stops there.
        if (jsonArray == null || jsonArray.size() <= 0) {
            return null;
        }

        Map<String, String> map = null;

        for (int i = 0; i < jsonArray.size(); i++) {
            JDJSONObject jdjsonObject = jsonArray.optJSONObject(i);
            Set<String> keySet = jdjsonObject.keySet();
            for (String key : keySet) {
                // A field whose rule is missing or empty is skipped.
                JDJSONObject jdjsonObject1 = jdjsonObject.optJSONObject(key);
                if (jdjsonObject1 == null || jdjsonObject1.isEmpty()) {
                    continue;
                }
                // String rules: unless isEmpty reads true, an empty field fails under the key plus
                // the empty suffix, and when a value is given any other text fails. Example:
                // {"code":{"type":"String","value":"0"}} against {"code":"3"} returns
                // {"code下发异常":"3"}.
                if (jdjsonObject1.optString("type").equals("String") || jdjsonObject1.optString("type").equals("string")) {
                    if (!jdjsonObject1.optBoolean("isEmpty")) {
                        if (TextUtils.isEmpty(jsonObject.optString(key))) {
                            map = new HashMap<>();
                            map.put(key + "下发异常为空", jsonObject.optString(key));
                            return map;
                        }
                        if (jdjsonObject1.containsKey("value") && !jdjsonObject1.optString("value").equals(jsonObject.optString(key))) {
                            map = new HashMap<>();
                            map.put(key + "下发异常", jsonObject.optString(key));
                            return map;
                        }
                    } else {
                        if (jdjsonObject1.containsKey("value") && !jdjsonObject1.optString("value").equals(jsonObject.optString(key))) {
                            map = new HashMap<>();
                            map.put(key + "下发异常", jsonObject.optString(key));
                            return map;
                        }
                    }
                }
                if (jdjsonObject1.optString("type").equals("boolean")) {
                    // boolean and int rules always compare, so a rule without a value still checks
                    // the field against whatever optBoolean or optInt returns for a missing key.
                    if (jdjsonObject1.optBoolean("value") != jsonObject.optBoolean(key)) {
                        map = new HashMap<>();
                        map.put(key + "下发异常", String.valueOf(jsonObject.optBoolean(key)));
                        return map;
                    }
                }
                if (jdjsonObject1.optString("type").equals("int")) {
                    if (jdjsonObject1.optInt("value") != jsonObject.optInt(key)) {
                        map = new HashMap<>();
                        map.put(key + "下发异常", String.valueOf(jsonObject.optInt(key)));
                        return map;
                    }
                }

                if (jdjsonObject1.optString("type").equals("array")) {
                    JDJSONArray itemJsonArray = jsonObject.optJSONArray(key);

                    // array rules: unless isEmpty reads true, a missing or empty array fails, and
                    // the key is mapped to the key plus the empty suffix. Otherwise, with
                    // subItems, each element is checked against the subItems rules, and the first
                    // failing element's result is returned.
                    if (!jdjsonObject1.optBoolean("isEmpty") && (itemJsonArray == null || itemJsonArray.isEmpty())) {
                        map = new HashMap<>();
                        map.put(key, key + "下发为空");
                        return map;
                    } else if (itemJsonArray != null && itemJsonArray.size() > 0 && jdjsonObject1.containsKey("subItems")) {
                        JDJSONArray jsonArray1 = jdjsonObject1.optJSONArray("subItems");
                        for (int index = 0; index < itemJsonArray.size(); index++) {
                            JDJSONObject jdjsonObject2 = itemJsonArray.optJSONObject(index);
                            // Each array or object rule adds one level of recursion. A passing
                            // element sets map back to null, so the loop moves on to the next
                            // element.
                            map = parseJsonArray(jsonArray1, jdjsonObject2);
                            if (map != null && map.size() > 0) {
                                break;
                            }
                        }
                        if (map != null && map.size() > 0) {
                            return map;
                        }
                    }
                }

                // object rules work like array rules, but they check the single nested object
                // against subItems.
                if (jdjsonObject1.optString("type").equals("object")) {
                    JDJSONObject jdjsonObject2 = jsonObject.optJSONObject(key);
                    if (!jdjsonObject1.optBoolean("isEmpty") && (jdjsonObject2 == null || jdjsonObject2.isEmpty())) {
                        map = new HashMap<>();
                        map.put(key, key + "下发为空");
                        return map;
                    } else if (jdjsonObject2 != null && !jdjsonObject2.isEmpty() && jdjsonObject1.containsKey("subItems")) {
                        JDJSONArray jsonArray1 = jdjsonObject1.optJSONArray("subItems");
                        map = parseJsonArray(jsonArray1, jdjsonObject2);
                        if (map != null && map.size() > 0) {
                            return map;
                        }
                    }
                }
            }
        }

        // Reached only when no rule failed, so map is null here.
        return map;
    }
}
