/*
 * Turns the area table's provinces and city lists into simple code and name models for the picker.
 * Cities are found by position: the province whose location id matches gives an index, and the
 * city list at that same index of AreaUtil.getCities is read, so the two lists must line up. An
 * unknown code gives an empty list.
 */
package com.dralatro.view.picker;

import com.code.space.ss.freekicker.app.App;
import com.dralatro.model.ModelArea;
import com.dralatro.utils.AreaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Provinces and their cities for the address picker, from the app's area table (AreaUtil).
 */
public class AddressUtil {

	public static class ProvinceModel {
		public int CODE;
		public String NAME;
	}

	public static class CityModel {
		public int CODE;
		public String NAME;
	}

	public static List<ProvinceModel> getProvince() {
		List<ProvinceModel> list = new ArrayList<ProvinceModel>();
		for (ModelArea area : AreaUtil.getProvince(App.getAppContext())) {
			ProvinceModel p = new ProvinceModel();
			p.CODE = area.getLocationId();
			p.NAME = area.getArea();
			list.add(p);
		}
		return list;
	}

	public static List<CityModel> getCityByParentId(int provinceCode) {
		List<CityModel> list = new ArrayList<CityModel>();
		List<ModelArea> provinces = AreaUtil.getProvince(App.getAppContext());
		for (int i = 0; i < provinces.size(); i++) {
			// Every province with a matching code adds its cities, so a repeated code would list
			// cities twice.
			if (provinces.get(i).getLocationId() == provinceCode) {
				for (ModelArea area : AreaUtil.getCities(App.getAppContext()).get(i)) {
					CityModel c = new CityModel();
					c.CODE = area.getLocationId();
					c.NAME = area.getArea();
					list.add(c);
				}
			}
		}
		return list;
	}
}
