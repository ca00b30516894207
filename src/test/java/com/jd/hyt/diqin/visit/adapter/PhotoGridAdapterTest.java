package com.jd.hyt.diqin.visit.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;
import com.jd.hyt.diqin.visit.entity.ImageBean;
import com.jd.hyt.diqin.visit.view.template.VisitElectricsSummaryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridAdapterTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final List<Integer> deleted = new ArrayList<>();
    private GridView grid;

    /** A visit report's photo grid over these photos (null: an empty slot). */
    private void show(boolean defaultLabels, ImageBean... photos) {
        VisitElectricsSummaryActivity host = Robolectric.buildActivity(VisitElectricsSummaryActivity.class).setup().get();
        PhotoGridAdapter adapter = new PhotoGridAdapter(host, new ArrayList<>(Arrays.asList(photos)));
        adapter.setShowDefaultLabels(defaultLabels);
        adapter.setListener(new PhotoGridAdapter.OnPhotoClickListener() {
            @Override
            public void onItemClick(int position) {
                deleted.add(position);
            }
        });
        grid = new GridView(host);
        grid.setAdapter(adapter);
        host.setContentView(grid);
    }

    private View cell(int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    private String label(int position) {
        TextView tip = cell(position).findViewById(R.id.tv_tip);
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : null;
    }

    @Test
    public void uploadedPhotosStayWhileLocalOnesCanBeDeletedAndEmptySlotsAreLabelled() {
        show(true, new ImageBean(null, "https://img.shop.example/a.jpg", null),
                new ImageBean("/sdcard/b.jpg", null, null), null, null, null);

        assertEquals(View.GONE, cell(0).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(null, label(0));
        View local = cell(1).findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, local.getVisibility());
        UserTaps.tap(local);
        assertEquals(Arrays.asList(1), deleted);
        assertEquals("彩电", label(2));
        assertEquals("空调", label(3));
        assertEquals("照片", label(4));
    }

    @Test
    public void withoutDefaultLabelsTheFirstSlotsAreBackdropAndStand() {
        show(false, null, null, null);

        assertEquals("背景墙", label(0));
        assertEquals("展台", label(1));
        assertEquals("照片", label(2));
    }
}
