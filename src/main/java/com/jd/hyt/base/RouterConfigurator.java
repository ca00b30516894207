/*
 * Sets up the router engine in one static call: it builds a config from the debug flag and the
 * name "router", supplies a class loader that resolves route targets through the application held
 * by JdSdk, a tracking hook and a logger, and sets the open flag. It then registers the package
 * that is scanned for annotated route classes.
 */
package com.jd.hyt.base;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.common.unification.router.config.JDRouterConfig;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.oklog.OKLog;

public class RouterConfigurator {


    /**
     * 初始化Router引擎
     */
    public static void initRouter(boolean isDebug) {
        JDRouterConfig.config(JDRouterConfig.ConfigBuilder.create(isDebug, "router")
                .routerClassLoader(new JDRouterConfig.RouterClassLoader() {
                    @Override
                    public Class<?> loadClass(String classPath) {
                        // Returns null both for an empty path and for a class that cannot be
                        // found; the stack trace is printed only when OKLog.D is on.
                        if (!TextUtils.isEmpty(classPath)) {
                            try {
                                // Uses the application stored through JdSdk.setApplication, which
                                // XstoreApp.onCreate sets.
                                return JdSdk.getInstance().getApplication().getClassLoader().loadClass(classPath);
                            } catch (ClassNotFoundException e) {
                                if (OKLog.D) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return null;
                    }
                })
                //配置点击统计
                .routerMta(new JDRouterConfig.RouterMta() {
                    // The body is empty, so click-tracking events raised by the router are
                    // dropped.
                    @Override
                    public void onMtaEvent(Context context, String eventId, String eventLabel, String eventParams) {
                    }
                })
                //OKLog
                .routerLog(new JDRouterConfig.RouterLog() {
                    @Override
                    public void d(String tag, String msg) {
                        // All three log levels are forwarded to OKLog only while OKLog.D is set;
                        // otherwise router logs are discarded.
                        if (OKLog.D) {
                            OKLog.d(tag, msg);
                        }
                    }

                    @Override
                    public void i(String tag, String msg) {
                        if (OKLog.D) {
                            OKLog.i(tag, msg);
                        }
                    }

                    @Override
                    public void e(String tag, String msg) {
                        if (OKLog.D) {
                            OKLog.e(tag, msg);
                        }
                    }
                })
                .isRouterOpen(isRouterOpen2()));
        //注册需要注解加载的类所在的包
        JDRouterConfig.registerPackage("com.weltetia.common.unification.router.module");
    }

    //是否需要打开路由引擎
    public static boolean isRouterOpen2() {
        // Always true, so the router is always configured as open.
        return true;
    }
}
