/*
 * Robolectric tests for the points exchange record screen. The screen posts a paged request for
 * the first page and groups the records under month headers, with each month's orders in a nested
 * list. When the first page fails, the empty view is shown instead of the list.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegralExchangeRecordActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void groupsRecordsByMonthWithThisMonthNamed() throws Exception {
        // Built from today's date in the same year-month pattern the response uses, so this group
        // is the current month and its header is expected to read 本月 instead of the date.
        String now = new SimpleDateFormat("yyyy年MM月").format(new Date());
        rule.json("{\"status\":200,\"data\":{\"data\":[{\"month\":\"" + now + "\",\"consumePoints\":\"300\",\"orderList\":"
                + "[{\"name\":\"保温杯\",\"payPoint\":\"300\",\"orderTime\":\"今天\"}]},"
                + "{\"month\":\"2021年01月\",\"consumePoints\":\"100\",\"orderList\":[]}]}}");
        IntegralExchangeRecordActivity activity = Robolectric.buildActivity(IntegralExchangeRecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first request body asks for page 1 with 10 records per page.
        assertEquals("{\"pageNo\":1,\"pageSize\":10}", rule.server.takeRequest().getBody().readUtf8());
        RecyclerView list = activity.findViewById(R.id.record_list_view);
        list.measure(0, 0);
        // A tall layout, so that both month headers get child views.
        list.layout(0, 0, 1000, 3000);
        assertEquals("本月已兑换300积分", header(list, 0));
        assertEquals("2021年01月已兑换100积分", header(list, 1));
        // Each header row holds its own RecyclerView of orders, which needs its own layout pass.
        RecyclerView rows = list.getChildAt(0).findViewById(R.id.recycle_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // A payPoint of 300 is shown with a points label before it and a points unit after it.
        assertEquals("积分: 300积分", ((TextView) rows.getChildAt(0).findViewById(R.id.price_view)).getText().toString());
    }

    @Test
    public void aFailedFirstPageShowsTheEmptyView() {
        // A status of 500 in the body is treated as a failed first page.
        rule.json("{\"status\":500,\"msg\":\"系统繁忙\"}");
        IntegralExchangeRecordActivity activity = Robolectric.buildActivity(IntegralExchangeRecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.record_list_view).getVisibility());
    }

    /**
     * Reads the header text of the i-th child, which only exists once the list has been laid out.
     */
    private static String header(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.number_all_view)).getText().toString();
    }
}
