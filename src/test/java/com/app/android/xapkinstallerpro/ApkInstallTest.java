/*
 * Tests the single-APK flow two ways. One goes through the UI, from button to picker to an install
 * session. The other sends InstallReceiver result broadcasts with a chosen status.
 */
package com.app.android.xapkinstallerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInstaller;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.android.xapkinstallerpro.receiver.InstallReceiver;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ApkInstallTest extends ActivityTestBase {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private void sendResult(int status, Intent confirmation) {
        // Addressed to the receiver class, so its manifest entry receives it with the extras a
        // session result carries.
        activity.sendBroadcast(new Intent(activity, InstallReceiver.class)
                .putExtra(PackageInstaller.EXTRA_STATUS, status)
                .putExtra(Intent.EXTRA_INTENT, confirmation));
        // Idling runs the receiver and then the local broadcast it posts to MainActivity.
        idle();
    }

    @Test
    public void pickedApkIsCommittedInASessionAndItsSuccessReachesTheUser() throws Exception {
        activity.findViewById(R.id.button_install_apk).performClick();
        answerPicker(APK_TYPE, document("app.apk", "apk".getBytes(StandardCharsets.UTF_8)));
        // The toast follows background work, so the test polls for it instead of checking once.
        await(() -> toast().equals("The application has been successfully installed!"));
        // One picked APK makes exactly one session.
        assertEquals(1, activity.getPackageManager().getPackageInstaller().getAllSessions().size());
    }

    @Test
    public void failedResultShowsTheFailureToast() {
        sendResult(PackageInstaller.STATUS_FAILURE_ABORTED, null);
        assertEquals(activity.getString(R.string.toast_installation_failed), toast());
    }

    @Test
    public void destroyedActivityNoLongerReceivesInstallBroadcasts() {
        // Destroying must unregister the local receiver; sendBroadcast returns false when no
        // receiver matches.
        controller.pause().stop().destroy();
        assertFalse(LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.example.broadcast.INSTALL.APK.ACTION")));
    }

    @Test
    public void pendingUserActionStartsTheConfirmationScreen() {
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        sendResult(PackageInstaller.STATUS_PENDING_USER_ACTION, confirm);
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(confirm.getAction(), started.getAction());
        // The application context has no task, so the new-task flag must be on the started intent.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void documentThatCannotBeOpenedReachesTheUserWithItsReason() throws Exception {
        activity.findViewById(R.id.button_install_apk).performClick();
        // No file with this name exists under picked, so opening it fails.
        answerPicker(APK_TYPE, android.net.Uri.parse("content://test.documents/missing.apk"));
        await(() -> toast().startsWith("Reason: "));
        assertTrue(activity.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
    }
}
