/*
 * Binds a user's six ability scores to a layout's text fields and its SixAngleShape, and shows the
 * set button only when the displayed user is the signed-in one. The constructor finds every view
 * by id, so the view passed in must contain all of them. refresh then fills those views,
 * setListener wires the set button, and setAbility opens ActivityEditStarCard.
 */
package com.dralatro.module.user.playerstarcard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.dralatro.module.user.presenter.UserInfoPresenter;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.view.SixAngleShape;

public class ViewAbility implements IViewAbility {

	TextView set,desc;
	UserInfoPresenter presenter;
	Context context;

	public ViewAbility(View view, UserInfoPresenter presenter, Context context) {
		this.context = context;
		this.presenter = presenter;
		abilityView = view.findViewById(R.id.ability_view);
		shoot = (TextView) view.findViewById(R.id.shoot);
		passBall = (TextView) view.findViewById(R.id.pass_ball);
		dribble = (TextView) view.findViewById(R.id.dribble);
		body = (TextView) view.findViewById(R.id.body);
		consciousness = (TextView) view.findViewById(R.id.consciousness);
		defense = (TextView) view.findViewById(R.id.defense);
		abilityModel = (SixAngleShape) view.findViewById(R.id.ability_model);
		abilityModel.setTextSize(DensityUtil.sp2px(10f));
		desc = (TextView) view.findViewById(R.id.desc);
		set = (TextView) view.findViewById(R.id.set);
	}

	@Override
	public void refresh(ModelUsers usersCapability) {
		// Every refresh starts from a uniform 0.6 shape, which stays as the placeholder when the
		// model is not set.
		abilityModel.setPoints(0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f);

		// Only a value of 1 counts as set; any other value leaves the number labels as they were
		// and shows the "not set" title.
		if (usersCapability.getCapacityModelSet() == 1) {
			shoot.setText(usersCapability.getShoot() + "");
			passBall.setText(usersCapability.getPassBall() + "");
			dribble.setText(usersCapability.getDribble() + "");
			body.setText(usersCapability.getBody() + "");
			consciousness.setText(usersCapability.getConsciousness() + "");
			defense.setText(usersCapability.getDefense() + "");
			// The vertices use the same order as the edit screen, with each score divided by 100.
			abilityModel.setPoints(usersCapability.getPassBall() / 100f,
					usersCapability.getDribble() / 100f, usersCapability.getShoot() /100f,
					usersCapability.getDefense() / 100f, usersCapability.getBody() / 100f, usersCapability.getConsciousness() / 100f);
			// Compares against the signed-in user's id, so only a user's own card offers editing.
			if(usersCapability.getUsersId()== App.Quickly.getUserId()){
				desc.setText("我的能力模型");
				set.setVisibility(View.VISIBLE);
			}else{
				desc.setText("能力模型");
				set.setVisibility(View.GONE);
			}
		} else {
			if(usersCapability.getUsersId() == App.Quickly.getUserId()){
				desc.setText("我的能力模型（未设置）");
				set.setVisibility(View.VISIBLE);
			}else{
				desc.setText("能力模型（未设置）");
				set.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setAbility(ModelUsers usersCapability) {
		// The context must be an Activity; any other Context makes this cast throw a
		// ClassCastException.
		ActivityEditStarCard.into((Activity) context, usersCapability);
	}

	@Override
	public void setListener(View.OnClickListener listener) {
		set.setOnClickListener(listener);
	}

	@Override
	public void hindSet() {
		set.setVisibility(View.GONE);
	}

	@Override public Bitmap getAbilityCache() {
		// Snapshots the whole ability container, not just the shape, using BitmapUtil.
		return BitmapUtil.getViewCache(abilityView);
	}

	@Override public void showSet() {
		set.setVisibility(View.VISIBLE);
	}

	SixAngleShape abilityModel;

	private TextView shoot, passBall, dribble, body, consciousness, defense;
	private View abilityView;
}
