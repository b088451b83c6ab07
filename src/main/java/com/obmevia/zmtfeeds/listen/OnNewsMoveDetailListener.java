/*
 * Hosts implement this to receive the tapped item's full ZMTItemProBean.
 */
package com.obmevia.zmtfeeds.listen;

import com.obmevia.zmtfeeds.model.ZMTItemProBean;

/**
 * 宿主接管资讯点击（不打开内置详情页）
 */
public interface OnNewsMoveDetailListener {
    void onMoveListener(ZMTItemProBean itemBean);
}
