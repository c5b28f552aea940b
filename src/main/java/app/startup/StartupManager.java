/*
 * Creates each initializer class named in a metadata bundle, after the dependencies it lists, and
 * caches each created object by class in results. discoverInitializers collects the classes and
 * calls initialize on each. initialize walks dependencies depth-first, using a per-walk set of
 * in-progress classes to detect cycles. getInstance lazily builds the one shared instance.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.app.android.xapkinstallerpro.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

public final class StartupManager {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile StartupManager sInstance;
    public static final Object sLock = new Object();
    public final Context context;
    public final HashSet discovered;
    public final HashMap results;

    /**
     * The context of the first caller wins; later calls ignore their argument.
     */
    public static StartupManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new StartupManager(context);
                }
            }
        }
        return sInstance;
    }

    public StartupManager(Context context) {
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.results = new HashMap();
    }

    public final void discoverInitializers(Bundle bundle) {
        String startup = this.context.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet initializing = new HashSet();
                for (String key : bundle.keySet()) {
                    // Keys are taken as fully qualified class names; entries whose value is
                    // missing, not a string, or not equal to the startup marker are skipped.
                    if (startup.equals(bundle.getString(key, null))) {
                        Class<?> cls = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.discovered.add(cls);
                        }
                    }
                }
                Iterator it = this.discovered.iterator();
                while (it.hasNext()) {
                    initialize((Class) it.next(), initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /**
     * initializing holds the classes still being built on the current path. Meeting one of them
     * again means a cycle, e.g. A depends on B and B depends on A.
     */
    public final Object initialize(Class cls, HashSet initializing) {
        Object newInstance;
        try {
            if (androidx.tracing.Trace.isEnabled()) {
                Trace.beginSection(cls.getSimpleName());
            }
            if (initializing.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            // A class that was already created returns its cached object, so an initializer listed
            // by several others is created once.
            if (this.results.containsKey(cls)) {
                newInstance = this.results.get(cls);
            } else {
                initializing.add(cls);
                try {
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class dependency = (Class) it.next();
                            if (!this.results.containsKey(dependency)) {
                                initialize(dependency, initializing);
                            }
                        }
                    }
                    // create() runs only after every dependency is done; for example, if A lists
                    // B, B is created and cached before A's create runs.
                    newInstance = initializer.create(this.context);
                    // The class is removed from the in-progress set before caching, so a sibling
                    // branch that reaches it later gets the cached result rather than a cycle
                    // error.
                    initializing.remove(cls);
                    this.results.put(cls, newInstance);
                } catch (Throwable th) {
                    // Any failure, including a cycle IllegalStateException thrown by a nested
                    // call, is wrapped in StartupException, and it is wrapped again at each
                    // enclosing level.
                    throw new StartupException(th);
                }
            }
            return newInstance;
        } finally {
            Trace.endSection();
        }
    }
}
