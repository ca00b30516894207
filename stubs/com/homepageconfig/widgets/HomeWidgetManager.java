// Stand-in for the in-house home-config library's HomeWidgetManager (not served here): the one
// keeper of the home page's configured widgets, which reset() drops. No code of the app hands
// it a widget, so there is nothing for reset() to drop here.
package com.homepageconfig.widgets;

public class HomeWidgetManager {

    private static final HomeWidgetManager INSTANCE = new HomeWidgetManager();

    public static HomeWidgetManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
