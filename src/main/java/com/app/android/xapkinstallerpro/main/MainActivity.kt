/*
 * Runs the installer screen. Its buttons open dialogs or a document picker: a picked .xapk goes to
 * the view model to be copied, and a picked .apk is streamed into SessionInstaller on the view
 * model's dispatcher. The activity then reacts to the view model's LiveData. State changes show or
 * lock the progress dialog, posted APK paths go to ApkInstallManager's executor, and errors become
 * toasts. Install outcomes arrive as local broadcasts caught by installReceiver or as
 * PackageInstaller status intents in onNewIntent, and both end in onInstallSuccess or in
 * dismissProgress plus a toast. onStart loads a native ad into the template view and a rewarded ad
 * that, while held, is shown before the .xapk picker opens.
 */
package com.app.android.xapkinstallerpro.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.app.android.xapkinstallerpro.R
import com.app.android.xapkinstallerpro.ads.nativetemplates.NativeTemplateStyle
import com.app.android.xapkinstallerpro.databinding.ActivityMainBinding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

import app.dialogs.AdOptInDialog
import app.dialogs.PermissionsDialog
import app.dialogs.ProgressDialog
import app.dialogs.SupportDialog
import app.dialogs.WrongExtensionDialog
import status.AppError
import status.CopyingCancellation
import state.InstallState
import app.selledor.MainViewModel
import installer.ApkInstallManager
import installer.InstallTask
import installer.SessionInstaller

import java.io.FileInputStream

