/*
 * Checks both parcel types through a real Parcel. roundTrip writes, rewinds and reads back with
 * the given creator, and the tests compare what returns, for set and empty fields alike.
 */
package ads.parcel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import client.AppEventListenerProxy;
import client.AppEventListenerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
    private static <T> T roundTrip(Parcelable parcelable, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        // Reading must begin where writing began, so the position goes back to zero.
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void binderParcelReadsBackItsFlagAndBinder() {
        Binder binder = new Binder();
        BinderParcel back = roundTrip(new BinderParcel(true, binder), BinderParcel.CREATOR);
        assertTrue(back.enabled);
        // In one process a parceled binder reads back as the same object, so identity is asserted.
        assertSame(binder, back.binder);
        BinderParcel empty = roundTrip(new BinderParcel(false, null), BinderParcel.CREATOR);
        assertFalse(empty.enabled);
        assertNull(empty.binder);
    }

    @Test
    public void listenerParcelGivesLocalListenersBackAndProxiesForeignOnes() {
        AppEventListenerStub local = new AppEventListenerStub();
        Binder other = new Binder();
        ListenerParcel back = roundTrip(new ListenerParcel(true, local, other), ListenerParcel.CREATOR);
        assertTrue(back.enabled);
        // The stub attaches itself under the listener descriptor, so the same object is expected
        // back rather than a proxy.
        assertSame(local, back.listener);
        assertSame(other, back.adManagerBinder);

        ListenerParcel foreign = roundTrip(new ListenerParcel(false, other, null), ListenerParcel.CREATOR);
        // A plain Binder has no interface attached, so the listener is expected as a proxy over
        // that very binder.
        assertTrue(foreign.listener instanceof AppEventListenerProxy);
        assertSame(other, foreign.listener.asBinder());
        assertNull(foreign.adManagerBinder);

        assertNull(roundTrip(new ListenerParcel(true, null, null), ListenerParcel.CREATOR).listener);
    }
}
