package com.code.space.ss.dralatro.utilsclass;

import com.code.space.ss.dralatro.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Position ids run 0 to 10 plus 101; ids 5 and 8 share their labels, icons and colours with 4 and
 * 7.
 */
public class PositionUtil {
	static{
		init();
	}
	static Map<String, Integer> positionmap;
	static Map<Integer, String> positionmap2;
	static Map<String, Integer> positionmap3;
	static Map<Integer, Integer> positionmap4;
	static Map<Integer, String> positionmap5;
	static Map<Integer, String> positionmap6;
    static Map<Integer, String> positionmap7;
	private static void init(){
		positionmap = new HashMap<String, Integer>();
		positionmap2 = new HashMap<Integer, String>();
		positionmap3 = new HashMap<String, Integer>();
		positionmap4 = new HashMap<Integer, Integer>();
		positionmap5 = new HashMap<Integer, String>();
		positionmap6 = new HashMap<Integer, String>();
        positionmap7 = new HashMap<Integer, String>();
		// The empty name maps to 0, the same id as "reg_cf", while positionmap3 maps the empty
		// label to -1.
		positionmap.put("", 0);
		positionmap.put("reg_cf", 0);
		positionmap.put("reg_lwf", 1);
		positionmap.put("reg_rwf", 2);
		positionmap.put("reg_amf", 3);
		positionmap.put("reg_dmf", 4);
		positionmap.put("reg_dmf_r", 5);
		positionmap.put("reg_lb", 6);
		positionmap.put("reg_cb", 7);
		positionmap.put("reg_cb_r", 8);
		positionmap.put("reg_rb", 9);
		positionmap.put("reg_gk", 10);
        positionmap.put("family", 101);
		positionmap2.put(-1, "未设置");
		positionmap2.put(0, "CF前锋");
		positionmap2.put(1, "LWF左边前");
		positionmap2.put(2, "RWF右边前");
		positionmap2.put(3, "AMF进攻型中场");
		positionmap2.put(4, "DMF防守型中场");
		positionmap2.put(5, "DMF防守型中场");
		positionmap2.put(6, "LB左边后卫");
		positionmap2.put(7, "CB中后卫");
		positionmap2.put(8, "CB中后卫");
		positionmap2.put(9, "RB右边后卫");
		positionmap2.put(10, "GK守门员");
		positionmap2.put(101, "亲友团");
		positionmap3.put("", -1);
		positionmap3.put("CF前锋", 0);
		positionmap3.put("LWF左边前", 1);
		positionmap3.put("RWF右边前", 2);
		positionmap3.put("AMF进攻型中场", 3);
		positionmap3.put("DMF防守型中场", 4);
		// A repeated key overwrites the earlier one, so this label returns 5, never 4; the CB
		// label below likewise returns 8.
		positionmap3.put("DMF防守型中场", 5);
		positionmap3.put("LB左边后卫", 6);
		positionmap3.put("CB中后卫", 7);
		positionmap3.put("CB中后卫", 8);
		positionmap3.put("RB右边后卫", 9);
		positionmap3.put("GK守门员", 10);
		positionmap3.put("亲友团", 101);
		
		positionmap4.put(-1, R.drawable.icon_zhengrong_not_set);
		positionmap4.put(0, R.drawable.icon_zhenrong_cf);
		positionmap4.put(1, R.drawable.icon_zhenrong_lwf);
		positionmap4.put(2, R.drawable.icon_zhenrong_rwf);
		positionmap4.put(3, R.drawable.icon_zhenrong_amf);
		positionmap4.put(4, R.drawable.icon_zhenrong_dmf);
		positionmap4.put(5, R.drawable.icon_zhenrong_dmf);
		positionmap4.put(6, R.drawable.icon_zhenrong_lb);
		positionmap4.put(7, R.drawable.icon_zhenrong_cb);
		positionmap4.put(8, R.drawable.icon_zhenrong_cb);
		positionmap4.put(9, R.drawable.icon_zhenrong_rb);
		positionmap4.put(10, R.drawable.icon_zhengrong_gk);
		positionmap4.put(101, R.drawable.btn_position_friend);
		
		positionmap5.put(-1, "");
		positionmap5.put(0, "CF");
		positionmap5.put(1, "LWF");
		positionmap5.put(2, "RWF");
		positionmap5.put(3, "AMF");
		positionmap5.put(4, "DMF");
		positionmap5.put(5, "DMF");
		positionmap5.put(6, "LB");
		positionmap5.put(7, "CB");
		positionmap5.put(8, "CB");
		positionmap5.put(9, "RB");
		positionmap5.put(10, "GK");
		positionmap5.put(101, "亲友团");
		
        // Ids -1 through 2 share the first colour, so an unset position looks like a forward.
        positionmap6.put(-1, "#be3d4d");
        positionmap6.put(0, "#be3d4d");
        positionmap6.put(1, "#be3d4d");
        positionmap6.put(2, "#be3d4d");
        positionmap6.put(3, "#a3cd78");
        positionmap6.put(4, "#a3cd78");
        positionmap6.put(5, "#a3cd78");
        positionmap6.put(6, "#61b4ca");
        positionmap6.put(7, "#61b4ca");
        positionmap6.put(8, "#61b4ca");
        positionmap6.put(9, "#61b4ca");
        positionmap6.put(10, "#d59221");
        positionmap6.put(101, "#d59221");
        // This is the reverse of positionmap, but there is no -1 entry, so -1 returns null.
        positionmap7.put(0,"reg_cf");
        positionmap7.put(1, "reg_lwf");
        positionmap7.put(2,"reg_rwf");
        positionmap7.put(3, "reg_amf");
        positionmap7.put(4,"reg_dmf");
        positionmap7.put(5, "reg_dmf_r");
        positionmap7.put(6,"reg_lb");
        positionmap7.put(7, "reg_cb");
        positionmap7.put(8,"reg_cb_r");
        positionmap7.put(9, "reg_rb");
        positionmap7.put(10,  "reg_gk");
        positionmap7.put(101, "family");
	}
	/**
	 * Unboxing the Integer throws NullPointerException for any name not in the map;
	 * getPositionWith behaves the same.
	 */
	public static int getPosition(String name){
		// The static block has already run init; when it does run, init rebuilds all seven maps,
		// not just this one.
		if(positionmap == null){
			init();
		}
		return positionmap.get(name);
	}
	public static int getPositionWith(String name){
		if(positionmap == null){
			init();
		}
		return positionmap.get(name);
	}
	public static String getPositionName(int position){
		if(positionmap2== null){
			init();
		}
		// Ids not in the map return null.
		return positionmap2.get(position);
	}
	public static int getPositionId(String name){
		if(positionmap3== null){
			init();
		}
		return positionmap3.get(name);
	}
	public static int getPositionResourceId(int position){
		if(positionmap4 == null){
			init();
		}
		// Any id above 10 gets the 101 icon.
		// Ids below -1 are not mapped and throw on unboxing.
		if(position > 10){
			position = 101;
		}
		return positionmap4.get(position);
	}
	public static String getPositionEnglishName(int position){
		if(positionmap5 == null){
			init();
		}
		// -1 returns an empty string, not null.
		return positionmap5.get(position);
	}
	public static String getPositionColor(int position){
		if(positionmap6 == null){
			init();
		}
		return positionmap6.get(position);
	}
    public static String getPositionStringEntryName(int position){
        if(positionmap7 == null){
            init();
        }
        return positionmap7.get(position);
    }
}
