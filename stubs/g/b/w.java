// Stand-in for the object database used by the app (not the real library): a small
// in-memory object store saved as JSON, written only from how the app calls it.
package g.b;

import java.util.AbstractList;
import java.util.List;

/** A query result as a read-only list of the stored objects. */
public class w<E> extends AbstractList<E> {
    final List<E> items;

    w(List<E> items) {
        this.items = items;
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
    public E d() {
        return items.get(0);
    }
}
