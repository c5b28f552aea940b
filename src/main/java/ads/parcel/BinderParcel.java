package ads.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.compose.ui.platform.k_2;

import parcelable.BaseParcelable;

/**
 * Carries a flag and a binder; the ids written here must match the ones the creator reads.
 */
public final class BinderParcel extends BaseParcelable
{
    public static final Parcelable.Creator<BinderParcel> CREATOR = new BinderParcelCreator();
    public final boolean enabled;
    public final IBinder binder;

    public BinderParcel(boolean enabled, IBinder iBinder)
    {
        this.enabled = enabled;
        this.binder = iBinder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The header from u must go to v after every field has been written.
        int header = k_2.u(parcel, 20293);
        k_2.i(parcel, 1, this.enabled);
        k_2.l(parcel, 2, this.binder);
        k_2.v(parcel, header);
    }

}
