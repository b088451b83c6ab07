// Stand-in for LeanCloud's (com.avos.avoscloud) AVQuery: filters, orders and counts the in-process AVObject store.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AVQuery<T extends AVObject> {
    public enum CachePolicy { CACHE_ELSE_NETWORK, NETWORK_ELSE_CACHE }

    private interface Test {
        boolean ok(AVObject o);
    }

    private final String className;
    private final List<Test> tests = new ArrayList<>();
    private final List<String> orders = new ArrayList<>();
    /**
     * -1 means no limit here, while LeanCloud's AVQuery returns at most 100 results when no limit
     * is set.
     */
    private int limit = -1;
    private int skip;

    public AVQuery(String className) {
        this.className = className;
    }

    AVQuery(String className, Class<T> c) {
        this(className);
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> c) {
        return AVObject.getQuery(c);
    }

    public static <T extends AVObject> AVQuery<T> and(Collection<AVQuery<T>> queries) {
        AVQuery<T> q = new AVQuery<>(queries.iterator().next().className);
        for (final AVQuery<T> each : queries) {
            q.tests.add(new Test() {
                public boolean ok(AVObject o) { return each.matches(o); }
            });
        }
        return q;
    }

    public static <T extends AVObject> AVQuery<T> or(final Collection<AVQuery<T>> queries) {
        AVQuery<T> q = new AVQuery<>(queries.iterator().next().className);
        q.tests.add(new Test() {
            public boolean ok(AVObject o) {
                for (AVQuery<T> each : queries) if (each.matches(o)) return true;
                return false;
            }
        });
        return q;
    }

    private static Object key(Object v) {
        if (v instanceof AVObject) return ((AVObject) v).getClassName() + "/" + ((AVObject) v).getObjectId();
        if (v instanceof Number) return ((Number) v).doubleValue();
        return v;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Comparable && b != null && a.getClass() == b.getClass()) return ((Comparable) a).compareTo(b);
        return 0;
    }

    public AVQuery<T> whereEqualTo(final String k, final Object v) {
        tests.add(new Test() {
            public boolean ok(AVObject o) {
                Object a = key(o.get(k));
                return a == null ? v == null : a.equals(key(v));
            }
        });
        return this;
    }

    public AVQuery<T> whereLessThan(final String k, final Object v) {
        tests.add(new Test() {
            public boolean ok(AVObject o) { return o.get(k) != null && compare(o.get(k), v) < 0; }
        });
        return this;
    }

    public AVQuery<T> whereGreaterThan(final String k, final Object v) {
        tests.add(new Test() {
            public boolean ok(AVObject o) { return o.get(k) != null && compare(o.get(k), v) > 0; }
        });
        return this;
    }

    public AVQuery<T> limit(int n) {
        limit = n;
        return this;
    }

    public AVQuery<T> skip(int n) {
        skip = n;
        return this;
    }

    public AVQuery<T> orderByDescending(String k) {
        orders.clear();
        return addDescendingOrder(k);
    }

    public AVQuery<T> addDescendingOrder(String k) {
        orders.add("-" + k);
        return this;
    }

    public AVQuery<T> addAscendingOrder(String k) {
        orders.add(k);
        return this;
    }

    /** All keys are kept in the store, so a selection changes nothing. */
    public AVQuery<T> selectKeys(Collection<String> keys) {
        return this;
    }

    /**
     * The policy is ignored here, while LeanCloud's AVQuery uses it to choose between its local
     * cache and the network.
     */
    public AVQuery<T> setCachePolicy(CachePolicy policy) {
        return this;
    }

    /**
     * The age is ignored here, because this stub keeps no query cache.
     */
    public AVQuery<T> setMaxCacheAge(long seconds) {
        return this;
    }

    boolean matches(AVObject o) {
        for (Test t : tests) if (!t.ok(o)) return false;
        return true;
    }

    @SuppressWarnings("unchecked")
    public List<T> find() {
        List<T> r = new ArrayList<>();
        for (AVObject o : AVObject.all(className)) if (matches(o)) r.add((T) o);
        Collections.sort(r, new Comparator<T>() {
            public int compare(T a, T b) {
                for (String k : orders) {
                    boolean desc = k.startsWith("-");
                    String f = desc ? k.substring(1) : k;
                    int c = AVQuery.compare(a.get(f) instanceof Date ? ((Date) a.get(f)).getTime() : a.get(f),
                            b.get(f) instanceof Date ? ((Date) b.get(f)).getTime() : b.get(f));
                    if (c != 0) return desc ? -c : c;
                }
                return 0;
            }
        });
        int from = Math.min(skip, r.size());
        int to = limit < 0 ? r.size() : Math.min(r.size(), from + limit);
        return new ArrayList<>(r.subList(from, to));
    }

    /**
     * The query runs at once on the calling thread and only the callback is posted, unlike
     * LeanCloud, which runs the query in the background.
     */
    public void findInBackground(final FindCallback<T> callback) {
        final List<T> r = find();
        AVObject.post(new Runnable() {
            public void run() { callback.done(r, null); }
        });
    }

    public void countInBackground(final CountCallback callback) {
        final int n = find().size();
        AVObject.post(new Runnable() {
            public void run() { callback.done(n, null); }
        });
    }
}
