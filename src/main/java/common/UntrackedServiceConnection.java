package common;

import android.content.ServiceConnection;

/**
 * A connection that ConnectionTracker binds and unbinds without keeping it in its map.
 */
public interface UntrackedServiceConnection extends ServiceConnection {
}
