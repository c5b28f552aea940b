/*
 * Stands for a listener in this process, so ParcelTest can check that a local listener comes back
 * from a parcel as itself.
 */
package client;

import android.os.Binder;
import android.os.IBinder;

/**
 * A local app event listener: the binder attaches itself under the listener's descriptor, so that
 * queryLocalInterface in this process gives it back.
 */
public class AppEventListenerStub extends Binder implements AppEventListener {
    public AppEventListenerStub() {
        attachInterface(this, "com.google.android.gms.ads.internal.client.IAppEventListener");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
