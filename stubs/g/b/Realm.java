// Stand-in for the object database used by the app (not the real library): a small
// in-memory object store saved as JSON, written only from how the app calls it.
package g.b;

public class Realm extends m_2 {
    Realm(p config) {
        super(config);
    }

    /** A handle on the default configuration. */
    public static Realm getDefaultInstance() {
        return new Realm(getDefaultConfiguration());
    }
}
