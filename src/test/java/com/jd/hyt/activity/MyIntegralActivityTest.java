/*
 * Robolectric tests for the points screen. open installs a dispatcher that answers by path:
 * pointList requests are parsed, recorded in ledgerAsked and answered with the ledger for the type
 * they ask for. Paths ending earnPointRemind or earnPoint get the given remind or earn body, and
 * any other path gets a balance of 1200; a null body becomes a 500 response. It then launches the
 * screen as start does and drains the main looper. ledger and entry build list answers and text
 * reads a TextView under a root. Tests cover the balance and earned-points popup, the ways to
 * earn, the three ledger tabs with paging, and empty states.
 */
package com.jd.hyt.activity;

import static com.jd.hyt.UserTaps.pull;
import static com.jd.hyt.UserTaps.row;
import static com.jd.hyt.UserTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.h5.WebViewActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MyIntegralActivityTest {
    /**
     * The current month in yyyy-MM form, so entries dated with it fall in this month, which the
     * screen labels differently from a past month such as 2024-01.
     */
    private static final String THIS_MONTH = new SimpleDateFormat("yyyy-MM").format(new Date());

    @Rule
    public ServerRule rule = new ServerRule();

    /** Ledger requests as sent (JSON bodies), in order. */
    private final List<JSONObject> ledgerAsked = new ArrayList<>();

    /**
     * Opens "my points" as the Me page does, with the balance it knows (or "" as the points mall
     * passes); the server answers the remind, the ways to earn and each ledger type as given
     * (null: a server error).
     */
    private MyIntegralActivity open(String balance, final String remind, final String earn, final String... ledgerByType) {
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // Default body for every path not matched below, such as the balance request.
                String body = "{\"status\":200,\"data\":\"1200\"}";
                try {
                    if (path.endsWith("pointList")) {
                        JSONObject asked = new JSONObject(request.getBody().readUtf8());
                        ledgerAsked.add(asked);
                        // The requested type indexes ledgerByType directly, so one answer is
                        // needed for each type the screen asks for (0, 1 and 2 here); a type past
                        // the array throws, and that exception is rethrown below as an
                        // AssertionError.
                        body = ledgerByType[asked.getInt("type")];
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                // This choice runs after the ledger branch, so a pointList path keeps its ledger
                // body and other paths keep the default; a null remind or earn turns into the 500
                // below.
                body = path.endsWith("earnPointRemind") ? remind : path.endsWith("earnPoint") ? earn : body;
                // A null body gives a bare 500 with no JSON, which is how these tests make a call
                // fail.
                return body == null ? new MockResponse().setResponseCode(500)
                        : new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing "" mirrors the points mall; the number shown then comes from the server's 1200
        // answer.
        MyIntegralActivity.start(me, balance);
        MyIntegralActivity activity = Robolectric.buildActivity(MyIntegralActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String ledger(String... rows) {
        // The list sits two data levels deep: status, then data.data holding the joined rows.
        return "{\"status\":200,\"data\":{\"data\":[" + String.join(",", rows) + "]}}";
    }

    private static String entry(String month, String type, String num, String qudao) {
        // Every entry carries the same monthly totals (yhq 30, ysy 10) and actId 9; only month,
        // type, num and qudao vary.
        return "{\"month\":\"" + month + "\",\"yhq\":\"30\",\"ysy\":\"10\",\"sourcePoint\":\"购买商品\",\"createTime\":\"" + month
                + "-02 10:00\",\"type\":\"" + type + "\",\"num\":\"" + num + "\",\"qudao\":\"" + qudao + "\",\"actId\":\"9\"}";
    }

    @Test
    public void balanceAndNewlyEarnedPointsAreShown() {
        // A remind with point 5 makes the screen start the earned-points popup right away; the
        // ledgers are empty because this test does not look at them.
        MyIntegralActivity activity = open("", "{\"data\":{\"point\":\"5\",\"actName\":\"春季\",\"shopProduct\":\"手机\"}}",
                "{}", ledger(), ledger(), ledger());

        // Because "" was passed as the balance, the value shown is the server's 1200.
        assertEquals("1200", text(activity.getWindow().getDecorView(), R.id.integral_number_view));
        Intent popup = shadowOf(activity).getNextStartedActivity();
        EarnedIntegralActivty earned = Robolectric.buildActivity(EarnedIntegralActivty.class, popup).setup().get();
        // The popup's text is built from the remind's actName and shopProduct, and its amount from
        // point with a suffix.
        assertEquals("参与春季活动，购买手机获得积分", text(earned.getWindow().getDecorView(), R.id.content_view));
        assertEquals("5积分", text(earned.getWindow().getDecorView(), R.id.jifen_number_view));
        tap(earned.findViewById(R.id.use_sign_textview));
        // Tapping the popup's button finishes it.
        assertTrue(earned.isFinishing());
    }

    @Test
    public void waysToEarnOpenTheirPageAndTheirRule() {
        // A remind with point 0 starts no popup, which the next assertion checks before any tap.
        MyIntegralActivity activity = open("800", "{\"data\":{\"point\":\"0\"}}",
                "{\"data\":{\"data\":[{\"pointType\":\"0\",\"type\":\"1\",\"id\":3,\"actName\":\"买手机\",\"actDesc\":\"每买一台得10积分\"},"
                        + "{\"pointType\":\"1\",\"id\":4,\"actName\":\"上课\"}]}}",
                ledger(), ledger(), ledger());
        assertNull(shadowOf(activity).getNextStartedActivity());

        RecyclerView ways = activity.findViewById(R.id.award_list_view);
        View buy = row(ways, 0);
        // The first way has pointType 0 and shows one group label; the second has pointType 1 and
        // shows another.
        assertEquals("购买", text(buy, R.id.group_view));
        assertEquals("买手机", text(buy, R.id.name_view));
        assertEquals("培训", text(row(ways, 1), R.id.group_view));

        tap(buy);
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntegralGoodsListActivity.class.getName(), goods.getComponent().getClassName());
        // A pointType 0 way opens the goods list with its id 3 as mId, while a pointType 1 way
        // passes its id 4 as actId instead.
        assertEquals(3, goods.getIntExtra("mId", -1));
        tap(row(ways, 1));
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("actId", -1));

        // Tapping a way's description opens a rule page that shows its actDesc and closes on its
        // button.
        tap(buy.findViewById(R.id.description_view));
        IntegralDescriptionActivity rule = Robolectric.buildActivity(IntegralDescriptionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("每买一台得10积分", text(rule.getWindow().getDecorView(), R.id.content_view));
        tap(rule.findViewById(R.id.use_sign_textview));
        assertTrue(rule.isFinishing());
    }

    @Test
    public void ledgerShowsEachTypeByMonthAndPages() throws Exception {
        // Type 0 gets two entries from this month and one older, type 1 gets one older entry, and
        // type 2 gets none.
        MyIntegralActivity activity = open("800", "{}", "{}",
                ledger(entry(THIS_MONTH, "1", "30", "3"), entry(THIS_MONTH, "2", "10", "1"), entry("2024-01", "1", "8", "1")),
                ledger(entry("2024-01", "1", "8", "1")),
                ledger());
        // every tab's page asks for its own type, page 1
        assertEquals(3, ledgerAsked.size());
        for (int type = 0; type < 3; type++) {
            assertEquals(1, ledgerAsked.get(type).getInt("pageNo"));
            assertEquals(type, ledgerAsked.get(type).getInt("type"));
        }

        RecyclerView all = activity.findViewById(R.id.listview_integral);
        View first = row(all, 0);
        // The first row of a month carries a header with that month's yhq and ysy totals; a type 1
        // entry shows +num and a type 2 entry shows -num.
        assertEquals("本月已获取30积分 已使用10积分", text(first, R.id.type_view));
        assertEquals("+30", text(first, R.id.numberView));
        // Row 1 is in the same month as row 0, so its header is hidden; row 2 starts 2024-01 and
        // shows its own header.
        assertEquals(View.GONE, row(all, 1).findViewById(R.id.type_view).getVisibility());
        assertEquals("-10", text(row(all, 1), R.id.numberView));
        assertEquals("2024-01已获取30积分 已使用10积分", text(row(all, 2), R.id.type_view));

        tap(first.findViewById(R.id.details_view));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntegralBuyDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details page gets the entry's actId 9 as a string extra mId.
        assertEquals("9", details.getStringExtra("mId"));

        // Pulling up by 300 asks type 0 for page 2; this is the fourth ledger request (index 3),
        // because each of the three tabs asked once on opening.
        pull(activity.refreshLayout, -300);
        assertEquals(2, ledgerAsked.get(3).getInt("pageNo"));
        assertEquals(0, ledgerAsked.get(3).getInt("type"));
    }

    @Test
    public void signInAndTheRulesOpenTheirPages() {
        MyIntegralActivity activity = open("800", "{}", "{}", ledger(), ledger(), ledger());

        tap(activity.findViewById(R.id.sign_get_points));
        assertEquals(SignActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.integration_rule_view));
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(((AppToH5Bean) rules.getSerializableExtra("data")).getUrl().endsWith("/IntegralRole"));
    }

    @Test
    public void emptyLedgersSayWhatIsMissingAndAFailedEarnListShowsItsEmptyView() {
        // Passing null for earn makes the earnPoint call fail with a 500.
        MyIntegralActivity activity = open("800", "{}", null, ledger(), ledger(), ledger());

        String[] says = {"暂无积分明细", "暂无获取明细", "暂无使用明细"};
        // The fragment list is taken to hold the three ledger tabs in type order 0, 1, 2, matching
        // says.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        for (int type = 0; type < 3; type++) {
            View page = pages.get(type).getView();
            assertEquals(View.VISIBLE, page.findViewById(R.id.no_data_view_layout).getVisibility());
            assertEquals(says[type], text(page, R.id.nodata_context_view));
        }
        // After the failed earn call the ways list is hidden and jifen_view is shown in its place.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jifen_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.award_list_view).getVisibility());
    }
}
