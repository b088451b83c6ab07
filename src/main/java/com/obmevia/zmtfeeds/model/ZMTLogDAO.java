/*
 * Keeps four general-log counters in a private SharedPreferences file: list and detail page views
 * as ints and stay times as longs. Each getter reads its key with a default of 0. Each setter
 * writes through one shared editor and commits at once. clear empties the whole file.
 */
package com.obmevia.zmtfeeds.model;

import android.content.Context;
import android.content.SharedPreferences;

public class ZMTLogDAO {
    private static ZMTLogDAO mInstance;
    private SharedPreferences preference;
    /**
     * Created once in the constructor and reused by every setter and by clear.
     */
    private SharedPreferences.Editor editor;

    private String LIST_PAGE_PV = "LIST_PAGE_PV";
    private String LIST_PAGE_STAY = "LIST_PAGE_STAY";
    private String DETAIL_PAGE_PV = "DETAIL_PAGE_PV";
    private String DETAIL_PAGE_STAY = "DETAIL_PAGE_STAY";

    public ZMTLogDAO(Context context) {
        this.preference = context.getSharedPreferences("zmtfeedssdk_general_log", Context.MODE_PRIVATE);
        this.editor = preference.edit();
    }

    /**
     * Lazily creates a single instance from the first context passed in; later calls return that
     * instance and ignore their context argument.
     */
    public static ZMTLogDAO getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ZMTLogDAO(context);
        }
        return mInstance;
    }


    public int getList_page_pv() {
        return preference.getInt(LIST_PAGE_PV, 0);
    }
    public void setList_page_pv(int list_page_pv) {
        editor.putInt(LIST_PAGE_PV, list_page_pv);
        editor.commit();
    }


    public long getList_page_stay() {
        return preference.getLong(LIST_PAGE_STAY, 0);
    }
    public void setList_page_stay(long list_page_stay) {
        editor.putLong(LIST_PAGE_STAY, list_page_stay);
        editor.commit();
    }


    public int getDetail_page_pv() {
        return preference.getInt(DETAIL_PAGE_PV, 0);
    }
    public void setDetail_page_pv(int detail_page_pv) {
        editor.putInt(DETAIL_PAGE_PV, detail_page_pv);
        editor.commit();
    }


    public long getDetail_page_stay() {
        return preference.getLong(DETAIL_PAGE_STAY, 0);
    }
    public void setDetail_page_stay(long detail_page_stay) {
        editor.putLong(DETAIL_PAGE_STAY, detail_page_stay);
        editor.commit();
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Removes every key in the file, so all four getters return 0 afterwards.
        editor.clear().commit();
    }

}
