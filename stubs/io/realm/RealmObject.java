// Stand-in for the object database used by the app (not the real library): a small
// in-memory object store saved as JSON, written only from how the app calls it.
package io.realm;

/** Base class of the stored beans. Holds nothing; the store works on the beans' public fields. */
public class RealmObject {
}
