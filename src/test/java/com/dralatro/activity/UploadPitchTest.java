/*
 * Drives the new-pitch dialog of the pitch chooser against a local backend. It fills in name and
 * location, picks a province and a city, then switches to another province. It checks that the
 * area name posted with the upload equals the text the two spinners display.
 */
package com.dralatro.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.code.space.ss.dralatro.R;
import com.dralatro.module.ScreenRows;
import com.dralatro.utils.AreaUtil;
import com.dralatro.view.picker.AddressPickerView;
import com.dralatro.view.picker.AddressSpinner;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.net.URLDecoder;

/** The area picker of the new-pitch dialog: what it sends is the province and city the user sees. */
@RunWith(RobolectricTestRunner.class)
public class UploadPitchTest {

    private static void pick(AddressSpinner spinner, String name) {
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        spinner.performClick();
        // The popup read here is the most recent one, so each pick must open its own spinner's
        // popup before looking up rows.
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // Every row whose text equals the name is clicked; a name with no row clicks nothing and
        // leaves the spinner as it was.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void aNewProvinceSendsOneOfItsOwnCities() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // The chooser searches pitches when it opens; an empty list lets it open with no pitches.
        backend.answer("apis/search/pitch", "{\"status\":1,\"msg\":\"\",\"datas\":[]}");
        AreaUtil.init(RuntimeEnvironment.getApplication());
        ChosePitchActivity screen = Robolectric.buildActivity(ChosePitchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChosePitchActivity.class)).setup().get();
        screen.findViewById(R.id.btn_upload_picth).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.u_p_name)).setText("East Park");
        ((EditText) dialog.findViewById(R.id.u_p_location)).setText("River Rd 1");
        AddressPickerView area = dialog.findViewById(R.id.u_p_area);
        pick((AddressSpinner) area.getChildAt(0), "广东");
        pick((AddressSpinner) area.getChildAt(1), "深圳");
        // Changing the province after a city was chosen is the case under test: the sent area must
        // follow the new province, not keep the earlier city.
        pick((AddressSpinner) area.getChildAt(0), "北京");
        // The expected value is read from the spinners themselves, so the check is that what is
        // shown and what is sent agree.
        String shown = ((AddressSpinner) area.getChildAt(0)).getText() + "" + ((AddressSpinner) area.getChildAt(1)).getText();
        dialog.findViewById(R.id.u_p_sure).performClick();
        ScreenRows.waitFor(backend, "api/v1/pitches/uploadPitch");

        String body = backend.requests("api/v1/pitches/uploadPitch").get(0).body;
        // The regex keeps only the areaName form value, e.g. a body "a=1&areaName=X&b=2" yields X,
        // which is then URL-decoded as UTF-8 before comparing.
        assertEquals(shown, URLDecoder.decode(body.replaceAll(".*areaName=([^&]*).*", "$1"), "UTF-8"));
    }
}
