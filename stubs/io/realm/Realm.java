// Stand-in for the object database used by the app (not the real library): a small
// in-memory object store saved as JSON, written only from how the app calls it.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A handle on a store. All handles on configurations with the same file name share one store, and
 * queries return the stored objects themselves. Single-threaded use is assumed. A closed handle
 * can no longer query.
 */
public class Realm implements Closeable {
    /** A transaction body. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static Context appContext;
    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();

    private final Store store;
    private boolean closed;

    Realm(RealmConfiguration config) {
        store = open(config);
    }

    /** Remembers the files dir and forgets every open store and the default configuration. */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        filesDir = context.getFilesDir();
        STORES.clear();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration config) {
        defaultConfiguration = config;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getInstance(RealmConfiguration config) {
        return new Realm(config);
    }

    /** A handle on the default configuration. */
    public static Realm getDefaultInstance() {
        return getInstance(getDefaultConfiguration());
    }

    private static synchronized Store open(RealmConfiguration config) {
        if (filesDir == null || config == null) {
            throw new IllegalStateException("Realm.init(Context) must be called before opening a store");
        }
        Store store = STORES.get(config.name);
        if (store == null) {
            store = new Store(new File(filesDir, config.name + ".json"), config, appContext);
            STORES.put(config.name, store);
        }
        store.migrateIfNeeded(config);
        return store;
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        if (closed) {
            throw new IllegalStateException("This handle is already closed");
        }
        return new RealmQuery<>(this, store.all(type));
    }

    /** Runs the body, then saves. If the body throws, nothing is saved. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    /** Changes go straight to the stored objects, so there is nothing to prepare. */
    public void beginTransaction() {
    }

    /** Saves the whole store. */
    public void commitTransaction() {
        store.save();
    }

    /** Adds the object itself to the store and returns it. */
    public <E> E copyToRealm(E object) {
        store.add(object);
        return object;
    }

    /** Ends this handle; the store stays open for the other handles. */
    @Override
    public void close() {
        closed = true;
    }

    /** Used by RealmResults.deleteAllFromRealm(): removes the objects and saves. */
    void deleteAll(List<?> objects) {
        store.removeAll(objects);
        store.save();
    }
}
