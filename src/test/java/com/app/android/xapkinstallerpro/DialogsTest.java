/*
 * Tests MainActivity's dialogs through real views: open clicks a main-screen view and returns the
 * dialog fragment it shows, and click presses a view inside a dialog and idles. The tests cover
 * what each dialog starts, toasts or leaves open, and the dialogs that Back cannot close. They
 * also cover the ad opt-in with and without a loaded ad, and two more click-listener variants.
 */
package com.app.android.xapkinstallerpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.dialogs.ActionClickListener;
import app.dialogs.AdOptInDialog;
import app.dialogs.PermissionsDialog;
import app.dialogs.ProgressDialog;
import app.dialogs.SendEmailClickListener;
import app.dialogs.SupportDialog;
import app.dialogs.WrongExtensionDialog;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import textinput.ClearTextHandler;

public class DialogsTest extends ActivityTestBase {
    private <T extends Fragment> T open(int buttonId, Class<T> type) {
        activity.findViewById(buttonId).performClick();
        return dialog(type);
    }

    private static void click(Fragment dialog, int viewId) {
        dialog.requireView().findViewById(viewId).performClick();
        // Idling lets a dismissal commit before the next check.
        idle();
    }

    private void pickXapkNamed(String name) throws Exception {
        // Picking an XAPK passes through the ad opt-in; with no ad loaded, opting in opens the
        // picker at once.
        click(open(R.id.button_install_xapk, AdOptInDialog.class), R.id.button_ads_opt_in);
        // The file name decides what follows, a .xapk name leading to the progress dialog; the
        // archive holds one small entry.
        answerPicker("application/*", document(name, zip("readme.txt")));
    }

    @Test
    public void grantPermissionOpensUnknownSourcesSettingsOfThisPackage() {
        PermissionsDialog dialog = open(R.id.button_grant_install_packages, PermissionsDialog.class);
        // The dialog is sized to 95% of the screen width, cut to whole pixels.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95);
        assertEquals(width, dialog.requireDialog().getWindow().getAttributes().width);
        click(dialog, R.id.text_view_dialog_leave_feedback);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", request.intent.getAction());
        // The URI names this app's own package, so settings open on its switch.
        assertEquals(Uri.parse("package:com.app.android.xapkinstallerpro"), request.intent.getData());
        assertNull(dialog(PermissionsDialog.class));
    }

    @Test
    public void closeViewsOnlyClose() {
        // Each row pairs a main-screen view with the dialog it opens.
        for (Object[] c : new Object[][]{
                {R.id.button_grant_install_packages, PermissionsDialog.class},
                {R.id.image_view_support, SupportDialog.class},
                {R.id.button_install_xapk, AdOptInDialog.class}}) {
            @SuppressWarnings("unchecked")
            Class<? extends Fragment> type = (Class<? extends Fragment>) c[1];
            click(open((Integer) c[0], type), R.id.text_view_dialog_close);
            assertNull(dialog(type));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void supportSendsMailThroughAChooserOrToastsWithoutMailApp() {
        click(open(R.id.image_view_support, SupportDialog.class), R.id.text_view_dialog_send_email);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The mail goes through a chooser, letting the user pick the app.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // message/rfc822 narrows the choice to apps that send e-mail.
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("XAPK Installer", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNull(dialog(SupportDialog.class));

        // checkActivities makes a start throw when nothing resolves the intent, as on a device
        // without a mail app.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(open(R.id.image_view_support, SupportDialog.class), R.id.text_view_dialog_send_email);
        // The failed start ends in a toast rather than a crash, and the dialog still closes.
        assertEquals("There are no email clients installed on a device", toast());
        assertNull(dialog(SupportDialog.class));
    }

    @Test
    public void adOptInCannotBeCancelledAndOptingInWithoutAdOpensThePicker() {
        AdOptInDialog dialog = open(R.id.button_install_xapk, AdOptInDialog.class);
        // Back is ignored, so only the dialog's own buttons close it.
        assertFalse(dialog.isCancelable());
        dialog.requireDialog().onBackPressed();
        assertTrue(dialog.requireDialog().isShowing());
        click(dialog, R.id.button_ads_opt_in);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("application/*", picker.getType());
        assertNull(dialog(AdOptInDialog.class));
    }

    @Test
    public void optingInWithALoadedAdShowsItOnceAndTheRewardOpensThePicker() {
        List<Activity> shownOn = new ArrayList<>();
        // A loaded ad goes straight into the activity's field; its show records where it ran and
        // grants the reward at once.
        ReflectionHelpers.setField(activity, "interstitialAd", new RewardedInterstitialAd() {
            @Override
            public void show(Activity on, OnUserEarnedRewardListener listener) {
                shownOn.add(on);
                listener.onUserEarnedReward(new RewardItem() {
                });
            }
        });
        // There are two rounds, yet the ad shows only the first time. In that round the reward
        // granted inside show opens the picker, and in the second opting in opens it directly.
        for (int click = 0; click < 2; click++) {
            click(open(R.id.button_install_xapk, AdOptInDialog.class), R.id.button_ads_opt_in);
            assertEquals(List.of(activity), shownOn);
            assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void wrongExtensionCannotBeCancelledAndOkCloses() throws Exception {
        // An upper-case extension leads to the wrong-extension dialog and not to the progress one.
        pickXapkNamed("game.XAPK");
        WrongExtensionDialog dialog = dialog(WrongExtensionDialog.class);
        assertFalse(dialog.isCancelable());
        dialog.requireDialog().onBackPressed();
        assertTrue(dialog.requireDialog().isShowing());
        assertNull(dialog(ProgressDialog.class));
        click(dialog, R.id.button_ok);
        assertNull(dialog(WrongExtensionDialog.class));
    }

    @Test
    public void progressDialogClosesAndRatesOnlyWhenTheStoreIsThere() throws Exception {
        pickXapkNamed("a.xapk");
        click(dialog(ProgressDialog.class), R.id.text_view_dialog_close);
        assertNull(dialog(ProgressDialog.class));

        pickXapkNamed("b.xapk");
        // With no store app resolving the rating intent, leave-feedback only closes the dialog and
        // starts nothing.
        click(dialog(ProgressDialog.class), R.id.text_view_dialog_leave_feedback);
        assertNull(dialog(ProgressDialog.class));
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.app.android.xapkinstallerpro"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.example.store";
        storeApp.activityInfo.name = "Store";
        // Registering an activity for that exact intent makes it resolve, as if a store app were
        // installed.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        pickXapkNamed("c.xapk");
        click(dialog(ProgressDialog.class), R.id.text_view_dialog_leave_feedback);
        // Now the same click opens this app's store page.
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertNull(dialog(ProgressDialog.class));
    }

    @Test
    public void otherVariantsClearTextOrCallTheirHandler() {
        List<String> calls = new ArrayList<>();
        ClearTextHandler clear = new ClearTextHandler() {
            @Override
            public void onTextCleared() {
                calls.add("cleared");
            }
        };
        // The first call comes before editText is set, so the listener has to cope with a null
        // field.
        new ActionClickListener(1, clear).onClick(null);
        clear.editText = new EditText(activity);
        clear.editText.setText("typed");
        new ActionClickListener(1, clear).onClick(null);
        // Variant 1 empties the field.
        assertEquals("", clear.editText.getText().toString());
        new SendEmailClickListener(1, (textinput.ClickHandler) () -> calls.add("clicked")).onClick(null);
        // Two clear clicks leave one cleared entry, so only one of them reaches onTextCleared; the
        // send-email variant calls its handler.
        assertEquals(List.of("cleared", "clicked"), calls);
    }
}
