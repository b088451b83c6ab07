/*
 * Shows four swipeable pages: followed players, followed teams, followed leagues and fans. Tab
 * titles jump to a page and indicators mark the current one. The pager adapter builds all four
 * page views once, and the league and fans pages share their backing lists with this activity.
 * netWork loads the current page on start and whenever a page settles: player and team pages track
 * loading state on their container, the league page loads only while its list is empty, and the
 * fans page reloads on each visit. League rows can be opened, followed or unfollowed, and the row
 * is updated from the response.
 */
package com.dralatro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.model.BeanItemRankingPlayer;
import com.dralatro.model.BeanItemRankingTeam;
import com.dralatro.model.BeanRankingPlayer;
import com.dralatro.model.BeanRankingTeam;
import com.dralatro.module.league.AdapterLeagueList;
import com.dralatro.module.league.BeanLLData;
import com.dralatro.module.league.BeanLLResponse;
import com.dralatro.module.league.LeagueDetailActivity;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.module.user.view.activity.ChatActivity;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.module.user.view.fragment.PackageFans;
import com.dralatro.net.Jnet;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.view.SuperList;
import com.dralatro.view.ViewContainerFoundAtt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundAttActivity extends BaseActivity implements
		View.OnClickListener {
	ViewPager pager;
	TextView titleMatch, titleTeam, titlePlayer, titleFans;
	View indicatorOne, indicatorTwo, indicatorThree, indicatorFour;
	AttPagerAdapter adapter;
	ImageView back;
	/**
	 * Empty-state texts for pages 0 to 2 in page order; the fans page gets none.
	 */
	private String[] nothings = new String[] { "你还没有关注的球员", "你还没有关注的球队",
			"你还没有关注的赛事" };
	/**
	 * Fans backing list; it is created inside the AttPagerAdapter constructor, so it stays null
	 * until initView has built the adapter.
	 */
	ArrayList<ModelUsers> datas;

	/**
	 * User whose fans are loaded; -1 when the intent has no "userId" extra.
	 */
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found_att);
		initView();
		initSet();
		netWork();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		userId = getIntent().getIntExtra("userId", -1);
		pager = (ViewPager) findViewById(R.id.pager_container);
		indicatorOne = findViewById(R.id.indicator_one);
		indicatorTwo = findViewById(R.id.indicator_two);
		indicatorThree = findViewById(R.id.indicator_three);
		indicatorFour = findViewById(R.id.indicator_fans);
		titleMatch = (TextView) findViewById(R.id.att_match);
		titleTeam = (TextView) findViewById(R.id.att_team);
		titlePlayer = (TextView) findViewById(R.id.att_player);
		titleFans = (TextView) findViewById(R.id.att_fans);
		back = (ImageView) findViewById(R.id.back);
		// leagueDatas must exist before the adapter is built, because the league page's adapter is
		// handed this same list.
		leagueDatas = new ArrayList<>();
		adapter = new AttPagerAdapter(leagueDatas);
	}

	// pages: 0 players, 1 teams, 2 leagues, 3 fans
	private void netWork() {
		final int curPos = pager.getCurrentItem();
		if(curPos == 2){
			netGetLeague();
			return;
		}
		if(curPos == 3){
			netGet(userId);
			return;
		}
		// Only pages 0 and 1 reach this point, since pages 2 and 3 returned above; both are
		// ViewContainerFoundAtt views.
		final ViewContainerFoundAtt itemView = (ViewContainerFoundAtt) adapter.pagers
				.get(curPos);



		// The player page has no loadingStatus guard, so it is requested again each time netWork
		// runs on it.
		if(curPos == 0){
			netGetPlayerAtt(itemView);
			return;
		}
		// loadingStatus: 0 not loaded, 1 loading, 2 loaded
		if (itemView.loadingStatus != 2 && itemView.loadingStatus != 1) {
			// Marking the page as loading before sending means a second settle event does not send
			// a duplicate request.
			itemView.loadingStatus = 1;
			itemView.setLoading(true);

			if (curPos == 1) {
				addNewRequest(RequestSender
						.netGetTeamAtt(
								this,
								new CommonResponseListener<BeanRankingTeam>() {

									@Override
									protected void handleResponse(
											BeanRankingTeam response) {
										// Team data goes in the middle slot of notifyDatas; the
										// player page fills the last slot.
										itemView.notifyDatas(null, response.getDatas(), null);
										itemView.loadingStatus = 2;
										itemView.setLoading(false);
									}

									@Override
									protected void handleErr(VolleyError error,
											NetResponseCode code, String errMsg) {
										// Resetting to 0 on error lets the next visit to this page
										// retry.
										itemView.loadingStatus = 0;
										itemView.setLoading(false);
										Toast.makeText(
												FoundAttActivity.this,
												"球队数据加载失败",
												Toast.LENGTH_SHORT).show();
									}
								}));
			}
		}
	}

	private void netGetPlayerAtt(
			final ViewContainerFoundAtt itemView) {
		addNewRequest(RequestSender.netGetPlayerAtt(this, new CommonResponseListener<BeanRankingPlayer>() {

			@Override
			protected void handleResponse(BeanRankingPlayer object) {
				// Player data fills the last slot of notifyDatas, matching the container's player
				// type.
				itemView.notifyDatas(null, null, object.getDatas());
				itemView.loadingStatus = 2;
				itemView.setLoading(false);
			}

			@Override
			protected void handleErr(VolleyError err, NetResponseCode code, String msg) {
				itemView.setLoading(false);
				itemView.loadingStatus = 0;
				Toast.makeText(FoundAttActivity.this, "球员数据加载失败",
						Toast.LENGTH_SHORT).show();
			}
		}));
	}

	/**
	 * Shared with the league page's AdapterLeagueList; it is cleared and refilled in place so that
	 * adapter keeps seeing the same list.
	 */
	List<BeanLLData> leagueDatas;

	private void netGetLeague() {


		final SuperList leagueView = (SuperList) adapter.pagers
				.get(2);
		// The request goes out only when the list view allows loading and nothing has been loaded
		// yet, so returning to a filled page sends nothing.
		if (leagueView.getDoLoading() && leagueDatas.size() <= 0) {
			// Follows are listed for App.Quickly.getUserId(), not for the userId extra used by the
			// fans page.
			addNewRequest(NetRequest.listFavoriteLeague(this,App.Quickly.getUserId(),new CommonResponseListener<BeanLLResponse>(){
				@Override
				protected void handleResponse(BeanLLResponse object) {
					List<BeanLLData> data = object.getDatas();
					// A null data list leaves the current rows unchanged.
					if (data != null) {
						leagueDatas.clear();
						leagueDatas.addAll(data);
						leagueView.notifyDataSetChanged();
					}
				}

				@Override
				protected void handleErr(VolleyError err, NetResponseCode code, String msg) {
					// The league list shows its failed state; the list contents stay as they were.
					leagueView.showFaildView();
				}
			}));
		}
	}

	private void initSet() {
		back.setOnClickListener(this);
		pager.setAdapter(adapter);
		// A limit of 4 keeps every page attached, so loaded contents and loading states survive
		// paging.
		pager.setOffscreenPageLimit(4);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Mirrors ViewPager's scroll state, where 0 is SCROLL_STATE_IDLE.
			int scrollState = 0;
			boolean rePage = false;

			@Override
			public void onPageSelected(int position) {
				pagerSwitchChange(position);
				// A page selected while idle, as with setCurrentItem(index, false) from the tab
				// titles, loads at once; during a swipe, loading waits for the state change below.
				if (scrollState == 0)
					netWork();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// rePage is true when position equals the pixel offset, for example page 0 at
				// offset 0, and it then stops the load below when scrolling goes idle.
				rePage = position == positionOffsetPixels;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				scrollState = state;
				// When scrolling settles, the page now current is loaded unless the last scroll
				// callback set rePage.
				if (scrollState == 0 && !rePage)
					netWork();
			}

		});
		titleMatch.setOnClickListener(this);
		titlePlayer.setOnClickListener(this);
		titleTeam.setOnClickListener(this);
		titleFans.setOnClickListener(this);

		((ViewContainerFoundAtt) adapter.pagers.get(1))
				.setTeamClickResponse(new OnItemClickResponse() {

					@Override
					public void onItemClick(int position, int id, Object object, View view) {
						// Team rows hold BeanItemRankingTeam; the contact control opens a chat
						// with the captain and the row container opens team info.
						BeanItemRankingTeam obj = (BeanItemRankingTeam) object;
						switch (id) {
						case R.id.contact:
							ChatActivity.start(view.getContext(),obj.getCaptainId());
							break;
						case R.id.team_container:
							ActivityNewTeamInfo.openActivity(FoundAttActivity.this, obj.getTeamId());
							break;
						default:
							break;
						}
					}
				});
		((ViewContainerFoundAtt) adapter.pagers.get(0))
				.setPlayerClickResponse(new OnItemClickResponse() {

					@Override
					public void onItemClick(int position, int id, Object object, View view) {
						// Player rows hold BeanItemRankingPlayer; only the row container reacts,
						// opening player info with the id as a string.
						BeanItemRankingPlayer obj = (BeanItemRankingPlayer) object;
						switch (id) {
						case R.id.player_container:
							ActivityNewPlayerInfo.openActivity(FoundAttActivity.this,obj.getUsersId()+"");
							break;
						default:
							break;
						}
					}
				});
		((AdapterLeagueList)((SuperList) adapter.pagers.get(2)).getAdapter()).setItemListener(new OnItemClickResponse() {

			@Override
			public void onItemClick(int position, int id, Object object, View view) {
				// League rows hold BeanLLData; the row opens league detail with the item as the
				// "llData" extra, and the follow control toggles the follow.
				final  BeanLLData obj = (BeanLLData) object;
				switch (id) {
					case R.id.item_league:
						startActivity(new Intent(FoundAttActivity.this,
								LeagueDetailActivity.class)
								.putExtra("llData", obj));
						break;
					case R.id.item_att:
						// The follow control stays disabled until a response or error handler
						// enables it again, which blocks repeated taps.
						view.setEnabled(false);
						netSetAtt(FoundAttActivity.this, obj, position, view);
						break;
				}
			}
		});
	}

	/**
	 * Replaces the fans list in place with the response data and refreshes the fans page; a null
	 * data list keeps the old rows, and errors only show a toast.
	 */
	public void netGet(final int userId) {
		addNewRequest(Jnet.netGetFans(this, userId,
				new CommonResponseListener<PackageFans>() {

					@Override
					protected void handleResponse(PackageFans object) {
						if (object.getDatas() != null) {
							SuperList fansView = (SuperList) adapter.pagers
									.get(3);
							List<ModelUsers> data = object.getDatas();
							// Clearing and refilling keeps the list shared with AdapterFans
							// instead of swapping in a new one.
							datas.clear();
							datas.addAll(data);
							fansView.notifyDataSetChanged();
						}
					}

					@Override
					protected void handleErr(VolleyError err, NetResponseCode code, String msg) {
						FoundAttActivity.this.toast(R.string.network_error);
					}
				}));
	}

	/**
	 * Uses the item's isFollow flag to choose unfollow (flag 1) or follow (any other value) and
	 * returns the built request. Both handlers parse the body as JSON and treat a positive
	 * "status" as success. They re-enable v on success, on a non-positive status and on a network
	 * error.
	 */
	public NewRequest<String> netSetAtt(Context context, final BeanLLData data, final int position, final View v) {
		Log.i("att_position","position:" + position);
		final SuperList leagueView = (SuperList) adapter.pagers
				.get(2);
		if(data.getIsFollow() == 1)
			return NetRequest.netCancleLeagueAtt(context,data.getChampionshipId() ,new CommonResponseListener<String>() {
				@Override
				protected void handleResponse(String object) {
					try {
						JSONObject obj = new JSONObject(object);
						if (obj.getInt("status") > 0) {
							v.setEnabled(true);
							// This page lists only followed leagues, so a cancelled follow removes
							// the row, found by its data since earlier removals may have moved it.
							int removed = leagueDatas.indexOf(data);
							leagueDatas.remove(removed);
							leagueView.getRecyclerView().getAdapter().notifyItemRemoved(removed);
						} else{
							v.setEnabled(true);
							FoundAttActivity.this.toast("操作失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				protected void handleErr(VolleyError err, NetResponseCode code, String msg) {
					v.setEnabled(true);
					FoundAttActivity.this.toast( "操作失败");
				}
			});
		else
			return NetRequest.netAddLeagueAtt(context,data.getChampionshipId(),
					new CommonResponseListener<String>() {

						@Override
						protected void handleResponse(String object) {

							try {
								JSONObject obj = new JSONObject(object);
								if (obj.getInt("status") > 0) {
									// On a successful follow, the item at the original position
									// has its isFollow flag flipped, for example 0 to 1, and only
									// that row is redrawn.
									BeanLLData data = leagueDatas.get(position);
									data.setIsFollow(data.getIsFollow() == 0?1 : 0);
									v.setEnabled(true);
									leagueView.notifyItemChanged(position);
								} else{
									v.setEnabled(true);
									FoundAttActivity.this.toast("操作失败");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						protected void handleErr(VolleyError err, NetResponseCode code, String msg) {
							v.setEnabled(true);
							FoundAttActivity.this.toast( "操作失败");
						}
					});
	}

	private void pagerSwitchChange(int index) {
		// All four indicators are hidden first, so exactly one is shown for an index from 0 to 3
		// and none for any other value.
		indicatorOne.setVisibility(View.INVISIBLE);
		indicatorTwo.setVisibility(View.INVISIBLE);
		indicatorThree.setVisibility(View.INVISIBLE);
		indicatorFour.setVisibility(View.INVISIBLE);
		switch (index) {
		case 0:
			indicatorOne.setVisibility(View.VISIBLE);
			break;
		case 1:
			indicatorTwo.setVisibility(View.VISIBLE);
			break;
		case 2:
			indicatorThree.setVisibility(View.VISIBLE);
			break;
		case 3:
			indicatorFour.setVisibility(View.VISIBLE);
			break;
		}
	}

	class AttPagerAdapter extends PagerAdapter {
		/**
		 * Page order is 0 players, 1 teams, 2 leagues, 3 fans; netWork and initSet cast pages by
		 * these indices, so the order must not change.
		 */
		List<View> pagers = new ArrayList<>();

		public AttPagerAdapter(List<BeanLLData> datas) {
			// Pages 0 and 1 are inflated containers given their type by index; page 2 is a
			// SuperList wrapping AdapterLeagueList over the list passed in.
			for (int i = 0; i < 3; i++) {

				if (i == 2) {

					SuperList.SBuilder builder = new SuperList.SBuilder();
					pagers.add(
							builder.setEmptyEnable(true).setEmptyText(nothings[2])
									.setEmptyTextColor(getResources().getColor(R.color.black_5a))
									.setFailedEnable(true).setLoadingEnable(true)
									.create(FoundAttActivity.this, builder, new AdapterLeagueList(FoundAttActivity.this, datas))
					);
				} else {
					ViewContainerFoundAtt itemView = (ViewContainerFoundAtt) LayoutInflater
							.from(FoundAttActivity.this).inflate(
									R.layout.view_container_found_att, null);
					itemView.setType(i);
					itemView.setNothing(nothings[i]);
					itemView.loadingStatus = 0;
					pagers.add(itemView);
				}
			}
			SuperList fansList = null;
			{
				// The activity's fans list is created here so that AdapterFans and netGet share
				// one list.
				FoundAttActivity.this.datas = new ArrayList<>();
				SuperList.SBuilder builder = new SuperList.SBuilder();
				// Loading and pull refresh are turned off, so only netGet fills this list.
				fansList = builder.setEmptyEnable(true).setFailedEnable(true).setLoadingEnable(false)
						.setPullDownRefreshEnable(false)
						.setPullUpRefreshEnable(false)
						.create(FoundAttActivity.this, builder,
								new AdapterFans(FoundAttActivity.this, FoundAttActivity.this.datas));
				fansList.removeItemDecoration();
				pagers.add(fansList);
			}

		}

		@Override
		public int getCount() {
			return pagers.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page view is built once in the constructor and only attached or detached here,
			// never rebuilt.
			container.addView(pagers.get(position));
			return pagers.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pagers.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself, so a page matches its key by identity.
			return view == object;
		}

	}

	public class AdapterFans extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

		List<ModelUsers> datas;
		Context context;
		private OnItemClickResponse itemclick;

		public AdapterFans(Context context, List<ModelUsers> datas) {
			super();
			this.datas = datas;
			this.context = context;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			return new HolderFanse((LayoutInflater.from(context).inflate(
					R.layout.item_entrance_fans, parent, false)));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Listeners and the holder tag are set on every bind, because this adapter is the
			// click listener for every row.
			final ModelUsers users = datas.get(position);
			HolderFanse fanse = (HolderFanse) holder;
			PicassoUtils.initRoundRectIconResize(context,
							users.getUserImage(),
							fanse.avatar,
							context.getResources().getDrawable(R.drawable.news_xunqiu_bg),
							DensityUtil.dip2px(50),
							DensityUtil.dip2px(50));
			fanse.name.setText(CheckUtils.checkName(users.getUserName(), "未知"));
			fanse.area.setText(CheckUtils.checkArea(context,
					users.getUserAreaId(), "所在地："));
			fanse.age.setText(DateUtil.getAgeByBirthday(users
					.getUserBirthday()) + "");
			fanse.position.setImageResource(PositionUtil.getPositionResourceId(users.getPosition()));

			// Gender 0 shows the women's icon; any other value shows the men's.
			fanse.sex.setImageResource(users.getUserGender() == 0 ? R.drawable.icon_sex_women
					: R.drawable.icon_sex_men);

			// isFollow 1 shows the nagtive drawable; any other value shows the active one.
			fanse.att.setImageResource(users.getIsFollow() == 1 ? R.drawable.icon_player_att_nagtive : R.drawable.icon_player_att_active);

			fanse.att.setOnClickListener(this);
			fanse.itemView.setOnClickListener(this);
			// The holder is tagged instead of a position, so onClick reads the row's current
			// adapter position, which stays correct after inserts or removals.
			fanse.att.setTag(R.id.tag_cur_position,holder);
			fanse.itemView.setTag(R.id.tag_cur_position,holder);
		}

		@Override
		public int getItemCount() {
			return datas.size();
		}

		class HolderFanse extends RecyclerView.ViewHolder {
			ImageView avatar;
			ImageView sex;
			ImageView att;
			TextView age;
			ImageView position;
			TextView area;
			TextView name;


			public HolderFanse(View itemView) {
				super(itemView);
				avatar = (ImageView) itemView
						.findViewById(R.id.fans_avatar);
				sex = (ImageView) itemView.findViewById(R.id.fans_sex);
				att = (ImageView) itemView.findViewById(R.id.fans_att);
				age = (TextView) itemView.findViewById(R.id.fans_age);
				position = (ImageView) itemView
						.findViewById(R.id.fans_position);
				area = (TextView) itemView.findViewById(R.id.fans_area);
				name = (TextView) itemView.findViewById(R.id.fans_name);

			}
		}

		public void setOnItemClickResponse(OnItemClickResponse itemclick) {
			this.itemclick = itemclick;
		}

		@Override
		public void onClick(View v) {
			RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag(R.id.tag_cur_position);
			// NO_POSITION means the row is no longer bound to an item, for example while it is
			// being removed, so the click is dropped.
			if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
			if (itemclick != null)
				itemclick.onItemClick(holder.getAdapterPosition(), v.getId(), datas.get(holder.getAdapterPosition()), v);

		}
	}

	@Override
	public void onClick(View v) {
		// Title taps jump without animation, so onPageSelected sees an idle pager and loads the
		// chosen page right away.
		switch (v.getId()) {
		case R.id.att_match:
			pager.setCurrentItem(2, false);
			break;
		case R.id.att_team:
			pager.setCurrentItem(1, false);
			break;
		case R.id.att_player:
			pager.setCurrentItem(0, false);
			break;
		case R.id.att_fans:
			pager.setCurrentItem(3, false);
			break;
		case R.id.back:
			this.finish();
			break;
		}
	}
}
