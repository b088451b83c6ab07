package com.code.space.lib.widget.view.tag_search;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.code.space.lib.framework.api.base.AppCallback;

import java.util.Collection;
import java.util.Map;

/**
 * One tag on the search view. Points come back as float arrays {x, y}.
 */
public interface TagItem {
    /**
     * 每个tag下面有6个子TAG Item。
     */
    int CHILD_COUNT = 6;
    /**
     * Keys for the getData/putData map. VALUE_TRUE and VALUE_FALSE are Strings, not Booleans.
     */
    String KEY_CHILDREN_DATA_STATE = "item_data_state";
    String KEY_CHANGE_DATA = "need_update";
    String KEY_NEW_DATA_READY = "new_data_ready";
    String KEY_EXCHANGE_MAIN = "exchanged_main_tag";
    String KEY_EXCHANGE_INDEX = "exchanged_index";
    String KEY_CHILDREN_DATA_INDEX = "data_index";
    String KEY_CHILDREN_BUILT = "children_built";
    String KEY_NEED_BUILD_CHILD = "need_build";
    String KEY_SUB_ITEM_PREFIX = "item_";
    String KEY_DESCRIPTION = "description";
    String KEY_BELONGING = "belong_to";
    String KEY_BITMAP_SRC = "bitmap_src";
    String VALUE_READY = "ready";
    String VALUE_FALSE = "false";
    String VALUE_TRUE = "true";
    /**
     * @return the tagData
     */
    TagData getITagData();

    TagData[] getTagData(boolean equals);

    int getTagDataSize();

    /**
     * 添加数据
     *
     * @param data
     */
    boolean addTagData(TagData data);

    /**
     * 添加数据
     *
     * @param collection
     */
    boolean addAllTagData(Collection<? extends TagData> collection);

    boolean isTagDataEmpty();

    /**
     * @return the text
     */
    String getText();

    /**
     * @param text
     *            the text to set
     */
    void setText(String text);

    /**
     * @return the state
     */
    TagState getState();

    /**
     * @param state
     *            the state to set
     */
    void setState(TagState state);

    /**
     * @return the level
     */
    int getLevel();

    /**
     * 根据ITagData的ID获得的ID
     *
     * @return
     */
    Integer getId();

    /**
     * @return the sid
     */
    int getSid();

    /**
     * @param sid
     *            the sid to set
     */
    void setSid(int sid);

    /**
     * @return the index
     */
    int getIndex();

    /**
     * @param index
     *            the index to set
     */
    void setIndex(int index);

    /**
     * @return the rect
     */
    RectF getRect();

    /**
     * @return the border
     */
    Hexagonal getBorder();

    /**
     * self_rotate uses this point as the rotation pivot.
     */
    float[] getCenter();

    float[] getPosition();

    /**
     * End point of a self_move; its last frame lands here exactly.
     */
    float[] getTarget();

    /**
     * Start point of a self_move. Every frame is computed from it, not from the current center, so
     * it must stay fixed until the move ends.
     */
    float[] getStep();

    TagItem[] getLinkers();

    TagItem getLinker(int index);

    TagItem getParent();

    Object getData(String key);

    void putData(String key, Object data);

    boolean setDistPoint(float cx, float cy);

    boolean setLinker(int index, TagItem item);

    Matrix changeTransMatrix(boolean trans);

    void setNewCenter();

    /**
     * self_move calls this on each frame with the interpolated point.
     */
    void setNewCenter(float x, float y);

    void setAnimation(AnimationType type, AppCallback callback);

    void cancelAnimation();

    void finishAnimation();

    void computeAnimation();

    int buildTagsViaData();

    /**
     * 建立小tag的路径，并返回坐标
     *
     * @return
     */
    float[] buildPath();

    /**
     * 移动到新的位置，如果中心点没有改变则返回0
     * 
     * @return
     */
    int computeNewCenter();

    /**
     * 执行描画操作
     *
     * @param canvas
     */
    void draw(Canvas canvas);

    Map<String, Object> getData();

    RectF getChangeButton();

    /**
     * @return the disabled
     */
    boolean isDisabled();

    /**
     * @param disabled
     *            the disabled to set
     */
    void setDisabled(boolean disabled);
}
