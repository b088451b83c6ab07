package com.dralatro.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.utils.UserEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's fragments: requests made through addNewRequest are cancelled with the fragment,
 * and UserEvents arrive at onUserEvent while the fragment lives. mContext and attach hold the
 * host while the fragment is attached.
 */
public class BaseFragment extends Fragment {

	protected Context mContext;
	protected boolean attach;
	private List<NewRequest> requests;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		attach = true;
	}

	@Override
	public void onDetach() {
		attach = false;
		super.onDetach();
	}

	public void toast(String text) {
		ToastUtils.showToast(mContext, text);
	}

	public void toast(int resId) {
		ToastUtils.showToast(mContext, resId);
	}

	/** Closes the screen that holds this fragment. */
	public void finish() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	public void addNewRequest(NewRequest request) {
		if (requests == null) {
			requests = new ArrayList<NewRequest>();
		}
		if (!requests.contains(request)) {
			requests.add(request);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A subclass may have registered itself already.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(UserEvent event) {
	}

	@Override
	public void onDestroy() {
		if (requests != null) {
			for (NewRequest request : requests) {
				if (request != null) {
					request.cancel();
				}
			}
			requests = null;
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
}
