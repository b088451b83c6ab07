// Stand-in for the banner library's (com.youth.banner.listener) OnBannerListener.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
