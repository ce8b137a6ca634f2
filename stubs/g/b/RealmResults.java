// Stand-in for the object database used by the app (not the real library): a small
// in-memory object store saved as JSON, written only from how the app calls it.
package g.b;

import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** A query result: the stored objects themselves, so changes to them stay in the store. */
public class RealmResults<E> extends w<E> {
    private final m_2 realm;

    public RealmResults(m_2 realm, List<E> items) {
        super(new ArrayList<>(items));
        this.realm = realm;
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
    public void c() {
        realm.deleteAll(items);
        items.clear();
    }
}
