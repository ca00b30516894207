/*
 * Tests the clock-in record list, opened from a plain caller through its start method against a
 * ServerRule mock server. Request bodies are read back in order with nextBody. open also checks
 * that the first request asks page 1 of size 10 without a shop_id. Each test then pulls, searches,
 * picks a date or taps a row, and checks the next body, the request count, the rows, or the intent
 * started.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;
import com.jd.hyt.bean.ClockInShopListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardRecordActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Two records: the first has id c9, shop_id 7 and clock_status 2, which the row-tap test
     * expects to see in the next screen's intent; the second has no clock_status.
     */
    private static final String ROWS = "{\"data\":{\"data\":[{\"dt\":\"2020-01-02\",\"name\":\"东城店\",\"shop_id\":\"7\","
            + "\"id\":\"c9\",\"clock_status\":2},{\"dt\":\"2020-01-01\",\"name\":\"西城店\",\"shop_id\":\"8\",\"id\":\"c8\"}]}}";

    /** Opened from the clock-in tabs (ShopCardActivity), all stores with the search box. */
    private CardRecordActivity open() throws Exception {
        // The answer is given before start so the opening load receives ROWS.
        rule.json(ROWS);
        Activity caller = ClockIn.caller();
        CardRecordActivity.start(caller);
        // ClockIn.opened builds the screen from the intent start just sent to the caller, so it
        // must come right after the start call.
        CardRecordActivity activity = ClockIn.opened(caller, CardRecordActivity.class);
        String first = nextBody();
        // A body with no shop_id marks the all-stores mode that start(caller) opens in.
        assertTrue(first, first.contains("\"pageNo\":1") && first.contains("\"pageSize\":10") && !first.contains("shop_id"));
        return activity;
    }

    private String nextBody() throws Exception {
        // Waits at most one second; with no request it returns the text (none), so the assertion
        // that follows fails showing that instead of throwing on null.
        RecordedRequest request = rule.server.takeRequest(1, TimeUnit.SECONDS);
        return request == null ? "(none)" : request.getBody().readUtf8();
    }

    @Test
    public void listsTheRecordsPageByPage() throws Exception {
        CardRecordActivity activity = open();
        // One more record for page 2; the upward pull of 400 is the load-more gesture.
        rule.json("{\"data\":{\"data\":[{\"dt\":\"2019-12-31\",\"name\":\"南城店\",\"shop_id\":\"9\"}]}}");
        UserTaps.pull(activity.findViewById(R.id.refreshLayout), -400);
        assertContains(nextBody(), "\"pageNo\":2");
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // Page 2 is appended to the two ROWS records, giving 3, and each row's text is the name, a
        // space, then dt.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("东城店 2020-01-02", ((TextView) UserTaps.row(list, 0)).getText().toString());
        assertEquals("南城店 2019-12-31", ((TextView) UserTaps.row(list, 2)).getText().toString());
    }

    @Test
    public void searchesByStoreNameAndAsksForOneWhenEmpty() throws Exception {
        CardRecordActivity activity = open();
        EditText box = ((com.jd.hyt.widget.EditCancelView) activity.findViewById(R.id.editcancel_view)).getEditText();
        // A search with an empty box should only show the toast and send nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的门店名称", ShadowToast.getTextOfLatestToast());
        rule.json(ROWS);
        box.setText("东城");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertContains(nextBody(), "\"shopName\":\"东城\"");
        // 2 counts the opening load plus the one named search, proving the empty search sent no
        // request.
        assertEquals(2, rule.server.getRequestCount());
    }

    @Test
    public void filtersByThePickedDate() throws Exception {
        CardRecordActivity activity = open();
        rule.json(ROWS);
        // Tapping the time sort opens a date dialog; find looks through its decor view for the
        // button whose text matches.
        UserTaps.tap(activity.findViewById(R.id.time_sort_view));
        UserTaps.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Confirming the default pick should send today's date, formatted here the same way as
        // yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertContains(nextBody(), "\"date\":\"" + today + "\"");
        assertEquals(2, rule.server.getRequestCount());
    }

    @Test
    public void aRecordOpensItsClockInInTheRecordsState() throws Exception {
        CardRecordActivity activity = open();
        // Row 0 is the c9 record, so the next screen should get state 2 from its clock_status,
        // store id 7 from its shop_id and card id c9.
        UserTaps.tap(UserTaps.row((RecyclerView) activity.findViewById(R.id.recycle_view), 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockInStoresActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("state", -1));
        ClockInShopListBean.DataBeanX.DataBean shop = (ClockInShopListBean.DataBeanX.DataBean) next.getSerializableExtra("dataBean");
        assertEquals(7, shop.getStoreId());
        assertEquals("c9", shop.getCardId());
        // The list screen stays open behind the record it started.
        assertFalse(activity.isFinishing());
    }

    private static void assertContains(String body, String part) {
        assertTrue(body, body.contains(part));
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given text, or null if none does; buttons are TextViews, so this finds dialog buttons too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
