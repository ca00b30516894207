/*
 * Tests the page shown after a clock-in succeeds. open starts it the way a clock-in screen does,
 * with a store bean that carries the clock-in address and card state, plus a source type. The
 * tests check the address line, where the back button leads (the departure screen after an
 * arrival, nowhere after a departure), and which record list the records link opens for each
 * source.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.UserTaps;
import com.jd.hyt.bean.ClockInShopListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClockInSuccessActiivtyTest {

    /** Opened as a clock-in screen does on success: 1 from the store screen, 2 from the staff one. */
    private ClockInSuccessActiivty open(int cardState, int sourceType) {
        // Card state 0 stands for after arrival and 1 for after departure.
        ClockInShopListBean.DataBeanX.DataBean shop = ClockIn.shop();
        shop.setClockInAddress("东城路1号门口");
        shop.setCardState(cardState);
        Activity caller = ClockIn.caller();
        ClockInSuccessActiivty.start(caller, shop, sourceType);
        return ClockIn.opened(caller, ClockInSuccessActiivty.class);
    }

    @Test
    public void afterArrivalShowsThePlaceAndBackLeadsToTheDeparture() {
        ClockInSuccessActiivty activity = open(0, 1);
        assertEquals("打卡地址: 东城路1号门口", ClockIn.text(activity, R.id.adress_view));
        UserTaps.tap(activity.findViewById(R.id.iv_back));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockInStoresActivity.class.getName(), next.getComponent().getClassName());
        // After arrival, back should reopen the store screen in state 1, ready for departure, and
        // close this page.
        assertEquals(1, next.getIntExtra("state", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordsOpenTheSourcesListAndBackAfterDepartureJustCloses() {
        ClockInSuccessActiivty staff = open(1, 2);
        // Source 2 should open the staff record list, while source 1 opens the store record list.
        UserTaps.tap(staff.findViewById(R.id.text_view_1));
        assertEquals(StaffCardRecordActivity.class.getName(), shadowOf(staff).getNextStartedActivity().getComponent().getClassName());
        ClockInSuccessActiivty store = open(1, 1);
        UserTaps.tap(store.findViewById(R.id.text_view_1));
        assertEquals(CardRecordActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        ClockInSuccessActiivty done = open(1, 1);
        UserTaps.tap(done.findViewById(R.id.iv_back));
        // After departure, back starts no screen and only closes this page.
        assertEquals(null, shadowOf(done).getNextStartedActivity());
        assertTrue(done.isFinishing());
    }
}
