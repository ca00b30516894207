package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void listsFavouritesAndDeletesALongPressedOne() throws Exception {
        rule.json("{\"status\":200,\"data\":{\"data\":[{\"sku\":\"101\"},{\"sku\":\"102\"}]}}");
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest load = rule.server.takeRequest();
        assertTrue(load.getPath().startsWith("/collect/queryCollect?"));
        assertTrue(load.getBody().readUtf8().contains("\"pageNo\":1"));

        RecyclerView list = activity.findViewById(R.id.recycle_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performLongClick();

        rule.json("{\"status\":200}");
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rule.server.takeRequest().getPath().startsWith("/collect/delCollect?"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("101", ((TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText().toString().trim());
    }
}
