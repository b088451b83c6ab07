/*
 * Line-up editor built entirely in code: a back/title/save bar, a row of formation buttons, a
 * FormationView pitch and a member bar. onCreate reads the bean, team, role and member JSON from
 * the Intent, then restores the bean's saved formation or applies the first entry of KEYS. mKey
 * and the FormationView's places are the shared state: member taps change places through setPlayer
 * and redraw the member bar, while save reads both. Leader match saves write the picture and a
 * LocalMatchLineUp record before a background upload.
 */
package com.dralatro.module.schedule.match.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.dralatro.activity.BaseActivity;
import com.dralatro.model.LocalMatchLineUp;
import com.dralatro.module.lineup.bean.LineUpBean;
import com.dralatro.module.schedule.match.model.MatchModelImpl;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.FileUtil;
import com.dralatro.view.CanNoScrollView;
import com.dralatro.view.FormationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 排阵容：选阵型，点一个位置再点球员把他放上去（再点同一人移除）。
 * 战术板阵容（LineUpBean.TYPE_BOARD）存到本地库；比赛阵容与比赛信息（tmp 目录下的 "cell"）拼成图片：
 * 队长/管理员排的正式阵容存为本场阵容图并上传推送给队员，队员自己排的只保存图片到手机。
 */
public class LineUpActivity extends BaseActivity {

    /** FormationView.setPlayer 的结果：1 放上 2 移除 3 替换（oldUserId 为被换下的人） 4 没选中位置 */
    public static class SetState {
        public int state;
        public int oldUserId;
    }

    /** 每种赛制可选的阵型（不含守门员），人数 = 各线之和 + 1 */
    private static final String[] KEYS = {"4-4-2", "4-3-3", "3-5-2", "4-2-3-1", "3-3-2", "3-2-3", "3-3-1", "2-3-1", "2-1-1"};

    /**
     * Must be non-null: onCreate reads its type and line-up straight away, so both start overloads
     * pass it as the bean extra.
     */
    private LineUpBean mBean;
    /**
     * 0 when started through the board overload, which sets no teamId extra; only the leader
     * upload reads it.
     */
    private int mTeamId;
    private boolean mIsLeader;
    /**
     * Starts empty so the member bar shows nothing when the members extra is absent or parses to
     * null.
     */
    private List<ModelUsers> mMembers = new ArrayList<>();
    /**
     * Current formation text such as "4-3-3"; set in onCreate before any save, and read by
     * playerCount and by both save branches.
     */
    private String mKey;
    private FormationView mFormationView;
    private LinearLayout mMemberBar;

