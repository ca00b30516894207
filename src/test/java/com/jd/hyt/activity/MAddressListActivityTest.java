/*
 * Robolectric tests for the address list screens. MAddressListActivity lists addresses, sets a
 * default, deletes, opens the editor, and returns a picked address when intgramall is set.
 * ToAuditActivity is driven through the same list and delete flow. answer installs a dispatcher
 * keyed on the functionId query parameter that records each function called, and it reads deleted
 * and updated as it answers, so a test can swap in refusals.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.AddressListDateBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MAddressListActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * functionId of every request, in arrival order.
     */
    private final List<String> functions = new ArrayList<>();
    /**
     * Reply to delete. Its code is a string, while the update reply uses a number; the tests
     * expect 0 to mean success and 1 a refusal.
     */
    private String deleted = "{\"code\":\"0\"}";
    private String updated = "{\"code\":0,\"data\":{\"msg\":\"设置成功\"}}";

    /**
     * One address as JSON; isDefault is 1 or 0, and the id appears in the contact name and the
     * street so rows can be told apart.
     */
    private static String address(int id, int isDefault) {
        return "{\"id\":" + id + ",\"defaultAddress\":" + isDefault + ",\"contact\":\"张三" + id + "\",\"phone\":\"138\",\"fullAddress\":\"北京朝阳路" + id + "号\"}";
    }

    /**
     * n addresses on one page with only the first as default; for example, list(2) gives ids 1 and
     * 2, with id 1 as default.
     */
    private static String list(int n) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            // A comma goes before every entry except the first.
            rows.append(i > 1 ? "," : "").append(address(i, i == 1 ? 1 : 0));
        }
        return "{\"totalPage\":1,\"dataList\":[" + rows + "]}";
    }

    private void answer() {
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String function = r.getRequestUrl().queryParameter("functionId");
                functions.add(function);
                // Any function not matched below gets two addresses; this is the list both screens
                // show.
                String body = list(2);
                if ("get_shop_address_list".equals(function)) {
                    // Twelve shop addresses; with more than ten, the test expects the red bubble
                    // to read 10+.
                    body = list(12);
                } else if ("shop_market_address_delete".equals(function)) {
                    body = deleted;
                } else if ("shop_market_address_update".equals(function)) {
                    body = updated;
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
    }

    /**
     * Laid out again on every call, because the rows change after default, delete and pick.
     */
    private static RecyclerView rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /**
     * Text of the view with the given id in the row-th child.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsSetsDefaultDeletesAndPicksAnAddress() {
        answer();
        // intgramall set to true puts the screen in pick mode, where tapping a row returns it as
        // the result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MAddressListActivity.class).putExtra("intgramall", true);
        MAddressListActivity activity = Robolectric.buildActivity(MAddressListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = rows(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("10+", ((TextView) activity.findViewById(R.id.red_bubble_view)).getText().toString());

        // Makes the second address the default. Row 1 is then expected to read 默认地址, whereas a
        // reload would bring back list(2) with id 1 as default, so the rows change on the screen
        // itself.
        list.getChildAt(1).findViewById(R.id.default_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_confirm).performClick();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        list = rows(activity);
        assertEquals("默认地址", text(list, 1, R.id.default_view));
        assertEquals("设为默认", text(list, 0, R.id.default_view));

        // Deleting row 0 leaves one row, the second address; a reload would have returned two.
        list.getChildAt(0).findViewById(R.id.delete_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_confirm).performClick();
        assertTrue(functions.contains("shop_market_address_delete"));
        list = rows(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("张三2  138", text(list, 0, R.id.name_view));

        // The edit button opens EditAddressActviity, and a tap on the row itself then picks the
        // address.
        list.getChildAt(0).findViewById(R.id.edit_view).performClick();
        assertEquals(EditAddressActviity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // In pick mode a tap sets RESULT_OK with the address in addressData and finishes.
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddressListDateBean.DataListBean picked = (AddressListDateBean.DataListBean) shadowOf(activity).getResultIntent().getSerializableExtra("addressData");
        assertEquals("北京朝阳路2号", picked.getFullAddress());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedDeleteOrDefaultShowsTheServersMessageAndClosesTheDialog() {
        // Refusals that carry messages; the screen is expected to toast them.
        deleted = "{\"code\":\"1\",\"msg\":\"地址使用中\"}";
        updated = "{\"code\":1,\"msg\":\"不能设为默认\"}";
        answer();
        // No intgramall extra here, so the screen is not in pick mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MAddressListActivity.class);
        MAddressListActivity activity = Robolectric.buildActivity(MAddressListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        rows(activity).getChildAt(0).findViewById(R.id.delete_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.widget_dialog_confirm).performClick();
        assertEquals("地址使用中", ShadowToast.getTextOfLatestToast());
        // The dialog closes even on a refusal, and the list keeps both rows.
        assertFalse(dialog.isShowing());
        assertEquals(2, rows(activity).getAdapter().getItemCount());

        rows(activity).getChildAt(1).findViewById(R.id.default_view).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.widget_dialog_confirm).performClick();
        assertEquals("不能设为默认", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void awaitingReviewListsTheShopAddressesAndDeletesOne() {
        answer();
        // ToAuditActivity uses the same recycle_view id and confirm dialog, so the same helpers
        // drive it.
        ToAuditActivity activity = Robolectric.buildActivity(ToAuditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = rows(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.delete_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_confirm).performClick();
        // After the confirm, one of the two rows is gone.
        assertEquals(1, rows(activity).getAdapter().getItemCount());
    }
}
