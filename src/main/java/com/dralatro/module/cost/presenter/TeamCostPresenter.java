/*
 * Presenter contract: a back action plus click handling from View.OnClickListener.
 */
package com.dralatro.module.cost.presenter;

import android.view.View;

public interface TeamCostPresenter extends View.OnClickListener {

    void onBackPressed(View v);

    @Override
    void onClick(View v);
}
