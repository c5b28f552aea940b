/*
 * Packs an enabled flag, an app-event listener and an ad-manager binder for safe-parcel transport.
 * The constructor turns the raw listener binder into an AppEventListener. It uses the in-process
 * object when the binder is local and a proxy over the binder otherwise. writeToParcel turns the
 * listener back into a binder with asBinder, so ids 1, 2 and 3 hold the flag, the listener binder
 * and the ad-manager binder.
 */
package ads.parcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import client.AppEventListener;
import client.AppEventListenerProxy;

@Deprecated
public final class ListenerParcel extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<ListenerParcel> CREATOR = new ListenerParcelCreator();
    public final boolean enabled;
    public final AppEventListener listener;
    public final IBinder adManagerBinder;

    public ListenerParcel(boolean enabled, IBinder listenerBinder, IBinder adManagerBinder)
    {
        AppEventListener listener;
        this.enabled = enabled;
        if (listenerBinder != null)
        {
            // queryLocalInterface returns an object only when the binder lives in this process and
            // was registered under this descriptor. For a binder from another process it returns
            // null, so the proxy branch runs.
            final IInterface queryLocalInterface = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            if (queryLocalInterface instanceof AppEventListener)
            {
                listener = (AppEventListener) queryLocalInterface;
            }
            else
            {
                listener = new AppEventListenerProxy(listenerBinder);
            }
        }
        else
        {
            // A null binder gives a null listener, and writeToParcel then writes nothing for id 2,
            // which reads back as null.
            listener = null;
        }
        this.listener = listener;
        this.adManagerBinder = adManagerBinder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, this.enabled);
        IInterface listener = this.listener;
        SafeParcelWriter.writeIBinder(parcel, 2, listener == null ? null : listener.asBinder(), false);
        // As with id 2, a null ad-manager binder writes no field for id 3.
        SafeParcelWriter.writeIBinder(parcel, 3, this.adManagerBinder, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

}
