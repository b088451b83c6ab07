/*
 * Builds the wallet rows for the view by chaining two model calls: first the account list, then
 * the balance. The balance value is stored into the list data before transform turns that data
 * into typed rows. If the list response has no data, a placeholder header is shown instead.
 * mLoading is the paging flag that the adapter's scroll listener reads and its addData resets.
 */
package com.dralatro.module.pay;

import com.android.volley.VolleyError;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.module.pay.bean.AccountHeaderBean;
import com.dralatro.module.pay.bean.MyBalanceBean;
import com.dralatro.module.pay.bean.PersonAccountListBean;
import com.dralatro.module.pay.bean.ViewTypeBean;

import java.util.ArrayList;
import java.util.List;

class PersonAccountPresenter implements PersonAccountContract.Presenter {

	private PersonAccountContract.Model<PersonAccountListBean, MyBalanceBean> mModel;
	private final PersonAccountContract.View mView;
	private boolean mLoading = false;
	
	PersonAccountPresenter(PersonAccountContract.View view) {
		mModel = new PersonAccountModel();
		mView = view;
	}

	@Override
	public boolean isLoading() {
		return mLoading;
	}

	@Override
	public void setLoading(boolean loading) {
		mLoading = loading;
	}

	@Override
	public void refresh() {
		mModel.getData(new SimpleResponseListener<PersonAccountListBean>() {
			@Override
			protected void handleResponse(PersonAccountListBean response) {
				super.handleResponse(response);
				final PersonAccountListBean.Data data = response.getData();
				// Without list data the screen still gets a header built from a default
				// AccountHeaderBean plus the tag row, so a successful empty response does not
				// leave it blank.
				if (data == null) {
					mView.showData(getEmptyData());
				} else {
					// The balance request starts only after the list request succeeds, so both
					// results reach the view in a single showData call.
					mModel.getBalanceData(new SimpleResponseListener<MyBalanceBean>() {
						@Override
						protected void handleResponse(MyBalanceBean response) {
							super.handleResponse(response);
							// A missing balance leaves data's own myBalance untouched, and the
							// rows are still shown.
							if (response.getData() != null) {
								float myAccountBalance = response.getData().getBalance();
								data.setMyBalance(myAccountBalance);
							}
							mView.showData(transform(data));
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							// A failed balance request shows nothing new; only a failure of the
							// list request reaches showErrorView.
							super.onErrorResponse(error);
						}
					});
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				mView.showErrorView();
			}
		});
	}

	private List<ViewTypeBean> getEmptyData() {
		ArrayList<ViewTypeBean> list = new ArrayList<>();
		ViewTypeBean bean = new ViewTypeBean<>();
		bean.setType(1);
		bean.setData(new AccountHeaderBean());
		list.add(bean);
		list.add(new ViewTypeBean(-2));
		return list;
	}

	/**
	 * Row order is the header (type 1) holding balance, frozen amount and myBalance, then the tag
	 * row (-2), then one -1 row per deposit. Example: 3 deposits give 5 rows, with the deposits at
	 * positions 2 to 4.
	 */
	private ArrayList<ViewTypeBean> transform(PersonAccountListBean.Data responseData) {
		ArrayList<ViewTypeBean> list = new ArrayList<>();
		ViewTypeBean bean = new ViewTypeBean<>();
		bean.setType(1);
		bean.setData(new AccountHeaderBean(
				responseData.getBalance(),
				responseData.getFrozenAmount(),
				responseData.getMyBalance()));
		list.add(bean);
		list.add(new ViewTypeBean(-2));
		for (int i = 0; i < responseData.getDeposits().size(); i++) {
			ViewTypeBean depositViewTypeBean = new ViewTypeBean<>();
			depositViewTypeBean.setType(-1);
			depositViewTypeBean.setData(responseData.getDeposits().get(i));
			list.add(depositViewTypeBean);
		}
		return list;
	}

	@Override
	public void loadMore() {

	}
}
