/*
 * Declares what the ability card view supports: showing a user's abilities, opening the editor,
 * wiring and toggling the set button, and taking a snapshot.
 */
package com.dralatro.module.user.playerstarcard;

import android.graphics.Bitmap;
import android.view.View;

import com.code.space.ss.dralatro.model.base.ModelUsers;

public interface IViewAbility {
	void refresh(ModelUsers usersCapability);
	void setAbility(ModelUsers usersCapability);
	void setListener(View.OnClickListener listener);
	void hindSet();
	void showSet();
	Bitmap getAbilityCache();
}
