/*
 * Shared setup for the activity tests. launch clears cached singletons, registers the Documents
 * provider, starts MainActivity and drains the main looper. document writes a file under
 * cache/picked and returns its URI, and answerPicker hands that URI to the activity's pending
 * picker. zip builds archive bytes, and dialog, toast and await read what the activity shows.
 */
package com.app.android.xapkinstallerpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.android.xapkinstallerpro.main.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Launches MainActivity as Android does and picks documents for it as the system picker would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ActivityTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void launch() {
        // Android has one Application a process; each Robolectric test has its own, so the
        // view-model factory and broadcast manager that cache the first one are cleared.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // The authority matches the URIs document builds, so the activity's resolver reaches this
        // provider; it is registered before the activity starts.
        Robolectric.setupContentProvider(Documents.class, "test.documents");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    protected static void idle() {
        // Robolectric's paused main looper runs queued tasks only when told; idle runs everything
        // due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times 20 ms, about ten seconds, idling between checks so results posted
        // from background threads get run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Answers the picker that the app launched, with the expected MIME type, by a document. */
    protected void answerPicker(String mimeType, Uri document) {
        ShadowActivity shadow = shadowOf(activity);
        // startActivityForResult also records a plain started activity; popping it here keeps the
        // picker out of later getNextStartedActivity checks.
        shadow.getNextStartedActivity();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // Action and MIME type both have to match, so a picker for the wrong kind of file fails
        // here.
        assertTrue(request.intent.getAction().equals(Intent.ACTION_GET_CONTENT) && mimeType.equals(request.intent.getType()));
        // Delivers RESULT_OK with the document as data, as the picker does once the user chooses.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(document));
        idle();
    }

    protected Uri document(String name, byte[] content) throws IOException {
        File dir = new File(activity.getCacheDir(), "picked");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(content);
        }
        return Uri.parse("content://test.documents/" + name);
    }

    /** A zip of the named entries, each holding its own name as text. */
    protected static byte[] zip(String... names) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the zip writes its central directory, so the bytes are taken only after the
        // block ends.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T dialog(Class<T> type) {
        // Idling first lets pending fragment transactions commit, so a dialog just shown or
        // dismissed is seen as such.
        idle();
        // Dialogs are expected under their class name as tag; null means none is attached.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    protected static String toast() {
        // valueOf turns a missing toast into the text null, so string checks never hit a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** A document provider serving the files under the cache folder "picked". */
    public static final class Documents extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(new File(getContext().getCacheDir(), "picked"), uri.getLastPathSegment());
            // A name with no file makes open throw FileNotFoundException; ApkInstallTest relies on
            // this for its missing document.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
