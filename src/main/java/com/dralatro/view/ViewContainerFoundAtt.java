/*
 * Holds one page of a found/ranking pager as a list with a loading spinner and a "nothing" text,
 * all found in the inflated XML. onFinishInflate must run first, then setType chooses the adapter
 * for the page, then notifyDatas and the click setters act on it. setType picks a player, team or
 * league adapter from the page constant. notifyDatas hides the spinner, hands the matching list to
 * that adapter, and shows the "nothing" text when the list is null or empty.
 */
package com.dralatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelChampionship;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.model.BeanItemRankingPlayer;
import com.dralatro.model.BeanItemRankingTeam;

import java.util.List;

public class ViewContainerFoundAtt extends FrameLayout {

	public static final int PAGER_ONE = 0;
	public static final int PAGER_TWO = 1;
	public static final int PAGER_THREE = 2;

	private ListView list;
	private ProgressBar loading;
	private TextView nothing;

	public ViewContainerFoundAtt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ViewContainerFoundAtt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewContainerFoundAtt(Context context) {
		super(context);
	}

	private int type = 0;
	private BaseAdapter adapter;

    public int loadingStatus = 0;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		list = (ListView) findViewById(R.id.list);
		loading = (ProgressBar) findViewById(R.id.loading);
		nothing = (TextView) findViewById(R.id.nothing);
	}

	public void setNothing(String message) {
		nothing.setText(message);
	}

	/**
	 * An unknown type leaves the adapter as it was, null before any valid call, and still sets it
	 * on the list.
	 */
	public void setType(int type) {
		this.type = type;
		switch (type) {
		case PAGER_ONE:
			adapter = new PlayerAdapter(getContext());
			break;
		case PAGER_TWO:
			adapter = new TeamAdapter(getContext());
			break;
		case PAGER_THREE:
			adapter = new LeagueAdapter(getContext());
			break;
		}
		list.setAdapter(adapter);
	}

    /**
     * Only valid after setType(PAGER_ONE); another page's adapter fails the cast. Before setType
     * the call is skipped.
     */
    public void setPlayerClickResponse(OnItemClickResponse itemClick) {
        if (adapter != null) {
            ((PlayerAdapter) adapter).setItemClick(itemClick);
        }
    }

    /**
     * Only valid after setType(PAGER_TWO), for the same cast reason.
     */
    public void setTeamClickResponse(OnItemClickResponse itemClick) {
        if (adapter != null) {
            ((TeamAdapter) adapter).setItemClick(itemClick);
        }
    }

	/**
	 * Showing the spinner hides the text with INVISIBLE; hiding the spinner leaves the text as it
	 * was.
	 */
	public void setLoading(boolean loading) {
		if (loading) {
			this.loading.setVisibility(VISIBLE);
			nothing.setVisibility(INVISIBLE);
		}
		else {
			this.loading.setVisibility(GONE);
		}
	}

	/**
	 * Showing the text removes the spinner with GONE; this overload changes visibility while the
	 * String overload changes the message.
	 */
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
	 * Only the list matching the current type is used and the other two are ignored; a null list
	 * leaves the adapter's previous data in place.
	 */
	public void notifyDatas(List<ModelChampionship> datas, List<BeanItemRankingTeam> tdatas,
                            List<BeanItemRankingPlayer> pdatas) {
		setLoading(false);
		switch (type) {
		case PAGER_ONE:
			// The cast matches setType(PAGER_ONE); for example, an empty pdatas is still passed on
			// and then the "nothing" text is shown.
			if (pdatas != null) {
				((PlayerAdapter) adapter).notifyDatas(pdatas);
			}
            Log.i("lalal", (pdatas == null) + "");
            Log.i("lalal", (pdatas == null || pdatas.size() <= 0) + "");
			setNothing(pdatas == null || pdatas.size() <= 0);
			break;
		case PAGER_TWO:
			if (tdatas != null) {
				((TeamAdapter) adapter).notifyDatas(tdatas);
			}
			setNothing(tdatas == null || tdatas.size() <= 0);
			break;
		case PAGER_THREE:
			if (datas != null) {
				((LeagueAdapter) adapter).notifyDatas(datas);
			}
			setNothing(datas == null || datas.size() <= 0);
			break;
		}
	}
}
