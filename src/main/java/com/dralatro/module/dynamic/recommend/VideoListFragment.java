/*
 * Shows a video list in a SuperList placed inside the video_list_view layout, and forwards every
 * user action to a VideoListPresenter. The presenter is created in onCreate, so it exists before
 * onCreateView asks for its data list. At the end of onCreateView the presenter is handed the
 * SuperList, and onResume is passed through to it. Clicks on the edit button and on tag views
 * arrive in onClick; item clicks arrive in onItemClick.
 */
package com.dralatro.module.dynamic.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.code.space.ss.freekicker.R;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.video.highlights.adapter.VideoListAdapter;
import com.dralatro.module.video.highlights.bean.VideoItemBean;
import com.dralatro.module.video.highlights.presenter.VideoListPresenter;
import com.dralatro.view.SuperList;

/**
 * Video List Fragment
 * 
 */
public class VideoListFragment extends BaseFragment implements View.OnClickListener, OnItemClickResponse {

	private VideoListPresenter presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new VideoListPresenter(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.video_list_view, container, false);
		// create super list
		SuperList.SBuilder builder = new SuperList.SBuilder();
		VideoListAdapter adapter=new VideoListAdapter(getActivity(), presenter.getDatas());
		// Pull-down and pull-up refresh are both disabled and item animations are off; the empty,
		// failed and loading states are on.
		SuperList<VideoListAdapter> superList = builder.setEmptyEnable(true).setFailedEnable(true).setLoadingEnable(true)
				.setNoItemAnimator(true).setPullDownRefreshEnable(false).setPullUpRefreshEnable(false)
				.create(getActivity(), builder,adapter);
		((FrameLayout) layout.findViewById(R.id.super_list_container)).addView(superList);

		// listener
		layout.findViewById(R.id.edit_video).setOnClickListener(this);
		// This fragment is both the tag listener and the item listener, so onClick and onItemClick
		// receive the adapter's events.
		adapter.setOnTagClickListener(this);
		adapter.setOnItemClickListener(this);
		
		// super list at presenter
		presenter.setSuperList(superList);
		return layout;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.edit_video:
			presenter.onEditVideoPressed();
			break;
		case R.id.tag:
			// The tag type is stored on the view under R.id.tag_type, and the cast unboxes it, so
			// a view without that tag throws NullPointerException. Type 3 selects local videos,
			// type 2 selects network videos, and other values are ignored.
			int tagType=(int) view.getTag(R.id.tag_type);
			switch (tagType) {
			case 3:
				presenter.onLocalVideoTagPressed();
				break;
			case 2:
				presenter.onNetVideoTagPressed();
				break;
			}
			break;
		}
	}

	@Override
	public void onItemClick(int fromWhere, int tagValue, Object item, View child) {
		if(item instanceof BeanItemDynamicRefresh){
			presenter.onNetVideoItemClick((BeanItemDynamicRefresh) item);
		}
		if(item instanceof VideoItemBean){
			String videoPath=((VideoItemBean)item).getVideoPath();
			presenter.onLocalVideoItemClick(videoPath);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.onResume();
	}
}
