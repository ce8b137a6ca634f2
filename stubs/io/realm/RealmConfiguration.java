// Stand-in for the object database used by the app (not the real library): a small
// in-memory object store saved as JSON, written only from how the app calls it.
package io.realm;

/** A store configuration. Every configuration uses the file name "default.realm". */
public class RealmConfiguration {
    final String name = "default.realm";
    final long schemaVersion;
    final RealmMigration migration;
    final String assetFile;

    private RealmConfiguration(Builder builder) {
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        assetFile = builder.assetFile;
    }

    public static class Builder {
        private long schemaVersion;
        private RealmMigration migration;
        private String assetFile;

        public Builder schemaVersion(long version) {
            schemaVersion = version;
            return this;
        }

        /** Migration run when a stored file has an older schema version. */
        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        /** Asset JSON file ({"full.class.Name": [rows]}) that fills the store when it is first created. */
        public Builder assetFile(String name) {
            assetFile = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
