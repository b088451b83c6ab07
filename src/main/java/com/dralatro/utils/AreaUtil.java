/*
 * Static helpers over a local database table of ModelArea records, reached through xUtils DbUtils,
 * which is created from the Context on every call. init fills the table by parsing a JSON array
 * from a raw resource and saving every item; the other methods look records up by id, by level or
 * by parent. Database errors are printed and turned into false, null, 0 or an empty list instead
 * of being thrown, so callers must check those values.
 */
package com.dralatro.utils;

import android.content.Context;

import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.dralatro.model.ModelArea;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AreaUtil {

	/**
	 * 根据地区的id,返回地区 如 广东 深圳
	 */
	public static String getArea(Context context, int areaId) {
		// The record's belong value is looked up as a second id to find its parent, whose name
		// goes first, so a city under a province yields "province city".
		ModelArea area = AreaUtil.get(context, areaId);
		if (area != null) {
			ModelArea parentArea = AreaUtil.get(context, area.getBelong());
			if (parentArea != null) {
				return parentArea.getArea() + " " + area.getArea();
			} else {
				return area.getArea();
			}
		} else {
			// Also reached when get caught a DbException, because that returns null as well.
			return "未知";
		}
	}

	/**
	 * 添加数据到数据库
	 */
	public static boolean save(Context context, ModelArea area) {
		boolean success = false;
		try {
			DbUtils.create(context).save(area);
			success = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * 更新数据库
	 */
	public static boolean update(Context context, ModelArea area) {
		boolean success = false;
		try {
			// Rows are matched on the l_id column against the area's locationId, not on the
			// primary key that get uses.
			DbUtils.create(context).update(area,
					WhereBuilder.b("l_id", "=", area.getLocationId()));
			success = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * 根据id查找地区,查找失败返回null
	 */
	public static ModelArea get(Context context, int id) {
		ModelArea area = null;
		try {
			area = DbUtils.create(context).findById(ModelArea.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return area;
	}

	/**
	 * 计算数目
	 */
	public static long count(Context context) {
		long count = 0;
		try {
			count = DbUtils.create(context).count(ModelArea.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return count;
	}

	public static void init(Context context) {
		InputStream stream = context.getResources().openRawResource(
				R.raw.location);
		BufferedReader in = new BufferedReader(new InputStreamReader(stream));

		StringBuilder data = new StringBuilder();
		try {
			String line = null;
			// Lines are joined with no separator; JSON stays valid because line breaks between
			// tokens are only whitespace.
			while ((line = in.readLine()) != null) {
				data.append(line);
			}

			// TypeToken keeps the generic element type that erasure would drop, so the parser
			// receives ArrayList<ModelArea> as its target type.
			Type listType = new TypeToken<ArrayList<ModelArea>>() {
			}.getType();
			List<ModelArea> items = StringHelper.JsonHelper.fromJson(
					data.toString(), listType);
			try {
				DbUtils.create(context).saveAll(items);
			} catch (DbException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 查找省份
	 */
	public static ArrayList<ModelArea> getProvince(Context context) {
		return findAll(context, WhereBuilder.b("_level", "=", "0"));
	}

	/**
	 * Returns one list per province, in the order of the getProvince result it iterates, so index
	 * i holds the cities of province i; a province with no cities adds an empty list.
	 */
	public static ArrayList<ArrayList<ModelArea>> getCities(Context context) {
		ArrayList<ArrayList<ModelArea>> cities = new ArrayList<ArrayList<ModelArea>>();

		ArrayList<ModelArea> areas = getProvince(context);
		for (ModelArea province : areas) {
			ArrayList<ModelArea> city = getCity(context, province.getLocationId());
			cities.add(city);
		}

		return cities;
	}

	/**
	 * 查找城市
	 * 
	 * @param belong
	 *            : 所属的省份id
	 */
	private static ArrayList<ModelArea> getCity(Context context, int belong) {
		// Children are matched by their _belong column against the parent's locationId.
		return findAll(context, WhereBuilder.b("_belong", "=", belong));
	}

	/**
	 * 根据查找条件获取地址
	 */
	private static ArrayList<ModelArea> findAll(Context context, WhereBuilder builder) {
		// Never null: a null or failed query leaves this list empty.
		ArrayList<ModelArea> modelArea = new ArrayList<ModelArea>();
		try {
			List<ModelArea> areas = DbUtils.create(context).findAll(
					Selector.from(ModelArea.class).where(builder));
			if (areas != null) {
				modelArea.addAll(areas);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		return modelArea;
	}

}
