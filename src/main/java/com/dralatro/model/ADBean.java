/*
 * Holds two parts of an ad: the landing URL and a nested Screenshots holder with one image URL.
 * Nothing is validated or defaulted, so unset fields stay null.
 */
package com.dralatro.model;

/**
 * A native ad's content as the ad SDK hands it over.
 */
public class ADBean {

	private String landingURL;
	private Screenshots screenshots;

	public String getLandingURL() {
		return landingURL;
	}

	public void setLandingURL(String landingURL) {
		this.landingURL = landingURL;
	}

	public Screenshots getScreenshots() {
		return screenshots;
	}

	public void setScreenshots(Screenshots screenshots) {
		this.screenshots = screenshots;
	}
	public static class Screenshots {
		private String url;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
