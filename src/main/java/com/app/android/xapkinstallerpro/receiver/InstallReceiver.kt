/*
 * onReceive decides by the status extra alone. The two outcomes leave as intents carrying only an
 * action, so MainActivity learns success or failure but no message or package name.
 */
package com.app.android.xapkinstallerpro.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Receives the result of a one-APK session: pending user action opens the system's confirmation
 * screen; success and failure reach MainActivity as local broadcasts.
 */
class InstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A result that carries no status is taken as success.
        when (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                @Suppress("DEPRECATION")
                val confirmation = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: return
                // A receiver's context has no task, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(confirmation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            PackageInstaller.STATUS_SUCCESS -> send(context, "com.example.broadcast.INSTALL.APK.ACTION")
            else -> send(context, "com.example.broadcast.INSTALL.APK.ERROR.ACTION")
        }
    }

    private fun send(context: Context, action: String) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action))
    }
}
