/*
 * Robolectric tests for the points-mall goods detail screen. The tests type into the quantity
 * field and check how it is clamped, the toasts for out-of-range taps, and the bean handed to
 * ConfirmOrderActivity. In the first test the goods come in the intent and only the balance comes
 * from the ServerRule stub. In the second only an sku is passed, so the goods and the balance both
 * arrive by request, and the test runs those requests in reverse order.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.ExchangeGoodsListData;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntegraMallDetailsActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void quantityStaysWithinTheLimitAndTheBalanceThenGoesOnToTheOrder() {
        // Queued before the activity starts, so the balance request made during setup gets this
        // answer of 300 points.
        rule.json("{\"status\":200,\"data\":\"300\"}");
        // The bean is parsed from JSON, so its numbers are strings; point 100 with limitNum 5
        // gives the cap of 3 checked below.
        ExchangeGoodsListData.DataBean bean = new Gson().fromJson(
                "{\"goodName\":\"保温杯\",\"point\":\"100\",\"limitNum\":\"5\",\"price\":\"59\",\"sku\":\"9\",\"exchanged\":\"3\"}",
                ExchangeGoodsListData.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegraMallDetailsActivity.class).putExtra("dataBean", bean);
        IntegraMallDetailsActivity activity = Robolectric.buildActivity(IntegraMallDetailsActivity.class, intent).setup().get();
        // Lets the balance response and the UI work it posts run before the field is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText count = activity.findViewById(R.id.et_count);

        // a balance of 300 buys 3 at 100, below the limit of 5
        count.setText("9");
        // Typing 9 is replaced at once by the cap, the smaller of limitNum 5 and 300 / 100 = 3.
        assertEquals("3", count.getText().toString());
        activity.findViewById(R.id.iv_add_counts).performClick();
        // At the cap the add button does not go to 4; it toasts the cap instead.
        assertEquals("最多兑换3件", ShadowToast.getTextOfLatestToast());
        count.setText("1");
        activity.findViewById(R.id.iv_reduce_counts).performClick();
        // At 1 the reduce button refuses in the same way, so the allowed range is 1 to 3.
        assertEquals("最少兑换1件商品", ShadowToast.getTextOfLatestToast());
        count.setText("");
        activity.findViewById(R.id.immediately_change_view).performClick();
        // An empty field does not go on to the order; a prompt toast is shown instead.
        assertEquals("请输入要兑换商品数量", ShadowToast.getTextOfLatestToast());

        count.setText("2");
        activity.findViewById(R.id.immediately_change_view).performClick();
        // A valid count starts the order screen, and the chosen count travels in the same bean as
        // goodsNumber.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", ((ExchangeGoodsListData.DataBean) next.getSerializableExtra("dataBean")).getGoodsNumber());
    }

    @Test
    public void aBalanceAnsweredBeforeTheGoodsOpenedBySkuCapsTheCountAndGoesOnToTheOrder() {
        List<Runnable> calls = new ArrayList<>();
        // Every task sent to the io scheduler is captured instead of run, so the test decides when
        // the requests go out and in what order.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(calls::add));
        // Only the sku is given, so the goods come from the server too.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegraMallDetailsActivity.class).putExtra("skuid", "9");
        IntegraMallDetailsActivity activity = Robolectric.buildActivity(IntegraMallDetailsActivity.class, intent).setup().get();
        // the server answers the balance, asked second, before the goods
        rule.json("{\"status\":200,\"data\":\"300\"}");
        rule.json("{\"status\":200,\"data\":{\"goodName\":\"保温杯\",\"point\":\"100\",\"limitNum\":\"5\",\"price\":\"59\",\"sku\":\"9\",\"exchanged\":\"3\"}}");
        // Runs the captured tasks last-queued first. The balance request, queued second, therefore
        // takes the first response (300), and the goods request takes the second.
        for (int i = calls.size() - 1; i >= 0; i--) {
            calls.get(i).run();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The goods reach the screen even though their answer was handled last.
        assertEquals("保温杯", ((TextView) activity.findViewById(R.id.goods_name_view)).getText().toString());

        EditText count = activity.findViewById(R.id.et_count);
        count.setText("9");
        // The cap is still 3, so the balance that arrived before the goods was kept.
        assertEquals("3", count.getText().toString());
        activity.findViewById(R.id.immediately_change_view).performClick();
        ExchangeGoodsListData.DataBean ordered = (ExchangeGoodsListData.DataBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("dataBean");
        // The order bean also carries the balance of 300 that was read first.
        assertEquals("300", ordered.getmIntegralNumber());
    }
}