import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    /**
     * Comes from viewModels(), so it is the activity's shared MainViewModel, and its scope and
     * dispatcher run the copy and the picked-APK install.
     */
    val viewModel: MainViewModel by viewModels()
    private lateinit var binding: ActivityMainBinding
    /**
     * Null until the first .xapk pick and replaced on each later one, so every use goes through ?.
     * and does nothing before then.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Set by the load callback in onStart and cleared in onOptIn right after showing, so each
     * loaded ad is shown at most once.
     */
    private var interstitialAd: RewardedInterstitialAd? = null
    /**
     * Kept only so the bound ad can be destroyed when a newer one replaces it or when the activity
     * is destroyed.
     */
    private var nativeAd: NativeAd? = null
    private val apkInstallManager = ApkInstallManager()

    /**
     * Checks the picked file's display name before any work starts: for example, "game.xapk" sets
     * Copying and starts copyXapk, while "game.zip" only shows WrongExtensionDialog.
     */
    private val xapkPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            if (progressDialog != null) {
                supportFragmentManager.beginTransaction().remove(progressDialog!!).addToBackStack(null)
            }
            progressDialog = ProgressDialog()

            // Reads the DISPLAY_NAME column of the first row, which is the name the provider
            // reports for the picked document.
            val cursor = contentResolver.query(uri, null, null, null, null)!!
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            val fileName = cursor.getString(nameIndex)
            cursor.close()

            // The check is case-sensitive, so a name such as "GAME.XAPK" is treated as a wrong
            // extension.
            if (fileName.endsWith(".xapk")) {
                // Set on the main thread before the coroutine starts, so the observer's
                // onStateChanged shows the dialog just created before copying runs.
                viewModel.state.value = InstallState.Copying
                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                    viewModel.copyXapk(uri)
                }
            } else {
                WrongExtensionDialog().show(supportFragmentManager, WrongExtensionDialog::class.java.name)
            }
        } else {
            Log.e(this.javaClass.simpleName, "uri is null")
        }
    }

    private val apkPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // The resolver is taken from the activity here, on the main thread, and passed into the
            // coroutine; the picked document's stream is a FileInputStream.
            val resolver = contentResolver
            // This path sets no state and creates no progress dialog, so dismissProgress and
            // onInstallSuccess later act only on a dialog left from an earlier .xapk pick. The
            // stream is closed by use once installApk returns.
            viewModel.viewModelScope.launch(viewModel.dispatcher) {
                (resolver.openInputStream(uri) as FileInputStream).use { SessionInstaller.installApk(this@MainActivity, it) }
            }
        } else {
            Log.e(this.javaClass.simpleName, "uri is null")
        }
    }

    private fun onGrantClick() {
        PermissionsDialog().show(supportFragmentManager, PermissionsDialog::class.java.name)
    }

    private fun onSupportClick() {
        SupportDialog().show(supportFragmentManager, SupportDialog::class.java.name)
    }

    private fun onApkClick() {
        // The standard MIME type for APK files, so the picker offers only packages.
        apkPicker.launch("application/vnd.android.package-archive")
    }

    private fun onXapkClick() {
        // The .xapk picker is never opened directly; it opens only through the opt-in dialog's
        // callback.
        AdOptInDialog(adOptInListener).show(supportFragmentManager, AdOptInDialog::class.java.name)
    }

    /**
     * When a rewarded ad is loaded, opting in shows it once and the picker opens when the reward is
     * earned; with no ad held, the picker opens at once.
     */
    private val adOptInListener = object : AdOptInDialog.OnAdOptInListener {
        override fun onOptIn() {
            if (interstitialAd != null) {
                interstitialAd?.show(this@MainActivity) { xapkPicker.launch("application/*") }
                // Cleared right after show, so the next opt-in opens the picker at once unless
                // onStart has loaded a new ad in the meantime.
                interstitialAd = null
            } else {
                xapkPicker.launch("application/*")
            }
        }
    }

    /**
     * Only Copying and Installing are acted on; any other state leaves the dialog as it is.
     */
    private fun onStateChanged(newState: Any?) {
        when (newState) {
            InstallState.Copying -> {
                progressDialog?.show(supportFragmentManager, ProgressDialog::class.java.name)
            }
            InstallState.Installing -> {
                // From installing onward, back presses and outside taps no longer dismiss the
                // dialog.
                progressDialog?.isCancelable = false
            }
        }
    }

    private fun onApkPathsChanged(paths: Any?) {
        if (paths is List<*>) {
            // Each element is cast to String and copied into a new ArrayList, and one InstallTask
            // per posted list is run on the manager's executor instead of the main thread.
            apkInstallManager.executor.execute(InstallTask(apkInstallManager, this, ArrayList(paths.map { it as String })))
        }
    }

    private fun onApkPathChanged(apkPath: Any?) {
        if (apkPath is String) {
            // The file is opened on the executor thread and closed by use once installApk returns.
            apkInstallManager.executor.execute { FileInputStream(apkPath).use { SessionInstaller.installApk(this, it) } }
        }
    }

    private fun onErrorChanged(error: Any?) {
        when (error) {
            AppError.CopyingError -> {
                Toast.makeText(this, getString(R.string.toast_copying_failed), Toast.LENGTH_LONG).show()
            }
            is CopyingCancellation -> {
                // The dialog is dismissed only when the cancel flag is set, but the cancellation
                // toast is shown either way.
                if (error.cancel) progressDialog?.dismiss()
                Toast.makeText(this, getString(R.string.toast_xapk_copying_cancelled), Toast.LENGTH_LONG).show()
            }
            is String -> {
                // The failure reason posted by the view model's exception handler.
                dismissProgress()
                showToast(error)
            }
        }
    }

    private val installReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts that reach a destroyed activity are dropped, so no toast or dialog change
            // is attempted on it.
            if (isDestroyed) return
            intent?.let {
                // These action strings must match the ones registered in onCreate. The error
                // action only shows a toast and leaves the progress dialog open.
                when (it.action) {
                    "com.example.broadcast.INSTALL.APK.ACTION" -> {
                        onInstallSuccess()
                    }
                    "com.example.broadcast.INSTALL.APK.ERROR.ACTION" -> {
                        Toast.makeText(this@MainActivity, getString(R.string.toast_installation_failed), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun dismissProgress() {
        progressDialog?.dismiss()
    }

    /**
     * Swaps the progress views for the feedback views inside the same dialog and keeps it from
     * being cancelled, so the result stays on screen.
     */
    fun onInstallSuccess() {
        progressDialog?.progressGroup?.visibility = View.GONE
        progressDialog?.feedbackGroup?.visibility = View.VISIBLE
        progressDialog?.isCancelable = false
        Toast.makeText(this, "The application has been successfully installed!", Toast.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.buttonGrantInstallPackages.setOnClickListener { onGrantClick() }
        binding.buttonInstallXapk.setOnClickListener { onXapkClick() }
        binding.buttonInstallApk.setOnClickListener { onApkClick() }
        binding.imageViewSupport.setOnClickListener { onSupportClick() }

        // Observers are bound to this activity's lifecycle, so callbacks only arrive while it is
        // started and stop after destruction.
        viewModel.state.observe(this, this::onStateChanged)
        viewModel.apkPaths.observe(this, this::onApkPathsChanged)
        viewModel.apkPath.observe(this, this::onApkPathChanged)
        viewModel.errorMessage.observe(this, this::onErrorChanged)

        val intentFilter = IntentFilter().apply {
            addAction("com.example.broadcast.INSTALL.APK.ACTION")
            addAction("com.example.broadcast.INSTALL.APK.ERROR.ACTION")
        }
        // Paired with the unregister call in onDestroy. Both install-result broadcasts reach
        // installReceiver only through LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).registerReceiver(installReceiver, intentFilter)

        // The completion callback does nothing, so the ad loads in onStart do not wait for
        // initialization to finish.
        MobileAds.initialize(this, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(initializationStatus: InitializationStatus?) {

            }
        })
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(installReceiver)
        nativeAd?.destroy()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Only status intents carrying this action are handled; any other new intent is ignored.
        if (intent != null && intent.action == "com.app.android.xapkinstallerpro.installer.PACKAGE_INSTALLED_ACTION") {
            val extra = intent.extras
            // When extras are missing, -100 is used. It matches none of the listed status
            // constants, so it falls to the else branch.
            val status = extra?.getInt(PackageInstaller.EXTRA_STATUS) ?: -100
            when (status) {
                PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                    // Setting Installing makes onStateChanged lock the progress dialog while the
                    // user confirms.
                    viewModel.state.value = InstallState.Installing
                    // The nested confirmation intent is considered only when the status intent
                    // itself resolves to this activity in this package.
                    val component = intent.resolveActivity(packageManager)
                    if (component.packageName == packageName) {
                        if (component.className == MainActivity::class.java.canonicalName) {
                            val extras = intent.extras ?: return
                            val originalIntent = extras.get(Intent.EXTRA_INTENT) as Intent
                            val originalComponent = originalIntent.resolveActivity(packageManager)
                            // The confirmation intent is started only when it resolves to one of
                            // these two installer packages; otherwise nothing happens.
                            if (originalComponent.packageName == "com.google.android.packageinstaller" ||
                                originalComponent.packageName == "com.android.packageinstaller") {
                                // Only forward the confirmation intent when it grants no URI permissions
                                if (originalIntent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0 ||
                                    originalIntent.flags and Intent.FLAG_GRANT_WRITE_URI_PERMISSION != 0) return
                                startActivity(originalIntent)
                            }
                        }
                    }
                }
                PackageInstaller.STATUS_SUCCESS -> {
                    onInstallSuccess()
                }
                PackageInstaller.STATUS_FAILURE -> {
                    dismissProgress()
                    showToast(getString(R.string.toast_installation_failed))
                }
                PackageInstaller.STATUS_FAILURE_BLOCKED -> {
                    dismissProgress()
                    showToast(getString(R.string.toast_installation_blocked))
                }
                PackageInstaller.STATUS_FAILURE_ABORTED -> {
                    dismissProgress()
                    showToast(getString(R.string.toast_installation_declined))
                }
                PackageInstaller.STATUS_FAILURE_INVALID -> {
                    dismissProgress()
                    showToast(getString(R.string.toast_installation_invalid))
                }
                PackageInstaller.STATUS_FAILURE_CONFLICT -> {
                    dismissProgress()
                    showToast(getString(R.string.toast_installation_conflict))
                }
                PackageInstaller.STATUS_FAILURE_STORAGE -> {
                    dismissProgress()
                    showToast(getString(R.string.toast_installation_low_space))
                }
                PackageInstaller.STATUS_FAILURE_INCOMPATIBLE -> {
                    dismissProgress()
                    showToast(getString(R.string.toast_installation_incompatible))
                }
                else -> {
                    dismissProgress()
                    showToast(getString(R.string.toast_installation_failed_or_damaged))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // A new native ad is requested on every onStart, so each return to the screen can replace
        // the bound ad.
        AdLoader.Builder(this, getString(R.string.native_ad_unit_id))
            .forNativeAd(object : NativeAd.OnNativeAdLoadedListener {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    // isDestroyed exists only from API 17; on older versions the activity is
                    // treated as alive.
                    val isDestroyed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        isDestroyed
                    } else {
                        false
                    }
                    // An ad that arrives after destruction is released at once and never bound to
                    // the view.
                    if (isDestroyed) {
                        nativeAd.destroy()
                        return
                    }
                    // The ad shown before this one is released as it is replaced.
                    this@MainActivity.nativeAd?.destroy()
                    this@MainActivity.nativeAd = nativeAd
                    val styles = NativeTemplateStyle.Builder().build()
                    binding.templateView.setStyles(styles)
                    binding.templateView.setNativeAd(nativeAd)
                    binding.templateView.visibility = View.VISIBLE
                }
            })
            .withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    // The shimmer placeholder stops whether the load succeeds or fails.
                    binding.shimmerViewContainer.stopShimmer()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    binding.shimmerViewContainer.stopShimmer()
                }
            })
            .build()
            .also { it.loadAd(AdRequest.Builder().build()) }

        binding.shimmerViewContainer.startShimmer()

        // A failed load leaves interstitialAd unchanged, so onOptIn then shows any ad still held
        // or opens the picker directly.
        RewardedInterstitialAd.load(
            this,
            getString(R.string.rewarded_interstitial_ad_unit_id),
            AdRequest.Builder().build(),
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    // Replaces any loaded ad that has not yet been shown.
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                }
            }
        )
    }

}
