// Stand-in for the object database used by the app (not the real library): a small
// in-memory object store saved as JSON, written only from how the app calls it.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A query over the objects of one class, built by Realm.where. Conditions are AND-ed; or() starts a
 * new group that is OR-ed with the groups before it.
 */
public class RealmQuery<E> {
    private record Condition(String field, Object value) {
    }

    private final Realm realm;
    private final List<E> rows;
    private final List<List<Condition>> groups = new ArrayList<>();

    RealmQuery(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
        groups.add(new ArrayList<>());
    }

    /** The public field equals the value. */
    public RealmQuery<E> equalTo(String field, Object value) {
        groups.get(groups.size() - 1).add(new Condition(field, value));
        return this;
    }

    /** The next conditions are OR-ed with the previous ones. */
    public RealmQuery<E> or() {
        groups.add(new ArrayList<>());
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E row : rows) {
            if (matches(row)) {
                found.add(row);
            }
        }
        return new RealmResults<>(realm, found);
    }

    /** Null when nothing matches. */
    public E findFirst() {
        for (E row : rows) {
            if (matches(row)) {
                return row;
            }
        }
        return null;
    }

    private boolean matches(E row) {
        boolean anyCondition = false;
        for (List<Condition> group : groups) {
            if (group.isEmpty()) {
                continue;
            }
            anyCondition = true;
            boolean all = true;
            for (Condition c : group) {
                all &= Objects.equals(fieldValue(row, c.field()), c.value());
            }
            if (all) {
                return true;
            }
        }
        return !anyCondition;
    }

    /** Value of a public field (own or inherited), boxed; a field the class lacks is refused. */
    static Object fieldValue(Object object, String field) {
        try {
            return object.getClass().getField(field).get(object);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: '" + field + "'", e);
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
