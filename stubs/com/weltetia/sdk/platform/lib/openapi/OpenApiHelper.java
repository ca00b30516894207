// Stand-in for the platform open API (com.weltetia.sdk.platform.lib.openapi): the host's view of the
// signed-in user; with no host sign-in registered here, the pin is "" (no one signed in).
package com.weltetia.sdk.platform.lib.openapi;

public class OpenApiHelper {
    public interface ILoginUserBase {
        String getLoginUserPin();
    }

    private static final ILoginUserBase NOT_SIGNED_IN = new ILoginUserBase() {
        @Override
        public String getLoginUserPin() {
            return "";
        }
    };

    public static ILoginUserBase getILoginUserBase() {
        return NOT_SIGNED_IN;
    }
}
