/*
 * Shows a horizontal province-then-city picker. It inflates a layout whose children must all be
 * AddressSpinners and loads the province list from AddressUtil. Whenever the first spinner's
 * selection changes, it refills the second spinner with that province's cities. The two selection
 * listeners store the chosen names in fields that getAddress joins. The province spinner gets its
 * items only on the first touch, which also shows the first province's cities and then removes its
 * own touch listener.
 */
package com.dralatro.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.code.space.ss.dralatro.R;

import java.util.ArrayList;
import java.util.List;

public class AddressPickerView extends LinearLayout {

    /**
     * Names kept in the same order as mProvince, so one spinner position indexes both lists.
     */
    private ArrayList<String> mProvinceNames;

    /**
     * Names parallel to mCitys, replaced by a new list on each province change.
     */
    private ArrayList<String> mCityNames;

    private List<AddressUtil.ProvinceModel> mProvince;

    private List<AddressUtil.CityModel> mCitys;

    /**
     * Starts empty, so getAddress returns an empty string before anything is chosen.
     */
    private String mSelectedProvinceName = "";

    private String mSelectedCityName = "";

    private AddressSpinner[] mSpinners;

    public AddressPickerView(Context context) {
        super(context);
        init();
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        //inflate
        LayoutInflater.from(getContext())
                .inflate(R.layout.address_picker_view, this, true);

        // Sized to the child count. The code below reads indexes 0 and 1, so the layout must
        // supply at least two spinners.
        mSpinners = new AddressSpinner[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AddressSpinner) {

                mSpinners[i] = (AddressSpinner) getChildAt(i);
            } else {
                throw new IllegalStateException("Child Views Not is a AddressSpinner");
            }
        }
        // Must run after mSpinners is filled, because it attaches listeners to both spinners.
        initSpinner();
        mSpinners[0].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSpinners[0].setData(mProvinceNames);
                mCitys = AddressUtil.getCityByParentId(mProvince.get(0).CODE);
                mCityNames = new ArrayList<>();
                for (int i = 0; i < mCitys.size(); i++) {
                    mCityNames.add(mCitys.get(i).NAME);
                }
                mSpinners[1].setData(mCityNames);

                mSelectedProvinceName = mProvinceNames.get(0);
                mSelectedCityName = mCityNames.get(0);
                // Clearing the listener makes this setup run on the first touch only.
                mSpinners[0].setOnTouchListener(null);
                // Returning false leaves the touch unconsumed, so the spinner still handles it
                // itself.
                return false;
            }
        });
    }

    private void initSpinner() {
        mProvince = AddressUtil.getProvince();
        mProvinceNames = new ArrayList<>();
        for (int i = 0; i < mProvince.size(); i++) {
            mProvinceNames.add(mProvince.get(i).NAME);
        }

        // A new province reloads the city list and resets mSelectedCityName to its first city. If
        // the province has no cities, setData keeps the city spinner's old items.
        mSpinners[0].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                mCitys = AddressUtil.getCityByParentId(mProvince.get(position).CODE);
                mCityNames = new ArrayList<>();
                for (int i = 0; i < mCitys.size(); i++) {
                    mCityNames.add(mCitys.get(i).NAME);
                }
                mSpinners[1].setData(mCityNames);
                mSelectedCityName = mCityNames.isEmpty() ? "" : mCityNames.get(0);
                mSelectedProvinceName = mProvinceNames.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        mSpinners[1].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Handles a city spinner that still holds the previous province's items. If the
                // new province has no cities, mCityNames is empty while the spinner keeps, say,
                // five old entries, and picking position 2 yields an empty name.
                mSelectedCityName = position < mCityNames.size() ? mCityNames.get(position) : "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Joins with no separator: province "X" and city "Y" give "XY".
     */
    public String getAddress() {
        return mSelectedProvinceName + mSelectedCityName;
    }

}
