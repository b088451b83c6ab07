/*
 * Keeps one root view across view re-creations and runs init() at most once, the first time
 * lazyLoad is reached.
 */
package com.obmevia.zmtfeeds.fragment;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 资讯页面的基类：布局只加载一次，页面第一次可见（或视图创建）时调用 init()
 */
public abstract class ZMTBaseFragment extends Fragment {
    /** 页面的根视图 */
    protected View main;
    /** 已在可见时加载过 */
    protected boolean isViewShown;
    /** init() 已执行 */
    protected boolean isBuild;

    protected void setContentView(LayoutInflater inflater, int layoutId) {
        // Inflates only the first time; later calls detach the kept root from its old container,
        // since a view can have only one parent.
        if (main == null) {
            main = inflater.inflate(layoutId, null);
        } else if (main.getParent() instanceof ViewGroup) {
            ((ViewGroup) main.getParent()).removeView(main);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requires main, because a visibility hint can arrive before the view exists.
        if (isVisibleToUser && main != null && !isBuild) {
            isViewShown = true;
            lazyLoad();
        }
    }

    protected void lazyLoad() {
        if (isBuild) {
            return;
        }
        isBuild = true;
        init();
    }

    protected abstract void init();
}
