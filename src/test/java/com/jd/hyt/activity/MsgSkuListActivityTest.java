/*
 * Robolectric tests for the goods list of message 12. The setup opens the screen the way
 * MsgSkuListActivity.start does, answers its list request with two goods and checks the path it
 * asked for. row lays out the RecyclerView and returns a row's view. heart reports which mipmap
 * the first row's collect image was created from. tapHeart hands the rule an answer, taps that
 * image, drains the main looper and takes the request the tap sent. Each tapHeart uses one answer
 * and one recorded request, so the answer must be given before the tap.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.mall.ProductDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.reactivex.android.plugins.RxAndroidPlugins;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MsgSkuListActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private MsgSkuListActivity screen;

    @Before
    public void openTheGoodsOfMessage12() throws Exception {
        // The screen asks before its list exists; answers come through the main looper, as on a device.
        RxAndroidPlugins.reset();
        // The signed-in pin shop1 is what the collect request is later expected to carry.
        rule.signIn("shop1");
        // The first good (sku 100) is a plain purchasable item; the second (sku 200) has
        // ifCommission set, and the test below expects that flag to open a web page instead of
        // product detail.
        rule.json("{\"status\":200,\"data\":["
                + "{\"sku\":\"100\",\"ifPurchase\":true,\"collect\":false,\"goodsName\":\"茶叶\",\"nowPrice\":\"12\"},"
                + "{\"sku\":\"200\",\"ifCommission\":true,\"goodsName\":\"茶具\",\"stationPrice\":\"30\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MsgSkuListActivity.start(caller, 12L);
        // The screen is built from the intent the caller's shadow recorded, so it gets exactly the
        // extras start put on it.
        screen = Robolectric.buildActivity(MsgSkuListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Draining the main looper delivers the list answer, so the rows exist before any test
        // touches them.
        shadowOf(Looper.getMainLooper()).idle();
        // Everything after the first & is cut off so only the id is compared; takeRequest also
        // consumes this request, so the requests tapHeart takes later are only the taps' own.
        assertEquals("/notice/msgSku?id=12", rule.server.takeRequest().getPath().replaceAll("&.*", ""));
    }

    private View row(int position) {
        RecyclerView list = screen.findViewById(R.id.message_recycler_view);
        // An unlaid RecyclerView binds no view holders, so without this measure and layout
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int heart() {
        // getCreatedFromResId gives the resource id the drawable was inflated from, which lets the
        // test compare it with R.mipmap constants.
        return shadowOf(((ImageView) row(0).findViewById(R.id.collect_image)).getDrawable()).getCreatedFromResId();
    }

    private RecordedRequest tapHeart(String answer) throws Exception {
        rule.json(answer);
        row(0).findViewById(R.id.collect_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return rule.server.takeRequest();
    }

    @Test
    public void opensGoodsAndCollectsThenUncollects() throws Exception {
        row(0).performClick();
        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("100", product.getStringExtra("skuId"));
        // The clock moves one second between the two row taps, and the second tap is expected to
        // start a page only after that gap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row(1).performClick();
        AppToH5Bean page = (AppToH5Bean) shadowOf(screen).getNextStartedActivity().getSerializableExtra("data");
        // The ifCommission row opens the web page for its sku's item url rather than
        // ProductDetailActivity.
        assertEquals("https://item.jd.com/200.html", page.getUrl());

        assertEquals(R.mipmap.collect_false, heart());
        RecordedRequest collect = tapHeart("{\"status\":200}");
        assertEquals("/collect/insertCollect", collect.getRequestUrl().encodedPath());
        assertEquals("{\"pin\":\"shop1\",\"\":100}", collect.getBody().readUtf8());
        // After a 200 answer the heart switches to the collected mipmap, so the next tap on the
        // same row sends the delete call.
        assertEquals(R.mipmap.collect_ture, heart());

        RecordedRequest uncollect = tapHeart("{\"status\":200}");
        assertEquals("/collect/delCollect", uncollect.getRequestUrl().encodedPath());
        assertEquals(R.mipmap.collect_false, heart());
    }

    @Test
    public void aRefusedCollectSaysSoAndKeepsTheHeart() throws Exception {
        // A status of 500 must leave the heart uncollected and show the failure toast instead.
        tapHeart("{\"status\":500,\"msg\":\"busy\"}");
        assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.collect_false, heart());
    }
}
