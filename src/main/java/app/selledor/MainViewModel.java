package app.selledor;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.t;

import java.io.File;
import java.util.ArrayList;

import concurrency.CoroutineExceptionHandler;
import coroutines.AbstractContextElement;
import coroutines.CoroutineContext;
import extraction.ZipExtractor;
import reporting.CrashReporter;
import state.InstallState;

public final class MainViewModel extends AndroidViewModel {
    public final ContentResolver contentResolver;

    public final t<ArrayList<String>> apkPaths;

    public final t<String> apkPath;

    public final t<String> errorMessage;

    public final ExceptionHandler extractorCoroutineExceptionHandler;
    public final File filesDir;

    public final t<InstallState> state;
    public final ZipExtractor extractor;

    public MainViewModel(Application application) {
        super(application);
        Context context = getApplication();
        this.filesDir = context.getFilesDir();
        this.contentResolver = context.getContentResolver();
        this.state = new t<>();
        this.extractor = new ZipExtractor();
        this.apkPaths = new t<>();
        this.apkPath = new t<>();
        this.errorMessage = new t<>();
        this.extractorCoroutineExceptionHandler = new ExceptionHandler(this);
    }

    /**
     * Shows the failure reason and reports the exception.
     */
    public static final class ExceptionHandler extends AbstractContextElement implements CoroutineExceptionHandler {
        public final MainViewModel viewModel;

        public ExceptionHandler(MainViewModel mainViewModel) {
            super(CoroutineExceptionHandler.Key.INSTANCE);
            this.viewModel = mainViewModel;
        }

        @Override
        public final void handleException(CoroutineContext context, Throwable th) {
            this.viewModel.errorMessage.j("Reason: " + th.getMessage());
            CrashReporter.getInstance().recordException(th);
        }
    }
}
