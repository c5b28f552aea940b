/*
 * Tests StartupManager with initializers that log their creation in created. metaData shapes a
 * Bundle as the manifest would: each named class is mapped to the androidx_startup string, next to
 * one entry with another value that discovery must pass over. The tests cover order and caching,
 * failures, and the provider that creates the singleton.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.os.Bundle;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.app.android.xapkinstallerpro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupManagerTest {
    /**
     * Static so initializers made from class names can reach it; it outlives each test, so a test
     * clears it before counting.
     */
    static final List<String> created = new ArrayList<>();

    public static class Base implements Initializer<String> {
        @Override
        public String create(Context context) {
            created.add("base");
            return "base value";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class OnBase extends Base {
        @Override
        public String create(Context context) {
            created.add("onBase");
            return "onBase value";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Base.class);
        }
    }

    /**
     * Depends on itself, the shortest cycle there is.
     */
    public static class Cycle extends Base {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Cycle.class);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private Bundle metaData(String... classNames) {
        Bundle bundle = new Bundle();
        bundle.putString("not.an.Initializer", "other value");
        for (String name : classNames) {
            bundle.putString(name, context.getString(R.string.androidx_startup));
        }
        return bundle;
    }

    @Test
    public void createsEachInitializerOnceDependenciesFirstAndCachesThem() {
        created.clear();
        // A fresh manager, so nothing cached by the singleton or another test counts.
        StartupManager manager = new StartupManager(context);
        // OnBase is listed first, yet its dependency Base must be created before it.
        manager.discoverInitializers(metaData(OnBase.class.getName(), Base.class.getName()));
        assertEquals(List.of("base", "onBase"), created);
        assertEquals("base value", manager.results.get(Base.class));
        // A created initializer returns its cached result; the size check below shows create did
        // not run again.
        assertEquals("onBase value", manager.initialize(OnBase.class, new HashSet()));
        assertEquals(2, created.size());
    }

    @Test
    public void cycleOrUnknownClassEndsInStartupException() {
        StartupManager manager = new StartupManager(context);
        assertThrows(StartupException.class, () -> manager.discoverInitializers(metaData(Cycle.class.getName())));
        // A class that cannot be loaded surfaces as StartupException too, like the cycle above.
        assertThrows(StartupException.class, () -> manager.discoverInitializers(metaData("com.example.Missing")));
    }

    @Test
    public void theAppsDeclaredProviderStartsIt() {
        // Clearing the singleton proves that the provider, not an earlier test, made the instance
        // checked below.
        StartupManager.sInstance = null;
        // Android creates the declared providers as the app's process starts; Robolectric, the
        // host here, creates one on its first use.
        context.getContentResolver().acquireContentProviderClient("com.app.android.xapkinstallerpro.startup").close();
        // The singleton keeps the application context it was started with.
        assertSame(context, StartupManager.sInstance.context);
    }
}
