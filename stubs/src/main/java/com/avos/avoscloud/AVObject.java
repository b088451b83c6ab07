// Stand-in for LeanCloud's (com.avos.avoscloud) AVObject: key/value objects kept in an in-process store (no cloud).
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AVObject {
    /** The store: class name to objects by id. Tests may fill it through save(). */
    static final Map<String, Map<String, AVObject>> STORE = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String className;
    private String objectId;
    private Date createdAt;
    final Map<String, Object> data = new LinkedHashMap<>();

    public AVObject() {
        AVClassName n = getClass().getAnnotation(AVClassName.class);
        className = n != null ? n.value() : getClass().getSimpleName();
    }

    public AVObject(String className) {
        this.className = className;
    }

    /** Restores an object written by writeToParcel. */
    public AVObject(Parcel in) {
        this();
        className = in.readString();
        objectId = in.readString();
        long t = in.readLong();
        createdAt = t < 0 ? null : new Date(t);
        in.readMap(data, getClass().getClassLoader());
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(className);
        out.writeString(objectId);
        out.writeLong(createdAt == null ? -1 : createdAt.getTime());
        out.writeMap(data);
    }

    static String classNameOf(Class<?> c) {
        AVClassName n = c.getAnnotation(AVClassName.class);
        return n != null ? n.value() : c.getSimpleName();
    }

    public static AVObject createWithoutData(String className, String objectId) {
        AVObject o = "_User".equals(className) ? new AVUser() : new AVObject(className);
        o.className = className;
        o.objectId = objectId;
        return o;
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> c) {
        return new AVQuery<>(classNameOf(c), c);
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        if ("objectId".equals(key)) return objectId;
        if ("createdAt".equals(key)) return createdAt;
        return data.get(key);
    }

    public String getString(String key) {
        Object v = get(key);
        return v == null ? null : v.toString();
    }

    public Number getNumber(String key) {
        Object v = get(key);
        return v instanceof Number ? (Number) v : null;
    }

    public int getInt(String key) {
        Number n = getNumber(key);
        return n == null ? 0 : n.intValue();
    }

    public boolean getBoolean(String key) {
        Object v = get(key);
        return v instanceof Boolean && (Boolean) v;
    }

    public Date getDate(String key) {
        Object v = get(key);
        return v instanceof Date ? (Date) v : null;
    }

    public List getList(String key) {
        Object v = get(key);
        return v instanceof List ? (List) v : null;
    }

    public <T extends AVObject> T getAVObject(String key) {
        Object v = get(key);
        if (!(v instanceof AVObject)) return null;
        AVObject p = (AVObject) v;
        Map<String, AVObject> t = STORE.get(p.className);
        AVObject full = t == null ? null : t.get(p.objectId);
        @SuppressWarnings("unchecked") T r = (T) (full != null ? full : p);
        return r;
    }

    public AVFile getAVFile(String key) {
        Object v = get(key);
        return v instanceof AVFile ? (AVFile) v : null;
    }

    private boolean fetchWhenSave;

    /** Whether a save reads the stored fields back; the store holds this very object, so they are always current. */
    public void setFetchWhenSave(boolean fetchWhenSave) {
        this.fetchWhenSave = fetchWhenSave;
    }

    public void increment(String key) {
        increment(key, 1);
    }

    public void increment(String key, Number amount) {
        Number n = getNumber(key);
        // Adds locally and stores a Long, unlike LeanCloud, where the increment is applied on the
        // server when the object is saved.
        long s = (n == null ? 0 : n.longValue()) + amount.longValue();
        data.put(key, s);
    }

    /** Stores the object (giving it an id and creation time the first time). */
    public synchronized void save() {
        if (objectId == null) {
            objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            createdAt = new Date();
        }
        Map<String, AVObject> t = STORE.get(className);
        if (t == null) STORE.put(className, t = new LinkedHashMap<>());
        t.put(objectId, this);
    }

    public void saveInBackground(final SaveCallback callback) {
        // Saves at once on the calling thread and always reports success, posting a null error to
        // the main looper. LeanCloud saves over the network off the main thread and may pass an
        // AVException.
        save();
        if (callback != null) MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
            }
        });
    }

    public void saveEventually(SaveCallback callback) {
        // Same as saveInBackground here, unlike LeanCloud, whose saveEventually can hold the save
        // until a connection is available.
        saveInBackground(callback);
    }

    static List<AVObject> all(String className) {
        Map<String, AVObject> t = STORE.get(className);
        return t == null ? new ArrayList<AVObject>() : new ArrayList<>(t.values());
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }
}
