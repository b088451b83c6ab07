/*
 * Shows a ranking list of teams or players inside an XML-inflated frame with a loading view and a
 * "nothing" text. setType creates a private adapter that keeps references to the caller's lists.
 * The from argument chooses team rows (1) or player rows (any other value), and type chooses which
 * statistic fills the right-hand column. Each row stores its position in a keyed tag, and a click
 * reads it back and passes the matching bean to OnTypeItemClickResponse with kind code 1 for teams
 * or 2 for players. Calls must follow onFinishInflate, then setType, then setTypeClick and
 * notifyDatas.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.listener.OnTypeItemClickResponse;
import com.dralatro.model.BeanItemRankingPlayer;
import com.dralatro.model.BeanItemRankingTeam;
import com.dralatro.model.ModelArea;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.DensityUtil;

import java.util.List;

public class ViewContainerFoundRanking extends FrameLayout {

	public static final int PAGER_ONE = 0;
	public static final int PAGER_TWO = 1;
	public static final int PAGER_THREE = 2;

	ListView list;
	View loading;
	TextView nothing;

	public ViewContainerFoundRanking(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ViewContainerFoundRanking(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewContainerFoundRanking(Context context) {
		super(context);
	}

	int type = 0;
	/**
	 * Matches the adapter's rule: 1 means team rankings, anything else player rankings.
	 */
	int from = 1;
	PlayerAdapter adapter;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		loading = findViewById(R.id.loading);
		nothing = (TextView) findViewById(R.id.nothing);
		list = (ListView) findViewById(R.id.list);
	}

	/**
	 * Builds a new adapter on every call, so a click response set earlier is dropped and
	 * setTypeClick must be called again. Only the list matching from is stored, and it must not be
	 * null, because getCount reads its size.
	 */
	public void setType(int from,int type, List<BeanItemRankingTeam> team,
                        List<BeanItemRankingPlayer> player) {
		this.type = type;
		this.from = from;
		adapter = new PlayerAdapter(getContext(),type,from);
        if (from == 1){
            adapter.setTeamDatas(team);
        }else{
            adapter.setPlayerDatas(player);
        }
		list.setAdapter(adapter);
	}

	/**
	 * Skipped before setType; otherwise the listener goes to the current adapter only.
	 */
	public void setTypeClick(OnTypeItemClickResponse onItemClickResponse) {
		if (adapter != null)
			adapter.setOnTypeItemClickResponse(onItemClickResponse);
	}

	public void setScrollListener(AbsListView.OnScrollListener onScrollListener) {
		list.setOnScrollListener(onScrollListener);
	}

	public void setLoading(boolean loading) {
		if (loading) {
			this.loading.setVisibility(VISIBLE);
			nothing.setVisibility(INVISIBLE);
		}
		else {
			this.loading.setVisibility(GONE);
		}
	}

	public void setNothing(boolean nothing) {
		if (nothing) {
			this.nothing.setVisibility(VISIBLE);
			loading.setVisibility(GONE);
		}
		else {
			this.nothing.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Takes no data; callers change the list they passed to setType and then call this, which
	 * needs setType to have run. For example, 0 rows hides the spinner and shows the "nothing"
	 * text.
	 */
	public void notifyDatas() {
        adapter.notifyDataSetChanged();
        setLoading(false);
        setNothing(adapter.getCount() == 0);
	}

	/**
	 * Returns 0 before setType instead of failing.
	 */
	public int getCount() {
		if (adapter != null) {
			return adapter.getCount();
		}
		else {
			return 0;
		}
	}

	private void toast(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Renders team rows or player rows depending on from and fills the stat column according to
	 * pagerPosition. getView caches child lookups in a Holder, so one row layout serves both
	 * kinds.
	 */
	private static class PlayerAdapter extends BaseAdapter {

        List<BeanItemRankingPlayer> playerDatas;

        List<BeanItemRankingTeam> teamDatas;

		int pagerPosition = 0;

		Context mContext;

		LayoutInflater inflater;

		Drawable defalutPlayerIcon;
		Drawable defalutTeamIcon;

        int from;

		public PlayerAdapter(Context context, int position, int from) {
			mContext = context;
			inflater = LayoutInflater.from(mContext);
			defalutPlayerIcon = mContext.getResources().getDrawable(com.evrelia.mrqUtils.R.drawable.ic_launcher);
			defalutTeamIcon = mContext.getResources().getDrawable(R.drawable.icon_team_logo_null);
			pagerPosition = position;
            this.from = from;
		}

        public void setPlayerDatas(List<BeanItemRankingPlayer> playerDatas){
            this.playerDatas = playerDatas;
        }

        public void setTeamDatas(List<BeanItemRankingTeam> teamDatas){
            this.teamDatas = teamDatas;
        }

		/**
		 * Reads only the list selected by from, so the other list can stay null.
		 */
		@Override
		public int getCount() {
            if (from == 1)
                return teamDatas.size();
            else
                return playerDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/** 排名图标红色背景 */
		public static final int LR = R.drawable.round_fram_red_solid;
		/** 排名图标黄色背景 */
		public static final int LY = R.drawable.round_fram_yellow_solid;
		/** 排名图标绿色背景 */
		public static final int LG = R.drawable.round_fram_green_solid;

		/**
		 * Cached child views stored as the row's plain tag, which is why the position uses a
		 * separate keyed tag.
		 */
		static class Holder {
			TextView rankingNum;
			ImageView teamIcon;
			TextView teamName;
			TextView teamDetail;
			TextView matchCount;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder;

			// A recycled row reuses its Holder, and its click listener and position tag are set
			// again below because recycling moves rows to new positions.
			if (convertView == null) {
				holder = new Holder();

				View root = inflater.inflate(R.layout.item_matchcount_list, parent, false);
				holder.rankingNum = (TextView) root.findViewById(R.id.item_ranking_num);
				holder.teamIcon = (ImageView) root.findViewById(R.id.item_team_icon);
				holder.teamName = (TextView) root.findViewById(R.id.team_name);
				holder.teamDetail = (TextView) root.findViewById(R.id.team_detail);
				holder.matchCount = (TextView) root.findViewById(R.id.matchcount);
				root.setTag(holder);

				convertView = root;
			}
			else {
				holder = (Holder) convertView.getTag();
			}

			convertView.setTag(R.id.tag_cur_position, position);
            if (from == 1) {
                convertView.setOnClickListener(teamItemClick);
                bindViewsTeam(position, holder);
            }else{
                convertView.setOnClickListener(playerItemClick);
                bindViewsPlayer(position, holder);
            }

			return convertView;
		}

		/**
		 * 排行榜item点击事件
		 */
		private OnClickListener teamItemClick = new OnClickListener() {

			// Reads the position stored by getView; the id passed on is the row root's id, and 1
			// marks a team click.
			public void onClick(View v) {
				int position = Integer.parseInt(v.getTag(R.id.tag_cur_position).toString());
				if (itemClick != null)
					itemClick.onItemClick(position, 1, v.getId(), teamDatas.get(position), v);
			}
		};


        private OnClickListener playerItemClick = new OnClickListener() {

            // Same as the team handler, but it passes a player bean and kind code 2.
            public void onClick(View v) {
                int position = Integer.parseInt(v.getTag(R.id.tag_cur_position).toString());
                if (itemClick != null)
                    itemClick.onItemClick(position, 2, v.getId(), playerDatas.get(position), v);
            }
        };

		private OnTypeItemClickResponse itemClick;

		public void setOnTypeItemClickResponse(OnTypeItemClickResponse itemClick) {
			this.itemClick = itemClick;
		}
		/**
		 * The icon loads at 45dp square with the team placeholder as the default. The rank badge
		 * is red, yellow or green for positions 0, 1 and 2 and transparent otherwise.
		 */
		private void bindViewsTeam(int position, Holder holder) {
			BeanItemRankingTeam t = teamDatas.get(position);
			// 设置图标
			PicassoUtils.initRoundRectIconResize(mContext, t.getTeamImage(), holder.teamIcon, defalutTeamIcon, DensityUtil.dip2px(45), DensityUtil.dip2px(45));
			// 设置排名
			switch (position) {
			case 0:
				holder.rankingNum.setBackgroundResource(LR);
				break;
			case 1:
				holder.rankingNum.setBackgroundResource(LY);
				break;
			case 2:
				holder.rankingNum.setBackgroundResource(LG);
				break;
			default:
				holder.rankingNum.setBackgroundResource(android.R.color.transparent);
			}

			// The rank shown is 1-based, so position 0 displays "1".
			holder.rankingNum.setText(String.valueOf(position + 1));

			// 设置队名
			holder.teamName.setText(t.getTeamName());
			// 设置队伍详情
			holder.teamDetail.setText(formatTeamDetail(t));
			// PAGER_ONE shows matches played with the 场 suffix, PAGER_TWO goals with 球, and
			// PAGER_THREE the clock score with no suffix; any other value leaves the column
			// untouched.
			switch (pagerPosition) {
			case PAGER_ONE:
				holder.matchCount.setText(t.getMatchCount() + "场");
				break;
			case PAGER_TWO:
				holder.matchCount.setText(t.getGoalCount() + "球");
				break;
			case PAGER_THREE:
				holder.matchCount.setText(t.getClockScore() + "");
				break;
			}

		}

        /**
         * Mirrors bindViewsTeam using player fields and the player placeholder icon.
         */
        private void bindViewsPlayer(int position, Holder holder) {
            BeanItemRankingPlayer t = playerDatas.get(position);
            // 设置图标
            PicassoUtils.initRoundRectIconResize(mContext, t.getUserImage(), holder.teamIcon, defalutPlayerIcon, DensityUtil.dip2px(45), DensityUtil.dip2px(45));
            // 设置排名
            switch (position) {
                case 0:
                    holder.rankingNum.setBackgroundResource(LR);
                    break;
                case 1:
                    holder.rankingNum.setBackgroundResource(LY);
                    break;
                case 2:
                    holder.rankingNum.setBackgroundResource(LG);
                    break;
                default:
                    holder.rankingNum.setBackgroundResource(android.R.color.transparent);
            }

            holder.rankingNum.setText(String.valueOf(position + 1));
            holder.teamName.setText(t.getUserName());
            // 设置队伍详情
            holder.teamDetail.setText(formatPlayerDetail(t));
            // PAGER_ONE shows attendance, PAGER_TWO goals and PAGER_THREE assists with the 次
            // suffix.
            switch (pagerPosition) {
                case PAGER_ONE:
                    holder.matchCount.setText(t.getAttendCount() + "场");
                    break;
                case PAGER_TWO:
                    holder.matchCount.setText(t.getUserGoal() + "球");
                    break;
                case PAGER_THREE:
                    holder.matchCount.setText(t.getAssistCount() + "次");
                    break;
            }

        }

		/**
		 * Looks up the team's area and then the area it belongs to; a null lookup leaves that name
		 * empty.
		 */
		private String formatTeamDetail(BeanItemRankingTeam d) {
			int memberCount = d.getMemberCount();
			ModelArea area = AreaUtil.get(mContext, d.getTeamAreaId());
			String areaParent = "";
			String areaName = "";
			if (area != null) {
				areaName = area.getArea();
				ModelArea parentArea = AreaUtil.get(mContext, area.getBelong());
				if (parentArea != null) {
					areaParent = parentArea.getArea();
				}
			}

			// Needs both names: 12 members in area B under area A give "12人 | A B", and if either
			// name is missing the result is "12人 | 未知" (unknown).
			return memberCount + "人" + " | " + (TextUtils.isEmpty(areaParent) || TextUtils.isEmpty(areaName) ? "未知" : (areaParent + " " + areaName));
		}

        /**
         * Uses the same two-level area lookup as formatTeamDetail, but from the player's area id.
         */
        private String formatPlayerDetail(BeanItemRankingPlayer d) {
            ModelArea area = AreaUtil.get(mContext, d.getUserAreaId());
            String areaParent = "";
            String areaName = "";
            if (area != null) {
                areaName = area.getArea();
                ModelArea parentArea = AreaUtil.get(mContext, area.getBelong());
                if (parentArea != null) {
                    areaParent = parentArea.getArea();
                }
            }

            // With no member count, the location label is followed by "A B" or by "未知" when either
            // name is missing.
            return "所在地：" + (TextUtils.isEmpty(areaParent) || TextUtils.isEmpty(areaName) ? "未知" : (areaParent + " " + areaName));
        }
	}
}
