/*
 * Inflates a fixed layout without attaching it to the container, since the fragment manager does
 * that, and adds no state or behavior.
 */
package com.dralatro.module.schedule.match.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.code.space.ss.freekicker.R;
import com.dralatro.fragment.BaseFragment;

public class MatchCommentFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_match_comment, container,
				false);
	}
}
