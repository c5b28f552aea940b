package com.google.android.gms.internal.ads;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Kotlin's closeFinally (i) and listOf(element) (o), as the app's Java calls them.
 */
public final class ys {
    private ys() {
    }

    /**
     * Closes the stream, if any. With a cause given, a failure to close is added to it as
     * suppressed instead of being thrown.
     */
    public static void i(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeException) {
            cause.addSuppressed(closeException);
        }
    }

    public static <T> List<T> o(T element) {
        return Collections.singletonList(element);
    }
}
