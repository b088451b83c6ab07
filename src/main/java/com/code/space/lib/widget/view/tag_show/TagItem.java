/*
 * Contract for a tag drawn on a rotating sphere. initData places it, change turns it by angles in
 * an array, draw paints it, and a string-keyed map carries extra data.
 */
package com.code.space.lib.widget.view.tag_show;

import android.graphics.Canvas;

import java.util.Map;

public interface TagItem {

    /**
     * 初始化数据
     */
    public void initData();

    public String getText();

    public Map<String, Object> getData();

    public int getId();

    public void putData(String key, Object value);

    public Object getData(String key);

    /**
     * 标签要画成啥样
     */
    public void draw(Canvas canvas);

    /**
     * 按角度旋转标签
     */
    public void change(float[] rot);

    /**
     * 重心
     */
    public float[] getCenter();

    /**
     * 特殊准备画
     *
     * @param type 0 正常 1强调
     */
    public void setSpecail(int type);


}
