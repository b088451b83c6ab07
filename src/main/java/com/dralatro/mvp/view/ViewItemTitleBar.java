/*
 * Wraps a title bar that has a back button, an image action, a text action, a title and a
 * background view. The views are found either inside a given container or directly in an activity.
 * The two set overloads decide which action is shown: the icon overload hides the text action, and
 * the text overload hides the image action. One listener can serve every clickable part.
 */
package com.dralatro.mvp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;
import com.nineoldandroids.view.ViewHelper;

//title条目  包含标题 左右按钮
public class ViewItemTitleBar {
    View container;
    ImageView back;
    ImageView action;
    TextView title;
    View backGround;
    TextView txtAction;

    public ViewItemTitleBar(View container) {
        this.container = container;
        back = (ImageView) container.findViewById(R.id.back);
        action = (ImageView) container.findViewById(R.id.action);
        title = (TextView) container.findViewById(com.evrelia.mrqUtils.R.id.title);
        backGround = container.findViewById(R.id.navigation_back_ground);
        txtAction = (TextView) container.findViewById(R.id.action_txt);
    }

    /**
     * Looks up back, action, title and the text action in the activity's layout; the container is
     * the back button's parent.
     */
    public ViewItemTitleBar(BaseActivity activity) {
        back = (ImageView) activity.findViewById(R.id.back);
        // backGround is not looked up here and stays null, so setBackGroundAlpha needs a bar built
        // with the container constructor.
        container = (View) back.getParent();
        txtAction = (TextView) activity.findViewById(R.id.action_txt);
        action = (ImageView) activity.findViewById(R.id.action);
        title = (TextView) activity.findViewById(com.evrelia.mrqUtils.R.id.title);
    }

    /**
     * Overwrites title and icon without an empty check, unlike ViewItemFlatBar.set. The show
     * values are View visibility constants.
     */
    public void set(String titleStr, int iconRes, int showIcon, int showTitle, int showRight) {
        title.setText(titleStr);
        action.setImageResource(iconRes);
        back.setVisibility(showIcon);
        title.setVisibility(showTitle);
        action.setVisibility(showRight);
        txtAction.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of the icon overload: the right-hand text is shown with showRight, and the image
     * action is hidden.
     */
    public void set(String titleStr, String rightTxt, int showIcon, int showTitle, int showRight) {
        title.setText(titleStr);
        txtAction.setText(rightTxt);
        back.setVisibility(showIcon);
        title.setVisibility(showTitle);
        txtAction.setVisibility(showRight);
        action.setVisibility(View.INVISIBLE);
    }

    /**
     * The same listener is set on the back button, both actions and the container, so it has to
     * tell clicks apart by the view it receives, for example by its id.
     */
    public void setListener(View.OnClickListener listener) {
        action.setOnClickListener(listener);
        back.setOnClickListener(listener);
        container.setOnClickListener(listener);
        txtAction.setOnClickListener(listener);
    }

    public void setBackGroundAlpha(float alpha) {
        // Clamps alpha into 0..1, so 1.4 becomes 1 and -0.2 becomes 0.
        alpha = Math.max(0, Math.min(alpha, 1));
        ViewHelper.setAlpha(backGround, alpha);
    }

    public void setActionTxt(String txt, View.OnClickListener listener) {
        txtAction.setText(txt);
        txtAction.setOnClickListener(listener);
    }

    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    public void setActionTextVisibility(int vis) {
        txtAction.setVisibility(vis);
    }
}
