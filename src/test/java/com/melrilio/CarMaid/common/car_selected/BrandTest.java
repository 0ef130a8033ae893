/*
 * Walks the car picker inside the rent list's filter, from brand to series to spec, and checks
 * what the filter writes back. The GetPARentListParams object is created here, passed to
 * jump2Filter, and read again after the filter closes, so the filter fills in the caller's own
 * object. Each test gets a new AppDriver that is closed afterwards.
 */
package com.melrilio.CarMaid.common.car_selected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.filter.FilterActivity;
import com.melrilio.CarMaid.rent.api.param.GetPARentListParams;
import com.melrilio.CarMaid.tool_box.Ui;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrandTest {

    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** The rent list's filter (as PARentFragment opens it): its 车型 item picks brand, series and spec from cars.db. */
    @Test
    public void aSpecChosenFromTheCarDataGoesBackWithTheFilter() throws Exception {
        phone.login("zhangwei", "carmaid123");
        Activity home = phone.follow();
        // init runs before the jump so the filter starts from a prepared parameter object; the ids
        // chosen later are read from this same instance.
        GetPARentListParams params = new GetPARentListParams();
        params.init();
        JumpPageController.getInstance().jump2Filter(home, params);
        Activity filter = phone.follow();
        assertEquals(FilterActivity.class, filter.getClass());
        Ui.tap(phone, "车型");
        assertTrue(phone.texts().containsAll(Arrays.asList("大众", "丰田", "本田")));
        phone.screenshot("brand");
        Ui.tap(phone, "大众");
        assertTrue(phone.texts().containsAll(Arrays.asList("速腾", "帕萨特", "朗逸")));
        Ui.tap(phone, "速腾");
        assertTrue(phone.texts().contains("2017款 280TSI DSG舒适型"));
        // Only part of the series' specs is listed: one spec is expected while another of the same
        // series must be absent.
        assertFalse(phone.texts().contains("2017款 330TSI DSG御尊版"));
        phone.screenshot("brand-spec");
        Ui.tap(phone, "2017款 280TSI DSG舒适型");
        // After a spec is tapped, the 车型 item shows brand, series and spec joined with spaces.
        assertTrue(phone.texts().contains("大众 速腾 2017款 280TSI DSG舒适型"));

        Ui.tap(phone, "确定");
        // Tapping 确定 closes the filter, and only then are the ids read from params.
        assertTrue(filter.isFinishing());
        Map<String, String> sent = params.toMap();
        assertEquals("1", sent.get("brandid"));
        assertEquals("111", sent.get("seriesid"));
        assertEquals("10017", sent.get("specid"));
    }
}
