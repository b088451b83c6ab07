/*
 * One response class holds both shapes: getData for a single picture and getDatas for a list.
 * Parts the server doesn't set stay null, and followHasNew stays false.
 */
package com.dralatro.module.dynamic.recommend;

import com.dralatro.model.BaseResponse;

import java.util.List;

/**
 * 轮播图应答：动态页的轮播列表（datas），挑战首页的头图（data），以及关注是否有新动态
 */
public class ModelLoop extends BaseResponse {
    private ModelRecoLoopPic data;
    private List<ModelRecoLoopPic> datas;
    private boolean followHasNew;

    public ModelRecoLoopPic getData() {
        return data;
    }

    public List<ModelRecoLoopPic> getDatas() {
        return datas;
    }

    public boolean getFollowHasNew() {
        return followHasNew;
    }
}
