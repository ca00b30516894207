/*
 * Robolectric tests for the message text screen. open signs in, starts MsgTextActivity with
 * message id 42, drains the main looper so the server answer reaches the screen, and returns the
 * text view's content. One test checks the detail request's path and its id parameter. The other
 * checks that an answer with status 500 leaves the text empty, even though it carries content.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsgTextActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Opens the message with id 42 and returns the text it shows. */
    private String open() {
        rule.signIn("pin1");
        // The id is passed as a long extra under mId, and the request is expected to carry it as
        // the id query parameter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgTextActivity.class).putExtra("mId", 42L);
        MsgTextActivity screen = Robolectric.buildActivity(MsgTextActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) screen.findViewById(R.id.content_view_msg)).getText().toString();
    }

    @Test
    public void messageTextIsLoadedAndShown() throws Exception {
        rule.json("{\"status\":200,\"data\":{\"pushContent\":\"店铺周末停电检修\"}}");

        assertEquals("店铺周末停电检修", open());
        okhttp3.HttpUrl asked = rule.server.takeRequest().getRequestUrl();
        assertEquals("/notice/msgDetail", asked.encodedPath());
        assertEquals("42", asked.queryParameter("id"));
    }

    @Test
    public void answerWithAnotherStatusShowsNoText() {
        rule.json("{\"status\":500,\"data\":{\"pushContent\":\"不该显示\"}}");

        // Content is shown only when the status is 200.
        assertEquals("", open());
    }
}
