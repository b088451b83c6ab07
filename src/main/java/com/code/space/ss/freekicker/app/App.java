/*
 * Sets up the app-wide services once at start, then offers static helpers to every screen.
 * onCreate points both DbHelper fields at the one handler from Api.db and sets up the message
 * table, then the image loader's disk cache, the push click handler, analytics and chat. Three
 * listener registries fan out change events: message and team changes keep lists, personal info
 * keeps a single listener. Quickly and QuicklySet read and write the logged-in user and main team
 * through the AccountHelper from Api.account.
 */
package com.code.space.ss.freekicker.app;

import com.dralatro.notyfication.NotificationClickHandler;
import com.dralatro.utils.FileUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.PushAgent;
import android.content.Context;

import com.android.volley.Request;
import com.code.space.lib.context.MApplication;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.lib.framework.api.db.DBBuildingData;
import com.code.space.lib.framework.api.db.DBType;
import com.code.space.lib.framework.api.db.DbHelper;
import com.code.space.lib.framework.api.db.Sqls;
import com.code.space.ss.dralatro.dbs.DB_Message;
import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.dralatro.listener.InfoChangeCallBack;
import com.dralatro.utils.HuanXinUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: the logged-in user and main team (through the account helper), the message
 * database, a task executor and the app-wide change listeners.
 */
public class App extends MApplication {

	public static final String DB_MESSAGE = "tb_message";

	/**
	 * Both fields hold the same handler once onCreate has run, and are null before then.
	 */
	public static DbHelper App_db;
	public static DbHelper App_db_message;

	/**
	 * A cached pool makes a new thread when none is idle, so addTask never waits for a free
	 * thread.
	 */
	private static final ExecutorService tasks = Executors.newCachedThreadPool();

	/**
	 * Register and unregister are synchronized; the notify loops walk a copy, so a callback may
	 * unregister itself mid-loop without a ConcurrentModificationException.
	 */
	private static final List<InfoChangeCallBack> msgChangeListeners = new ArrayList<InfoChangeCallBack>();
	private static final List<onTeamInfoChangeListener> mticListeners = new ArrayList<onTeamInfoChangeListener>();
	/**
	 * Only one listener is kept: registering a second replaces the first.
	 */
	private static onPersonalInfoChangeListener personalInfoChangeListener;

