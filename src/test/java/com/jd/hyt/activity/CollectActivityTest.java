/*
 * Drives the favourites screen against a mock server, checking the list load and paging, opening a
 * product, manage-mode selection and deletion by long press or by the delete button. Every test
 * builds the activity, idles the main looper so replies reach the screen, then reads the recorded
 * requests in the order the screen sent them. The reply for a request is staged through the rule
 * before the action that triggers it, so each confirm click finds its answer ready. The rows are
 * checked through the RecyclerView adapter and its laid-out children.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;
import com.jd.hyt.mall.ProductDetailActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs under Robolectric so the activities, dialogs and toasts work on the JVM, with their network
 * calls going to the rule's mock server.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    /**
     * Holds the mock server each test stages replies on and reads recorded requests from.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void listsFavouritesAndDeletesALongPressedOne() throws Exception {
        // Two favourites are staged before the activity is built, so the first load, which is sent
        // during setup, gets them.
        rule.json("{\"status\":200,\"data\":{\"data\":[{\"sku\":\"101\"},{\"sku\":\"102\"}]}}");
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // Replies are handed to the screen through the main looper, so without this idle the list
        // would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        // The first recorded request is the initial load, and its body asks for page 1.
        RecordedRequest load = rule.server.takeRequest();
        assertTrue(load.getPath().startsWith("/collect/queryCollect?"));
        assertTrue(load.getBody().readUtf8().contains("\"pageNo\":1"));

        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // The RecyclerView creates child views only after measure and layout, and without them
        // getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        // Long-pressing the second row (sku 102) opens a confirm dialog, and nothing is sent until
        // it is confirmed.
        list.getChildAt(1).performLongClick();

        // The success reply for the delete is staged before the confirm, because the confirm click
        // sends the request.
        rule.json("{\"status\":200}");
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rule.server.takeRequest().getPath().startsWith("/collect/delCollect?"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        // Only sku 101 is left; trim allows for whitespace around the title text.
        assertEquals("101", ((TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText().toString().trim());
    }

    /**
     * Builds the list reply from the given skus, joined by commas, so open("101", "102") stages
     * [{"sku":"101"},{"sku":"102"}] and no skus stage an empty array. The load request stays
     * recorded, and callers take it before reading later requests.
     */
    private CollectActivity open(String... skus) {
        StringBuilder rows = new StringBuilder();
        for (String sku : skus) {
            // The first element gets no leading comma, and each later one gets one.
            rows.append(rows.length() == 0 ? "" : ",").append("{\"sku\":\"").append(sku).append("\"}");
        }
        rule.json("{\"status\":200,\"data\":{\"data\":[" + rows + "]}}");
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads a row's title text through UserTaps.row, which returns the view for that adapter
     * position.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) UserTaps.row(list, position).findViewById(R.id.item_title)).getText().toString();
    }

    @Test
    public void loadMoreAsksTheNextPageAndATapOpensTheGoods() throws Exception {
        CollectActivity activity = open("101", "102");
        // Takes the initial load off the recorded queue so that the next takeRequest returns the
        // load-more request.
        rule.server.takeRequest();
        rule.json("{\"status\":200,\"data\":{\"data\":[{\"sku\":\"103\"}]}}");
        // A negative pull on the refresh layout triggers load-more, which asks for page 2 and
        // appends its one row after the two already shown.
        UserTaps.pull(activity.findViewById(R.id.refresh_layout), -600);
        assertTrue(rule.server.takeRequest().getBody().readUtf8().contains("\"pageNo\":2"));
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("103", title(list, 2));

        // Tapping the appended row opens the product page with that row's sku and the fixed type
        // "100".
        UserTaps.tap(UserTaps.row(list, 2));
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("103", goods.getStringExtra("skuId"));
        assertEquals("100", goods.getStringExtra("type"));
    }

    @Test
    public void manageModeSelectsAllButOneAndDeletesThemAfterConfirming() throws Exception {
        CollectActivity activity = open("101", "102", "103");
        rule.server.takeRequest();
        // The right navigation button switches to manage mode, which shows the edit bar and
        // prefixes each title with a check marker.
        UserTaps.tap(activity.findViewById(R.id.navigation_right_btn));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.eidt_layout).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        assertEquals("[ ] 101", title(list, 0));

        // Select-all marks every row and switches its label; deselecting one row (102) switches
        // the label back, since the rows are no longer all selected.
        UserTaps.tap(activity.findViewById(R.id.all_seclet_view));
        assertEquals("取消", ((TextView) activity.findViewById(R.id.all_seclet_view)).getText().toString());
        UserTaps.tap(UserTaps.row(list, 1));
        assertEquals("全选", ((TextView) activity.findViewById(R.id.all_seclet_view)).getText().toString());
        assertEquals("[x] 101", title(list, 0));
        assertEquals("[ ] 102", title(list, 1));

        rule.json("{\"status\":200}");
        UserTaps.tap(activity.findViewById(R.id.delete_btn));
        // The count of 1 is the initial load alone, because the delete button only opens the
        // confirm dialog.
        assertEquals(1, rule.server.getRequestCount()); // nothing sent before the confirm
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest delete = rule.server.takeRequest();
        assertTrue(delete.getPath().startsWith("/collect/delCollect?"));
        // The delete body lists the selected skus in list order joined by a comma, so 101 and 103
        // become "101,103".
        assertTrue(delete.getBody().readUtf8().contains("\"101,103\""));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("102", title(list, 0));
        // After a successful delete the edit bar is hidden again, which shows that manage mode
        // ends.
        assertEquals(View.GONE, activity.findViewById(R.id.eidt_layout).getVisibility());
    }

    @Test
    public void nothingSelectedAsksNothingAndARefusedDeleteKeepsTheRows() throws Exception {
        CollectActivity activity = open("101");
        rule.server.takeRequest();
        UserTaps.tap(activity.findViewById(R.id.navigation_right_btn));
        UserTaps.tap(activity.findViewById(R.id.delete_btn));
        // With no row selected the delete button opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Tapping the select-all layout, not only its label, selects the single row.
        UserTaps.tap(activity.findViewById(R.id.all_seclet_layut));
        // A status of 500 with a msg makes the screen toast that msg and keep the row.
        rule.json("{\"status\":500,\"msg\":\"删除失败\"}");
        UserTaps.tap(activity.findViewById(R.id.delete_btn));
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void aCancelledLongPressKeepsItsRowWhenAnotherIsDeleted() throws Exception {
        CollectActivity activity = open("101", "102");
        rule.server.takeRequest();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // The long press on row 0 is cancelled, and the confirm that follows on row 1 must delete
        // row 1 alone. This checks that the cancelled press leaves no row marked for deletion.
        UserTaps.row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_cancel).performClick();
        UserTaps.row(list, 1).performLongClick();
        rule.json("{\"status\":200}");
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rule.server.takeRequest().getPath().startsWith("/collect/delCollect?"));
        assertEquals(1, list.getAdapter().getItemCount());
        // Row 101 survives the delete of row 102; trim drops any whitespace around the title.
        assertEquals("101", title(list, 0).trim());
    }
}
