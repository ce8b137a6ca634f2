// Stand-in for the object database used by the app (not the real library): a small
// in-memory object store saved as JSON, written only from how the app calls it.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/** Records the classes a migration creates. Rows are plain JSON, so nothing else has to change. */
public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema() {
    }

    /** Creates (or returns) the schema of a class. */
    public RealmObjectSchema create(String className) {
        return classes.computeIfAbsent(className, RealmObjectSchema::new);
    }
}
