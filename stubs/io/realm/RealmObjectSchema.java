// Stand-in for the object database used by the app (not the real library): a small
// in-memory object store saved as JSON, written only from how the app calls it.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/** The fields of one class, as added by a migration. */
public class RealmObjectSchema {
    private final String className;
    private final Map<String, Class<?>> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /** Adds a field; returns this schema so calls can be chained. */
    public RealmObjectSchema addField(String field, Class<?> type) {
        fields.put(field, type);
        return this;
    }
}
