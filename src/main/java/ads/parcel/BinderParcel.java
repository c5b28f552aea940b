/*
 * Carries an enabled flag and a binder across processes in safe-parcel form: writeToParcel wraps
 * the flag (field id 1) and the binder (field id 2) in one object header, and CREATOR is the
 * Parcelable entry point for rebuilding it.
 */
package ads.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BinderParcel extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<BinderParcel> CREATOR = new BinderParcelCreator();
    public final boolean enabled;
    public final IBinder binder;

    public BinderParcel(boolean enabled, IBinder binder)
    {
        this.enabled = enabled;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The header from beginObjectHeader must go to finishObjectHeader after every field has been
        // written.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, this.enabled);
        // Passing false for writeNull means a null binder adds no field at all, so id 2 is simply
        // missing from the parcel.
        SafeParcelWriter.writeIBinder(parcel, 2, this.binder, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

}
