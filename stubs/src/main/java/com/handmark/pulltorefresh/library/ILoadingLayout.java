// Stand-in for Android-PullToRefresh's (com.handmark.pulltorefresh.library) ILoadingLayout: the labels of a loading header/footer.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
