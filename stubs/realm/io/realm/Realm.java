// Stand-in for Realm (io.realm:realm-android-library), whose native core does not load on a desktop
// JVM: one in-memory store per process, shared by every instance. Stored ("managed") objects are the
// model instances themselves; writes are serialized by one reentrant lock, and each commit re-runs
// the live results that have listeners.
package io.realm;

import com.google.gson.Gson;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Object STORE = new Object();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static final Map<Class<?>, List<RealmModel>> TABLES = new HashMap<>();
    private static final Set<Object> STORED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Set<Object> DELETED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final List<RealmResults<?>> LISTENING = new CopyOnWriteArrayList<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final String[] KEY_NAMES = {"composite_key", "dbKey", "key", "id", "account_id"};
    private static final Gson GSON = new Gson();
    private static volatile long version;

    private boolean closed;

    /**
     * Returns a new instance on every call, unlike Realm, which hands out one reference-counted
     * instance cached per thread.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    // --- instance API ---

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        synchronized (STORE) {
            Field key = primaryKey(clazz);
            if (key != null && find(clazz, key, primaryKeyValue) != null) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
            E object = newInstance(clazz);
            set(key, object, primaryKeyValue);
            store(object);
            return object;
        }
    }

    /**
     * When primaryKey finds no key field, each call inserts a new object; Realm instead throws
     * IllegalArgumentException for a class without a primary key.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        synchronized (STORE) {
            return copyIn(object, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E object : objects) {
            out.add(copyToRealmOrUpdate(object));
        }
        return out;
    }

    /**
     * Copies unmanaged objects as well, unlike Realm, which throws IllegalArgumentException unless
     * the object is a valid managed one.
     */
    public <E extends RealmModel> E copyFromRealm(E object) {
        synchronized (STORE) {
            return copyOut(object, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        synchronized (STORE) {
            Map<Object, Object> seen = new IdentityHashMap<>();
            for (E object : objects) {
                out.add(copyOut(object, seen));
            }
        }
        return out;
    }

    /** Creates the object, or updates the stored one with the same primary key, with only the
     *  fields that the JSON holds; nested objects are merged the same way. */
    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        checkInTransaction();
        synchronized (STORE) {
            return mergeJson(clazz, json, null);
        }
    }

    /**
     * The lock is reentrant, so a thread may nest transactions and only the outermost commit bumps
     * the version and notifies; Realm rejects a nested beginTransaction with
     * IllegalStateException.
     */
    public void beginTransaction() {
        WRITE_LOCK.lock();
    }

    public void commitTransaction() {
        boolean outermost = WRITE_LOCK.getHoldCount() == 1;
        if (outermost) version++;
        WRITE_LOCK.unlock();
        if (outermost) {
            for (RealmResults<?> results : LISTENING) {
                results.notifyListeners();
            }
        }
    }

    /**
     * Only releases the lock: changes made since beginTransaction stay in the store, unlike Realm,
     * which rolls them back.
     */
    public void cancelTransaction() {
        WRITE_LOCK.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    public boolean isInTransaction() {
        return WRITE_LOCK.isHeldByCurrentThread();
    }

    /**
     * Does nothing, since every instance shares the one store; Realm advances the instance to the
     * newest version instead.
     */
    public void refresh() {
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Only sets the flag, so queries and writes still work afterwards, unlike Realm, where using a
     * closed instance throws IllegalStateException.
     */
    @Override
    public void close() {
        closed = true;
    }

    // --- store, for the other stand-in classes ---

    static long version() {
        return version;
    }

    static boolean isStored(Object object) {
        synchronized (STORE) {
            return STORED.contains(object);
        }
    }

    static boolean isDeleted(Object object) {
        synchronized (STORE) {
            return DELETED.contains(object);
        }
    }

    static void listen(RealmResults<?> results, boolean on) {
        if (on) {
            if (!LISTENING.contains(results)) LISTENING.add(results);
        } else {
            LISTENING.remove(results);
        }
    }

    /** Every stored object of the class, subclasses included, in insertion order. */
    static <E> List<E> table(Class<E> clazz) {
        List<E> out = new ArrayList<>();
        synchronized (STORE) {
            for (Map.Entry<Class<?>, List<RealmModel>> entry : TABLES.entrySet()) {
                if (clazz.isAssignableFrom(entry.getKey())) {
                    for (RealmModel object : entry.getValue()) out.add(clazz.cast(object));
                }
            }
        }
        return out;
    }

    /** Removes the object, and every link and list entry that points at it. */
    static void delete(Object object) {
        // Needs no transaction here, unlike Realm's deleteFromRealm, which throws
        // IllegalStateException outside one.
        if (object == null) return;
        synchronized (STORE) {
            if (!STORED.remove(object)) return;
            List<RealmModel> rows = TABLES.get(object.getClass());
            if (rows != null) rows.removeIf(row -> row == object);
            DELETED.add(object);
            for (Object owner : STORED) {
                for (Field field : fields(owner.getClass())) {
                    Object value = get(field, owner);
                    if (value == object) {
                        set(field, owner, null);
                    } else if (value instanceof List) {
                        ((List<?>) value).removeIf(item -> item == object);
                    }
                }
            }
            version++;
        }
    }

    /** Stores an object handed to a stored object's list, or returns it when it is stored. */
    @SuppressWarnings("unchecked")
    static <E> E adopt(E object) {
        if (!(object instanceof RealmModel)) return object;
        synchronized (STORE) {
            return (E) copyIn((RealmModel) object, new IdentityHashMap<>());
        }
    }

    /** The values at a dotted field path; lists and backlinks on the way match through any item. */
    static void valuesAt(Object object, String[] path, int index, List<Object> out) {
        if (object == null || index == path.length) {
            if (object instanceof List) out.addAll((List<?>) object);
            else out.add(object);
            return;
        }
        if (object instanceof List) {
            for (Object item : (List<?>) object) valuesAt(item, path, index, out);
            return;
        }
        Field field = field(object.getClass(), path[index]);
        if (field == null) throw new IllegalArgumentException("No field '" + path[index] + "' in " + object.getClass().getName());
        LinkingObjects backlink = field.getAnnotation(LinkingObjects.class);
        Object value = backlink == null ? get(field, object) : backlinks(object, field, backlink.value());
        valuesAt(value, path, index + 1, out);
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    // --- internals ---

    private void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static List<Object> backlinks(Object target, Field field, String ownerField) {
        Class<?> ownerClass = (Class<?>) ((java.lang.reflect.ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        List<Object> out = new ArrayList<>();
        for (Object owner : table(ownerClass)) {
            Object value = get(field(owner.getClass(), ownerField), owner);
            if (value == target || (value instanceof List && ((List<?>) value).stream().anyMatch(item -> item == target))) {
                out.add(owner);
            }
        }
        return out;
    }

    /** The persisted fields: not static, transient, @Ignore or @LinkingObjects. */
    private static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> list = FIELDS.get(clazz);
            if (list != null) return list;
            list = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class) || field.isAnnotationPresent(LinkingObjects.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    list.add(field);
                }
            }
            FIELDS.put(clazz, list);
            return list;
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        List<Field> fields = fields(clazz);
        for (Field field : fields) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        for (String name : KEY_NAMES) {
            for (Field field : fields) {
                if (field.getName().equals(name)) return field;
            }
        }
        return null;
    }

    private static <E> E find(Class<E> clazz, Field key, Object value) {
        if (key == null || value == null) return null;
        for (E row : table(clazz)) {
            if (RealmQuery.same(get(key, row), value)) return row;
        }
        return null;
    }

    private static void store(RealmModel object) {
        TABLES.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
        STORED.add(object);
        DELETED.remove(object);
        for (Field field : fields(object.getClass())) {
            if (List.class.isAssignableFrom(field.getType()) && get(field, object) == null) {
                set(field, object, new RealmList<>(true));
            }
        }
        version++;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmModel> E copyIn(E object, Map<Object, Object> seen) {
        if (object == null) return null;
        if (STORED.contains(object)) return object;
        Object done = seen.get(object);
        if (done != null) return (E) done;
        Class<E> clazz = (Class<E>) object.getClass();
        Field key = primaryKey(clazz);
        E target = find(clazz, key, get(key, object));
        boolean isNew = target == null;
        if (isNew) target = newInstance(clazz);
        seen.put(object, target);
        for (Field field : fields(clazz)) {
            set(field, target, copyValueIn(get(field, object), seen));
        }
        if (isNew) store(target);
        version++;
        return target;
    }

    private static Object copyValueIn(Object value, Map<Object, Object> seen) {
        if (value instanceof RealmModel) return copyIn((RealmModel) value, seen);
        if (value instanceof List) {
            RealmList<Object> list = new RealmList<>(true);
            for (Object item : (List<?>) value) {
                list.addStored(item instanceof RealmModel ? copyIn((RealmModel) item, seen) : item);
            }
            return list;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copyOut(E object, Map<Object, Object> seen) {
        if (object == null) return null;
        Object done = seen.get(object);
        if (done != null) return (E) done;
        E copy = (E) newInstance(object.getClass());
        seen.put(object, copy);
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmModel) {
                value = copyOut(value, seen);
            } else if (value instanceof List) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (List<?>) value) list.add(item instanceof RealmModel ? copyOut(item, seen) : item);
                value = list;
            }
            set(field, copy, value);
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static <E> E mergeJson(Class<E> clazz, JSONObject json, Object linked) {
        Field key = primaryKey(clazz);
        Object keyValue = key != null && json.has(key.getName()) ? parse(json.opt(key.getName()), key) : null;
        E target = keyValue != null ? find(clazz, key, keyValue) : (E) (STORED.contains(linked) ? linked : null);
        boolean isNew = target == null;
        if (isNew) target = newInstance(clazz);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String name = keys.next();
            Field field = field(clazz, name);
            if (field == null || !fields(clazz).contains(field)) continue;
            Object value = json.opt(name);
            if (RealmModel.class.isAssignableFrom(field.getType()) && value instanceof JSONObject) {
                set(field, target, mergeJson(field.getType(), (JSONObject) value, get(field, target)));
            } else if (value == JSONObject.NULL) {
                if (!field.getType().isPrimitive()) set(field, target, null);
            } else {
                set(field, target, copyValueIn(parse(value, field), new IdentityHashMap<>()));
            }
        }
        if (isNew) store((RealmModel) target);
        version++;
        return target;
    }

    private static Object parse(Object value, Field field) {
        String text = value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
        return GSON.fromJson(text, field.getGenericType());
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A Realm model needs a no-argument constructor: " + clazz.getName(), e);
        }
    }

    static Object get(Field field, Object object) {
        if (field == null) return null;
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        if (field == null || (value == null && field.getType().isPrimitive())) return;
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
