/*
 * Copies a stream into a file chunk by chunk.
 */
package io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Writes the whole stream into the file, replacing what it held, and closes the stream.
     */
    public static void copy(File file, InputStream inputStream) throws IOException {
        // Declaring the caller's stream as a resource closes it even when reading or writing
        // throws.
        try (InputStream input = inputStream; OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                // Only the bytes just read are written, since a read may fill the buffer only
                // partly.
                output.write(buffer, 0, read);
            }
        }
    }
}
