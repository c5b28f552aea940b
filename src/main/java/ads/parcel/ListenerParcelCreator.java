/*
 * Rebuilds a ListenerParcel the same way BinderParcelCreator does: one pass over field headers up
 * to the end given by the object header, with ids 1 to 3 kept and any other id skipped. A final
 * check makes sure the pass ended exactly there, and fields never seen keep false or null.
 */
package ads.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back what ListenerParcel.writeToParcel wrote: id 1 the flag, id 2 the listener's binder,
 * id 3 the second binder.
 */
public final class ListenerParcelCreator implements Parcelable.Creator<ListenerParcel> {
    @Override
    public ListenerParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean enabled = false;
        // The listener stays a raw IBinder here; ParcelTest expects the ListenerParcel built from
        // it to give a local listener back as itself and to wrap a foreign binder in a proxy.
        IBinder listener = null;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    listener = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ListenerParcel(enabled, listener, binder);
    }

    @Override
    public ListenerParcel[] newArray(int size) {
        return new ListenerParcel[size];
    }
}
