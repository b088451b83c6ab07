/*
 * Maps each service name to a getHandler override that returns the matching manager's shared
 * instance, so callers pick a service by enum constant instead of naming its manager class. Each
 * returned type must be a GenericHelper subtype, because the overrides narrow that return type.
 * The two-argument getHandler lets a constant build a configured handler from an integer mode and
 * a parameter map. Only shell and display override it; every other constant gets null from it.
 */
package com.code.space.lib.framework.api;

import android.content.Context;

import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.lib.framework.api.base.GenericHelper;
import com.code.space.lib.framework.api.db.DbHelper;
import com.code.space.lib.framework.api.device.DeviceHelper;
import com.code.space.lib.framework.api.device.DisplayHelper;
import com.code.space.lib.framework.api.network.NetworkInfoHelper;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.load.LoadHelper;
import com.code.space.lib.framework.api.os.MsgHelper;
import com.code.space.lib.framework.api.os.ShellHelper;
import com.code.space.lib.framework.api.packs.PacksHelper;
import com.code.space.lib.framework.api.pref.PreferanceHelper;
import com.code.space.lib.framework.api.storage.StorageHelper;
import com.code.space.lib.framework.api.zip.ZipHelper;
import com.code.space.lib.framework.util.account.AccountManager;
import com.code.space.lib.framework.util.db.DbManager;
import com.code.space.lib.framework.util.device.DeviceManager;
import com.code.space.lib.framework.util.device.DisplayManager;
import com.code.space.lib.framework.util.http.HttpManager;
import com.code.space.lib.framework.util.load.LoadManager;
import com.code.space.lib.framework.util.network.NetworkManager;
import com.code.space.lib.framework.util.os.MsgManager;
import com.code.space.lib.framework.util.os.ShellManager;
import com.code.space.lib.framework.util.packs.PackManager;
import com.code.space.lib.framework.util.phone.PhoneManager;
import com.code.space.lib.framework.util.pref.PreferanceManager;
import com.code.space.lib.framework.util.storage.StorageManager;
import com.code.space.lib.framework.util.zip.ZipManager;

import java.util.Map;

/**
 * 此处枚举的作用应为抽离boilerplate
 * 
 **/
public enum Api {
	account {
		@Override
		public AccountHelper getHandler() {
			return AccountManager.getInstance();
		}
	},
	msg {
		@Override
		public MsgHelper getHandler() {
			return MsgManager.getInstance();
		}
	},
	phone {
		@Override
		public PhoneManager getHandler() {
			return PhoneManager.getInstance();
		}
	},
	db {
		@Override
		public DbHelper getHandler() {
			return DbManager.getInstance();
		}
	},
	shell {
		@Override
		public ShellHelper getHandler() {
			return ShellManager.getInstance();
		}
		
		// When i is nonzero, the shared instance is returned and maps is ignored. When i is 0, a
		// native instance is built from maps.get("shell").toString(), so maps must be non-null and
		// hold a non-null "shell" entry, or a NullPointerException is thrown.
		@Override
		public GenericHelper getHandler(int i, Map<String, Object> maps) {
			if (i != 0) {
				return ShellManager.getInstance();
			} else {
				return ShellManager.getNativeInstance(maps.get("shell").toString());
			}
		}
	},
	pack {
		@Override
		public PacksHelper getHandler() {
			return PackManager.getInstance();
		}
	},
	storage {
		@Override
		public StorageHelper getHandler() {
			return StorageManager.getInstance();
		}
	},
	http {
		@Override
		public HttpRequestHelper getHandler() {
			return HttpManager.getInstance();
		}
	},
	device {
		@Override
		public DeviceHelper getHandler() {
			return DeviceManager.getInstance();
		}
	},
	display {
		@Override
		public DisplayHelper getHandler() {
			return DisplayManager.getInstance();
		}
		
		// The integer argument is ignored. A handler is built only when maps holds a Context under
		// "context", for example {"context": activity}. A null or empty map, or any other value,
		// gives null.
		@Override
		public GenericHelper getHandler(int i, Map<String, Object> maps) {
			if (maps != null && maps.size() > 0) {
			Object c = maps.get("context");
			if (c != null && c instanceof Context) {
				return DisplayManager.getInstance((Context) c);
			}
			}
			return null;
		}
	},
	pref {
		@Override
		public PreferanceHelper getHandler() {
			return PreferanceManager.getInstance();
		}
	},
	load {
		@Override
		public LoadHelper getHandler() {
			return LoadManager.getInstance();
		}
	},
	netInfo {
		@Override
		public NetworkInfoHelper getHandler() {
			return NetworkManager.getInstance();
		}
	},
	zip {
		@Override
		public ZipHelper getHandler() {
			return ZipManager.getInstance();
		}
	};
	public abstract GenericHelper getHandler();
	/**
	 * Default for constants without a configurable handler: returns null whatever the arguments.
	 */
	public GenericHelper getHandler(int i, Map<String, Object> maps) {
		return null;
	};

}
