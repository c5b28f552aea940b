/*
 * Robolectric checks of ConnectionTracker, which wraps bindService and unbindService and records
 * tracked connections in its bindings field. Equal connections share one entry and lead to one
 * real unbind, of the first instance bound. A stopped package or a failed bind leaves nothing
 * recorded. A connection marked UntrackedServiceConnection is bound through the given executor and
 * never recorded. Every test gets a fresh tracker, and all of them bind an explicit component in
 * com.example.service.
 */
package connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;

import common.UntrackedServiceConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow records each connection bound and unbound, which the tests read back.
     */
    private final ShadowApplication shadowApp = shadowOf(app);
    private final ConnectionTracker tracker = new ConnectionTracker();
    /**
     * The component's package is the one that refusesAStoppedPackage installs as stopped.
     */
    private final Intent intent = new Intent("com.example.BIND")
            .setComponent(new ComponentName("com.example.service", "com.example.service.Bound"));

    /** Connections with the same name are equal. */
    static class Named implements ServiceConnection {
        final String name;

        Named(String name) {
            this.name = name;
        }

        @Override
        public void onServiceConnected(ComponentName component, IBinder binder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName component) {
        }

        @Override
        public boolean equals(Object other) {
            // Equality rests on the name alone, so distinct instances with the same name are
            // equal, and every Untracked equals every other.
            return other instanceof Named && ((Named) other).name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    /**
     * The UntrackedServiceConnection marker makes doBind keep the connection out of bindings.
     */
    static final class Untracked extends Named implements UntrackedServiceConnection {
        Untracked() {
            super("untracked");
        }
    }

    @Test
    public void tracksOneInstancePerConnectionWarnsOfAnEqualOneAndUnbindsIt() {
        Named first = new Named("a");
        // Equal to first but a distinct object, so the tracker sees a duplicate.
        Named second = new Named("a");
        assertTrue(tracker.bindService(app, intent, first, Context.BIND_AUTO_CREATE));
        // The duplicate bind still returns true; the tracker only logs a warning starting with
        // "Duplicate binding".
        assertTrue(tracker.bindService(app, intent, second, Context.BIND_AUTO_CREATE));
        assertTrue(ShadowLog.getLogsForTag("ConnectionTracker").stream().anyMatch(log -> log.msg.startsWith("Duplicate binding")));
        // Both binds share a single entry.
        assertEquals(1, tracker.bindings.size());
        // Unbinding through the equal second instance removes the shared entry.
        tracker.unbindService(app, second);
        assertTrue(tracker.bindings.isEmpty());
        assertEquals(List.of(first), shadowApp.getUnboundServiceConnections());
        // Identity is checked because equals cannot tell the two apart: the framework must get
        // back the instance it was bound with.
        assertTrue(shadowApp.getUnboundServiceConnections().get(0) == first);
    }

    @Test
    public void refusesAStoppedPackage() {
        PackageInfo stopped = new PackageInfo();
        stopped.packageName = "com.example.service";
        stopped.applicationInfo = new ApplicationInfo();
        stopped.applicationInfo.packageName = stopped.packageName;
        // FLAG_STOPPED on the installed package makes the tracker return false and bind nothing.
        stopped.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(app.getPackageManager()).installPackage(stopped);
        assertFalse(tracker.bindService(app, intent, new Named("a"), Context.BIND_AUTO_CREATE));
        assertTrue(shadowApp.getBoundServiceConnections().isEmpty());
    }

    @Test
    public void forgetsAFailedBind() {
        // Makes Robolectric's bindService return false for this action, and the tracker must then
        // keep no entry.
        shadowApp.declareActionUnbindable("com.example.BIND");
        assertFalse(tracker.bindService(app, intent, new Named("a"), Context.BIND_AUTO_CREATE));
        assertTrue(tracker.bindings.isEmpty());
    }

    @Test
    public void untrackedConnectionIsBoundWithTheExecutorAndUnboundDirectly() {
        List<Runnable> ran = new ArrayList<>();
        // Records each command before running it inline, so the test can see the executor was
        // used.
        Executor executor = command -> {
            ran.add(command);
            command.run();
        };
        Untracked connection = new Untracked();
        // doBind takes a caller name and an executor. With an Untracked connection it still
        // returns true but leaves bindings empty.
        assertTrue(tracker.doBind(app, "caller", intent, connection, Context.BIND_AUTO_CREATE, executor));
        // Runs posted main-looper work; after that, the executor must have been handed at least
        // one command.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracker.bindings.isEmpty());
        assertFalse(ran.isEmpty());
        // The connection was never recorded, yet unbinding still passes this same connection to
        // the framework.
        tracker.unbindService(app, connection);
        assertEquals(List.of(connection), shadowApp.getUnboundServiceConnections());
    }
}
