/*
 * Extends the status/msg envelope with one data object holding two strings, a shop URL and a
 * picture URL; getData returns null until data is set.
 */
package com.dralatro.model;

/**
 * The shop's address and the picture of the shop tab.
 */
public class BeanMallResponse extends BaseResponse {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String youzanUrl;
		private String youzanPic;

		public String getYouzanUrl() {
			return youzanUrl;
		}

		public void setYouzanUrl(String youzanUrl) {
			this.youzanUrl = youzanUrl;
		}

		public String getYouzanPic() {
			return youzanPic;
		}

		public void setYouzanPic(String youzanPic) {
			this.youzanPic = youzanPic;
		}
	}
}
