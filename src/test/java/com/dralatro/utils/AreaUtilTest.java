/*
 * Checks the area lookups filled by AreaUtil.init. Provinces and cities must line up by index, and
 * area texts give the province before the city. Unknown ids come back as "未知" from getArea and as
 * null from get.
 */
package com.dralatro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dralatro.model.ModelArea;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The province and city pickers and the area texts rest on these lookups of the area table that
 * AreaUtil.init fills from R.raw.location.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaUtilTest {

    private Context context;

    /**
     * Every test needs the table filled before it runs a lookup.
     */
    @Before
    public void fillTable() {
        context = RuntimeEnvironment.getApplication();
        AreaUtil.init(context);
    }

    @Test
    public void citiesLineUpWithTheirProvinces() {
        ArrayList<ModelArea> provinces = AreaUtil.getProvince(context);
        ArrayList<ArrayList<ModelArea>> cities = AreaUtil.getCities(context);

        assertEquals(provinces.size(), cities.size());
        for (int i = 0; i < provinces.size(); i++) {
            // Provinces have belong 0; each city's belong is the locationId of the province at the
            // same index.
            assertEquals(0, provinces.get(i).getBelong());
            for (ModelArea city : cities.get(i)) {
                assertEquals(provinces.get(i).getLocationId(), city.getBelong());
            }
        }
        String guangdongCities = cities.get(indexOf(provinces, "广东")).toString();
        assertTrue(guangdongCities, guangdongCities.contains("广州") && guangdongCities.contains("深圳"));
    }

    @Test
    public void areaTextNamesTheProvinceBeforeTheCity() {
        // 302 is a city and gives "广东 深圳"; 3 is a province and gives "广东" alone; 999999 is in
        // neither.
        assertEquals("广东 深圳", AreaUtil.getArea(context, 302));
        assertEquals("广东", AreaUtil.getArea(context, 3));
        assertEquals("未知", AreaUtil.getArea(context, 999999));
        assertNull(AreaUtil.get(context, 999999));
    }

    /**
     * Fails with the whole list when the name is missing, so a changed table shows what it holds.
     */
    private static int indexOf(ArrayList<ModelArea> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (name.equals(areas.get(i).getArea())) {
                return i;
            }
        }
        throw new AssertionError(name + " not in " + areas);
    }
}
