/*
 * Presenter for the pitch chooser screen. onCreate installs its listeners on the view and then
 * asks for the device location, and the location callback starts the first load with no search
 * text. Every load goes through loadPitchs, which reads the last known coordinates, starts a model
 * request and registers it with the view. Typing, pull-down and pull-up all reload this way. The
 * shared callback then adjusts the placeholder rows in the model's list before telling the view to
 * redraw. The constructor takes the concrete activity and model because each is stored once per
 * interface it implements.
 */
package com.dralatro.module.pitch.choose;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.location.BDLocation;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.model.wrappers.WrappersPitch;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.mvp.view.IModelA;
import com.dralatro.mvp.view.IViewA;
import com.dralatro.net.HttpCallBack;
import com.dralatro.utils.LocationUtil;
import com.dralatro.view.PullToRefreshRecyclerView;

import java.util.List;

public class PresenterPitchChoose {
    IViewA iView;
    IModelA<ModelPitch > iModel;
    IViewPitchChoose iViewPitch;
    IModelPitchChoose iModelPitch;
    public PresenterPitchChoose(ActivityPitchChoose v, ModelPitchChoose m) {
        iView = v;
        iViewPitch = v;
        iModel = m;
        iModelPitch = m;
    }

    public void onCreate() {
        iViewPitch.setListener(clickListener,clickItem, refreshListener, textWatcher);
        iViewPitch.findLoacation(locationCallBack);
        iViewPitch.setDatas();
    }

    OnItemClickResponse clickItem =new OnItemClickResponse() {
        @Override
        public void onItemClick(int position, int id, Object o, View view) {
            // The cast happens before the switch, so o must be a ModelPitch or null for every id,
            // even the upload button that ignores it.
            ModelPitch pitchItem = (ModelPitch) o;
            switch (id) {
                case R.id.btn_upload_picth:
                   iViewPitch.createPitchUploadDialog("");
                    break;
                case R.id.pitch_upload:
                    iViewPitch.upLoadPitch(pitchItem.getPitchName());
                    break;
                case R.id.item_pitch_choose:
                    iViewPitch.goDetail(pitchItem.getPitchId());
                    break;
                case R.id.ll_item_field_call:
                    iViewPitch.goCall(pitchItem);
                    break;
                case R.id.tv_item_field_baidu_map:
                    iViewPitch.goMap(pitchItem);
                    break;
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit reloads from offset 0. Non-empty text marks the request as a search, so
            // the model puts the -1 placeholder row first.
            loadPitchs(!TextUtils.isEmpty(s.toString()), s.toString(), 0);
        }
    };


    LocationUtil.OnLocationCallBack locationCallBack = new LocationUtil.OnLocationCallBack() {
        @Override
        public void onLocation(BDLocation mBDLocation, String mErrorMessage) {
            // A null location still triggers the load, and loadPitchs then sends coordinates 0, 0.
            if (mBDLocation == null) iView.toast(mErrorMessage);
            location = mBDLocation;
            loadPitchs(false, "", 0);
        }
    };

    View.OnClickListener clickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.back:
                    iView.finish();
                    break;
            }
        }
    };


    PullToRefreshListener refreshListener = new PullToRefreshListener() {
        @Override
        public void onPullUpRefresh(PullToRefreshRecyclerView refreshView) {
            // Uses the current number of rows in the model's list as the next start offset.
            loadPitchs(false,iViewPitch.getSearchKey(), iModel.getDatas().size());
        }

        @Override
        public void onPullDownRefresh(PullToRefreshRecyclerView refreshView) {
            // Both refreshes pass isSearching false, so they never add the -1 placeholder, even
            // while a search key is shown.
            loadPitchs(false,iViewPitch.getSearchKey(), 0);
        }
    };

    HttpCallBack<List<ModelPitch>> callBack = new HttpCallBack<List<ModelPitch>>() {
        @Override
        public void onSuccess(int refreshType, List<ModelPitch> list) {
            // Runs only when the first row is the search placeholder, which is renamed to the
            // current search key. Example: key "abc" with one hit named "abc" leaves two rows with
            // equal names, so the placeholder is removed. With no hits only the placeholder is
            // left, and a -2 row is added after it.
            if (iModel.getDatas().size() > 0 && iModel.getDatas().get(0).getPitchId() == -1) {
                iModel.getDatas().get(0).setPitchName(iViewPitch.getSearchKey());
                List<ModelPitch> datas = iModel.getDatas();
                if(datas.size()==2&&datas.get(0).getPitchName().equals(datas.get(1).getPitchName()))
                {
                    iModel.getDatas().remove(0);
                }
                if (datas.size() == 1 && datas.get(0).getPitchId() == -1) {
                    ModelPitch pitch=new ModelPitch();
                    pitch.setPitchId(-2);
                    datas.add(pitch);
                    iModel.getDatas().set(1,pitch);
                }
            }
            iViewPitch.showDatas();
        }

        @Override
        public void onError(int errorType) {
            iView.toast("载入失败~");
        }
    };

    BDLocation location;

    public BDLocation getLocation() {
        return location;
    }

    private void loadPitchs(final boolean isSearching, String content, int start) {
        // Without a location fix the request is sent with longitude and latitude 0.
        double loclongitudeXY = 0;
        double loclatitudeXY = 0;
        if (location != null) {
            loclongitudeXY = location.getLongitude();
            loclatitudeXY = location.getLatitude();
        }
        NewRequest<WrappersPitch> req = iModelPitch.loadPitchs(isSearching,iView.getContext(), content, loclongitudeXY, loclatitudeXY, start, 10, callBack);
        // Registers the request with the view before the response arrives.
        iView.addNewRequest(req);
    }
}
