// Stand-in for xUtils 2's (com.lidroid.xutils) DbUtils: stores annotated objects in an SQLite database, one table a class.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {
    private static final String DB_NAME = "xUtils.db";
    private static DbUtils instance;
    private final SQLiteDatabase db;
    private final Set<Class<?>> made = new HashSet<>();

    private DbUtils(Context context) {
        db = context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    public static synchronized DbUtils create(Context context) {
        if (instance == null) instance = new DbUtils(context);
        return instance;
    }

    static String table(Class<?> c) {
        Table t = c.getAnnotation(Table.class);
        return t != null && t.name().length() > 0 ? t.name() : c.getName().replace('.', '_');
    }

    static List<Field> fields(Class<?> c) {
        List<Field> r = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !simple(f.getType())) continue;
                f.setAccessible(true);
                r.add(f);
            }
        }
        return r;
    }

    static boolean simple(Class<?> t) {
        return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class || t == Date.class;
    }

    static String column(Field f) {
        Column c = f.getAnnotation(Column.class);
        return c != null && c.column().length() > 0 ? c.column() : f.getName();
    }

    /** The id column: a field named "id" or "_id"; an int or long one is given by SQLite. */
    static Field id(Class<?> c) {
        for (Field f : fields(c)) {
            String n = column(f);
            if ("id".equals(n) || "_id".equals(n) || "id".equals(f.getName()) || "_id".equals(f.getName())) return f;
        }
        return null;
    }

    static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        return "INTEGER";
    }

    static boolean autoId(Field id) {
        Class<?> t = id.getType();
        return t == int.class || t == long.class || t == Integer.class || t == Long.class;
    }

    private void make(Class<?> c) {
        if (made.contains(c)) return;
        Field id = id(c);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table(c) + "\" (");
        boolean first = true;
        if (id != null) {
            sql.append('"').append(column(id)).append(autoId(id) ? "\" INTEGER PRIMARY KEY AUTOINCREMENT" : "\" TEXT PRIMARY KEY");
            first = false;
        }
        for (Field f : fields(c)) {
            if (f.equals(id)) continue;
            if (!first) sql.append(", ");
            sql.append('"').append(column(f)).append("\" ").append(sqlType(f.getType()));
            first = false;
        }
        db.execSQL(sql.append(')').toString());
        made.add(c);
    }

    private static ContentValues values(Object o, boolean withAutoId) throws IllegalAccessException {
        ContentValues v = new ContentValues();
        Field id = id(o.getClass());
        for (Field f : fields(o.getClass())) {
            Object x = f.get(o);
            if (f.equals(id) && autoId(id) && !withAutoId && (x == null || ((Number) x).longValue() == 0)) continue;
            String n = column(f);
            if (x == null) v.putNull(n);
            else if (x instanceof Boolean) v.put(n, (Boolean) x ? 1 : 0);
            else if (x instanceof Date) v.put(n, ((Date) x).getTime());
            else if (x instanceof Float || x instanceof Double) v.put(n, ((Number) x).doubleValue());
            else if (x instanceof Number) v.put(n, ((Number) x).longValue());
            else v.put(n, x.toString());
        }
        return v;
    }

    private static void set(Field f, Object o, Cursor c, int i) throws IllegalAccessException {
        if (c.isNull(i)) return;
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) f.set(o, c.getInt(i));
        else if (t == long.class || t == Long.class) f.set(o, c.getLong(i));
        else if (t == short.class || t == Short.class) f.set(o, c.getShort(i));
        else if (t == float.class || t == Float.class) f.set(o, c.getFloat(i));
        else if (t == double.class || t == Double.class) f.set(o, c.getDouble(i));
        else if (t == boolean.class || t == Boolean.class) f.set(o, c.getInt(i) != 0);
        else if (t == Date.class) f.set(o, new Date(c.getLong(i)));
        else if (t == String.class) f.set(o, c.getString(i));
    }

    public synchronized void save(Object o) throws DbException {
        try {
            make(o.getClass());
            long row = db.insertOrThrow('"' + table(o.getClass()) + '"', null, values(o, false));
            // Copies the new row id into an int or long id field; in xUtils 2 only saveBindingId
            // does this, and save leaves the field unchanged.
            Field id = id(o.getClass());
            if (id != null && autoId(id)) {
                if (id.getType() == long.class || id.getType() == Long.class) id.set(o, row);
                else id.set(o, (int) row);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Saves an object with no id yet; one with an id replaces its row. */
    public synchronized void saveOrUpdate(Object o) throws DbException {
        try {
            Field id = id(o.getClass());
            Object x = id == null ? null : id.get(o);
            if (x == null || x instanceof Number && ((Number) x).longValue() == 0) {
                save(o);
                return;
            }
            make(o.getClass());
            db.insertWithOnConflict('"' + table(o.getClass()) + '"', null, values(o, true), SQLiteDatabase.CONFLICT_REPLACE);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveAll(List<?> list) throws DbException {
        db.beginTransaction();
        try {
            for (Object o : list) save(o);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void update(Object o, WhereBuilder where) throws DbException {
        try {
            make(o.getClass());
            ContentValues v = values(o, false);
            Field id = id(o.getClass());
            if (id != null) v.remove(column(id));
            db.update('"' + table(o.getClass()) + '"', v, where.sql(), where.args());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> T findById(Class<T> c, Object idValue) throws DbException {
        Field id = id(c);
        if (id == null) return null;
        return findFirst(Selector.from(c).where(column(id), "=", idValue));
    }

    public long count(Class<?> c) throws DbException {
        try {
            make(c);
            Cursor cur = db.rawQuery("SELECT COUNT(*) FROM \"" + table(c) + '"', null);
            try {
                return cur.moveToFirst() ? cur.getLong(0) : 0;
            } finally {
                cur.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> r = findAll(selector.limit(1));
        return r.isEmpty() ? null : r.get(0);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        Class<?> c = selector.getEntityType();
        List<T> r = new ArrayList<>();
        try {
            make(c);
            WhereBuilder w = selector.getWhere();
            Cursor cur = db.query('"' + table(c) + '"', null, w == null ? null : w.sql(), w == null ? null : w.args(),
                    null, null, null, selector.getLimit() < 0 ? null : String.valueOf(selector.getLimit()));
            try {
                List<Field> fs = fields(c);
                java.lang.reflect.Constructor<?> make = c.getDeclaredConstructor();
                make.setAccessible(true);
                while (cur.moveToNext()) {
                    Object o = make.newInstance();
                    for (Field f : fs) {
                        int i = cur.getColumnIndex(column(f));
                        if (i >= 0) set(f, o, cur, i);
                    }
                    r.add((T) o);
                }
            } finally {
                cur.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return r;
    }
}
