/*
 * A menu item made from an inflated layout with an icon and a text label. Both are filled at
 * construction from the menu_content styleable attributes, or changed later through the two
 * setters.
 */
package com.dralatro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;

public class CommunityMenuView extends LinearLayout {
    
    private ImageView ivIcon;
    private TextView tvText;

    public CommunityMenuView(Context context) {
        super(context);
        init(context,null,0);
    }
    public CommunityMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }
    public CommunityMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
    
    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        View view = View.inflate(context, R.layout.layout_view_communitymenu, this);
        ivIcon = (ImageView)view.findViewById(R.id.iv_communtiy_icon);
        tvText = (TextView)view.findViewById(R.id.tv_communtiy_text);
        // Attributes exist only when the view is inflated from XML. The TypedArray is recycled
        // right after initAttrs because it comes from a shared pool.
        if (attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.menu_content);
            initAttrs(a);
            a.recycle();
        }
    }

    private void initAttrs(TypedArray a) {
         // index 1: menu text, index 0: menu icon
         String menuctent = a.getString(1);
         // When no icon attribute is set, the launcher drawable is the fallback, so icon is
         // normally positive and the image gets set. The label keeps the layout's own text when
         // the text attribute is missing.
         int icon = a.getResourceId(0, com.evrelia.mrqUtils.R.drawable.ic_launcher);
        if (menuctent != null) tvText.setText(menuctent);
        if (icon > 0) ivIcon.setImageResource(icon);
    }

    public void setIvIcon(int sign) {
        ivIcon.setImageResource(sign);
    }

    public void setTvText(String menuctent) {
        tvText.setText(menuctent);
    }
}
