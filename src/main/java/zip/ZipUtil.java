/*
 * Static holder for Unpacker, which the caller runs once per entry, with the stream to read it
 * from.
 */
package zip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

import extraction.ProgressReporter;
import io.FileUtils;

public final class ZipUtil {
    private ZipUtil() {
    }

    /**
     * Writes each entry under the output folder, under the name the reporter gives it.
     */
    public static final class Unpacker {
        private final File outputDir;
        private final ProgressReporter reporter;

        public Unpacker(File outputDir, ProgressReporter reporter) {
            this.outputDir = outputDir;
            this.reporter = reporter;
        }

        public void process(InputStream inputStream, ZipEntry entry) throws IOException {
            // The name is mapped, and so reported, before anything is created, for folders as well
            // as files.
            File file = new File(outputDir, reporter.map(entry.getName()));
            if (entry.isDirectory()) {
                file.mkdirs();
            } else {
                // A zip need not list folder entries, or list them first, so a file's parents are
                // made before it.
                file.getParentFile().mkdirs();
                FileUtils.copy(file, inputStream);
            }
        }
    }
}
