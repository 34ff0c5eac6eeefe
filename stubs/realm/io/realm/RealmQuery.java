// Stand-in for Realm's RealmQuery (in-memory Realm replacement, stubs/realm): filters on dotted field
// paths that match through lists and backlinks; conditions join with AND, or() starts an OR branch.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {
    private final Class<E> clazz;
    private final Supplier<List<E>> source;
    private final List<List<Predicate<Object>>> branches = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Class<E> clazz, Supplier<List<E>> source) {
        this.clazz = clazz;
        this.source = source != null ? source : () -> Realm.table(clazz);
        branches.add(new ArrayList<>());
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private static List<Object> values(Object row, String path) {
        List<Object> out = new ArrayList<>();
        Realm.valuesAt(row, path.split("\\."), 0, out);
        return out;
    }

    private RealmQuery<E> any(String path, Predicate<Object> test) {
        branches.get(branches.size() - 1).add(row -> values(row, path).stream().anyMatch(test));
        return this;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return any(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return any(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return any(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return any(field, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        branches.get(branches.size() - 1).add(row -> values(row, field).stream().noneMatch(v -> same(v, value)));
        return this;
    }

    public RealmQuery<E> in(String field, String[] values) {
        List<String> list = Arrays.asList(values);
        return any(field, list::contains);
    }

    public RealmQuery<E> isNull(String field) {
        return any(field, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String field) {
        return any(field, v -> v != null);
    }

    public RealmQuery<E> beginsWith(String field, String prefix) {
        return any(field, v -> v instanceof String && ((String) v).startsWith(prefix));
    }

    public RealmQuery<E> or() {
        branches.add(new ArrayList<>());
        return this;
    }

    /** Conditions already join with AND. */
    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> sort(String field, Sort sort) {
        return sort(new String[]{field}, new Sort[]{sort});
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String[] fields, Sort[] sorts) {
        Comparator<Object> comparator = null;
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];
            // Realm puts nulls first in ascending order.
            Comparator<Object> one = Comparator.comparing(row -> (Comparable) values(row, field).get(0),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            if (sorts[i] == Sort.DESCENDING) one = one.reversed();
            comparator = comparator == null ? one : comparator.thenComparing(one);
        }
        order = comparator;
        return this;
    }

    /** The matching rows, now. */
    List<E> run() {
        List<E> out = new ArrayList<>();
        for (E row : source.get()) {
            if (branches.stream().anyMatch(branch -> branch.stream().allMatch(test -> test.test(row)))) out.add(row);
        }
        if (order != null) out.sort(order);
        return out;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /**
     * Runs synchronously and returns loaded results, unlike Realm, which queries in the background
     * and reports isLoaded false until done.
     */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return run().size();
    }

    /** The largest value of a numeric field, or null when no row has one. */
    public Number max(String field) {
        Number max = null;
        for (E row : run()) {
            for (Object value : values(row, field)) {
                if (value instanceof Number && (max == null || ((Number) value).doubleValue() > max.doubleValue())) {
                    max = (Number) value;
                }
            }
        }
        return max;
    }
}
