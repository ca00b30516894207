/*
 * Opens GoodsListActivity the way a search page does, through its start method with a
 * GoodsFilterBean. A mock server records each request path and answers every request with the same
 * status-200 body. The tests then check the keyword field, the empty views, the sort tabs and the
 * screens that the filter and cart buttons open.
 */
package com.jd.hyt.goods;

import static com.jd.hyt.UserTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.mallnew.bean.GoodsFilterBean;
import com.jd.hyt.widget.EditCancelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Paths of every request the server received, in arrival order, filled by the dispatcher.
     */
    private final List<String> asked = new ArrayList<>();

    /** Opens the list as the search page does for a keyword (for a demand: picking its goods). */
    private GoodsListActivity open(String keyword) {
        return open(keyword, false);
    }

    private GoodsListActivity open(String keyword, boolean demand) {
        // Every request, whatever its path, gets a JSON body whose data is the array [1001].
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getRequestUrl().encodedPath());
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"status\":200,\"data\":[1001]}");
            }
        });
        // A plain activity plays the search page so the intent that start issues can be captured
        // from it.
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsFilterBean filter = new GoodsFilterBean();
        filter.setKeyword(keyword);
        // A demand list sets demandJump; a keyword list instead sets hide to false.
        if (demand) {
            filter.setDemandJump(true);
        } else {
            filter.setHide(false);
        }
        GoodsListActivity.start(search, filter);
        // The list is built from the exact intent that start produced, so its extras are the ones
        // a real caller would pass.
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // Runs queued main-looper work so the first load has finished before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static EditText searchField(Activity activity) {
        return ((EditCancelView) activity.findViewById(R.id.editcancel_view)).getEditText();
    }

    @Test
    public void aKeywordListSaysTheGoodsListCannotBeHad() {
        rule.signIn("shop1");
        GoodsListActivity activity = open("rice");

        assertEquals("rice", searchField(activity).getText().toString());
        // The favourites query is among the requests made while opening, yet the list ends in the
        // no-data view with the tip asserted below and a hidden refresh layout.
        assertTrue(asked.contains("/collect/queryAllCollect"));
        View noData = activity.findViewById(R.id.no_data);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("商品列表服务暂不可用", ((TextView) noData.findViewById(R.id.nodata_tips)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.refresh_layout).getVisibility());
    }

    @Test
    public void searchingAnEmptyFieldSaysSo() {
        GoodsListActivity activity = open("rice");

        // Spaces alone count as empty: the search action shows the empty-field toast.
        searchField(activity).setText("  ");
        searchField(activity).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索框不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortsFilterAndCartOpenTheirPages() {
        GoodsListActivity activity = open("rice");
        // Default sort starts selected; tapping another sort tab moves the selection off it.
        assertTrue(activity.findViewById(R.id.tv_default_sort).isSelected());

        tap(activity.findViewById(R.id.tv_last_sort));
        assertTrue(activity.findViewById(R.id.tv_last_sort).isSelected());
        assertTrue(!activity.findViewById(R.id.tv_default_sort).isSelected());

        tap(activity.findViewById(R.id.ly_filter));
        ShadowActivity.IntentForResult filter = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoodsFiltrateActivity.class.getName(), filter.intent.getComponent().getClassName());
        // The filter screen is opened for a result with request code 1, and the filter tab becomes
        // selected.
        assertEquals(1, filter.requestCode);
        assertTrue(activity.findViewById(R.id.tv_filter_sort).isSelected());

        tap(activity.findViewById(R.id.goods_cart));
        assertEquals(GoodsCartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingGoodsForADemandShowsItsOwnEmptyView() {
        GoodsListActivity activity = open("rice", true);

        // A demand list shows demand_no_data and keeps the ordinary no_data view hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.demand_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data).getVisibility());
    }
}
