/*
 * Collects a list of ModelPhone2 entries from PhoneUtils.getPhoneList2, turns it into JSON with
 * Gson and posts it through NetRequest.getTeamListInTelephone. The team list that comes back fills
 * a RecyclerView. onCreateView finds the list view before starting the task, because the response
 * callback later writes to mListView. SearchPhoneAdapter binds each ModelTeamItem into a
 * SearchPhoneViewHolder. Each row stores its position as a tag, and the adapter's shared click
 * listener reads that tag to open ActivityNewTeamInfo for the row's team id.
 */
package com.dralatro.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.thread.AsyncTask;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelPhone2;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.utilsclass.PhoneUtils;
import com.dralatro.model.ModelTeamItem;
import com.dralatro.model.ModelTeamItemList;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.L;
import com.google.gson.Gson;

import java.util.List;

public class CPSearchPhoneFragment extends BaseFragment {

    private static final String TAG = "SearchPhoneFragment";
    private RecyclerView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent and attachToRoot false, the layout_ attributes on the root of
        // frag_search_phone are not resolved against container.
        View v = inflater.inflate(R.layout.frag_search_phone, null, false);
        mListView = (RecyclerView) v.findViewById(R.id.player_photo_listview);
        // This must run after mListView is assigned, since the request callback sets the layout
        // manager and adapter on it.
        init();
        return v;
    }

    private void init() {
        new PhoneTask().execute();
    }

    /**
     * doInBackground only gathers the list; the upload and all view work happen in onPostExecute.
     */
    private class PhoneTask extends AsyncTask<Void, Void, List<ModelPhone2>> {
        @Override
        protected List<ModelPhone2> doInBackground(Void... params) {
            return PhoneUtils.getPhoneList2();
        }

        @Override
        protected void onPostExecute(List<ModelPhone2> phoneInfoModels) {
            // A null list sends no request. An empty list is still sent, as the JSON text "[]".
            if (phoneInfoModels != null) {
                String json = new Gson().toJson(phoneInfoModels);
                L.i(TAG , "phone info  :" + json);
                NetRequest.getTeamListInTelephone(getActivity(), json, new CommonResponseListener<ModelTeamItemList>() {
                    // This field belongs to the anonymous listener, not the fragment, so each
                    // request starts with no adapter. The else branch below runs only if the same
                    // listener receives a second response.
                    public SearchPhoneAdapter mAdapter;

                    @Override
                    protected void handleResponse(ModelTeamItemList response) {
                        // If the response or its data list is null, nothing changes and any list
                        // already shown stays on screen.
                        if (response != null && response.getDatas() != null) {
                            if (mAdapter == null) {
                                // The layout manager is set only when the first adapter is
                                // created, so it is never replaced later.
                                mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                mAdapter = new SearchPhoneAdapter(response.getDatas());
                                mListView.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged(response.getDatas());
                            }
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode code, String info) {

                    }
                });

            }
        }
    }

    /**
     * The adapter is also the click listener for every row view it creates, so one onClick serves
     * all rows.
     */
    private class SearchPhoneAdapter extends RecyclerView.Adapter implements View.OnClickListener{

        /**
         * The list is held by reference and replaced by notifyDataSetChanged(List), so
         * getItemCount and onClick always read the latest list.
         */
        public List<ModelTeamItem> data;

        public SearchPhoneAdapter(List<ModelTeamItem> data) {
            super();
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_phone_team, null, false);
            // Only one listener instance exists. onClick therefore finds its row from the position
            // tag set in onBindViewHolder, not from the holder.
            v.setOnClickListener(this);
            return new SearchPhoneViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ModelTeamItem item = data.get(position);
            SearchPhoneViewHolder searchPhoneViewHolder = (SearchPhoneViewHolder) holder;
            ImageLoaderUtil.displayTeamCircleIcon(item.getTeamImage(), searchPhoneViewHolder.item_team_image);
            // Appending an empty string turns the score into a String, so the CharSequence
            // overload of setText is used rather than the int resource-id overload.
            searchPhoneViewHolder.item_team_jifen.setText(item.getScore() + "");
            searchPhoneViewHolder.item_team_location.setText("所在地: " +
                    AreaUtil.getArea(getContext(), item.getTeamAreaId()));
            searchPhoneViewHolder.item_team_name.setText(item.getTeamName());
            searchPhoneViewHolder.item_team_number.setText("球员数: " + item.getMemberCount());
            // TextUtils.isEmpty is true for both null and "". The three views are shown or hidden
            // together, so the separator and trailing text never appear without the top-three
            // text.
            if (!TextUtils.isEmpty(item.getMembersTop3())) {
                searchPhoneViewHolder.phone_team_text1.setText(item.getMembersTop3());
                searchPhoneViewHolder.phone_team_text1.setVisibility(View.VISIBLE);
                searchPhoneViewHolder.phone_team_douhao.setVisibility(View.VISIBLE);
                searchPhoneViewHolder.phone_team_text.setVisibility(View.VISIBLE);
            } else {
                searchPhoneViewHolder.phone_team_text1.setVisibility(View.GONE);
                searchPhoneViewHolder.phone_team_douhao.setVisibility(View.GONE);
                searchPhoneViewHolder.phone_team_text.setVisibility(View.GONE);
            }
            // The tag is rewritten on every bind, so a recycled view always carries the position
            // it currently shows.
            holder.itemView.setTag(R.id.tag_cur_position, position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * The old list is emptied before the reference switches to the new one, then the whole
         * list is redrawn.
         */
        public void notifyDataSetChanged(List<ModelTeamItem> data) {
            this.data.clear();
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            // The cast unboxes the Integer stored under tag_cur_position by onBindViewHolder.
            int position = (int) v.getTag(R.id.tag_cur_position);
            int teamId = data.get(position).getTeamId();
            ActivityNewTeamInfo.openActivity(getActivity(), teamId);
        }
    }

    /**
     * Looks up every row view once in the constructor, so binding only sets values.
     */
    class SearchPhoneViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_team_image;
        private TextView item_team_jifen;
        private TextView item_team_location;
        private TextView item_team_name;
        private TextView item_team_number;
        private TextView phone_team_text1;
        private TextView phone_team_douhao;
        private TextView phone_team_text;

        public SearchPhoneViewHolder(View itemView) {
            super(itemView);
            item_team_image = (ImageView) itemView.findViewById(R.id.item_phone_team_image);
            item_team_jifen = (TextView) itemView.findViewById(R.id.item_phone_team_jifen);
            item_team_location = (TextView) itemView.findViewById(R.id.item_team_location);
            item_team_name = (TextView) itemView.findViewById(R.id.item_phone_team_name);
            item_team_number = (TextView) itemView.findViewById(R.id.item_phone_team_number);
            phone_team_text1 = (TextView) itemView.findViewById(R.id.phone_team_text1);
            phone_team_douhao = (TextView) itemView.findViewById(R.id.phone_team_douhao);
            phone_team_text = (TextView) itemView.findViewById(R.id.phone_team_text);
        }
    }
}
