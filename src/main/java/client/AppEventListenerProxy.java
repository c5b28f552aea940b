/*
 * Presents another process's binder as an AppEventListener; it adds no calls, and asBinder returns
 * the wrapped binder unchanged.
 */
package client;

import android.os.IBinder;

/**
 * An app event listener in another process, reached through its binder.
 */
public final class AppEventListenerProxy implements AppEventListener {
    private final IBinder remote;

    public AppEventListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
