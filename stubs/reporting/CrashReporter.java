package reporting;

import android.util.Log;

/**
 * Stand-in for the crash-reporting service, which is not part of this build: each recorded
 * exception is written to the log under the tag CrashReporter.
 */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e("CrashReporter", "Recorded exception", throwable);
    }
}
