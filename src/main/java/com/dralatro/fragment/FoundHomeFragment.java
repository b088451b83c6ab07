/*
 * Builds a discovery screen of nine fixed tiles and a banner image, each opening another screen on
 * tap. onCreateView runs initView to wrap the nine tile views in holders, then initSet to build
 * the shared tile click listener and fill the tiles through setData, then netWork to fetch the
 * banner. A successful banner response loads the picture, stores isHot and webLink, and calls
 * setData again so the first tile's badge follows the server flag. Tile taps dispatch on a
 * position tag, while banner taps go through the fragment's own onClick using the stored webLink.
 */
package com.dralatro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.FoundRankingActivity;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.insurance.JwebActivity;
import com.dralatro.module.challenge.ActivityClgHome;
import com.dralatro.module.find.league.view.activity.FindLeagueActivity;
import com.dralatro.module.find.pitch.view.activity.FindPitchsActivity;
import com.dralatro.module.find.player.view.activity.FindPlayersActivity;
import com.dralatro.module.find.team.view.activity.FindTeamsActivity;
import com.dralatro.module.invitation.ActivityInvitation;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.store.YouzanStoreActivity;
import com.dralatro.net.Jnet;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.SharedPreUtils;
import com.dralatro.utils.YouzanUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundHomeFragment extends BaseFragment implements View.OnClickListener {
	
	public RecyclerView recyclerView;
	public ImageView found_pic;
	public ArrayList<FoundItemHolder> items;
	/**
	 * names and images are parallel arrays indexed by tile position, and the same index is the
	 * case number in itemClickListener; both hold nine entries to match the nine holders, so
	 * adding a tile means extending both arrays, initView and the switch together, or setData
	 * indexes past an array end.
	 */
	private String[] names = new String[] { "有奖邀请", "运动保险", "认证中心", "找球员", "找球队", "找球场", "挑战", "赛事", "排行" };
	private int[] images = new int[] { R.drawable.icon_found_prize, R.drawable.icon_found_insurance, R.drawable.icon_found_auth,
			R.drawable.icon_found_player, R.drawable.icon_found_team, R.drawable.icon_found_pitch, R.drawable.icon_found_challenge,
			R.drawable.icon_found_match, R.drawable.icon_found_ranking };

	/**
	 * Starts true, so tile 0 shows its badge before any response; netWork overwrites it with the
	 * server value.
	 */
	public boolean isHot = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cp_fragment_home_found, container,
				false);
		// initView must run before initSet, because initSet ends in setData, which reads items.
		initView(view);
		initSet(items);
		netWork();
		return view;
	}

	/**
	 * One listener instance is shared by every tile; it is created in initSet before setData
	 * attaches it, so tiles never get a null listener.
	 */
	public View.OnClickListener itemClickListener;

	/**
	 * Holders are added in id order, so list index i is tile position i, used for names, images
	 * and the click switch.
	 */
	private void initView(View view) {
		items = new ArrayList<>();
		found_pic = ((ImageView) view.findViewById(R.id.found_pic));

		items.add(new FoundItemHolder(view.findViewById(R.id.found_item_0)));
		items.add(new FoundItemHolder(view.findViewById(R.id.found_item_1)));
		items.add(new FoundItemHolder(view.findViewById(R.id.found_item_2)));
		items.add(new FoundItemHolder(view.findViewById(R.id.found_item_3)));
		items.add(new FoundItemHolder(view.findViewById(R.id.found_item_4)));
		items.add(new FoundItemHolder(view.findViewById(R.id.found_item_5)));
		items.add(new FoundItemHolder(view.findViewById(R.id.found_item_6)));
		items.add(new FoundItemHolder(view.findViewById(R.id.found_item_7)));
		items.add(new FoundItemHolder(view.findViewById(R.id.found_item_8)));
	}

	
	private void netWork(){
		RequestSender.netGetFoundActivePic(getActivity(), new CommonResponseListener<String>() {
			
			@Override
			protected void handleResponse(String response) {
				// The response can arrive after the fragment is detached; getActivity is then null
				// and getResources would fail, so the result is dropped.
				if (getActivity() == null) {
					return;
				}
				try {
					JSONObject object = new JSONObject(response);
					int status = object.getInt("status");
					// Only status 1 is applied; any other status leaves the banner as laid out and
					// webLink null. A missing key throws JSONException after earlier steps ran,
					// e.g. the picture may load while isHot keeps its old value.
					if(status == 1){
						JSONObject json = object.getJSONObject("data");
						String pic = json.getString("activityGraph");
						PicassoUtils.loadPicNoLimit(getActivity(), pic, getResources().getDrawable(R.drawable.sunset_people_sun_men), found_pic);
						// 1 maps to true; any other number, including 0, maps to false.
						isHot = json.getInt("isHot") == 1? true : false;
						webLink = json.getString("webLink");
						// Reruns the whole tile binding just to refresh the tile 0 badge;
						// resetting listeners, tags and text is harmless since the values are the
						// same.
						setData();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Errors are ignored, so webLink stays null and a banner tap does nothing past the
			// login check.
			@Override
			protected void handleErr(VolleyError error, NetResponseCode error_code, String desc) {
			}
		});
	}
	
	/**
	 * Set only by a successful netWork response and read only by a banner tap.
	 */
	private String webLink;
	private void initSet(ArrayList<FoundItemHolder> items) {
		found_pic.setOnClickListener(this);
		itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is stored by setData as a boxed Integer and unboxed here, so every tile
				// passed through setData has it.
				int pos = (int) v.getTag(R.id.tag_cur_position);
				// Cases 1, 3, 4, 6 and 8 gate on getUserId() == -1, cases 0 and 2 on isLogin, and
				// cases 5 and 7 open without a login check; return and break act the same because
				// nothing follows the switch.
				switch (pos) {
				case 0: {
					MobclickAgentUtil.onEvent("4002");
					if (App.Quickly.isLogin(getContext())) {
						ActivityInvitation.openActivity(getActivity());
					} else {
						ActivityNewLogin.startActivityToLogin(getContext());
						return;
					}
					break;
				}
				case 1: {
					// Here the event is logged only after the login check passes, unlike cases 0,
					// 3, 4, 6 and 8, which log before checking.
					if(App.Quickly.getUserId() == -1) {
						ActivityNewLogin.startActivityToLogin(getActivity());
						return;
					}
					MobclickAgentUtil.onEvent("4007");	
					SharedPreUtils.setParam(getActivity(),"param_new_ins",true);
					JwebActivity.startWeb(getActivity(), 0, Jnet.getInsuranceBuyUrl(getActivity()));
					break;
				}
				
				case 2: {					
					MobclickAgentUtil.onEvent("4008");
					if(App.Quickly.isLogin(getActivity())){
						Intent mintent = new Intent(getActivity(), UserLeaderActivity.class);
						mintent.putExtra("from", UserLeaderActivity.FROM_FOUND_ACTIVE);
						mintent.putExtra("webLink", RequestAtomParam.getUrl("http://203.0.113.10:80/free_kicker/web/authentication/index?",getActivity()));
						mintent.putExtra("content", "本内容来自星辰工作室");
						startActivity(mintent);
					}else{
						ToastUtils.showToast(getActivity(), "请先登录哦！");
					}
					break;
				}
				
				case 3: {
					MobclickAgentUtil.onEvent("4009");
					if(App.Quickly.getUserId() == -1) {
						ActivityNewLogin.startActivityToLogin(getActivity());
						return;
					}
					startActivity(new Intent(getActivity(), FindPlayersActivity.class));
					break;
				}
				case 4: {
					MobclickAgentUtil.onEvent("4010");
					if(App.Quickly.getUserId() == -1) {
						ActivityNewLogin.startActivityToLogin(getActivity());
						return;
					}
					startActivity(new Intent(getActivity(), FindTeamsActivity.class));
					break;
				}
				case 5: {
					MobclickAgentUtil.onEvent("4011");
					startActivity(new Intent(getActivity(), FindPitchsActivity.class));					
					break;
				}
				case 6: {
					MobclickAgentUtil.onEvent("4012");
					if (App.Quickly.getUserId() == -1) {
						ActivityNewLogin.startActivityToLogin(getActivity());
						return;
					}
					// The challenge screen needs a main team as well as a login; with
					// getMainTeamId() == -1 the user only sees a toast.
					if(App.Quickly.getMainTeamId() == -1) {
						toast("请先创建球队或者加入球队~");
						return;
					}
					SharedPreUtils.setParam(getActivity(),"param_new_clg",true);
					startActivity(new Intent(getActivity(), ActivityClgHome.class));
					
					break;
				}
				case 7: {
					MobclickAgentUtil.onEvent("4014");
					startActivity(new Intent(getActivity(), FindLeagueActivity.class));
					break;
				}
				case 8: {
					MobclickAgentUtil.onEvent("4015");
					if(App.Quickly.getUserId() == -1) {
						ActivityNewLogin.startActivityToLogin(getActivity());
						return;
					}
					startActivity(new Intent(getActivity(), FoundRankingActivity.class));
					break;
				}
				default:
					break;
				}
			}
		};
		setData();
	}

	private void setData(){

		for (int i = 0; i < items.size(); i++) {
			FoundItemHolder holder = items.get(i);
			holder.itemView.setOnClickListener(itemClickListener);
			// position tag is read back by itemClickListener
			holder.itemView.setTag(R.id.tag_cur_position, i);
			holder.name.setText(names[i]);
			holder.icon.setImageResource(images[i]);
			// Only position 0 can show the badge; continue skips the GONE line so the badge stays
			// visible.
			if(i == 0 && isHot){
				holder.hot.setVisibility(View.VISIBLE);
				continue;
			}
			holder.hot.setVisibility(View.GONE);
		}
	}

	/**
	 * Caches the icon, name and badge views of one tile so setData can rebind them without
	 * repeated lookups.
	 */
	private class FoundItemHolder {
		public final ImageView icon;
		public final TextView name;
		public final View itemView;
		public final View hot;

		public FoundItemHolder(View view) {
			this.itemView = view;
			icon = ((ImageView) view.findViewById(R.id.found_item_icon));
			name = ((TextView) view.findViewById(R.id.found_item_name));
			hot = view.findViewById(R.id.found_item_hot);
		}
	}

	/**
	 * Always reports nine items, the tile count, but creates no holders and binds nothing.
	 */
	private class FoundAdapter extends RecyclerView.Adapter {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			return null;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
				int position) {
		}

		@Override
		public int getItemCount() {
			return 9;
		}

	}

	@Override
	public void onClick(View arg0) {
		// The intent is built up front but only filled and started on the non-store banner path.
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.found_pic:
			MobclickAgentUtil.onEvent("4001");
			if(App.Quickly.getUserId() == -1){
				ActivityNewLogin.startActivityToLogin(getActivity());
				break;
			}
			
			// With no link from the server, for example before the response or after an error, the
			// tap ends here.
			if(TextUtils.isEmpty(webLink))
				break;

			// Links accepted by checkYouzanUrl open the store screen; every other link opens
			// UserLeaderActivity with the link, a content string and the found-active origin flag.
			if(YouzanUtil.checkYouzanUrl(webLink)) {
				YouzanStoreActivity.open(mContext, webLink);
			}else{
				intent.setClass(getActivity(), UserLeaderActivity.class);
				intent.putExtra("webLink", webLink);
				intent.putExtra("content", "本内容来自星辰工作室");
				intent.putExtra("from", UserLeaderActivity.FROM_FOUND_ACTIVE);
				startActivity(intent);
			}
			
			break;
		default:
			break;
		}
	}

}
