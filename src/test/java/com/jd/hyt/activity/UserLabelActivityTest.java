/*
 * Robolectric tests of the industry-label flow. The label screen loads /utag/hangyeList into a
 * grid. A picked label and the next button open the sub-label screen, which loads
 * /utag/subhangyeList for that label. Saving posts /utag/saveHangye with the label, the sub-labels
 * and the merchant and shop ids, then opens the main screen carrying the display bean. A refused
 * save shows the server's message and opens nothing, and next without a pick opens nothing.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.DisPlayDataBean;
import com.jd.hyt.utils.UserUtils;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserLabelActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * One bean is passed through both screens; only its class is checked when the main screen
     * opens.
     */
    private final DisPlayDataBean display = new DisPlayDataBean();

    /** Started as the splash starts it, with the labels the server answers shown in the grid. */
    private UserLabelActivity start(String labels) throws Exception {
        rule.json(labels);
        // Only built, not set up: it just has to start the next screen.
        Activity splash = Robolectric.buildActivity(Activity.class).get();
        UserLabelActivity.start(splash, display);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        UserLabelActivity screen = Robolectric.buildActivity(UserLabelActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the list request here leaves later takeRequest calls to see the requests that
        // follow it.
        assertEquals("/utag/hangyeList", rule.server.takeRequest().getRequestUrl().encodedPath());
        return screen;
    }

    @Test
    public void pickedLabelsSubLabelsArePickedAndSavedThenTheMainScreenOpens() throws Exception {
        UserLabelActivity screen = start("{\"status\":200,\"data\":[{\"id\":3,\"name\":\"便利店\"},{\"id\":5,\"name\":\"母婴店\"}]}");
        RecyclerView grid = screen.findViewById(R.id.recycle_view);
        RecyclerView.ViewHolder second = grid.findViewHolderForAdapterPosition(1);
        assertEquals("母婴店", ((TextView) second.itemView.findViewById(R.id.label_view)).getText().toString());

        second.itemView.performClick();
        screen.findViewById(R.id.next_btn).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserLableSubActivity.class.getName(), next.getComponent().getClassName());
        // Saved before the sub-label screen opens, so they come back as mid and shopid in the save
        // body.
        UserUtils.saveMerchantId("m1");
        UserUtils.saveShopId("s1");
        // The sub-label request carries the id 5 of the picked label.
        UserLableSubActivity sub = openSub(next, "{\"status\":200,\"data\":[{\"id\":51,\"name\":\"奶粉\"},{\"id\":52,\"name\":\"童装\"}]}", "{\"\":5}");
        RecyclerView subs = sub.findViewById(R.id.recycle_view);
        RecyclerView.ViewHolder clothes = subs.findViewHolderForAdapterPosition(1);
        assertEquals("童装", ((TextView) clothes.itemView.findViewById(R.id.label_view)).getText().toString());

        clothes.itemView.performClick();
        // The save answer is queued after the sub-label tap and before next sends the save.
        rule.json("{\"status\":200}");
        sub.findViewById(R.id.next_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest save = rule.server.takeRequest();
        assertEquals("/utag/saveHangye", save.getRequestUrl().encodedPath());
        // The label 母婴店 and tagId 5 come from the first screen's pick, subHids 52 and subHname 童装
        // from the second pick, and m1 and s1 from the saved ids.
        assertEquals("{\"\":5,\"hname\":\"母婴店\",\"tagId\":5,\"mid\":\"m1\",\"shopid\":\"s1\",\"subHids\":\"52\",\"subHname\":\"童装\"}",
                save.getBody().readUtf8());
        Intent main = shadowOf(sub).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(DisPlayDataBean.class, main.getSerializableExtra("disPlayDataBean").getClass());
    }

    @Test
    public void aRefusedSaveOfTheSplashsSubLabelScreenShowsTheServersMessage() throws Exception {
        Activity splash = Robolectric.buildActivity(Activity.class).get();
        // Started with null in place of a picked label, as the splash does.
        UserLableSubActivity.start(splash, null, display);
        UserLableSubActivity sub = openSub(shadowOf(splash).getNextStartedActivity(), "{\"status\":200,\"data\":[{\"id\":51,\"name\":\"奶粉\"}]}", "{}");

        ((RecyclerView) sub.findViewById(R.id.recycle_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        rule.json("{\"status\":500,\"msg\":\"保存失败\"}");
        sub.findViewById(R.id.next_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With no picked label the body has no hname or tagId, and mid and shopid are empty.
        assertEquals("{\"mid\":\"\",\"shopid\":\"\",\"subHids\":\"51\",\"subHname\":\"奶粉\"}", rule.server.takeRequest().getBody().readUtf8());
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        // On a refused save the screen stays open.
        assertNull(shadowOf(sub).getNextStartedActivity());
    }

    /** The sub-label screen as its caller starts it, with the sub-labels the server answers to this request. */
    private UserLableSubActivity openSub(Intent intent, String subs, String asked) throws Exception {
        // The answer is queued before the screen is built, so its first request receives it; asked
        // must match the sent body exactly.
        rule.json(subs);
        UserLableSubActivity sub = Robolectric.buildActivity(UserLableSubActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest request = rule.server.takeRequest();
        assertEquals("/utag/subhangyeList", request.getRequestUrl().encodedPath());
        assertEquals(asked, request.getBody().readUtf8());
        return sub;
    }

    @Test
    public void withoutAPickNextGoesNowhere() throws Exception {
        // A single label that has no id, left unpicked.
        UserLabelActivity screen = start("{\"status\":200,\"data\":[{\"name\":\"便利店\"}]}");
        screen.findViewById(R.id.next_btn).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
