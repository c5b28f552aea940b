package client;

import android.os.IInterface;

/**
 * The app event listener interface carried by ListenerParcel.
 */
public interface AppEventListener extends IInterface {
}
