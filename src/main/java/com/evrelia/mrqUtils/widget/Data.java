/*
 * Wraps each list row as a payload object, a Bundle tag and an integer view type, and builds such
 * rows into an ArrayList<Data> through static helpers. Every add overload funnels into the
 * five-argument add, while translate and addList do the same for whole lists. The three negative
 * TYPE_BASE constants mark footer rows that ListAdapter draws itself, so caller view types should
 * stay outside -2 to -4.
 */
package com.evrelia.mrqUtils.widget;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示项的数据视图结构
 */

public  class Data
{
    public final static int TYPE_BASE_LOADING=-2 ;
    public final static int TYPE_BASE_LOAD_FAILED=-3;
    public final static int TYPE_BASE_CAN_LOAD=-4;
    public Data(){}

    /**
     * Starts as an empty Bundle and is only ever replaced by a non-null one, so getTag never
     * returns null.
     */
    Bundle tag=new Bundle();
    public Bundle getTag(){return tag;}
    Object object;
    public Object getObject(){return object;};
    int itemViewType ;
    public int getItemViewType(){return itemViewType;};
    @Override
    public String toString() {
        return "Data{" +
                "itemViewType=" + itemViewType +
                ", object=" + object +
                ", tag=" + tag +
                '}';
    }

    public static void add(ArrayList<Data> dataSet,int position,Object o){
        add(dataSet,position,o,null,0);
    }
    public static void add(ArrayList<Data> dataSet,int position,Object o,int itemViewType){
        add(dataSet,position,o,null,itemViewType);
    }
    public static void add(ArrayList<Data> dataSet,Object o,int itemViewType){
        add(dataSet,-1,o,null,itemViewType);
    }
    public static void add(ArrayList<Data> dataSet,Bundle tag,int itemViewType){
        add(dataSet,-1,null,tag,itemViewType);
    }
    public static void add(ArrayList<Data> dataSet,Object o,Bundle tag,int itemViewType){
        add(dataSet,-1,o,tag,itemViewType);
    }
    /**
     * The tag is stored as given, not copied, so the caller's Bundle and the row share it.
     */
    public static  void add(ArrayList<Data> dataSet,int position,Object o,Bundle tag,int itemViewType){
        Data data=new Data();
        data.object=o;
        if(tag!=null){
            data.tag=tag;
        }
        data.itemViewType=itemViewType;
        // Position equal to size appends through add(index). Example: with size 3, position 3
        // lands at the end, and position 5 or -1 falls through to a plain append.
        if(position>=0&&position<=dataSet.size()){
            dataSet.add(position,data);
        }else {
            dataSet.add(data);
        }
    }
    public static ArrayList<Data> translate(List dataList,int itemViewType){
        return translate(dataList,null,itemViewType);
    }
    public static ArrayList<Data> translate(List dataList){
        return translate(dataList,null,0);
    }
    /**
     * A null list yields an empty result rather than null. Each row gets its own Bundle built from
     * tag, so putting a key in one row's tag leaves the others unchanged.
     */
    public static  ArrayList<Data> translate(List dataList,Bundle tag,int itemViewType){
        ArrayList<Data> dataSet=new ArrayList<>();
        if(dataList==null)return dataSet;
        for (Object o: dataList){
            Data data=new Data();
            data.object=o;
            if(tag!=null){
                data.tag=new Bundle(tag);
            }
            data.itemViewType=itemViewType;
            dataSet.add(data);
        }
        return dataSet;
    }
    public static void addList(ArrayList<Data> dataSet,int position,List dataList,int itemViewType){
        addList(dataSet,position,dataList,null,itemViewType);
    }
    public static  void addList(ArrayList<Data> dataSet,int position,List dataList,Bundle tag,int itemViewType){
        if(dataList==null)return;
        for (int i=0;i<dataList.size();i++) {
            Data data = new Data();
            data.object =dataList.get(i);
            if (tag != null) {
                data.tag = new Bundle(tag);
            }
            data.itemViewType = itemViewType;
            // Uses < rather than <=, so a position equal to size appends. Example: position 2 with
            // three items inserts at 2, 3 and 4, keeping source order, and the check stays true
            // because size only grows.
            if (position >= 0&&position<dataSet.size()) {
                dataSet.add(position+i, data);
            } else {
                dataSet.add(data);
            }
        }
    }
}
