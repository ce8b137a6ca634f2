// Stand-in for the object database used by the app (not the real library): a small
// in-memory object store saved as JSON, written only from how the app calls it.
package io.realm;

/** Handed to a migration; only gives access to the schema. */
public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
