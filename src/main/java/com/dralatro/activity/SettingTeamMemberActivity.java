/*
 * Lists the members of a team passed in as JSON and lets the user appoint one of them as
 * administrator. onCreate parses the "response" extra into a WrapperTeamAllInfo and copies its
 * members into modelTeamPlayers. The inner adapter renders that list, caching each row's views in
 * a holder. Tapping a row opens a confirmation dialog, and confirming sends a set-admin request
 * for that player. On a success status the screen returns RESULT_OK to its caller and closes.
 */
package com.dralatro.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.ImageLoaderUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SettingTeamMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private MyAdapter adapter;
    /**
     * Backing list for the adapter; it is filled once in onCreate and never cleared.
     */
    private List<ModelTeamPlayer> modelTeamPlayers = new ArrayList<ModelTeamPlayer>();
    /**
     * Kept for the row click handler, which reads the team id from it when sending the request.
     */
    private WrapperTeamAllInfo teamAllInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_team_member);
        findViewById(R.id.feedback_title_back).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_activity_setting_team_member);

        String json = getIntent().getStringExtra("response");

        // The caller must pass the team JSON in the "response" extra, because the parsed object is
        // dereferenced right away.
        teamAllInfo = StringHelper.JsonHelper.fromJson(json, WrapperTeamAllInfo.class);

        teamAllInfo.getAdmins();

        List<ModelTeamPlayer> modelTeamPlayersMembers = teamAllInfo.getMembers();

        // Only members are shown; a null list leaves the adapter with no rows.
        if (modelTeamPlayersMembers != null) {
            modelTeamPlayers.addAll(modelTeamPlayersMembers);

        }

        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ModelTeamPlayer item = modelTeamPlayers.get(position);
    }

    @Override
    public void onClick(View view) {
        // BaseActivity handles the click first; only the back control is handled here.
        super.onClick(view);
        if (view.getId() == R.id.feedback_title_back) {
            finish();
        }
    }


    /**
     * Returns the age as the difference of calendar years only, ignoring month and day. For
     * example, a birthday in December with today in January of the next year gives "1". A null
     * birthday gives an empty string.
     */
    private String getMembersAge(Date birthday) {
        String age;
        if (birthday != null) {
            Date nowTime = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
            String now = simpleDateFormat.format(nowTime);
            String birthdayStr = simpleDateFormat.format(birthday);
            int nowYear = Integer.parseInt(now);
            int birthdayYear = Integer.parseInt(birthdayStr);
            int returnAge = nowYear - birthdayYear;
            age = String.valueOf(returnAge);
        } else {
            age = "";
        }

        return age;
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return modelTeamPlayers.size();
        }

        @Override
        public ModelTeamPlayer getItem(int position) {
            return modelTeamPlayers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A fresh row is inflated and its child views cached in the tag; a recycled row reads
            // them back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(SettingTeamMemberActivity.this).inflate(R.layout.item_setting_team_member,
                        null);
                holder.userIcon = (ImageView) convertView.findViewById(R.id.iv_item_setting_team_member_icon);
                holder.name = (TextView) convertView.findViewById(R.id.tv_item_setting_team_member_name);
                holder.age = (TextView) convertView.findViewById(R.id.tv_item_setting_team_member_age);
                holder.cb = (ImageView) convertView.findViewById(R.id.iv_item_setting_team_member_cb);
                holder.peopleText = (TextView) convertView.findViewById(R.id.people_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ModelTeamPlayer item = getItem(position);

            ImageLoaderUtil.displayUserIcon(item.getUserImage(), holder.userIcon);
            holder.name.setText(item.getUserName());
            holder.age.setText(getMembersAge(item.getUserBirthday()));
            // 性别女
            if (item.getUserGender() == 0) {
                // The age label's background marks gender: 0 and 1 each have a badge, and other
                // values leave the background untouched.
                holder.age.setBackgroundResource(R.drawable.bg_sex_nv);
            }// 性别男
            else if (item.getUserGender() == 1) {
                holder.age.setBackgroundResource(R.drawable.bg_sex_nan);
            }
            // 复用的视图可能被隐藏过
            holder.cb.setVisibility(View.VISIBLE);
            // 队长
            if (item.isIsCaptain()) {
                // The captain and member branches set the same position icon from PositionUtil.
                holder.cb.setImageResource(PositionUtil.getPositionResourceId(item
                        .getPosition()));
            }// 正式队员
            else if (item.isIsMembers()) {
                holder.cb.setImageResource(PositionUtil.getPositionResourceId(item
                        .getPosition()));
            } else {
                // Players who are neither captain nor member get no position marker.
                holder.cb.setVisibility(View.GONE);
            }
            holder.peopleText.setText(item.getUserSignature());

            // The listener is set on the whole row at every bind, replacing the one from the row's
            // previous use, so the captured item always matches the row shown.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = "确定将[" + item.getUserName() + "]设为管理员？";
                    DialogUtil.showIOSDialog(SettingTeamMemberActivity.this, title, "确定", "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int userId = App.Quickly.getUserId();
                                    // Sends the current user id, the team id from teamAllInfo, the
                                    // tapped player's id and the constant 12 as given.
                                    RequestSender.setTeamAdmin(SettingTeamMemberActivity.this, userId, teamAllInfo.getTeamInfo().getTeamId(), item.getUsersId(), 12, new CommonResponseListener<DataWrapper>() {
                                        @Override
                                        protected void handleResponse(DataWrapper response) {
                                            // Status 3 counts as success and returns RESULT_OK,
                                            // and status 2 as failure. Any other status shows an
                                            // unknown-error toast, and the screen stays open.
                                            int status = response.getStatus();
                                            if (status == 2) {
                                                Toast.makeText(SettingTeamMemberActivity.this, "任命失败！", Toast.LENGTH_SHORT).show();
                                            } else if (status == 3) {
                                                Toast.makeText(SettingTeamMemberActivity.this, "管理员任命成功！", Toast.LENGTH_SHORT).show();
                                                setResult(RESULT_OK);
                                                finish();
                                            } else {
                                                Toast.makeText(SettingTeamMemberActivity.this, "未知错误！", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        protected void handleErr(VolleyError error, NetResponseCode code, String msg) {

                                        }
                                    });
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }
                    );
                }
            });

            return convertView;
        }

    }

    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        /*
         * 头像,姓名,年龄,球员位置,个性签名
         */
        ImageView userIcon;// 头像
        TextView name;// 姓名
        TextView age;// 年龄
        ImageView cb;// 球员位置
        TextView peopleText;// 个性签名
    }
}
