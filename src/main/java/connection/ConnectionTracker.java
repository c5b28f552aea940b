/*
 * Keeps one process-wide record of bound ServiceConnections, so binding and unbinding go through a
 * single place. getInstance lazily creates the shared tracker. doBind refuses packages flagged as
 * stopped and records the connection unless it is an UntrackedServiceConnection. It binds with an
 * executor on Android 10 and later when one is given, and drops the record again when binding
 * fails or throws. unbindService unbinds the recorded connection, forgets it, and swallows the
 * exceptions the platform raises for connections it does not know.
 */
package connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import compat.ServiceBindingCompat;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.wrappers.Wrappers;

import common.UntrackedServiceConnection;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class ConnectionTracker
{
    /**
     * Each tracked connection maps to itself. putIfAbsent can then expose duplicates, and the
     * two-argument remove drops only that exact pair.
     */
    public final ConcurrentHashMap<ServiceConnection, ServiceConnection> bindings = new ConcurrentHashMap<ServiceConnection, ServiceConnection>();
    @Nullable
    public static volatile ConnectionTracker instance = null;
    public static final Object lock = new Object();

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static ConnectionTracker getInstance()
    {
        if (instance == null)
        {
            synchronized (lock)
            {
                if (instance == null)
                {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker tracker = instance;
        Preconditions.checkNotNull(tracker);
        return tracker;
    }

    /**
     * Returns false without binding when the target package is stopped.
     */
    public final boolean doBind(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, @Nullable Executor executor)
    {
        ComponentName componentName = intent.getComponent();
        if (componentName != null)
        {
            String packageName = componentName.getPackageName();
            try
            {
                // A package with FLAG_STOPPED set makes the call return false before anything is
                // recorded in bindings.
                if ((Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0)
                {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                // Unknown package: go on and try to bind.
            }
        }
        boolean untracked = serviceConnection instanceof UntrackedServiceConnection;

        boolean bound = false;
        if (!untracked)
        {
            // putIfAbsent returns the value already stored for an equal key. Because keys map to
            // themselves, a non-null result that is not this very object means an equal but
            // distinct connection is already bound, which is what the warning reports.
            ServiceConnection existing = bindings.putIfAbsent(serviceConnection, serviceConnection);
            if ((existing != null) && (serviceConnection != existing))
            {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callerName, intent.getAction()));
            }
            try
            {
                // The executor overload of bindService exists only from API 29 (Q). Without an
                // executor, or on older releases, the plain overload delivers callbacks on the
                // main thread.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (executor != null))
                {
                    bound = ServiceBindingCompat.bindService(flags, context, intent, serviceConnection, executor);
                }
                else
                {
                    bound = context.bindService(intent, serviceConnection, flags);
                }
                if (!bound)
                {
                    // A failed bind leaves nothing to unbind later, so the record is dropped, and
                    // only if it still maps to this connection.
                    bindings.remove(serviceConnection, serviceConnection);
                }
            }
            catch (Throwable e)
            {
                // The record is removed before rethrowing, so a bind that threw never stays in the
                // map.
                bindings.remove(serviceConnection, serviceConnection);
                throw e;
            }
            return bound;
        }
        // Untracked connections bind the same way but never enter the map, so unbindService passes
        // them straight to the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (executor != null))
        {
            bound = ServiceBindingCompat.bindService(flags, context, intent, serviceConnection, executor);
        }
        else
        {
            bound = context.bindService(intent, serviceConnection, flags);
        }
        return bound;

    }

    /**
     * The caller's class name fills callerName, which only appears in the duplicate-binding log.
     */
    public final boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int flags)
    {
        return doBind(context, context.getClass().getName(), intent, serviceConnection, flags, null);
    }

    public final void unbindService(Context context, ServiceConnection serviceConnection)
    {
        try
        {
            // For a tracked connection the platform receives the stored instance, which can be an
            // equal but distinct object from the argument.
            if (!(serviceConnection instanceof UntrackedServiceConnection) && bindings.containsKey(serviceConnection))
            {
                try
                {
                    ServiceConnection tracked = bindings.get(serviceConnection);
                    context.unbindService(tracked);
                }
                finally
                {
                    // finally drops the entry even when unbindService throws, so a failed unbind
                    // leaves no stale record.
                    bindings.remove(serviceConnection);
                }
            }
            else
            {
                context.unbindService(serviceConnection);
            }
        }
        catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e2)
        {
        }
    }
}
