/*
 * Hosts a WebView created in onCreateView and destroyed in onDestroyView. A URL set before the
 * view exists is kept and loaded when the view is made; a URL set later loads at once. Links open
 * inside the view, each page start is passed to the listener, and the last received title and icon
 * are stored for getPagerTitle and getPagerIcon.
 */
package com.dralatro.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralatro.utils.WebViewUtil;

/**
 * A page of web content: loads the URL set before it shows, follows links inside itself, and
 * tells its listener of each page it loads. Title and icon of the page are kept for sharing.
 */
public class WebFragment extends BaseFragment {

	private WebView webView;
	private String url;
	private OnLoadListener listener;
	private String pagerTitle;
	private Bitmap pagerIcon;

	public interface OnLoadListener {
		void onLoadUrl(WebView view, String url);
	}

	public void setUrl(String url) {
		this.url = url;
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	public void setListener(OnLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		WebViewUtil.initWebViewSetting(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading in this view and returning true keeps navigation inside the fragment
				// rather than handing the URL elsewhere.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Runs for each page that starts loading, not only for the URL given through
				// setUrl.
				if (listener != null) {
					listener.onLoadUrl(view, url);
				}
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				pagerTitle = title;
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				pagerIcon = icon;
			}
		});
		if (url != null) {
			webView.loadUrl(url);
		}
		return webView;
	}

	public boolean canGoBack() {
		return webView != null && webView.canGoBack();
	}

	/** Goes one page back; false when there is none. */
	public boolean goBack() {
		if (canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	public String getWebUrl() {
		// Falls back to the set URL while there is no view or the view has not reported a URL yet.
		return webView != null && webView.getUrl() != null ? webView.getUrl() : url;
	}

	public String getPagerTitle() {
		return pagerTitle;
	}

	public Bitmap getPagerIcon() {
		return pagerIcon;
	}

	@Override
	public void onDestroyView() {
		if (webView != null) {
			webView.destroy();
			// Nulled so that canGoBack, goBack and setUrl treat the view as gone after
			// destruction.
			webView = null;
		}
		super.onDestroyView();
	}
}
