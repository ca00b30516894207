/*
 * Robolectric tests for the video player reached from a brand page's video grid. brandPage
 * installs a dispatcher that answers getList with the one given video and counts like requests in
 * likes, checking their body. It checks that getSkuList asks for sku 900 and answers with one
 * good, and answers any other path with status 200. It then opens the brand page with bId 7 in a
 * bundle. openVideo taps the first grid row and builds the player from the intent that tap
 * started. Tests check that a like is sent once and is remembered by the grid, and that the
 * video's goods are listed.
 */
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
import com.jd.hyt.UserTaps;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Like requests the server saw, counted across every player a test opens.
     */
    private int likes;

    /** The brand page's video grid, its one video answered with these fields. */
    private BusinessBarandActivity brandPage(final String video) {
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String body = "{\"status\":200}";
                if (r.getPath().startsWith("/sqVideo/getList")) {
                    body = "{\"status\":200,\"data\":{\"data\":[" + video + "]}}";
                } else if (r.getPath().startsWith("/sqVideo/like")) {
                    likes++;
                    // The like is sent form-encoded with the video's id 3.
                    assertEquals("videoId=3", r.getBody().readUtf8());
                } else if (r.getPath().startsWith("/sqVideo/getSkuList")) {
                    // The path is passed as the assertion message, so a failing sku check shows
                    // what was actually asked.
                    assertTrue(r.getPath(), r.getPath().contains("sku=900"));
                    body = "{\"status\":200,\"data\":[{\"sku\":900,\"goodsName\":\"视频里的货\"}]}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putInt("bId", 7);
        // bId travels inside a Bundle extra named bundle rather than as a direct extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessBarandActivity.class).putExtra("bundle", bundle);
        BusinessBarandActivity page = Robolectric.buildActivity(BusinessBarandActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Taps the grid's first video and opens the player the tap starts. */
    private PlayVideoActivity openVideo(BusinessBarandActivity page) {
        UserTaps.tap(UserTaps.row((RecyclerView) page.findViewById(R.id.video_recyclerview), 0));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), started.getComponent().getClassName());
        // A fresh player is built from each tap's intent, so it reflects the grid's like state at
        // the time of the tap.
        return Robolectric.buildActivity(PlayVideoActivity.class, started).setup().get();
    }

    @Test
    public void aLikeIsSentAndComesBackToTheGridSoTheVideoOpensLiked() {
        BusinessBarandActivity page = brandPage("{\"id\":3,\"title\":\"视频\",\"bName\":\"品牌甲\",\"isLike\":0}");
        PlayVideoActivity player = openVideo(page);
        assertEquals("品牌甲", ((TextView) player.findViewById(R.id.title_view)).getText().toString());

        UserTaps.tap(player.findViewById(R.id.like_view));
        // One tap on a video with isLike 0 sends exactly one like.
        assertEquals(1, likes);

        PlayVideoActivity again = openVideo(page);
        // The second player, opened after the like, already counts as liked, so its tap only shows
        // the liked toast and sends nothing; likes stays 1.
        UserTaps.tap(again.findViewById(R.id.like_view));
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(1, likes);
    }

    @Test
    public void theVideosGoodsAreAskedBySkuAndListed() {
        // This video is already liked and carries sku 900; the goods button opens
        // VideoCharActivity, which asks getSkuList for that sku.
        PlayVideoActivity player = openVideo(brandPage("{\"id\":3,\"sku\":\"900\",\"isLike\":1}"));
        UserTaps.tap(player.findViewById(R.id.char_view));
        Intent goods = shadowOf(player).getNextStartedActivity();
        VideoCharActivity screen = Robolectric.buildActivity(VideoCharActivity.class, goods).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("视频里的货", ((TextView) screen.findViewById(R.id.plain_text)).getText().toString());
    }
}
