/*
 * Checks the read-only review list of store problems. Each row shows a problem's description and
 * time, plus a photo grid built from that problem's image list. Only the first image of the first
 * problem, the remote one, is expected in the grid, shown without a delete button. The adapter's
 * callback hands each row's image list out as the row is bound.
 */
package com.jd.hyt.diqin.visit.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;
import com.jd.hyt.diqin.visit.entity.ImageBean;
import com.jd.hyt.diqin.visit.view.template.VisitElecSumyExamineActivity;
import com.jd.hyt.diqin.visittask.bean.StoreProblem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VisitShopProRecExamineAdapterTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void reviewListShowsEachProblemWithItsUploadedPhotos() {
        VisitElecSumyExamineActivity host = Robolectric.buildActivity(VisitElecSumyExamineActivity.class).setup().get();
        // Collects every list passed to `onPhotosReady`, one entry per bound row.
        final List<ArrayList<ImageBean>> previews = new ArrayList<>();
        VisitShopProRecExamineAdapter adapter = new VisitShopProRecExamineAdapter(host,
                new VisitShopProRecExamineAdapter.ExamineImageCallback() {
                    @Override
                    public void onPhotosReady(com.jd.hyt.diqin.visit.commonview.MyGridView grid, ArrayList<ImageBean> images) {
                        previews.add(images);
                    }
                });
        // Two problems: the first lists a remote image and a local path, and the second lists no
        // images.
        List<StoreProblem> problems = new Gson().fromJson("[{\"problemDesc\":\"冰箱展台灯不亮\",\"problemTime\":\"2026-05-01\","
                + "\"problemImgList\":[\"https://img.shop.example/a.jpg\",\"/sdcard/b.jpg\"]},"
                + "{\"problemDesc\":\"价签缺失\",\"problemTime\":\"2026-05-02\",\"problemImgList\":[]}]",
                new TypeToken<List<StoreProblem>>() {
                }.getType());
        adapter.setProblems(problems);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);

        View first = UserTaps.row(list, 0);
        assertEquals("冰箱展台灯不亮", ((TextView) first.findViewById(R.id.tv_problem_describe)).getText().toString());
        assertEquals("2026-05-01", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        GridView photos = first.findViewById(R.id.gv_photo_feedback);
        // Of the two entries, only one cell is expected, holding the remote URL below; the local
        // path gets no cell.
        assertEquals(1, photos.getCount());
        // For this image, `getSuffix` returns the URL exactly as given.
        assertEquals("https://img.shop.example/a.jpg", ((ImageBean) photos.getAdapter().getItem(0)).getSuffix());
        // an uploaded photo can't be deleted
        assertEquals(View.GONE, photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_delete).getVisibility());
        assertEquals("价签缺失", ((TextView) UserTaps.row(list, 1).findViewById(R.id.tv_problem_describe)).getText().toString());
        // Both rows have been bound by now, so the callback has run twice, once of them for the
        // problem with no images.
        assertEquals(2, previews.size());
        // The grid and the callback are expected to hold equal ImageBeans for the first row's
        // photo.
        assertEquals(photos.getAdapter().getItem(0), previews.get(0).get(0));
    }
}
