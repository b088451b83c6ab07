/*
 * Translates football-position ids between entry-name strings, display labels, drawable icons,
 * short codes, hex colour strings and back to entry names. Every lookup reads static HashMaps
 * filled by init(), which the static block runs when the class loads, and each getter calls init()
 * again if its own map is null. Ids 0 to 10 and 101 are keys in every id-keyed map, while -1 is a
 * key only in the label, icon, code and colour maps. Getters returning int unbox the map result,
 * so an unmapped key throws NullPointerException rather than giving a default.
 */
package com.code.space.ss.dralatro.utilsclass;

import com.code.space.ss.dralatro.R;

import java.util.HashMap;
import java.util.Map;

public class PositionUtil {
	static{
		init();
	}
	static Map<String, Integer> idByEntryName;
	static Map<Integer, String> nameById;
	static Map<String, Integer> idByName;
	static Map<Integer, Integer> iconById;
	static Map<Integer, String> englishNameById;
	static Map<Integer, String> colorById;
    static Map<Integer, String> entryNameById;
	/**
	 * Creates fresh maps on every call, so a repeat call from a getter replaces all seven maps,
	 * not just the one found null. Ids 5 and 8 share label, icon, code and colour with 4 and 7;
	 * only their entry names differ.
	 */
	private static void init(){
		idByEntryName = new HashMap<String, Integer>();
		nameById = new HashMap<Integer, String>();
		idByName = new HashMap<String, Integer>();
		iconById = new HashMap<Integer, Integer>();
		englishNameById = new HashMap<Integer, String>();
		colorById = new HashMap<Integer, String>();
        entryNameById = new HashMap<Integer, String>();
		// The empty name maps to 0, the same id as "reg_cf", while idByName maps the empty
		// label to -1.
		idByEntryName.put("", 0);
		idByEntryName.put("reg_cf", 0);
		idByEntryName.put("reg_lwf", 1);
		idByEntryName.put("reg_rwf", 2);
		idByEntryName.put("reg_amf", 3);
		idByEntryName.put("reg_dmf", 4);
		idByEntryName.put("reg_dmf_r", 5);
		idByEntryName.put("reg_lb", 6);
		idByEntryName.put("reg_cb", 7);
		idByEntryName.put("reg_cb_r", 8);
		idByEntryName.put("reg_rb", 9);
		idByEntryName.put("reg_gk", 10);
        idByEntryName.put("family", 101);
		nameById.put(-1, "未设置");
		nameById.put(0, "CF前锋");
		nameById.put(1, "LWF左边前");
		nameById.put(2, "RWF右边前");
		nameById.put(3, "AMF进攻型中场");
		nameById.put(4, "DMF防守型中场");
		nameById.put(5, "DMF防守型中场");
		nameById.put(6, "LB左边后卫");
		nameById.put(7, "CB中后卫");
		nameById.put(8, "CB中后卫");
		nameById.put(9, "RB右边后卫");
		nameById.put(10, "GK守门员");
		nameById.put(101, "亲友团");
		idByName.put("", -1);
		idByName.put("CF前锋", 0);
		idByName.put("LWF左边前", 1);
		idByName.put("RWF右边前", 2);
		idByName.put("AMF进攻型中场", 3);
		idByName.put("DMF防守型中场", 4);
		// Same key as the line above, so this put replaces 4 and the label resolves to 5; the CB
		// label below likewise ends on 8. Example: getPositionName(7) gives the CB label, and
		// getPositionId of that label returns 8, not 7.
		idByName.put("DMF防守型中场", 5);
		idByName.put("LB左边后卫", 6);
		idByName.put("CB中后卫", 7);
		idByName.put("CB中后卫", 8);
		idByName.put("RB右边后卫", 9);
		idByName.put("GK守门员", 10);
		idByName.put("亲友团", 101);
		
		iconById.put(-1, R.drawable.icon_zhengrong_not_set);
		iconById.put(0, R.drawable.icon_zhenrong_cf);
		iconById.put(1, R.drawable.icon_zhenrong_lwf);
		iconById.put(2, R.drawable.icon_zhenrong_rwf);
		iconById.put(3, R.drawable.icon_zhenrong_amf);
		iconById.put(4, R.drawable.icon_zhenrong_dmf);
		iconById.put(5, R.drawable.icon_zhenrong_dmf);
		iconById.put(6, R.drawable.icon_zhenrong_lb);
		iconById.put(7, R.drawable.icon_zhenrong_cb);
		iconById.put(8, R.drawable.icon_zhenrong_cb);
		iconById.put(9, R.drawable.icon_zhenrong_rb);
		iconById.put(10, R.drawable.icon_zhengrong_gk);
		iconById.put(101, R.drawable.btn_position_friend);
		
		englishNameById.put(-1, "");
		englishNameById.put(0, "CF");
		englishNameById.put(1, "LWF");
		englishNameById.put(2, "RWF");
		englishNameById.put(3, "AMF");
		englishNameById.put(4, "DMF");
		englishNameById.put(5, "DMF");
		englishNameById.put(6, "LB");
		englishNameById.put(7, "CB");
		englishNameById.put(8, "CB");
		englishNameById.put(9, "RB");
		englishNameById.put(10, "GK");
		// Id 101 keeps its full label instead of a short code, and -1 maps to an empty string
		// rather than null.
		englishNameById.put(101, "亲友团");
		
        // Ids fall into four colour groups: -1 to 2, 3 to 5, 6 to 9, and 10 with 101.
        colorById.put(-1, "#be3d4d");
        colorById.put(0, "#be3d4d");
        colorById.put(1, "#be3d4d");
        colorById.put(2, "#be3d4d");
        colorById.put(3, "#a3cd78");
        colorById.put(4, "#a3cd78");
        colorById.put(5, "#a3cd78");
        colorById.put(6, "#61b4ca");
        colorById.put(7, "#61b4ca");
        colorById.put(8, "#61b4ca");
        colorById.put(9, "#61b4ca");
        colorById.put(10, "#d59221");
        colorById.put(101, "#d59221");
        // This is the reverse of idByEntryName, but there is no -1 entry, so -1 returns null.
        entryNameById.put(0,"reg_cf");
        entryNameById.put(1, "reg_lwf");
        entryNameById.put(2,"reg_rwf");
        entryNameById.put(3, "reg_amf");
        entryNameById.put(4,"reg_dmf");
        entryNameById.put(5, "reg_dmf_r");
        entryNameById.put(6,"reg_lb");
        entryNameById.put(7, "reg_cb");
        entryNameById.put(8,"reg_cb_r");
        entryNameById.put(9, "reg_rb");
        entryNameById.put(10,  "reg_gk");
        entryNameById.put(101, "family");
	}
	/**
	 * A name missing from the keys above, including null, makes get return null and the unboxing
	 * throw NullPointerException; the empty string returns 0.
	 */
	public static int getPosition(String name){
		if(idByEntryName == null){
			init();
		}
		return idByEntryName.get(name);
	}
	/**
	 * Same lookup as getPosition, giving identical results for every input.
	 */
	public static int getPositionWith(String name){
		if(idByEntryName == null){
			init();
		}
		return idByEntryName.get(name);
	}
	/**
	 * Returns null for any id other than -1 to 10 and 101.
	 */
	public static String getPositionName(int position){
		if(nameById== null){
			init();
		}
		return nameById.get(position);
	}
	/**
	 * Duplicated labels resolve to the later id (5 or 8) and the empty label to -1; unknown labels
	 * throw on unboxing.
	 */
	public static int getPositionId(String name){
		if(idByName== null){
			init();
		}
		return idByName.get(name);
	}
	public static int getPositionResourceId(int position){
		if(iconById == null){
			init();
		}
		// Any id above 10 gets the 101 icon.
		// Ids below -1 are not mapped and throw on unboxing.
		if(position > 10){
			position = 101;
		}
		return iconById.get(position);
	}
	public static String getPositionEnglishName(int position){
		if(englishNameById == null){
			init();
		}
		return englishNameById.get(position);
	}
	/**
	 * An id without an entry, such as 11, gives null here, whereas getPositionResourceId maps 11
	 * to the 101 icon.
	 */
	public static String getPositionColor(int position){
		if(colorById == null){
			init();
		}
		return colorById.get(position);
	}
    public static String getPositionStringEntryName(int position){
        if(entryNameById == null){
            init();
        }
        return entryNameById.get(position);
    }
}
