/*
 * Robolectric checks of MainActivity's XAPK flow. A document is picked through the ad opt-in
 * dialog and the file picker, then copied and unpacked into app storage. The APKs found are
 * committed to one PackageInstaller session. Status intents coming back are turned into dialog
 * changes and toasts. deliverStatus sends such a status to the running activity by hand, so each
 * test keeps the flow's order: pick, wait for unpacking, then status. Helpers such as document,
 * zip, await, dialog and toast come from ActivityTestBase.
 */
package com.app.android.xapkinstallerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.view.View;

import app.dialogs.AdOptInDialog;
import app.dialogs.ProgressDialog;

import com.app.android.xapkinstallerpro.main.MainActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import state.InstallState;

public class XapkInstallTest extends ActivityTestBase {
    /**
     * The action the activity's status intents carry. It must match the action of the callback
     * intent the app hands to the session, as the first test checks.
     */
    private static final String INSTALLED_ACTION = "com.app.android.xapkinstallerpro.installer.PACKAGE_INSTALLED_ACTION";

    private void pickXapk(Uri document) {
        activity.findViewById(R.id.button_install_xapk).performClick();
        dialog(AdOptInDialog.class).requireView().findViewById(R.id.button_ads_opt_in).performClick();
        answerPicker("application/*", document);
    }

    private ShadowApplication app() {
        return shadowOf(activity.getApplication());
    }

    /**
     * Imitates the installer's callback. A null status sends the intent with no extras at all,
     * which the last failure case uses. idle() lets the activity finish handling the intent before
     * the caller asserts.
     */
    private void deliverStatus(Integer status, Intent confirmation) {
        Intent intent = new Intent(activity, MainActivity.class).setAction(INSTALLED_ACTION);
        if (status != null) {
            intent.putExtra(PackageInstaller.EXTRA_STATUS, status).putExtra(Intent.EXTRA_INTENT, confirmation);
        }
        // newIntent reaches onNewIntent of the activity already under test instead of creating
        // another one.
        controller.newIntent(intent);
        idle();
    }

    @Test
    public void severalApksAreUnpackedAndCommittedInOneSession() throws Exception {
        // Two .apk entries plus a manifest, so the app has more than one APK to write into the
        // session.
        pickXapk(document("game.xapk", zip("base.apk", "config.arm64.apk", "manifest.json")));
        ProgressDialog progress = dialog(ProgressDialog.class);
        assertTrue(progress.requireDialog().isShowing());

        // Waits until an activity start is recorded. The next assertion shows it is the status
        // callback sent by the session commit.
        await(() -> app().peekNextStartedActivity() != null);
        assertEquals(INSTALLED_ACTION, app().getNextStartedActivity().getAction());
        // The status reaches the running MainActivity's onNewIntent, not a new one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).launchMode);
        // One session holds every APK of the XAPK, not one session per APK.
        assertEquals(1, activity.getPackageManager().getPackageInstaller().getAllSessions().size());
        // The picked document is copied to files/game.xapk and unpacked into
        // files/output/game.xapk, a folder named after the file.
        assertTrue(new File(activity.getFilesDir(), "game.xapk").isFile());
        String[] unpacked = new File(activity.getFilesDir(), "output/game.xapk").list();
        // File.list gives no fixed order, so the names are sorted before comparing. A missing
        // folder would give null, and the sort would then throw.
        Arrays.sort(unpacked);
        assertEquals(Arrays.asList("base.apk", "config.arm64.apk", "manifest.json"), Arrays.asList(unpacked));
        // Read before any status is delivered, so the state here reflects unpacking alone.
        assertEquals(InstallState.Extracted.INSTANCE, activity.getViewModel().state.getValue());

        // On success the same dialog switches from its progress group to its feedback group and
        // stops being cancelable.
        deliverStatus(PackageInstaller.STATUS_SUCCESS, null);
        assertEquals(View.VISIBLE, progress.feedbackGroup.getVisibility());
        assertEquals(View.GONE, progress.progressGroup.getVisibility());
        assertFalse(progress.isCancelable());
    }

