// Stand-in for Realm's RealmList (in-memory Realm replacement, stubs/realm): a plain list that Gson
// and Parcel can fill; a stored object's list stores the objects added to it.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {
    private final transient boolean managed;

    public RealmList() {
        this(false);
    }

    RealmList(boolean managed) {
        this.managed = managed;
    }

    void addStored(E element) {
        super.add(element);
    }

    private E adopt(E element) {
        return managed ? Realm.adopt(element) : element;
    }

    private Collection<? extends E> adoptAll(Collection<? extends E> elements) {
        if (!managed) return elements;
        ArrayList<E> out = new ArrayList<>();
        for (E element : elements) out.add(adopt(element));
        return out;
    }

    @Override
    public boolean add(E element) {
        return super.add(adopt(element));
    }

    @Override
    public void add(int index, E element) {
        super.add(index, adopt(element));
    }

    @Override
    public E set(int index, E element) {
        return super.set(index, adopt(element));
    }

    @Override
    public boolean addAll(Collection<? extends E> elements) {
        return super.addAll(adoptAll(elements));
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> elements) {
        return super.addAll(index, adoptAll(elements));
    }

    @Override
    public boolean isManaged() {
        return managed;
    }

    /**
     * Always true here; Realm's managed list turns invalid once its Realm is closed or its owning
     * object is deleted.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> where() {
        return new RealmQuery<>(null, () -> new ArrayList<>(this));
    }

    public RealmResults<E> sort(String field, Sort order) {
        return where().sort(field, order).findAll();
    }

    @Override
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (Object element : new ArrayList<>(this)) Realm.delete(element);
        clear();
        return any;
    }
}
