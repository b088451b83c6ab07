/*
 * Shows a tactics board (FightBoard, paired with a FightSitView) above a horizontal strip of the
 * team's players, and can restore a board saved earlier. onCreate links the board and the sit view
 * to each other, builds the strip, and starts a network request that fills the shared `datas` list
 * the strip's adapter reads. If the starting intent carries a board id, that board's players are
 * read from FbDao and mapped onto the board. The save button writes the board's current state
 * through the same DAO.
 */
package com.dralatro.module.fightboard;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.topic.model.db.dao.FbDao;
import com.dralatro.net.Jnet;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityFB extends BaseActivity {
    FightSitView translater;
    FightBoard board;
    FrameLayout playerContainer;
    RecyclerView playerList;

    List<BeanFBPlayer> datas;
    FbDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb);
        dao = new FbDao(this);
        board = (FightBoard) findViewById(R.id.board);
        translater = (FightSitView) findViewById(R.id.translater);
        // The link goes both ways, board to translater and translater to board, and both calls
        // must run before any player view or mapChilds call uses the board.
        translater.setBoard(board);
        board.setTranslater(translater);
        playerContainer = (FrameLayout) findViewById(R.id.player_container);


        // Must run before createPlayerList, because the adapter's getItemCount reads datas.size()
        // and would fail on a null list.
        datas = new ArrayList<>();
        createPlayerList();
        setBoard();
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view is cast to TextView and its own label text is what mapChilds
                // receives, so this button must stay a TextView or subclass.
                board.mapChilds(((TextView) v).getText().toString());
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and formation are fixed literals, so every save from this screen uses
                // the same name and the formation "5-3-1".
                board.saveBoard(dao, "第一个板板", "5-3-1");
            }
        });
    }

    private void setBoard() {
        // -1 is the "no board" default: the add button in ActivityFBList starts this screen
        // without the extra, so nothing is restored.
        int boardId=getIntent().getIntExtra("boardId",-1);
        Log.e("boardId",""+boardId);
        if(boardId!=-1){
            final List<BeanFBPlayer> players=new FbDao(this).getPlayers(boardId);
            Log.e("players_size",""+players.size());
            // place the saved players on the board after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    board.mapChilds(players);
                }
            }, 300);

        }

    }

    private void createPlayerList() {
        playerList = new RecyclerView(this);
        playerContainer.addView(playerList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playerList.setHasFixedSize(true);
        LinearLayoutManager plManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        playerList.setLayoutManager(plManager);
        playerList.setAdapter(new PLAdapter());
        getAttends();
    }

    private void getAttends() {
        // The request is registered through addNewRequest with the main team id and user id from
        // App.Quickly; the adapter keeps showing the empty list until the response arrives.
        addNewRequest(Jnet.netGetPlayerDataAttendance(this, App.Quickly.getMainTeamId(), 0, App.Quickly.getUserId(), new CommonResponseListener<PackageFBPlayer>() {
            @Override
            protected void handleResponse(PackageFBPlayer response) {
                // A response without data leaves the current list in place. Otherwise the field is
                // reassigned to the response's list, and the adapter sees it because it reads the
                // field on every call.
                if (response.getDatas() != null) {
                    datas = response.getDatas();
                    playerList.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode status, String data) {
                // On failure only a toast is shown and the strip stays as it was.
                toast(R.string.network_error);
            }
        }));

    }

    class PLAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PlHolder plholder = (PlHolder) holder;
            BeanFBPlayer data = datas.get(position);
            // The avatar is loaded as a round image with the same FightSitView size for width and
            // height, so it matches the avatars drawn on the board.
            PicassoUtils.initRoundIconSize(ActivityFB.this, data.getUserImage(), plholder.avatar, getResources().getDrawable(R.drawable.bg_touxiang_big), FightSitView.FIGHTING_AVATAR_WIDTH, FightSitView.FIGHTING_AVATAR_WIDTH);
            plholder.name.setText(CheckUtils.checkName(data.getUserName(), "未命名"));
            // Binding stores the row index on the bean, which gives the player view the bean's
            // place in the strip.
            data.setPlayerPosition(position);
            plholder.playerContainer.setPlayer(data);

            // players already placed on the board are dimmed
            if (data.getSitPosition() == -1)
                plholder.playerContainer.setAlpha(1);
            else
                plholder.playerContainer.setAlpha((float) 0.2);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            RecyclerView.ViewHolder holder = null;
            // Items are created in code as FightPlayerView rather than inflated, so the parent
            // argument is not used.
            holder = new PlHolder(new FightPlayerView(ActivityFB.this));
            return holder;
        }

        class PlHolder extends RecyclerView.ViewHolder {
            ImageView avatar;
            TextView name;
            FightPlayerView playerContainer;

            public PlHolder(View itemView) {
                super(itemView);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 400dp top margin is converted to pixels and pushes each item down inside the
                // full-height strip.
                params.setMargins(0, DensityUtil.dip2px(400), 0, 0);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(params));
                playerContainer = (FightPlayerView) itemView;
                // Each item gets the board reference so the player view can interact with the
                // board.
                playerContainer.setBoard(board);
                avatar = playerContainer.getAvatar();
                name = playerContainer.getName();

            }
        }

    }
}
