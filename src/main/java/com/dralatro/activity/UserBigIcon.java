/*
 * Full-screen image viewer: it loads the "url" extra into an ImageView, from a local file when the
 * "local" extra is true, otherwise through displayBigIcon, and closes when the layout is tapped.
 * startThis and startThisLocal build the launching intent for each case.
 */
package com.dralatro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.code.space.ss.dralatro.R;
import com.dralatro.utils.ImageLoaderUtil;

public class UserBigIcon extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_big_icon);
		ImageView icon = (ImageView) findViewById(com.obmevia.zmtfeeds.R.id.icon);
		String url = getIntent().getStringExtra("url");
		// "local" defaults to false, so intents from startThis take the displayBigIcon branch.
		if (getIntent().getBooleanExtra("local", false)){
			ImageLoaderUtil.displayBigIconFromFile(url, icon);
		}else{
			ImageLoaderUtil.displayBigIcon(url, icon);
		}
		// A tap anywhere on the root layout dismisses the viewer.
		findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public static void startThis(Context ctx,String url){
		Intent i = new Intent(ctx, UserBigIcon.class);
		i.putExtra("url", url);
		ctx.startActivity(i);
	}
	
	/**
	 * Same as startThis, but adds the local flag so the url is treated as a file path.
	 */
	public static void startThisLocal(Context ctx,String url){
		Intent i = new Intent(ctx, UserBigIcon.class);
		i.putExtra("url", url);
		i.putExtra("local", true);
		ctx.startActivity(i);
	}

}
