/*
 * Holds what the UI observes for an XAPK install: state for progress and extraction, apkPath or
 * apkPaths for the result, and errorMessage for failures. InstallCallback and ExceptionHandler
 * fill all of these through postValue. It also keeps the app files folder and the ContentResolver
 * that CopyFileToAppStorage reads, plus a dispatcher that pairs the IO pool with the exception
 * handler.
 */
package app.selledor;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.Dispatchers;
import extraction.ZipExtractor;
import reporting.CrashReporter;
import state.InstallState;

public final class MainViewModel extends AndroidViewModel {
    public final ContentResolver contentResolver;

    public final MutableLiveData<ArrayList<String>> apkPaths;

    public final MutableLiveData<String> apkPath;

    public final MutableLiveData<String> errorMessage;

    public final ExceptionHandler extractorCoroutineExceptionHandler;
    // The XAPK work runs off the main thread; its failures reach extractorCoroutineExceptionHandler.
    public final CoroutineContext dispatcher;
    public final File filesDir;

    public final MutableLiveData<InstallState> state;
    public final ZipExtractor extractor;

    public MainViewModel(Application application) {
        super(application);
        Context context = getApplication();
        this.filesDir = context.getFilesDir();
        this.contentResolver = context.getContentResolver();
        this.state = new MutableLiveData<>();
        this.extractor = new ZipExtractor();
        this.apkPaths = new MutableLiveData<>();
        this.apkPath = new MutableLiveData<>();
        this.errorMessage = new MutableLiveData<>();
        this.extractorCoroutineExceptionHandler = new ExceptionHandler(this);
        // Must come after the handler is created; otherwise a null element would be added to the
        // context.
        this.dispatcher = Dispatchers.getIO().plus(this.extractorCoroutineExceptionHandler);
    }

    /**
     * Copies the picked XAPK into app storage, unpacks it and posts the APK paths found.
     */
    public final Object copyXapk(Uri uri) {
        // Runs the whole copy and unpack on the calling thread by invoking invokeSuspend directly.
        // The dispatcher is not involved here, so failures reach this method's caller rather than
        // ExceptionHandler.
        return new CopyFileToAppStorage(this, uri, null).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Shows the failure reason and reports the exception.
     */
    public static final class ExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        public final MainViewModel viewModel;

        public ExceptionHandler(MainViewModel mainViewModel) {
            super(CoroutineExceptionHandler.Key);
            this.viewModel = mainViewModel;
        }

        @Override
        public final void handleException(CoroutineContext context, Throwable th) {
            // A throwable with no message shows as "Reason: null".
            this.viewModel.errorMessage.postValue("Reason: " + th.getMessage());
            CrashReporter.getInstance().recordException(th);
        }
    }
}
