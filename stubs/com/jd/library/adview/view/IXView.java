// Stand-in for the JD ad-view SDK's view hooks (obfuscated names): the login interceptor for links
// in an ad, and the callback that goes on to a signed-in address.
package com.jd.library.adview.view;

public interface IXView {
    interface b {
        void a(String url);
    }

    interface c_2 {
        void intercept(String linkUrl, b loginCallBack);
    }
}
