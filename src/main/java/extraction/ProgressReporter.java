/*
 * A name mapper for unpacking: map reports first, then returns the name, so each report precedes
 * its entry's write.
 */
package extraction;

/**
 * Keeps each entry's name as it is and reports it as progress.
 */
public final class ProgressReporter {
    private final ZipExtractor.ExtractCallback callback;

    public ProgressReporter(ZipExtractor.ExtractCallback callback) {
        this.callback = callback;
    }

    public String map(String name) {
        callback.onProgress(name);
        return name;
    }
}
