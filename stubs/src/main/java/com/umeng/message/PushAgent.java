// Stand-in for Umeng push's (com.umeng.message) PushAgent: keeps the aliases and handler it is given; no push service.
package com.umeng.message;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class PushAgent {
    private static PushAgent instance;
    private final Map<String, String> aliases = new LinkedHashMap<>();
    private UmengNotificationClickHandler clickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public boolean addAlias(String alias, String type) {
        aliases.put(type, alias);
        return true;
    }

    /**
     * Ignores alias and drops the type's entry; Umeng removes that alias remotely.
     */
    public boolean removeAlias(String alias, String type) {
        return aliases.remove(type) != null;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }
}
