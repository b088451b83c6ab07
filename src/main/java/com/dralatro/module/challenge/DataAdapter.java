/*
 * Wraps one list row as a view type, an untyped payload and an optional tag. Its static helpers
 * build such rows and append them to a list in order.
 */
package com.dralatro.module.challenge;

import java.util.List;

public class DataAdapter {
    private int type;
    private Object data;
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
    /**
     * Rows built here leave the tag null.
     */
    public static void add(List<DataAdapter> datas, int type, Object o){
        DataAdapter item =new DataAdapter();
        item.setData(o);
        item.setType(type);
        datas.add(item);
    }
    public static void addAll(List<DataAdapter> datas, int type, List list){
        // Each element becomes its own row with the same type, appended in list order; an empty
        // list appends nothing.
        for (int j = 0; j < list.size(); j++) {
            add(datas,type,list.get(j));
        }
    }
    public static void add(List<DataAdapter> datas, int type, Object o,Object tag){
        DataAdapter item =new DataAdapter();
        item.setData(o);
        item.setType(type);
        item.setTag(tag);
        datas.add(item);
    }
    /**
     * The same tag object is attached to every row built from the list.
     */
    public static void addAll(List<DataAdapter> datas, int type, List list,Object tag){
        for (int j = 0; j < list.size(); j++) {
            add(datas,type,list.get(j),tag);
        }
    }
}
