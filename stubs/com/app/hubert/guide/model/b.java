// Stand-in for NewbieGuide's highlight options (not served here; the app only calls it by its
// obfuscated names): the relative guide shown beside a highlight and what a tap on the
// highlight does.
package com.app.hubert.guide.model;

import android.view.View;

public class b {

    final d relativeGuide;
    final View.OnClickListener onClick;

    private b(a_2 builder) {
        relativeGuide = builder.relativeGuide;
        onClick = builder.onClick;
    }

    public static class a_2 {
        private d relativeGuide;
        private View.OnClickListener onClick;

        public a_2 a(d relativeGuide) {
            this.relativeGuide = relativeGuide;
            return this;
        }

        public a_2 a(View.OnClickListener onClick) {
            this.onClick = onClick;
            return this;
        }

        public b a() {
            return new b(this);
        }
    }
}
