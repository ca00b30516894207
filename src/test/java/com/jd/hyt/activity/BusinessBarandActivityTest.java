package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusinessBarandActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private String videoQuery;

    @Test
    public void showsTheBrandAndAsksItsVideosByBrandId() {
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String body = "{\"status\":200,\"data\":{\"brand\":{\"title\":\"品牌甲\",\"subtitle\":\"副标题\"},\"skuList\":[{\"skuid\":5,\"title\":\"货\"}]}}";
                if (r.getPath().startsWith("/sqVideo/getList")) {
                    videoQuery = r.getRequestUrl().toString();
                    body = "{\"status\":200,\"data\":{\"data\":[{\"id\":3,\"title\":\"视频\"}]}}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putInt("bId", 7);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessBarandActivity.class).putExtra("bundle", bundle);
        BusinessBarandActivity activity = Robolectric.buildActivity(BusinessBarandActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("品牌甲", ((TextView) activity.findViewById(R.id.name_view)).getText().toString());
        assertTrue(videoQuery, videoQuery.contains("bid=7&pageNo=1&pageSize=10"));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.video_recyclerview)).getAdapter().getItemCount());
    }
}
