// Stand-in for the object database used by the app (not the real library): a small
// in-memory object store saved as JSON, written only from how the app calls it.
package io.realm;

import g.b.RealmResults;
import g.b.m_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A query over the objects of one class, built by m_2.where. Conditions are AND-ed; e() starts a
 * new group that is OR-ed with the groups before it.
 */
public class RealmQuery<E> {
    private record Condition(String field, Object value) {
    }

    private final m_2 realm;
    private final List<E> rows;
    private final List<List<Condition>> groups = new ArrayList<>();

    public RealmQuery(m_2 realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
        groups.add(new ArrayList<>());
    }

    /** equalTo: the public field equals the value. */
    public RealmQuery<E> a(String field, Object value) {
        groups.get(groups.size() - 1).add(new Condition(field, value));
        return this;
    }

    /** or: the next conditions are OR-ed with the previous ones. */
    public RealmQuery<E> e() {
        groups.add(new ArrayList<>());
        return this;
    }

    /** findAll. */
    public RealmResults<E> a() {
        List<E> found = new ArrayList<>();
        for (E row : rows) {
            if (matches(row)) {
                found.add(row);
            }
        }
        return new RealmResults<>(realm, found);
    }

    /** findFirst; null when nothing matches. */
    public E b() {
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
    public static Object fieldValue(Object object, String field) {
        try {
            return object.getClass().getField(field).get(object);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: '" + field + "'", e);
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
