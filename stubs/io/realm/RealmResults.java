// Stand-in for the object database used by the app (not the real library): a small
// in-memory object store saved as JSON, written only from how the app calls it.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A query result as a read-only list of the stored objects themselves, so changes to them stay in
 * the store.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.items = new ArrayList<>(items);
        this.realm = realm;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** The first element; IndexOutOfBoundsException when empty. */
    public E first() {
        return items.get(0);
    }

    /** A sorted copy; null sorts lowest. A field the class lacks is refused. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String field, Sort order) {
        Comparator<E> byField = Comparator.comparing(
                e -> (Comparable) RealmQuery.fieldValue(e, field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        List<E> sorted = new ArrayList<>(items);
        sorted.forEach(e -> RealmQuery.fieldValue(e, field)); // even a single row is checked
        sorted.sort(order == Sort.DESCENDING ? byField.reversed() : byField);
        return new RealmResults<>(realm, sorted);
    }

    /** Removes these objects from the store, saves it, and empties this result. */
    public void deleteAllFromRealm() {
        realm.deleteAll(items);
        items.clear();
    }
}
