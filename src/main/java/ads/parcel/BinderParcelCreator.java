/*
 * Rebuilds a BinderParcel from the SafeParcel layout. createFromParcel takes the object's end from
 * its header, then reads field headers until that end, keeping ids 1 and 2 and skipping any other
 * id instead of failing. It finally checks that reading stopped exactly at the end.
 */
package ads.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back what BinderParcel.writeToParcel wrote: id 1 the flag, id 2 the binder.
 */
public final class BinderParcelCreator implements Parcelable.Creator<BinderParcel> {
    @Override
    public BinderParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field absent from the parcel leaves its default here, false or a null binder.
        boolean enabled = false;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BinderParcel(enabled, binder);
    }

    @Override
    public BinderParcel[] newArray(int size) {
        return new BinderParcel[size];
    }
}
