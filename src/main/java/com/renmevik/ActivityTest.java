/*
 * Shows one TestAdFragment in a window with no title bar, placing a new instance into the layout's
 * container on each onCreate.
 */
package com.renmevik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.code.space.ss.dralatro.R;
import com.test.TestAdFragment;

public class ActivityTest extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, or Android throws once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test);

        Fragment fragment = getFragment();
        getSupportFragmentManager().beginTransaction().replace(com.obmevia.zmtfeeds.R.id.container, fragment).commit();
    }

    private Fragment getFragment() {
        return new TestAdFragment();
    }
}
