/*
 * Robolectric tests for the points mall screen. The screen loads the balance, the coupon sections
 * and the point-to-bean offers, exchanges points for beans through a confirm dialog, and loads
 * again on pull-to-refresh. Each test installs a Dispatcher that answers by path prefix, so the
 * order of requests does not matter. Any path not matched gets the balance answer.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IntegralMallActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Path of the exchange request, with its query, saved by the dispatcher so the test can check
     * the bean count.
     */
    private String exchanged;

    /**
     * Measures and lays out the list so its children exist, and returns it for chaining; it is
     * called again after a refresh to lay out the new items.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    @Test
    public void showsBalanceAndSectionsAndExchangesPointsForBeans() {
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Default answer, the 2000-point balance, for every path not matched below.
                String body = "{\"status\":200,\"data\":\"2000\"}";
                if (r.getPath().startsWith("/points/selectAllCouponList")) {
                    // couponColumn 1 is expected to give the limited-exchange section title
                    // checked below.
                    body = "{\"status\":200,\"data\":[{\"couponColumn\":\"1\",\"couponList\":[{\"couponCode\":\"C1\",\"exchangePoints\":\"100\",\"isReceive\":\"0\"}]}]}";
                } else if (r.getPath().startsWith("/sxBean/exchangeConfig")) {
                    // A single offer: 10 beans for 1000 points.
                    body = "{\"status\":200,\"data\":[{\"beanNum\":\"10\",\"pointNum\":\"1000\"}]}";
                } else if (r.getPath().startsWith("/sxBean/exchangeSxBean")) {
                    // The bean count goes in the query string, so the whole path is kept.
                    exchanged = r.getPath();
                    body = "{\"status\":200}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        IntegralMallActivity activity = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The balance text has two spaces after the colon.
        assertEquals("可用积分:  2000", ((TextView) activity.findViewById(R.id.integral_number_view)).getText().toString());
        RecyclerView sections = laidOut(activity.findViewById(R.id.coupon_recycle_view));
        assertEquals("限量兑换  活动期间可兑换一张", ((TextView) sections.getChildAt(0).findViewById(R.id.coupon_title_view)).getText().toString());

        RecyclerView beans = laidOut(activity.findViewById(R.id.bean_list_view));
        beans.getChildAt(0).findViewById(R.id.immediately_change_view).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog message is built from the offer: 1000 points for 10 beans.
        assertEquals("是否确认花费1000积分兑换10商选豆", ((TextView) confirm.findViewById(R.id.widget_dialog_message)).getText().toString());
        confirm.findViewById(R.id.widget_dialog_confirm).performClick();
        // Confirming sends num=10 in the query; the path is given as the failure message, so a
        // mismatch shows what was sent.
        assertTrue(exchanged, exchanged.startsWith("/sxBean/exchangeSxBean?num=10"));
        // Success is reported in a new dialog rather than a toast.
        assertEquals("已成功兑换10商选豆", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_message)).getText().toString());
    }

    @Test
    public void aRefreshWithoutBeanOffersShowsNoBeanRows() {
        // A one-element array, so the anonymous dispatcher reads whatever answer the test puts
        // there later.
        final String[] config = {"{\"status\":200,\"data\":[{\"beanNum\":\"10\",\"pointNum\":\"1000\"}]}"};
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String body = r.getPath().startsWith("/sxBean/exchangeConfig") ? config[0]
                        : r.getPath().startsWith("/points/selectAllCouponList") ? "{\"status\":200,\"data\":[]}"
                        : "{\"status\":200,\"data\":\"2000\"}";
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        IntegralMallActivity activity = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView beans = activity.findViewById(R.id.bean_list_view);
        assertEquals(1, laidOut(beans).getChildCount());

        // From now on the config answer reports success but carries no data.
        config[0] = "{\"status\":200}";
        // A 600-pixel pull on the screen's refreshLayout loads again, and the old offer row must
        // not survive.
        UserTaps.pull(activity.refreshLayout, 600);
        // Laid out again, so the child count reflects the refreshed adapter.
        assertEquals(0, laidOut(beans).getChildCount());
    }
}
