// Stand-in for the object database used by the app (not the real library): a small
// in-memory object store saved as JSON, written only from how the app calls it.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
