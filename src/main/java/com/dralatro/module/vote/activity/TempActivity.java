/*
 * A launcher screen whose buttons open VoteActivity in different modes or open
 * InsertTopicActivity. VoteActivity reads its mode from the "startType" extra: 0 for create, 1 for
 * edit, 2 for vote. Edit mode also passes a fixed "voteThemeId".
 */
package com.dralatro.module.vote.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.code.space.ss.dralatro.R;
import com.dralatro.module.topic.activity.InsertTopicActivity;

public class TempActivity extends Activity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.temp_activity);
		
		// Every button sends its clicks to onClick below, which tells them apart by view id.
		findViewById(R.id.create).setOnClickListener(this);
		findViewById(R.id.edit).setOnClickListener(this);
		findViewById(R.id.topic).setOnClickListener(this);
		findViewById(R.id.retract).setOnClickListener(this);
		findViewById(R.id.vote).setOnClickListener(this);
		findViewById(R.id.message).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create:
			Intent intent = new Intent(TempActivity.this, VoteActivity.class);
			// startType 0 opens VoteActivity in create mode, with no theme id.
			intent.putExtra("startType", 0);
			startActivity(intent);
			break;
		case R.id.edit:
			Intent editIntent = new Intent(TempActivity.this, VoteActivity.class);
			editIntent.putExtra("startType", 1);
			// Edit mode needs a theme id; a fixed id of 16 is passed.
			editIntent.putExtra("voteThemeId", 16);
			startActivity(editIntent);
			break;
		case R.id.topic:
			Intent topicIntent = new Intent(TempActivity.this, InsertTopicActivity.class);
			startActivity(topicIntent);
			break;
		case R.id.message:
			// The message button opens the same InsertTopicActivity as the topic button, with no
			// extras.
			Intent messageIntent = new Intent(TempActivity.this, InsertTopicActivity.class);
			startActivity(messageIntent);
			break;
		case R.id.retract:
			break;
		case R.id.vote:
			Intent voteIntent = new Intent(TempActivity.this, VoteActivity.class);
			// startType 2 opens VoteActivity in vote mode, again with no theme id.
			voteIntent.putExtra("startType", 2);
			startActivity(voteIntent);
			break;
		}
	}
	

}