    @Test
    public void oneApkIsInstalledAlone() throws Exception {
        // Only one .apk entry; icon.png is not an APK.
        pickXapk(document("app.xapk", zip("only.apk", "icon.png")));
        await(() -> toast().equals("The application has been successfully installed!"));
        assertEquals(1, activity.getPackageManager().getPackageInstaller().getAllSessions().size());
        // No status intent is recorded as started, yet one session is still used and the success
        // toast still appears.
        assertNull(app().peekNextStartedActivity());
        assertEquals(View.VISIBLE, dialog(ProgressDialog.class).feedbackGroup.getVisibility());
    }

    @Test
    public void xapkWithoutApkIsReportedToCrashReporting() throws Exception {
        // An XAPK without any .apk entry opens no session. The error goes to CrashReporter, whose
        // stub logs it under this tag with the message checked here.
        pickXapk(document("empty.xapk", zip("readme.txt")));
        await(() -> ShadowLog.getLogsForTag("CrashReporter").stream()
                .anyMatch(log -> "Lacks of .apk files".equals(log.throwable.getMessage())));
        assertTrue(activity.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
    }

    @Test
    public void fileThatIsNoZipReachesTheUserWithItsReason() throws Exception {
        // Bytes that are not a zip make unpacking fail. The toast then begins with "Reason: " and
        // no ProgressDialog is left.
        pickXapk(document("broken.xapk", "not a zip".getBytes(StandardCharsets.UTF_8)));
        await(() -> toast().startsWith("Reason: "));
        assertNull(dialog(ProgressDialog.class));
    }

    @Test
    public void eachFailureStatusDismissesTheDialogWithItsOwnToast() throws IOException, InterruptedException {
        // The readme-only XAPK still opens the progress dialog, and that is all these cases need,
        // since every status is delivered by hand.
        pickXapk(document("none.xapk", zip("readme.txt")));
        assertTrue(dialog(ProgressDialog.class).requireDialog().isShowing());
        // Each row pairs a PackageInstaller failure status with the string resource its toast must
        // show. After the first row, dialog stays null, because the first failure already
        // dismissed the dialog.
        int[][] cases = {
                {PackageInstaller.STATUS_FAILURE, R.string.toast_installation_failed},
                {PackageInstaller.STATUS_FAILURE_BLOCKED, R.string.toast_installation_blocked},
                {PackageInstaller.STATUS_FAILURE_ABORTED, R.string.toast_installation_declined},
                {PackageInstaller.STATUS_FAILURE_INVALID, R.string.toast_installation_invalid},
                {PackageInstaller.STATUS_FAILURE_CONFLICT, R.string.toast_installation_conflict},
                {PackageInstaller.STATUS_FAILURE_STORAGE, R.string.toast_installation_low_space},
                {PackageInstaller.STATUS_FAILURE_INCOMPATIBLE, R.string.toast_installation_incompatible},
        };
        for (int[] c : cases) {
            deliverStatus(c[0], null);
            assertNull(dialog(ProgressDialog.class));
            assertEquals(activity.getString(c[1]), toast());
        }
        // With no EXTRA_STATUS at all, the activity falls back to the failed-or-damaged toast.
        deliverStatus(null, null);
        assertEquals(activity.getString(R.string.toast_installation_failed_or_damaged), toast());
    }

    @Test
    public void confirmationGoesOnlyToThePackageInstallerWithoutUriGrants() {
        // A confirmation intent aimed at the system package installer's InstallStart component,
        // which the activity accepts.
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL")
                .setComponent(new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart"));
        // Pending user action sets the state to Installing and starts the given intent unchanged.
        deliverStatus(PackageInstaller.STATUS_PENDING_USER_ACTION, confirm);
        assertEquals(InstallState.Installing.INSTANCE, activity.getViewModel().state.getValue());
        assertEquals(confirm, app().getNextStartedActivity());

        // Same action, but a different component, so it must not be started.
        deliverStatus(PackageInstaller.STATUS_PENDING_USER_ACTION,
                new Intent(confirm).setComponent(new ComponentName("com.example.other", "com.example.other.Confirm")));
        // Carries a URI read grant flag, so it must not be started either.
        deliverStatus(PackageInstaller.STATUS_PENDING_USER_ACTION,
                new Intent(confirm).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        // The first call already consumed the accepted intent, so null proves neither rejected
        // intent was started.
        assertNull(app().getNextStartedActivity());
    }
}
