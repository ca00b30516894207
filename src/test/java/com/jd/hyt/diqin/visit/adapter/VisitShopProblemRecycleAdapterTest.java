/*
 * Drives the editable store-problem list that the visit summary screen lays out itself. A row
 * takes a description, a date from a picker dialog and photos from the photo picker. Rows are
 * added from the last row's add bar, up to ten, and removed by a delete icon shown on all rows
 * after the first. Rows are re-read through `UserTaps.row` after every change, since adapter
 * updates rebind or replace row views.
 */
package com.jd.hyt.diqin.visit.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;
import com.jd.hyt.activity.SelectPhotoActivity;
import com.jd.hyt.diqin.visit.entity.ImageBean;
import com.jd.hyt.diqin.visit.view.template.VisitElectricsSummaryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class VisitShopProblemRecycleAdapterTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private VisitElectricsSummaryActivity host;
    private RecyclerView list;

    /**
     * A new screen for each test means the list always starts with its single empty row.
     */
    @Before
    public void openSummary() {
        host = Robolectric.buildActivity(VisitElectricsSummaryActivity.class).setup().get();
        list = host.findViewById(R.id.rv_store_problem);
    }

    private View row(int position) {
        return UserTaps.row(list, position);
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private int shown(int position, int id) {
        return row(position).findViewById(id).getVisibility();
    }

    /** The user types into a row's description field. */
    private void type(int position, String words) {
        // Focus is taken before the text is set, as it would be when the user types into the
        // field.
        EditText describe = row(position).findViewById(R.id.ev_problem_describe);
        describe.requestFocus();
        describe.setText(words);
    }

    @Test
    public void problemsAreDescribedDatedAddedAndDeleted() {
        // The screen opens with one row: a hint, the "年/月/日" date placeholder and no delete icon.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("请输入关于问题的描述，最多200个字", ((EditText) row(0).findViewById(R.id.ev_problem_describe)).getHint());
        assertEquals("年/月/日", text(0, R.id.tv_time));
        assertEquals(View.GONE, shown(0, R.id.iv_delete_item));

        type(0, "冰箱展台灯不亮");
        UserTaps.tap(row(0).findViewById(R.id.tv_time));
        // The date picker is the latest dialog. The third child of the first child of its
        // content's top bar is tapped, and the test then expects today's date, so that view
        // accepts the preselected date.
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup bar = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        UserTaps.tap(((ViewGroup) bar.getChildAt(0)).getChildAt(2));
        // Same pattern the row is expected to display, for example "2024-01-31".
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // Adding keeps row 0's description and date and appends an empty row 1, which takes over
        // the add bar.
        UserTaps.tap(row(0).findViewById(R.id.tv_problem_add));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("冰箱展台灯不亮", text(0, R.id.ev_problem_describe));
        assertEquals(today, text(0, R.id.tv_time));
        assertEquals(View.GONE, shown(0, R.id.ll_bottom_add_problem));
        assertEquals(View.VISIBLE, shown(1, R.id.ll_bottom_add_problem));
        assertEquals("年/月/日", text(1, R.id.tv_time));

        // Deleting the last row hands the add bar back to row 0.
        UserTaps.tap(row(1).findViewById(R.id.iv_delete_item));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, shown(0, R.id.ll_bottom_add_problem));
    }

    @Test
    public void emptyPhotoSlotPicksAPhotoThatJoinsTheGridAndItsDeleteDropsIt() {
        // A new row's grid holds a single empty slot, labelled "照片".
        GridView grid = row(0).findViewById(R.id.gv_photo_feedback);
        assertEquals(1, grid.getCount());
        assertEquals("照片", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_tip)).getText().toString());

        // Clicking the empty slot starts SelectPhotoActivity for a result.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        // The returned "path" extra becomes a photo at position 0, with the empty slot, a null
        // item, pushed to position 1.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", "/sdcard/p1.jpg"));

        assertEquals(2, grid.getCount());
        assertEquals("/sdcard/p1.jpg", ((ImageBean) grid.getAdapter().getItem(0)).getLocationPath());
        assertNull(grid.getAdapter().getItem(1));
        View delete = grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Deleting the photo leaves just the empty slot.
        UserTaps.tap(delete);
        assertEquals(1, grid.getCount());
        assertNull(grid.getAdapter().getItem(0));
    }

    @Test
    public void atMostTenProblemsAndLongDescriptionsAreWarned() {
        // Each pass taps add on the current last row: row i is last while there are i + 1 rows.
        // Nine passes take the list from 1 row to 10.
        for (int i = 0; i < 9; i++) {
            UserTaps.tap(row(i).findViewById(R.id.tv_problem_add));
        }
        assertEquals(10, list.getAdapter().getItemCount());
        // At ten rows, even the last row hides its add bar.
        assertEquals(View.GONE, shown(9, R.id.ll_bottom_add_problem));

        // A 199-character description raises no toast.
        type(9, new String(new char[199]).replace('\0', '字'));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Reaching 200 characters shows the limit toast.
        type(9, new String(new char[200]).replace('\0', '字'));
        assertEquals("最多输入200字", ShadowToast.getTextOfLatestToast());
    }
}
