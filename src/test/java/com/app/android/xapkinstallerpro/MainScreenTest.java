/*
 * Robolectric checks of MainActivity's first screen: the three button labels, the support icon,
 * and the ad area. While a native ad loads, the ad area shows a shimmer, and the template view
 * starts out gone. The tests use the activity that ActivityTestBase sets up. One test builds its
 * own activity so that it can look before queued work has run.
 */
package com.app.android.xapkinstallerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.app.android.xapkinstallerpro.ads.nativetemplates.TemplateView;
import com.app.android.xapkinstallerpro.main.MainActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends ActivityTestBase {
    /**
     * Throws ClassCastException if the id names a view that is not a TextView. getText is turned
     * into a String so that assertEquals can compare it with string literals.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithItsButtonsSupportIconAndAdArea() {
        assertEquals("Grant install permission", text(R.id.button_grant_install_packages));
        assertEquals("Install XAPK", text(R.id.button_install_xapk));
        assertEquals("Install APK", text(R.id.button_install_apk));
        // isShown is true only when the view and every ancestor are visible and attached to a
        // window.
        assertTrue(activity.findViewById(R.id.image_view_support).isShown());
        assertTrue(activity.findViewById(R.id.shimmer_view_container).isShown());
        // GONE rather than INVISIBLE, so the empty template takes no space while no ad has been
        // set.
        assertEquals(View.GONE, activity.findViewById(R.id.template_view).getVisibility());
    }

    @Test
    public void shimmerRunsWhileTheAdLoadsAndStopsWhenTheLoadFails() {
        // Built only up to start, so the load failure that the AdLoader stub posts to the main
        // looper is still pending when the shimmer is first checked.
        MainActivity started = Robolectric.buildActivity(MainActivity.class).create().start().get();
        ShimmerFrameLayout shimmer = started.findViewById(R.id.shimmer_view_container);
        assertTrue(shimmer.isShimmerStarted());
        // Once idle() has run the pending work, the stub's posted LoadAdError has been handled and
        // the activity has stopped the shimmer.
        idle();
        assertFalse(shimmer.isShimmerStarted());
    }

    @Test
    public void templateViewShowsTheNativeAdItIsGiven() {
        TemplateView templateView = activity.findViewById(R.id.template_view);
        // Only getHeadline and destroy must be written, since the NativeAd stub declares just
        // those two as abstract.
        templateView.setNativeAd(new NativeAd() {
            @Override
            public String getHeadline() {
                return "Fresh headline";
            }

            @Override
            public void destroy() {
            }
        });
        // The headline must land in child 0 of the TemplateView, and that child must be a
        // TextView.
        assertEquals("Fresh headline", ((TextView) templateView.getChildAt(0)).getText().toString());
    }
}
