/*
 * Checks that the gift exchange record screen asks for page 1 with page size 10 in a JSON body,
 * and that it renders each record's order number and medal count from the list answer.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeRecordActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void listsTheGiftExchanges() throws Exception {
        rule.json("{\"data\":{\"totalPage\":1,\"data\":[{\"orderNum\":\"G1\",\"goodsName\":\"雨伞\",\"createTime\":\"2022-01-01\",\"modalNum\":\"3\"}]}}");
        ExchangeRecordActivity activity = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Compared as an exact string, so the field order and spacing of the serialized request
        // body matter.
        assertEquals("{\"pageNo\":1,\"pageSize\":10}", rule.server.takeRequest().getBody().readUtf8());
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // Laid out by hand so the first row exists before it is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The order number is shown after a label and two spaces, and modalNum "3" is shown
        // negated with a suffix, as "-3勋章".
        assertEquals("兑换单号:  G1", ((TextView) list.getChildAt(0).findViewById(R.id.order_number_view)).getText().toString());
        assertEquals("-3勋章", ((TextView) list.getChildAt(0).findViewById(R.id.integral_number_view)).getText().toString());
    }
}
