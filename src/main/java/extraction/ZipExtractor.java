/*
 * Holds only the ExtractCallback type that ProgressReporter calls with each entry name.
 */
package extraction;

/**
 * The unpacking of an XAPK; its callback hears of each entry unpacked.
 */
public final class ZipExtractor {
    public interface ExtractCallback {
        void onProgress(String name);
    }
}
