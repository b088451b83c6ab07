// Stand-in for LitePal's (org.litepal.crud) DataSupport: saves a model's plain fields in an SQLite table named after its class, and its lists of other models in their tables with the owner's id; where(...).find(...) reads them back.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static SQLiteDatabase db;
    private static final Set<Class<?>> made = new HashSet<>();

    private long baseObjId;

    static synchronized SQLiteDatabase db() {
        if (db == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                // The database name is fixed here. LitePal reads the name and its tables from
                // litepal.xml, while this stub creates each table on first use.
                db = app.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application to keep the database in", e);
            }
        }
        return db;
    }

    static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    static List<Field> fields(Class<?> c, boolean lists) {
        List<Field> r = new ArrayList<>();
        for (Class<?> k = c; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                boolean list = model(f) != null;
                boolean plain = f.getType().isPrimitive() || f.getType() == String.class || Number.class.isAssignableFrom(f.getType())
                        || f.getType() == Boolean.class;
                if (lists ? list : plain) {
                    f.setAccessible(true);
                    r.add(f);
                }
            }
        }
        return r;
    }

    /** The model class of a List field, else null. */
    static Class<?> model(Field f) {
        if (!Collection.class.isAssignableFrom(f.getType()) || !(f.getGenericType() instanceof ParameterizedType)) return null;
        java.lang.reflect.Type t = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
        return t instanceof Class && DataSupport.class.isAssignableFrom((Class<?>) t) ? (Class<?>) t : null;
    }

    static synchronized void make(Class<?> c) {
        if (made.contains(c)) return;
        // Lists of models are linked through generic owner and owner_id columns. LitePal instead
        // puts a foreign key column named after the owning class in the child's table.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(c) + " (id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT, owner_id INTEGER");
        for (Field f : fields(c, false)) {
            Class<?> t = f.getType();
            sql.append(", ").append(f.getName().toLowerCase()).append(t == String.class ? " TEXT"
                    : t == float.class || t == double.class || t == Float.class || t == Double.class ? " REAL" : " INTEGER");
        }
        db().execSQL(sql.append(')').toString());
        made.add(c);
    }

    public synchronized boolean save() {
        return save(null, 0);
    }

    private boolean save(String owner, long ownerId) {
        try {
            make(getClass());
            ContentValues v = new ContentValues();
            if (owner != null) {
                v.put("owner", owner);
                v.put("owner_id", ownerId);
            }
            for (Field f : fields(getClass(), false)) {
                Object x = f.get(this);
                if (x == null) v.putNull(f.getName().toLowerCase());
                else if (x instanceof Boolean) v.put(f.getName().toLowerCase(), (Boolean) x ? 1 : 0);
                else if (x instanceof Float || x instanceof Double) v.put(f.getName().toLowerCase(), ((Number) x).doubleValue());
                else if (x instanceof Number) v.put(f.getName().toLowerCase(), ((Number) x).longValue());
                else v.put(f.getName().toLowerCase(), x.toString());
            }
            if (baseObjId > 0) db().update(table(getClass()), v, "id = ?", new String[]{String.valueOf(baseObjId)});
            else baseObjId = db().insertOrThrow(table(getClass()), null, v);
            for (Field f : fields(getClass(), true)) {
                Collection<?> items = (Collection<?>) f.get(this);
                if (items == null) continue;
                for (Object item : items) ((DataSupport) item).save(table(getClass()), baseObjId);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized int delete() {
        if (baseObjId <= 0) return 0;
        make(getClass());
        // Only this row is deleted. LitePal's delete also removes records tied to it by foreign
        // keys, whereas here saved list items stay in their tables.
        int n = db().delete(table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }

    /** conditions[0] is the WHERE clause with ? marks; the rest are its values. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static class ClusterQuery {
        private final String[] conditions;

        ClusterQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> c) {
            return find(c, false);
        }

        public <T> List<T> find(Class<T> c, boolean eager) {
            String where = conditions.length == 0 ? null : conditions[0];
            String[] args = new String[Math.max(0, conditions.length - 1)];
            System.arraycopy(conditions, Math.min(1, conditions.length), args, 0, args.length);
            return query(c, where, args, eager);
        }
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> List<T> query(Class<T> c, String where, String[] args, boolean eager) {
        make(c);
        List<T> r = new ArrayList<>();
        Cursor cur = db().query(table(c), null, where, args, null, null, "id");
        try {
            while (cur.moveToNext()) {
                java.lang.reflect.Constructor<T> k = c.getDeclaredConstructor();
                k.setAccessible(true);
                T o = k.newInstance();
                ((DataSupport) o).baseObjId = cur.getLong(cur.getColumnIndex("id"));
                for (Field f : fields(c, false)) {
                    int i = cur.getColumnIndex(f.getName().toLowerCase());
                    if (i < 0 || cur.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == int.class || t == Integer.class) f.set(o, cur.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(o, cur.getLong(i));
                    else if (t == float.class || t == Float.class) f.set(o, cur.getFloat(i));
                    else if (t == double.class || t == Double.class) f.set(o, cur.getDouble(i));
                    else if (t == short.class || t == Short.class) f.set(o, cur.getShort(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(o, cur.getInt(i) != 0);
                    else if (t == String.class) f.set(o, cur.getString(i));
                }
                if (eager) {
                    for (Field f : fields(c, true)) {
                        f.set(o, new ArrayList<>(query(model(f), "owner = ? AND owner_id = ?",
                                new String[]{table(c), String.valueOf(((DataSupport) o).baseObjId)}, true)));
                    }
                }
                r.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cur.close();
        }
        return r;
    }
}
