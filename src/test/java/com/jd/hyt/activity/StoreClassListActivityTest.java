/*
 * Robolectric tests of the course list screen, opened through its static start with the value 8.
 * The screen posts to /course/getCourseList and shows each course's name and study state. Tapping
 * a row opens the course video in WebViewActivity; on resume the screen asks
 * /course/getOneCourseStatus for that course and shows the new state. A second test checks paging:
 * each upward pull asks for the next pageNo, and a downward pull starts again at page 1 and
 * replaces the rows.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.h5.WebViewActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class StoreClassListActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * One course with id 31; the paging test swaps "31" for "32" to get a second, distinct course.
     */
    private static final String COURSES = "{\"status\":200,\"data\":["
            + "{\"courseId\":31,\"videoUrl\":\"https://video.example/31\",\"courseName\":\"陈列\",\"category\":\"运营\","
            + "\"studyStandard\":\"看完\",\"isStudy\":\"去学习\"}]}";

    /**
     * A throwaway caller lets start build the intent, so the screen gets the same extras its real
     * caller would give it.
     */
    private ActivityController<StoreClassListActivity> open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StoreClassListActivity.start(caller, 8);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<StoreClassListActivity> controller = Robolectric.buildActivity(StoreClassListActivity.class, intent).setup();
        // Idling lets the list answer reach the adapter before the test reads rows.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View row(StoreClassListActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.course_list_view);
        // With no window around it, the list creates no view holders until it is measured and laid
        // out here, at 480 by 1600.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsCoursesOpensOneAndShowsItsStudyStateOnReturn() throws Exception {
        rule.json(COURSES);
        ActivityController<StoreClassListActivity> controller = open();
        StoreClassListActivity screen = controller.get();

        RecordedRequest list = rule.server.takeRequest();
        assertEquals("/course/getCourseList", list.getRequestUrl().encodedPath());
        // The paging fields are sent together with the 8 passed to start.
        assertEquals("{\"pageNo\":1,\"pageSize\":10,\"\":8}", list.getBody().readUtf8());
        assertEquals("陈列", ((TextView) row(screen, 0).findViewById(R.id.text1)).getText().toString());
        assertEquals("去学习", ((TextView) row(screen, 0).findViewById(R.id.state_view)).getText().toString());

        row(screen, 0).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://video.example/31", ((AppToH5Bean) video.getSerializableExtra("data")).getUrl());

        // Queued before pause and resume, because coming back to the screen is what triggers the
        // status call.
        rule.json("{\"status\":200,\"data\":{\"isStudy\":\"2\"}}");
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest state = rule.server.takeRequest();
        assertEquals("/course/getOneCourseStatus", state.getRequestUrl().encodedPath());
        assertEquals("{\"courseId\":31}", state.getBody().readUtf8());
        // An isStudy of "2" in the answer is shown as 学习完成.
        assertEquals("学习完成", ((TextView) row(screen, 0).findViewById(R.id.state_view)).getText().toString());
    }

    private String nextPage() throws Exception {
        // Waits at most a second and reports "none" when no request came, so a missing page fails
        // with a readable value.
        RecordedRequest request = rule.server.takeRequest(1, TimeUnit.SECONDS);
        return request == null ? "none" : new JSONObject(request.getBody().readUtf8()).optString("pageNo");
    }

    @Test
    public void pagesLoadOneAfterAnotherAndARefreshStartsAgain() throws Exception {
        rule.json(COURSES);
        StoreClassListActivity screen = open().get();
        assertEquals("1", nextPage());

        rule.json(COURSES.replace("31", "32"));
        // A pull of -150 asks for the next page, as the assertion below shows.
        UserTaps.pull(screen.findViewById(R.id.refreshLayout), -150);
        assertEquals("2", nextPage());
        rule.json("{\"status\":200,\"data\":[]}");
        UserTaps.pull(screen.findViewById(R.id.refreshLayout), -150);
        assertEquals("3", nextPage());
        RecyclerView list = screen.findViewById(R.id.course_list_view);
        // Pages 1 and 2 each added one course and the empty page 3 added none, so 1 + 1 + 0 = 2
        // rows.
        assertEquals(2, list.getAdapter().getItemCount());

        rule.json(COURSES);
        // A pull of 300 restarts at page 1, and its single course replaces the two rows.
        UserTaps.pull(screen.findViewById(R.id.refreshLayout), 300);
        assertEquals("1", nextPage());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
