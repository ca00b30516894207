package com.jd.sec;

public final class R {

    private R() {

    }

    public static final class string {
        private string() { }

        public static final int app_name_security = 2131296311;
        public static final int app_name = 2131296332;
        public static final int
                app_name_utils = 2131296312;
    }
    public static final class layout {
        private layout() { }

        public static final int jcaptcha_popup = 2130969349;
    }
    public static final class id {
        private id() { }

        public static final int captchaMessage = 2131755421;
        public static final int captchaMessageContainer = 2131755422;
        public static final int captchaWebView = 2131755423;
        public static final int popup_window = 2131757285;
    }
}
