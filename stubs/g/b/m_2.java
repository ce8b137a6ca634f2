// Stand-in for the object database used by the app (not the real library): a small
// in-memory object store saved as JSON, written only from how the app calls it.
package g.b;

import android.content.Context;

import io.realm.RealmQuery;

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
public class m_2 implements Closeable {
    /** A transaction body. */
    public interface a {
        void a(m_2 realm);
    }

    private static Context appContext;
    private static File filesDir;
    private static p defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();

    private final Store store;
    private boolean closed;

    m_2(p config) {
        store = open(config);
    }

    /** Init: remembers the files dir and forgets every open store and the default configuration. */
    public static synchronized void b(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        filesDir = context.getFilesDir();
        STORES.clear();
        defaultConfiguration = new p.a().a();
    }

    /** setDefaultConfiguration. */
    public static synchronized void c(p config) {
        defaultConfiguration = config;
    }

    public static synchronized p getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /** getInstance. */
    public static m_2 b(p config) {
        return new m_2(config);
    }

    private static synchronized Store open(p config) {
        if (filesDir == null || config == null) {
            throw new IllegalStateException("m_2.b(Context) must be called before opening a store");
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

    /** where. */
    public <E> RealmQuery<E> b(Class<E> type) {
        return where(type);
    }

    /** executeTransaction: runs the body, then saves. If the body throws, nothing is saved. */
    public void a(a transaction) {
        beginTransaction();
        transaction.a(this);
        commitTransaction();
    }

    /** Changes go straight to the stored objects, so there is nothing to prepare. */
    public void beginTransaction() {
    }

    /** Saves the whole store. */
    public void commitTransaction() {
        store.save();
    }

    /** copyToRealm: adds the object itself to the store and returns it. */
    public <E> E b(E object) {
        store.add(object);
        return object;
    }

    /** Ends this handle; the store stays open for the other handles. */
    @Override
    public void close() {
        closed = true;
    }

    /** Used by RealmResults.c(): removes the objects and saves. */
    void deleteAll(List<?> objects) {
        store.removeAll(objects);
        store.save();
    }
}
