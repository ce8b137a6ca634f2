// Stand-in for the object database used by the app (not the real library): a small
// in-memory object store saved as JSON, written only from how the app calls it.
package g.b;

/** A store configuration. Every configuration uses the file name "default.realm". */
public class p {
    final String name = "default.realm";
    final long schemaVersion;
    final RealmMigration migration;
    final String assetFile;

    private p(a builder) {
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        assetFile = builder.assetFile;
    }

    /** Builder. */
    public static class a {
        private long schemaVersion;
        private RealmMigration migration;
        private String assetFile;

        /** Schema version. */
        public a a(long version) {
            schemaVersion = version;
            return this;
        }

        /** Migration run when a stored file has an older schema version. */
        public a a(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        /** Asset JSON file ({"full.class.Name": [rows]}) that fills the store when it is first created. */
        public a assetFile(String name) {
            assetFile = name;
            return this;
        }

        /** Builds the configuration. */
        public p a() {
            return new p(this);
        }
    }
}