	@Override
	public void onCreate() {
		super.onCreate();
		App_db = (DbHelper) Api.db.getHandler();
		App_db_message = App_db;
		// The message table and its two indexes are handed to initDb as Sqls under the name
		// DB_MESSAGE.
		App_db_message.initDb(DB_MESSAGE, new DBBuildingData(DB_MESSAGE, null, DBType.context, true,
				new Sqls[] { DB_Message.table_message, DB_Message.to_type_index, DB_Message.message_time_index }));
		// the splash looks for its downloaded image in the icons folder, by the hash of its address
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(new FileUtil(this).getIconsDir()))
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).build());
		PushAgent.getInstance(this).setNotificationClickHandler(new NotificationClickHandler());
		MobclickAgentUtil.init(this);
		HuanXinUtil.init(this);
	}

	public static void addTask(Runnable task) {
		tasks.execute(task);
	}

	public static void addRequest(Request<?> request) {
		// The queue comes from the application context, so a request is not tied to the screen
		// that sent it.
		VolleyUtil.getRequestQueue(getAppContext()).add(request);
	}

	/**
	 * The launch answer's status, stored as "isBindTelPhone": 1 when the user has bound a phone.
	 */
	public static boolean isBindTelphone() {
		// An unset key reads as the default 0, so "not bound".
		Object status = SharedPreUtils.getParam(getAppContext(), "isBindTelPhone", 0);
		// The instanceof check turns a value stored with another type into false instead of a
		// ClassCastException.
		return status instanceof Integer && (Integer) status == 1;
	}

	public interface onTeamInfoChangeListener {
		void onTeamInfoChange();
	}

	public interface onPersonalInfoChangeListener {
		void onPersonalInfoChanged();
	}

	public static synchronized void registerMsgChanges(InfoChangeCallBack callBack) {
		msgChangeListeners.add(callBack);
	}

	public static synchronized void unregisterMsgChanges(InfoChangeCallBack callBack) {
		msgChangeListeners.remove(callBack);
	}

	public static void notifyAllMsgChanges() {
		for (InfoChangeCallBack callBack : new ArrayList<InfoChangeCallBack>(msgChangeListeners)) {
			callBack.onInfoChange();
		}
	}

	public static synchronized void registerMTICListener(onTeamInfoChangeListener listener) {
		mticListeners.add(listener);
	}

	public static synchronized void unregisterMTICListener(onTeamInfoChangeListener listener) {
		mticListeners.remove(listener);
	}

	public static void notifyAllMTICListener() {
		for (onTeamInfoChangeListener listener : new ArrayList<onTeamInfoChangeListener>(mticListeners)) {
			listener.onTeamInfoChange();
		}
	}

	public static void registPersonalInfoChangeListener(onPersonalInfoChangeListener listener) {
		personalInfoChangeListener = listener;
	}

	/**
	 * Clears the listener whoever registered it.
	 */
	public static void unRegistPersonalInfoChangeListener() {
		personalInfoChangeListener = null;
	}

	public static void notifyPersonalInfoChange() {
		// A local copy keeps the null check and the call on the same listener if another thread
		// unregisters in between.
		onPersonalInfoChangeListener listener = personalInfoChangeListener;
		if (listener != null) {
			listener.onPersonalInfoChanged();
		}
	}

	private static AccountHelper account() {
		return (AccountHelper) Api.account.getHandler();
	}

	/**
	 * Reads of the logged-in user and the main team.
	 */
	public static class Quickly {

		/**
		 * -1 when nobody is logged in.
		 */
		public static int getUserId() {
			// Integer.parseInt throws NumberFormatException on null as well as on text, so "42"
			// gives 42 while null or "abc" gives -1.
			try {
				return Integer.parseInt(account().getUserId());
			} catch (NumberFormatException e) {
				return -1;
			}
		}

		public static boolean isLogin() {
			// An id of 0 counts as logged out, just like -1.
			return getUserId() > 0;
		}

		public static boolean isLogin(Context context) {
			return isLogin();
		}

		public static ModelUsers getUser() {
			return account().getUserInfo(ModelUsers.class);
		}

		public static WrapperTeamAllInfo getMainTeam() {
			return account().getMainTeamInfo(WrapperTeamAllInfo.class);
		}

		/**
		 * -1 when there is no main team.
		 */
		public static int getMainTeamId() {
			WrapperTeamAllInfo team = getMainTeam();
			// A missing team or missing team info both give -1.
			if (team == null || team.getTeamInfo() == null) {
				return -1;
			}
			return team.getTeamInfo().getTeamId();
		}

		public static void updateMainTeamInfo(WrapperTeamAllInfo team) {
			account().updateMainTeam(team);
		}

		public static void clearMainTeam() {
			account().clearTeam();
		}

		public static boolean isTeamLeader(int userId) {
			WrapperTeamAllInfo team = getMainTeam();
			// False when there is no team or no leader entry.
			return team != null && team.getLeader() != null && team.getLeader().getUsersId() == userId;
		}

		public static boolean isTeamAdmin(int userId) {
			WrapperTeamAllInfo team = getMainTeam();
			return team != null && contains(team.getAdmins(), userId);
		}

		/**
		 * userId is the main team's leader, an admin, a member or in its friends group (babies).
		 */
		public static boolean isUserInMainTeam(int userId) {
			WrapperTeamAllInfo team = getMainTeam();
			// The leader check reads the main team again through isTeamLeader; members and babies
			// are only scanned when the leader and admin checks fail.
			return team != null && (isTeamLeader(userId) || contains(team.getAdmins(), userId)
					|| contains(team.getMembers(), userId) || contains(team.getBabies(), userId));
		}

		/**
		 * The logged-in user plays as friends-group (position 101, "亲友团").
		 */
		public static boolean isFriends() {
			ModelUsers user = getUser();
			return user != null && user.getPosition() == 101;
		}

		/**
		 * The logged-in user leads or administers the main team.
		 */
		public static boolean hasManageTeamPermission() {
			// When logged out this is -1, which matches only a leader or admin entry whose id is
			// -1.
			int userId = getUserId();
			return isTeamLeader(userId) || isTeamAdmin(userId);
		}

		public static float getBalance() {
			return account().getBalance();
		}

		public static void setBalance(float balance) {
			account().setBalance(balance);
		}

		/**
		 * A null list or a null entry never matches; the scan stops at the first player with the
		 * id.
		 */
		private static boolean contains(List<ModelTeamPlayer> players, int userId) {
			if (players != null) {
				for (ModelTeamPlayer player : players) {
					if (player != null && player.getUsersId() == userId) {
						return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Writes of the logged-in user and the main team.
	 */
	public static class QuicklySet {

		public static void setUserInfos(ModelUsers user) {
			account().updateUserInfo(user);
		}

		public static void setMainTeamInfo(WrapperTeamAllInfo team) {
			account().updateMainTeam(team);
		}
	}
}
