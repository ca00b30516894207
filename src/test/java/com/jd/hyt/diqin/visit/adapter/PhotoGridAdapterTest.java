/*
 * Checks the labels a visit report's photo grid puts on its cells. A cell holding a photo has no
 * label, and each empty slot is named by its position and by the default-label switch. In both
 * tests the last slot is labelled "照片".
 */
package com.jd.hyt.diqin.visit.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.diqin.visit.entity.ImageBean;
import com.jd.hyt.diqin.visit.view.template.VisitElectricsSummaryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridAdapterTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Set by `show`; `label` reads cells from it.
     */
    private GridView grid;

    /** A visit report's photo grid over these photos (null: an empty slot). */
    private void show(boolean defaultLabels, ImageBean... photos) {
        VisitElectricsSummaryActivity host = Robolectric.buildActivity(VisitElectricsSummaryActivity.class).setup().get();
        // `Arrays.asList` is fixed-size; copying into an ArrayList gives the adapter a list it can
        // add to and remove from.
        PhotoGridAdapter adapter = new PhotoGridAdapter(host, new ArrayList<>(Arrays.asList(photos)));
        adapter.setShowDefaultLabels(defaultLabels);
        grid = new GridView(host);
        grid.setAdapter(adapter);
        host.setContentView(grid);
    }

    private String label(int position) {
        // A null convertView makes the adapter build a fresh cell. A hidden tip reads as null,
        // meaning "no label".
        TextView tip = grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_tip);
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : null;
    }

    @Test
    public void emptySlotsAreLabelledByPositionAndTheLastOneIsPhoto() {
        // Slot 0 holds a photo, so it is unlabelled; with default labels on, slots 1 and 2 get the
        // fixed names and the last slot gets "照片".
        show(true, new ImageBean("/sdcard/b.jpg", null, null), null, null, null);

        assertEquals(null, label(0));
        assertEquals("洗衣机", label(1));
        assertEquals("彩电", label(2));
        assertEquals("照片", label(3));
    }

    @Test
    public void withoutDefaultLabelsTheFirstSlotsAreBackdropAndStand() {
        // With default labels off, the first two empty slots get the other pair of names instead,
        // and the last is still "照片".
        show(false, null, null, null);

        assertEquals("背景墙", label(0));
        assertEquals("展台", label(1));
        assertEquals("照片", label(2));
    }
}
