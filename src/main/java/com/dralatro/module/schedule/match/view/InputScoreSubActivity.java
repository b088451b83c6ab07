/*
 * Lets the user record one kind of match event, such as goals, assists or cards, against each
 * player of a match, then hands the edited list back to the caller. The caller passes the players
 * with their existing events, the match id, the event type and a total cap through the intent.
 * PlayerAdapter turns that list into a flat ListView list, with header rows for signed-up and
 * not-signed-up players. The plus and minus buttons add or remove ModelMatchEvent entries under
 * per-type caps, and an expanded row shows editable minutes in pairs that are copied back into the
 * events when it collapses. Save returns everything as the activity result, and createPlayers can
 * add a new member to the main team through a server request.
 */
package com.dralatro.module.schedule.match.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelMatchEvent;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.dialog.DialogEditMember;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.UserEvent;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InputScoreSubActivity extends BaseActivity {
    /**
     * Holds the same ItemData objects that the adapter shows; the adapter's own list only adds
     * header entries around them, so event edits made through the rows land here.
     */
    private ArrayList<ItemData> dataList = new ArrayList<ItemData>();
    private PlayerAdapter mAdapter;
    /**
     * Cap on the total number of events across all players for the types that reach the final else
     * branch of the plus handler; it defaults to 0 when the extra is absent, and then every plus
     * click in that branch is rejected.
     */
    private int max;
    /**
     * oolongBallAdd rises on each plus click for TypeArray[6] and falls on every minus click that
     * removes an event; save returns it only for that type.
     */
    private int matchId, type, oolongBallAdd;
    /**
     * Filled in onCreate and read for its density when each minute row is given a 55dp height.
     */
    private DisplayMetrics outMetrics = new DisplayMetrics();
	@ViewInject(R.id.feedback_title_title)
	private TextView mTitle;
	@ViewInject(R.id.empty)
	private View mEmpty;
	@ViewInject(R.id.btn_submit)
	private TextView mBtnSubmit;
    @ViewInject(R.id.listView)
    private ListView mListView;

    /**
     * Players created on this screen, returned under "mTempMember" so the caller can tell them
     * apart from the players it passed in.
     */
    private ArrayList<ItemData> mTempMember = new ArrayList<ItemData>();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_score_sub);
        ViewUtils.inject(this);

        // Must run before any row is laid out, because layoutScoreTimeView converts the row height
        // with outMetrics.density.
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        max = getIntent().getIntExtra("max", 0);
        matchId = getIntent().getIntExtra("matchId", 0);
        // Unchecked cast: the "events" extra must be an ArrayList of ItemData; if the extra is
        // absent, the null result is replaced with an empty list below.
        dataList = (ArrayList<ItemData>) getIntent().getSerializableExtra("events");
        if(dataList == null){
        	dataList = new ArrayList<InputScoreSubActivity.ItemData>();
        }
        type = getIntent().getIntExtra("type", ModelMatchEvent.TypeArray[0]);
        mTitle.setText(ModelMatchEvent.TypeTitle.get(type));

        // The adapter is created only when there are players; otherwise mAdapter stays null, and
        // createPlayers checks for that before its first insert.
        if(dataList.size() > 0){
        	mEmpty.setVisibility(View.GONE);
	        mListView.setVisibility(View.VISIBLE);
	        mAdapter = new PlayerAdapter(dataList);
	        mListView.setAdapter(mAdapter);
        }else{
        	mEmpty.setVisibility(View.VISIBLE);
	        mListView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.back)
    public void back(View v) {
        finish();
    }
    
    @OnClick(R.id.btn_add)
    public void createPlayers(View v){
    	MobclickAgentUtil.onEvent("1165");
    	// The dialog's listener receives a phone string and a name; the phone text becomes the
    	// jersey number below.
    	final DialogEditMember dialog = new DialogEditMember(v.getContext(), false);
    	dialog.setPhoneSelectListener(new DialogEditMember.PhoneSelectListener() {
			
			@Override
			public void select(final String phone, final String name) {
				// A blank name is rejected before any request is sent.
				if(TextUtils.isEmpty(name)){
					ToastUtils.showToast("请填写球员姓名");
					return;
				}
				SimpleResponseListener<DataWrapper> listener = new SimpleResponseListener<DataWrapper>() {
					@Override
					protected void handleResponse(DataWrapper response) {
						// A positive status is taken as the new user's id (setUsersId(status));
						// zero or a negative status only shows the server message.
						int status = response.getStatus();
						String msg = response.getMsg();
						if(status > 0){
							ItemData data = new ItemData();
							ModelUsers users = new ModelUsers();
							users.setUserName(name);
							if(TextUtils.isEmpty(phone)){
								users.setMainTeamJerseyNumber(0);
							}else{
								// The phone text is parsed as the jersey number, and text that is
								// not an integer makes Integer.valueOf throw.
								users.setMainTeamJerseyNumber(Integer.valueOf(phone));
							}
							users.setUsersId(status);
							data.user = users;
							// signUp 0 makes transform place the new player under the
							// not-signed-up header.
							data.signUp = 0;
							data.type = type;
							dataList.add(data);
							// the list starts without an adapter when no players were passed in
							if(mAdapter == null){
								mAdapter = new PlayerAdapter(dataList);
								mListView.setAdapter(mAdapter);
								mEmpty.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
							}else{
								// setData rebuilds the whole row list from dataList, headers
								// included.
								mAdapter.setData(dataList);
							}
							mTempMember.add(data);
							// Broadcasts the new item on the default EventBus with code 18, in
							// addition to returning it through mTempMember.
							EventBus.getDefault().post(new UserEvent(18, data));
						}
						ToastUtils.showToast(msg);
					}
				};
				// The request targets the main team id from App.Quickly, and the listener above
				// runs when the response arrives.
				addNewRequest(RequestSender.addNewMember(InputScoreSubActivity.this, App.Quickly.getMainTeamId(), name, phone, listener));
			}
		});
    	dialog.show();
    }

    @OnClick(R.id.save)
    public void save(View v) {
    	// An expanded row blocks saving, because typed minutes are only copied into its events
    	// when the row is collapsed.
    	for(ItemData d : dataList){
    		if(d.opened){
    			ToastUtils.showToast(this, "请先保存事件");
    			return;
    		}
    	}
        Intent intent = new Intent();
        intent.putExtra("list", dataList);
        intent.putExtra("type", type);
        if(type == ModelMatchEvent.TypeArray[6]){
        	intent.putExtra("oolongBallAdd", oolongBallAdd);
        }
        intent.putExtra("mTempMember", mTempMember);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Adapts dataList to a flat list of four row kinds: two headers and two player kinds, selected
     * by the type field that transform assigns.
     */
    class PlayerAdapter extends BaseAdapter {

        private static final String TAG = "InputScoreSubActivity";
		/**
		 * The view-type values must stay within 0..3, because getViewTypeCount reports 4.
		 */
		private static final int TYPE_SIGN_UP_TAG = 0;
		private static final int TYPE_SIGN_UP_ITEM = 1;
		private static final int TYPE_NOT_SIGN_UP_TAG = 2;
		private static final int TYPE_NOT_SIGN_UP_ITEM = 3;
		private int mSignUpMemberSize;
		private int mNotSignUpMemberSize;
		private ArrayList<ItemData> mData;

        PlayerAdapter(ArrayList<ItemData> list) {
            super();
            mData = transform(list);
        }
        
        public void setData(ArrayList<ItemData> list){
        	mData = transform(list);
        	notifyDataSetChanged();
        }

		/**
		 * Keeps the input order and inserts headers around the groups. For example, [A(signed),
		 * B(signed), C] becomes [A, B, C]; the sign-up header goes to 0, giving [H1, A, B, C]; the
		 * other header goes to mSignUpMemberSize + 1 = 3, giving [H1, A, B, H2, C]. Headers land
		 * on group boundaries only if signed-up players come first. The method also overwrites the
		 * type field of the shared ItemData objects.
		 */
		private ArrayList<ItemData> transform(ArrayList<ItemData> list) {
			mSignUpMemberSize = 0;
			mNotSignUpMemberSize = 0;
			ArrayList<ItemData> data = new ArrayList<InputScoreSubActivity.ItemData>();
			for(ItemData d : list){
				if(d.signUp == 1){
					d.type = TYPE_SIGN_UP_ITEM;
					mSignUpMemberSize ++;
				}else{
					d.type = TYPE_NOT_SIGN_UP_ITEM;
					mNotSignUpMemberSize ++;
				}
				data.add(d);
			}
			
			if(mSignUpMemberSize > 0){
				ItemData d = new ItemData();
				d.type = TYPE_SIGN_UP_TAG;
				data.add(0, d);
			}
			
			if(mNotSignUpMemberSize > 0){
				ItemData d = new ItemData();
				d.type = TYPE_NOT_SIGN_UP_TAG;
				data.add(mSignUpMemberSize > 0 ? mSignUpMemberSize + 1 : 0, d);
			}
			
			return data;
		}

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public ItemData getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

		@Override
		public int getViewTypeCount() {
			return 4;
		}
		
		@Override
		public int getItemViewType(int position) {
			ItemData d = getItem(position);
			// After transform, the type field holds one of the four view-type constants.
			return d.type;
		}

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	// A recycled convertView always comes from the same view type, so the holder cast in
        	// each branch matches the layout it was built with.
        	switch (getItemViewType(position)) {
			case TYPE_SIGN_UP_TAG:
			case TYPE_NOT_SIGN_UP_TAG:
				ViewHolder headViewHolder = null;
				if(convertView == null){
					convertView = LayoutInflater.from(InputScoreSubActivity.this).inflate(R.layout.item_input_score_tag, null);
					headViewHolder = new ViewHolder();
					headViewHolder.tagName = (TextView) convertView.findViewById(R.id.tag_name);
					convertView.setTag(headViewHolder);
				}else{
					headViewHolder = (ViewHolder) convertView.getTag();
				}
				if(getItemViewType(position) == TYPE_NOT_SIGN_UP_TAG){
					headViewHolder.tagName.setText("未报名队员");
				}else{
					headViewHolder.tagName.setText("报名队员");
				}
				break;
			case TYPE_SIGN_UP_ITEM:
			case TYPE_NOT_SIGN_UP_ITEM:
				ViewHolder mHolder = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(InputScoreSubActivity.this).inflate(R.layout.item_input_score, null);
					mHolder = new ViewHolder();
					mHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
					mHolder.name = (TextView) convertView.findViewById(R.id.name);
					mHolder.save = (TextView) convertView.findViewById(R.id.save);
					mHolder.saveIcon = (ImageView) convertView.findViewById(R.id.save_icon);
					mHolder.minus = convertView.findViewById(R.id.btn_minus);
					mHolder.plus = convertView.findViewById(R.id.btn_plus);
					mHolder.score = (TextView) convertView.findViewById(R.id.score_num);
					mHolder.content = (LinearLayout) convertView.findViewById(R.id.content);
					convertView.setTag(mHolder);
				} else {
					mHolder = (ViewHolder) convertView.getTag();
				}
				bindItem(mHolder, getItem(position));
				break;
			default:
				break;
			}
            return convertView;
        }

        /**
         * Listeners are re-attached on every bind because holders are recycled across players;
         * each closure captures the item and holder being bound now.
         */
        private void bindItem(final ViewHolder holder, final ItemData item){
			ImageLoaderUtil.displayUserIcon(item.user.getUserImage(), holder.icon);
			holder.name.setText(item.user.getUserName());
			holder.score.setText(String.valueOf(item.events.size()));
			// A collapsed row only shows the detail label and down arrow, while an expanded row
			// rebuilds its minute rows from the events.
			if(!item.opened){
				holder.content.setVisibility(View.GONE);
				holder.save.setText("详情");
				holder.save.setTextColor(Color.parseColor("#c7c7c7"));
				holder.saveIcon.setImageResource(R.drawable.icon_down_arrow);
			}else{
				holder.content.setVisibility(View.VISIBLE);
				holder.save.setText("保存");
				holder.save.setTextColor(Color.parseColor("#6ccce6"));
				holder.saveIcon.setImageResource(R.drawable.icon_up_arrow);
				layoutScoreTimeView(item, holder);
			}
			holder.plus.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Caps per type: TypeArray[4] allows at most 2 events per player, [5] at most
					// 1, and [2] and [3] have no cap. All other types are capped by the total
					// across all players: with max 3 and players holding 2 and 1 events, 3 >= 3
					// rejects the click.
					if (type == ModelMatchEvent.TypeArray[4]) {
						if(item.events.size() == 2){
							ToastUtils.showToast(InputScoreSubActivity.this, "黄牌数量每人不超过2");
							return;
						}
					}else if(type == ModelMatchEvent.TypeArray[5]){
						if(item.events.size() == 1){
							ToastUtils.showToast(InputScoreSubActivity.this, "红牌数量每人不超过1");
							return;
						}
					}else if(type == ModelMatchEvent.TypeArray[3] || type == ModelMatchEvent.TypeArray[2]){
						
					}else if(type == ModelMatchEvent.TypeArray[6]){
						oolongBallAdd++;
					}else{
						int maxScore = 0;
						for (ItemData data : dataList) {
							maxScore += data.events.size();
						}
						if(maxScore >= max){
							if(type == ModelMatchEvent.TypeArray[0]){
								ToastUtils.showToast(InputScoreSubActivity.this, "进球数不能大于总进球数");
							}else if(type == ModelMatchEvent.TypeArray[1]){
								ToastUtils.showToast(InputScoreSubActivity.this, "助攻数不能大于总进球数");
							}
							return;
						}
					}
					ModelMatchEvent match = new ModelMatchEvent();
					match.setEventType(type);
					match.setMatchEventMatchId(matchId);
					match.setMatchEventUserId(item.user.getUsersId());
					// A new event starts at minute 0 until the user edits and collapses the row.
					match.setMatchEventTime(0);
					item.events.add(match);
					holder.score.setText(String.valueOf(item.events.size()));
					// The minute rows are rebuilt even when the content is hidden, which also
					// refreshes the submit button's total.
					layoutScoreTimeView(item, holder);
				}
			});
			holder.minus.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Nothing to remove, so the counters stay as they are.
							if(item.events.size() == 0){
								return;
							}
					        oolongBallAdd--;
							// Always removes the most recent event, i.e. the last minute field
							// shown.
							item.events.remove(item.events.size() - 1);
							holder.score.setText(String.valueOf(item.events.size()));
							layoutScoreTimeView(item, holder);
							// Once a player has no events, the row collapses and is rebound with
							// its collapsed look.
							if(item.events.size() == 0){
								item.opened = false;
								notifyDataSetChanged();
							}
						}
					});
			holder.save.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The toggle is allowed only when closing, or when opening a row that already
					// has events.
					if(item.opened || item.events.size() > 0){
						item.opened = !item.opened;
					}else{
						ToastUtils.showToast(InputScoreSubActivity.this, "请先添加事件，再查看详情");
						return;
					}
					// On collapse, each minute row is read back into events. Divider lines are
					// plain Views and fail the instanceof check, so index counts only rows, and
					// row k maps to events 2k and 2k+1. The right field is read only when its half
					// is visible.
					if(!item.opened){
						int childCount = holder.content.getChildCount();
						if(childCount > 0){
							int index = 0;
							for (int i = 0; i < childCount; i++) {
								View childAt = holder.content.getChildAt(i);
								if(childAt instanceof LinearLayout){ 
									TextView minuteLeft = (TextView) childAt.findViewById(R.id.minute_left);
									setEvent(item, index * 2, minuteLeft.getText().toString());
									View rView = childAt.findViewById(R.id.r);
									if(rView.getVisibility() == View.VISIBLE){
										TextView minuteRight = (TextView) childAt.findViewById(R.id.minute_right);
										setEvent(item, index * 2 + 1, minuteRight.getText().toString());
									}
									index ++;
								}
							}
						}
					}
					// Rebinding switches the label, colour and arrow to match the new opened
					// state.
					notifyDataSetChanged();
				}
					});
		}
        
        /**
         * TextUtils.isDigitsOnly also accepts an empty string, so the isEmpty check below keeps
         * the event's previous minute when a field was left blank. Text such as "-5" or "4a" only
         * shows a toast, and 150 is stored as 120 with a toast. An index past the end appends a
         * new event.
         */
        private void setEvent(ItemData item, int i, String text){
			if(TextUtils.isDigitsOnly(text)){
				if(TextUtils.isEmpty(text)){
					return;
				}
				int minute = Integer.parseInt(text);
				if(minute > 120){
					ToastUtils.showToast(InputScoreSubActivity.this, "比赛时间限制为0-120");
					minute = 120;
				}
				if(i < item.events.size()){
					item.events.get(i).setMatchEventTime(minute);
				}else{
					ModelMatchEvent match = new ModelMatchEvent();
					match.setMatchEventMatchId(matchId);
					match.setMatchEventUserId(item.user.getUsersId());
					match.setEventType(type);
					match.setMatchEventTime(minute);
					item.events.add(match);
				}
			}else{
				ToastUtils.showToast(InputScoreSubActivity.this, "请输入数字");
			}
        }
        
        /**
         * Builds ceil(n/2) rows of two minute fields. For 5 events, mod = 2 and left = 1, so there
         * are 3 rows; the last row hides its right half, and a 1px divider follows every row
         * except the last.
         */
        private void layoutScoreTimeView(ItemData item, ViewHolder holder){
        	int mod = item.events.size() / 2;
        	int left = item.events.size() % 2;
        	if(left == 1){
        		mod += 1;
        	}
        	holder.content.removeAllViews();
        	for (int i = 0; i < mod; i++) {
				View inflate = LayoutInflater.from(InputScoreSubActivity.this).inflate(R.layout.item_inut_score_sub, null);
				int leftNumIndex = i * 2;
				int rightNumIndex = leftNumIndex + 1;
				((TextView) inflate.findViewById(R.id.num_left)).setText(String.valueOf(leftNumIndex + 1));
				((TextView) inflate.findViewById(R.id.num_right)).setText(String.valueOf(rightNumIndex + 1));
				final EditText minuteLeft = (EditText) inflate.findViewById(R.id.minute_left);
				final EditText minuteRight = (EditText) inflate.findViewById(R.id.minute_right);
				if(item.events.size() > leftNumIndex){
					minuteLeft.setText("" + item.events.get(leftNumIndex).getMatchEventTime());
				}
				if(rightNumIndex < item.events.size()){
					minuteRight.setText("" + item.events.get(rightNumIndex).getMatchEventTime());
				}
				// Focus clears the field, so a value that is only looked at and not retyped leaves
				// the field blank, and collapsing then keeps the old minute.
				minuteLeft.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(hasFocus){
							if(ModelMatchEvent.TypeArray[0] == type
									|| ModelMatchEvent.TypeArray[1] == type
									 || ModelMatchEvent.TypeArray[2] == type
									 || ModelMatchEvent.TypeArray[3] == type){
							}
							minuteLeft.setText("");
						}
					}
				});
				minuteRight.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(hasFocus){
							if (ModelMatchEvent.TypeArray[0] == type 
									|| ModelMatchEvent.TypeArray[1] == type
									 || ModelMatchEvent.TypeArray[2] == type
									 || ModelMatchEvent.TypeArray[3] == type) {
							}
							minuteRight.setText("");
						}
					}
				});
				// 55dp is converted to pixels, e.g. 110px at density 2.
				holder.content.addView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(55 * outMetrics.density)));
				if(i == mod -  1){
					if(left == 1){
						View rightView = inflate.findViewById(R.id.r);
						rightView.setVisibility(View.INVISIBLE);
					}
				}else{
					View line = new View(InputScoreSubActivity.this);
					line.setBackgroundColor(Color.parseColor("#5a5a5a"));
					holder.content.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
				}
			}
        	int size = 0;
        	for (ItemData data : dataList) {
				size += data.events.size();
			}
        	// The button shows the total event count across all players, not just this row.
        	mBtnSubmit.setText("确定 (" + size + ")");
        }
    }

    /**
     * Shared by both layouts: header rows fill only tagName, and player rows fill the rest.
     */
    class ViewHolder {
        ImageView icon;
        TextView name, score, tagName;
        TextView save;
        View minus, plus;
        LinearLayout content;
        ImageView saveIcon;
    }

    /**
     * Serializable so the list can travel through intent extras both ways; serializing it also
     * serializes user and every event.
     */
    public static class ItemData implements Serializable{
        ModelUsers user;
        int signUp;
        List<ModelMatchEvent> events = new ArrayList<ModelMatchEvent>();
        /**
         * transform overwrites this with one of the adapter's four view types.
         */
        int type;
        /**
         * True while the row is expanded; save refuses to return while any item has it set.
         */
        boolean opened;
    }
    
    
}
