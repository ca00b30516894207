// Stand-in for the JD router's settings: the router engine is not here, so it opens nothing and keeps
// no settings or packages.
package com.weltetia.common.unification.router.config;

import android.content.Context;

public class JDRouterConfig {
    public interface RouterClassLoader {
        Class<?> loadClass(String classPath);
    }

    public interface RouterMta {
        void onMtaEvent(Context context, String eventId, String eventLabel, String eventParams);
    }

    public interface RouterLog {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void e(String tag, String msg);
    }

    public static class ConfigBuilder {
        private ConfigBuilder() {
        }

        public static ConfigBuilder create(boolean debug, String scheme) {
            return new ConfigBuilder();
        }

        public ConfigBuilder routerClassLoader(RouterClassLoader classLoader) {
            return this;
        }

        public ConfigBuilder routerMta(RouterMta mta) {
            return this;
        }

        public ConfigBuilder routerLog(RouterLog log) {
            return this;
        }

        public ConfigBuilder isRouterOpen(boolean open) {
            return this;
        }
    }

    public static void config(ConfigBuilder builder) {
    }

    public static void registerPackage(String packageName) {
    }
}
