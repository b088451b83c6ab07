/*
 * Keeps the login and register views of one row, found once by id; the fields are not final, so
 * other code may replace them.
 */
package com.dralatro.module.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.code.space.ss.dralatro.R;

public class LoginAndRegisterHolder extends RecyclerView.ViewHolder {
    public View login;
    public View register;
    public LoginAndRegisterHolder(View itemView) {
        super(itemView);
        login = itemView.findViewById(R.id.login_btn);
        register = itemView.findViewById(R.id.register_btn);
    }
}
