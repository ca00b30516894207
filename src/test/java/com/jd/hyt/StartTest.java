/*
 * Starts the app the way a launcher would and follows it from the splash screen to the main
 * screen, with every request answered by a local server through ServerRule. It waits for the
 * splash to start its next activity and opens that as well. It then checks that the main screen's
 * tab count matches the bottom-nav list loaded from the server, and that the tabs are shown. Each
 * opened screen is printed with its class and visible texts, and at the end every screen is torn
 * down.
 */
package com.jd.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.activity.MainNewActivity;
import com.jd.hyt.mallnew.utils.HomeDataLoader;

import backend.BackendDispatcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The start command: the app starts as a user starts it (the manifest's Application, then the
 * launcher activity with the launcher intent) against the server stand-in, follows the screens it
 * opens by itself and prints each one's activity and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static {
        // Limits MockWebServer's java.util.logging output to warnings, so the printed screens are
        // not buried in request logs.
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
    }

    /**
     * Gives each test a fresh server, in-line RxJava scheduling, a signed-out session and reset
     * static state.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void splashOpensTheMainScreenWithItsTabs() throws Exception {
        // Requests are answered by BackendDispatcher, which is built on the files under
        // stubs/backend/data.
        rule.server.setDispatcher(new BackendDispatcher(new File("stubs/backend/data")));
        HomeDataLoader.setHomeData(null); // a new process: no tab list kept yet
        // The launcher intent resolves to the activity the manifest marks as launcher. Its class
        // name is then set explicitly because open() loads the activity by the intent's component.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);

        Activity screen = open(launch).get();
        Intent next = null;
        // Every 100 ms the main looper is idled so that posted work and delays run, and the splash
        // is checked for a started activity. The loop gives up after 5 seconds, and then the
        // assertion below fails.
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric's getNextStartedActivity removes the intent it returns, so each started
            // intent is seen only once.
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("the splash opened no screen", next);
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());

        MainNewActivity main = (MainNewActivity) open(next).get();
        assertNotNull("the tab list did not come from the server", HomeDataLoader.getHomeData());
        // One tab is expected for each entry of the bottom-nav list loaded from the server; for
        // example, a list of 4 entries should give 4 tabs.
        assertEquals(HomeDataLoader.getHomeData().getData().getBottomNavShow().size(), main.getTabLayout().getTabCount());
        assertTrue(main.getTabLayout().isShown());
        for (ActivityController<?> shown : screens) {
            shown.pause().stop().destroy(); // the process ends: nothing of it stays registered
        }
    }

    /**
     * Every controller opened by open() is kept here, so the test can take each screen through
     * pause, stop and destroy at the end.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private ActivityController<?> open(Intent intent) throws Exception {
        // Fails with ClassCastException if the component names a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and becoming visible.
        ActivityController<?> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        Activity activity = screen.get();
        // Idling runs the work posted during start-up, including server answers delivered on the
        // main thread, before the texts are collected.
        shadowOf(Looper.getMainLooper()).idle();
        List<CharSequence> texts = new ArrayList<>();
        visibleTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + type.getName() + "\n   visible texts: " + texts);
        return screen;
    }

    /**
     * Walks the view tree depth first and collects texts in layout order.
     */
    private static void visibleTexts(View view, List<CharSequence> texts) {
        // A text counts only if its view is shown, at least partly on screen, and not empty, so
        // hidden and scrolled-away labels are left out.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
