/*
 * Copies a document picked through a content Uri into the app's files folder under its display
 * name. It then unpacks that copy as a zip into files/output/<copied file name> and looks for .apk
 * files at the top of that folder, handing the result to an InstallCallback. The view model
 * supplies the folder and the ContentResolver, and through the callback it also supplies the
 * LiveData that receive progress and results. Unpacking progress flows from the Unpacker through
 * ProgressReporter to InstallCallback.onProgress. The whole run happens inside one invokeSuspend
 * call, with no suspension point.
 */
package app.selledor;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import extraction.ProgressReporter;
import io.FileUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import org.zeroturnaround.zip.ZipException;
import org.zeroturnaround.zip.commons.IOUtils;
import reporting.CrashReporter;
import text.DelimitedRangesSequence;
import text.Strings;
import zip.ZipUtil;

/**
 * Copies the picked XAPK into app storage, unpacks it and reports the APK files found.
 */
@DebugMetadata(c = "com.app.android.xapkinstallerpro.main.MainViewModel$copyFileToAppStorage$1", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class CopyFileToAppStorage extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final Uri uri;

    public CopyFileToAppStorage(MainViewModel mainViewModel, Uri uri, Continuation<? super CopyFileToAppStorage> completion) {
        // Arity 2 matches Function2; the completion may be null, as copyXapk passes it.
        super(2, (Continuation) completion);
        this.viewModel = mainViewModel;
        this.uri = uri;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets a fresh instance carrying the same view model and Uri, so no run shares
        // state with another.
        return (Continuation<Unit>) (Continuation) new CopyFileToAppStorage(this.viewModel, this.uri, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh instance and runs it at once with Unit as the resumed value; the scope
        // argument is not otherwise used.
        return ((CopyFileToAppStorage) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            File filesDir = this.viewModel.filesDir;
            ContentResolver contentResolver = this.viewModel.contentResolver;
            Uri uri = this.uri;
            // A null cursor leaves the path empty, which ends the run below with a recorded
            // exception rather than a crash.
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            String xapkPath;
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndex("_display_name");
                    cursor.moveToFirst();
                    String displayName = cursor.getString(columnIndex);
                    // The display name comes from the provider, so only its last segment is kept,
                    // and resolveInside throws if the file would not sit directly in filesDir;
                    // e.g. "a/../b.xapk" becomes filesDir/b.xapk, while ".." is rejected.
                    File outputFile = resolveInside(filesDir, displayName);
                    FileUtils.copy(outputFile, contentResolver.openInputStream(uri));
                    xapkPath = outputFile.getPath();
                } catch (Throwable e) {
                    try {
                        // A failure while reading the row or copying is rethrown after the cursor
                        // is closed, and closeFinally attaches any close failure to it as
                        // suppressed.
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(cursor, e);
                    }
                }
                // On success the cursor is closed with no cause, so a failure to close propagates.
                CloseableKt.closeFinally(cursor, null);
            } else {
                xapkPath = "";
            }
            // An empty path is reached only when the query returned null; nothing is posted to the
            // view model then.
            if (xapkPath.length() == 0) {
                CrashReporter.getInstance().recordException(new Throwable("Xapk File Path Is Empty"));
                return Unit.INSTANCE;
            }
            InstallCallback installCallback = new InstallCallback(this.viewModel);

            // The last "/" segment of the copied file's path names the output folder.
            String[] delimiters = {"/"};
            String delimiter = delimiters[0];
            List pathParts;
            // Splits the copied path on "/"; e.g. "/data/files/app.xapk" gives "", "data",
            // "files", "app.xapk".
            if (delimiter.length() != 0) {
                StringsKt.requireNonNegativeLimit(0);
                int index = StringsKt.indexOf(xapkPath, delimiter, 0, false);
                if (index != -1) {
                    ArrayList parts = new ArrayList(10);
                    int start = 0;
                    do {
                        parts.add(xapkPath.subSequence(start, index).toString());
                        start = delimiter.length() + index;
                        index = StringsKt.indexOf(xapkPath, delimiter, start, false);
                    } while (index != -1);
                    parts.add(xapkPath.subSequence(start, xapkPath.length()).toString());
                    pathParts = parts;
                } else {
                    pathParts = CollectionsKt.listOf(xapkPath);
                }
            } else {
                DelimitedRangesSequence ranges = Strings.rangesDelimitedBy(xapkPath, delimiters, false, 0);
                Iterable<IntRange> rangeIterable = SequencesKt.asIterable(ranges);
                ArrayList parts = new ArrayList(CollectionsKt.collectionSizeOrDefault(rangeIterable, 10));
                for (IntRange range : rangeIterable) {
                    parts.add(StringsKt.substring(xapkPath, range));
                }
                pathParts = parts;
            }
            // With the example above, outputDir becomes filesDir/output/app.xapk, so each copied
            // file unpacks into its own folder named after it, extension included.
            String outputPath = "output/" + ((String) CollectionsKt.last(pathParts));
            File outputDir = new File(filesDir, outputPath);

            // Unpack every entry of the XAPK into the output folder.
            File xapkFile = new File(xapkPath);
            ProgressReporter progressReporter = new ProgressReporter(installCallback);
            ZipUtil.Unpacker unpacker = new ZipUtil.Unpacker(outputDir, progressReporter);
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(xapkFile);
                Enumeration entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    // Each entry's stream is closed quietly even when processing fails; an
                    // IOException from one entry stops the loop and is rethrown with the entry
                    // name and the unpacker.
                    InputStream inputStream = zipFile.getInputStream(entry);
                    try {
                        unpacker.process(inputStream, entry);
                    } catch (IOException e) {
                        throw new ZipException("Failed to process zip entry '" + entry.getName()
                                + "' with action " + unpacker, e);
                    } finally {
                        IOUtils.closeQuietly(inputStream);
                    }
                }
            } catch (IOException e) {
                // Failures to open or read the archive itself are wrapped as ZipException; the
                // finally closes the file in every case and ignores errors from closing.
                throw new ZipException(e);
            } finally {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            File[] listFiles = outputDir.listFiles();
            // listFiles returns null when outputDir does not exist or is not a folder; the run
            // then only logs and posts no state.
            if (listFiles == null) {
                Log.e("LOG_TAG", "Output Directory is Empty");
                return Unit.INSTANCE;
            }
            int length = listFiles.length;
            int apkCount = 0;
            int position = 0;
            while (position < length) {
                File listed = listFiles[position];
                position++;
                // Only regular files directly in outputDir whose names end in lowercase ".apk"
                // count, so folders and nested APKs are skipped; apkCount always equals the size
                // of apkFiles.
                if (listed.isFile() && listed.getName().endsWith(".apk")) {
                    apkCount++;
                }
            }
            ArrayList<File> apkFiles = new ArrayList();
            for (File listed : listFiles) {
                if (listed.isFile() && listed.getName().endsWith(".apk")) {
                    apkFiles.add(listed);
                }
            }
            ArrayList apkPaths = new ArrayList(CollectionsKt.collectionSizeOrDefault(apkFiles, 10));
            for (File apkFile : apkFiles) {
                apkPaths.add(apkFile.getAbsolutePath());
            }
            // Zero APKs only records an exception. Two or more post every absolute path, e.g.
            // base.apk plus config.en.apk goes to onMultipleApks. Exactly one posts that path
            // alone.
            if (apkCount == 0) {
                installCallback.reportNoApkFiles();
            } else if (apkCount > 1) {
                installCallback.onMultipleApks(new ArrayList(apkPaths));
            } else {
                installCallback.onSingleApk((String) CollectionsKt.first(apkPaths));
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Rethrows the failure unchanged, checked ones included, so the caller of
            // invokeSuspend sees the original throwable.
            throw sneakyThrow(thrown);
        }
    }

    // Resolves the last segment of the given name as a file directly inside the base folder.
    private static File resolveInside(File base, String name) throws IOException {
        File target = new File(base, new File(name).getName());
        // Comparing canonical files resolves "..", "." and symbolic links before checking that
        // base is the direct parent.
        if (!base.getCanonicalFile().equals(target.getCanonicalFile().getParentFile())) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the declared
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
