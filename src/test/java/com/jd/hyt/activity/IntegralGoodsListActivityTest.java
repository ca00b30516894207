package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.mall.ProductDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class IntegralGoodsListActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void listsTheActivityGoodsAndOpensAPurchaseOne() throws Exception {
        rule.json("{\"status\":200,\"data\":[{\"sku\":\"100\",\"ifPurchase\":true,\"goodsName\":\"茶叶\","
                + "\"nowPrice\":\"12.5\",\"imageUrl\":\"\",\"follows\":\"3\",\"goodReviewRate\":\"99\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // As MyIntegralActivity's start hands the activity id over.
        Intent intent = new Intent(caller, IntegralGoodsListActivity.class).putExtra("mId", 5);
        IntegralGoodsListActivity screen = Robolectric.buildActivity(IntegralGoodsListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        HttpUrl sent = rule.server.takeRequest().getRequestUrl();
        assertEquals("/upoint/pointActSku", sent.encodedPath());
        assertEquals("5", sent.queryParameter("id"));
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("茶叶", ((TextView) row.findViewById(R.id.goods_title)).getText().toString());
        row.performClick();

        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("100", product.getStringExtra("skuId"));
    }
}