    /** 战术板阵容 */
    public static void start(Activity activity, int requestCode, LineUpBean bean) {
        Intent intent = new Intent(activity, LineUpActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 比赛阵容；isLeader 为队长/管理员排的正式阵容，members 为本场报名球员（ModelUsers 列表的 JSON） */
    public static void start(Fragment fragment, int requestCode, LineUpBean bean, int teamId, boolean isLeader, String members) {
        Intent intent = new Intent(fragment.getActivity(), LineUpActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("teamId", teamId);
        intent.putExtra("isLeader", isLeader);
        intent.putExtra("members", members);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mBean = (LineUpBean) intent.getSerializableExtra("bean");
        mTeamId = intent.getIntExtra("teamId", 0);
        mIsLeader = intent.getBooleanExtra("isLeader", false);
        String members = intent.getStringExtra("members");
        if (members != null) {
            List<ModelUsers> list = new Gson().fromJson(members, new TypeToken<List<ModelUsers>>() {
            }.getType());
            // Gson yields null for the JSON text null, in which case the empty default list is
            // kept.
            if (list != null) {
                mMembers = list;
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout top = new LinearLayout(this);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top.addView(back);
        TextView title = new TextView(this);
        // Board beans get the board title; match beans get the starting-line-up title for leaders
        // and the personal one otherwise.
        title.setText(mBean.getType() == LineUpBean.TYPE_BOARD ? "战术板" : (mIsLeader ? "首发阵容" : "我的阵容"));
        title.setGravity(Gravity.CENTER);
        top.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        top.addView(save);
        root.addView(top);

        LinearLayout keyBar = new LinearLayout(this);
        // key is final so each button's listener applies its own formation string.
        for (final String key : KEYS) {
            Button b = new Button(this);
            b.setText(key);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setKey(key);
                }
            });
            keyBar.addView(b);
        }
        HorizontalScrollView keyScroll = new HorizontalScrollView(this);
        keyScroll.addView(keyBar);
        root.addView(keyScroll);

        mFormationView = new FormationView(this);
        mFormationView.setBackgroundColor(Color.parseColor("#2e7d32"));
        mFormationView.initData();
        CanNoScrollView pitch = new CanNoScrollView(this);
        pitch.setFillViewport(true);
        pitch.addView(mFormationView);
        mFormationView.setNoScrollView(pitch);
        // Zero height with weight 1 lets the pitch take all the vertical space left between the
        // two bars.
        root.addView(pitch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        mMemberBar = new LinearLayout(this);
        HorizontalScrollView memberScroll = new HorizontalScrollView(this);
        memberScroll.addView(mMemberBar);
        root.addView(memberScroll);
        setContentView(root);

        // Restore only when the bean has both a key and at least one player place; otherwise start
        // from KEYS[0], "4-4-2". The restore branch sets mKey directly instead of calling setKey,
        // so setLineUp(String) is not applied.
        if (mBean.getLineUpKey() != null && mBean.getPlayerItems() != null && !mBean.getPlayerItems().isEmpty()) {
            mKey = mBean.getLineUpKey();
            mFormationView.setLineUp(mBean.getPlayerItems());
        } else {
            setKey(KEYS[0]);
        }
        // Runs after either branch so the names are coloured against the places just loaded.
        showMembers();
    }

    /**
     * Updates mKey first so a later save and playerCount use the new formation, then applies it to
     * the pitch and recolours the member names.
     */
    private void setKey(String key) {
        mKey = key;
        mFormationView.setLineUp(key);
        showMembers();
    }

    /**
     * Linear scan of the places; a place counts only when isHasPlayer is true and its userId
     * matches. A null places list yields false.
     */
    private boolean inLineUp(int userId) {
        if (mFormationView.getPlayerPlaces() == null) {
            return false;
        }
        for (int i = 0; i < mFormationView.getPlayerPlaces().size(); i++) {
            if (mFormationView.getPlayerPlaces().get(i).isHasPlayer()
                    && mFormationView.getPlayerPlaces().get(i).getUserId() == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds every name view on each call; grey marks members already placed, black the rest.
     */
    private void showMembers() {
        mMemberBar.removeAllViews();
        for (final ModelUsers user : mMembers) {
            TextView name = new TextView(this);
            name.setText(user.getUserName());
            name.setPadding(20, 20, 20, 20);
            name.setTextColor(inLineUp(user.getUsersId()) ? Color.GRAY : Color.BLACK);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setPlayer acts on the position picked on the pitch; the bar is rebuilt after
                    // any result, so the colours follow a placement, removal or swap.
                    SetState set = mFormationView.setPlayer(user);
                    // Only state 4, where no position is picked, needs a message; the other
                    // results show through the redraw.
                    if (set.state == 4) {
                        Toast.makeText(LineUpActivity.this, "请先点选一个位置", Toast.LENGTH_SHORT).show();
                    }
                    showMembers();
                }
            });
            mMemberBar.addView(name);
        }
    }

    /**
     * Starts at 1 for the goalkeeper and adds each dash-separated line: "4-2-3-1" gives 1+4+2+3+1
     * = 11, and "2-1-1" gives 5. A segment that is not a number throws NumberFormatException.
     */
    private int playerCount() {
        int count = 1;
        for (String line : mKey.split("-")) {
            count += Integer.parseInt(line);
        }
        return count;
    }

    private void save() {
        // Board line-ups are stored through the bean and never turned into a picture.
        if (mBean.getType() == LineUpBean.TYPE_BOARD) {
            // The formation text becomes the name only when none exists, so a named board keeps
            // its name when saved again.
            if (mBean.getName() == null) {
                mBean.setName(mKey);
            }
            mBean.setLineUpKey(mKey);
            // Category holds the player count, for example 8 for "3-3-1".
            mBean.setCategory(playerCount());
            mBean.setPlayerItems(mFormationView.getPlayerPlaces());
            // Only a true result from save finishes with RESULT_OK; on false the screen stays
            // open.
            if (mBean.save()) {
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        File tmpDir = FileUtil.getInstance(this).getTmpDir();
        // Reads the "cell" image from the tmp directory and joins it with a snapshot of the pitch
        // view; decodeFile returns null when the file is missing or unreadable.
        Bitmap cell = BitmapFactory.decodeFile(new File(tmpDir, "cell").getAbsolutePath());
        Bitmap picture = BitmapUtil.join(cell, BitmapUtil.getViewCache(mFormationView));
        // A null picture stops here, before anything is written or uploaded.
        if (picture == null) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mIsLeader) {
            // The name includes the current millisecond, so each save makes a new file; this path
            // neither touches the database nor uploads.
            BitmapUtil.saveBmToSdCard("my_line_up " + System.currentTimeMillis() + ".png", picture);
            Toast.makeText(this, "阵容图片已保存", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
            return;
        }

        final int matchId = mBean.getMatchId();
        // The name is fixed per match, for example "line_up_37.png" for match 37, so saving again
        // overwrites the previous picture of that match.
        final File file = new File(tmpDir, "line_up_" + matchId + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            DbUtils db = DbUtils.create(this);
            // Looks up an existing record for this match; only a new record needs its id and path
            // set.
            LocalMatchLineUp local = db.findFirst(Selector.from(LocalMatchLineUp.class).where("match_id", "=", matchId));
            if (local == null) {
                // 图片路径按比赛固定，已有记录时它指向的就是新图
                local = new LocalMatchLineUp();
                local.setMatchId(matchId);
                local.setLineUpPicPath(file.getAbsolutePath());
            }
            // Count and formation are refreshed on both new and existing records before
            // saveOrUpdate.
            local.setPlayerCount(playerCount());
            local.setLineUpKey(mKey);
            db.saveOrUpdate(local);
        } catch (Exception e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        setProgress(true);
        // putLineUpPic returns its status directly, so it runs on a worker thread and the result
        // goes back through runOnUiThread; setProgress(false) there pairs with this
        // setProgress(true).
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int status = new MatchModelImpl(LineUpActivity.this).putLineUpPic(matchId, mTeamId, true, file.getAbsolutePath());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setProgress(false);
                        // A status above 0 means published; otherwise the screen stays open for
                        // another try, while the file and the record already written remain.
                        if (status > 0) {
                            Toast.makeText(LineUpActivity.this, "阵容已发布", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(LineUpActivity.this, "阵容上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
