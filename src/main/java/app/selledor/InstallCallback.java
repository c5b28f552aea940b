/*
 * Turns extraction events into view model updates. Progress entry names and the found APK path or
 * paths are posted to LiveData, while a missing APK is only recorded as an exception.
 */
package app.selledor;

import java.util.ArrayList;

import extraction.ZipExtractor;
import reporting.CrashReporter;
import state.InstallState;

public final class InstallCallback implements ZipExtractor.ExtractCallback {
    public final MainViewModel viewModel;

    public InstallCallback(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public final void onProgress(String entryName) {
        // postValue works from any thread; if several posts land before the main thread runs,
        // observers see only the last one.
        this.viewModel.state.postValue(new InstallState.Progress(entryName));
    }

    public final void reportNoApkFiles() {
        CrashReporter.getInstance().recordException(new Throwable("Lacks of .apk files"));
    }

    public final void onMultipleApks(ArrayList<String> apkPaths) {
        this.viewModel.state.postValue(InstallState.Extracted.INSTANCE);
        this.viewModel.apkPaths.postValue(apkPaths);
    }

    public final void onSingleApk(String apkPath) {
        this.viewModel.state.postValue(InstallState.Extracted.INSTANCE);
        this.viewModel.apkPath.postValue(apkPath);
    }
}
