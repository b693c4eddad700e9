/*
 * Robolectric tests of MainActivity: the launch counter and the prompts chosen from it, the store
 * and browser fallback of the install offer, which screen each tap opens, and the exit dialog on
 * back. Each test seeds the counter through PrefManager before building the activity, so onCreate
 * sees the seeded value. The helpers prefs, tap and sharedText are also used by AboutTest.
 */
package sdm.apps.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Exact text expected in the share intent, compared both here and in AboutTest.
     */
    static final String SHARE_BODY = "Find exactly, nothing else.\n\nGet Search today from Google Play Store: \n\n"
            + "https://play.google.com/store/apps/details?id=sdm.apps.search\n";

    /**
     * A new PrefManager on the application context each call, so a read sees whatever the activity
     * has stored.
     */
    static PrefManager prefs() {
        return new PrefManager(RuntimeEnvironment.getApplication());
    }

    /** Taps a button of a shown dialog; the dialog calls its listener from the main looper. */
    static void tap(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs the work posted to the main looper, so the listener's effects are visible
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text that the started chooser offers to share. */
    static String sharedText(ShadowActivity activity) {
        Intent chooser = activity.getNextStartedActivity();
        // A share is expected to be wrapped in a chooser; the real send intent is the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void freshStartCountsAndOffersWebvery() {
        // Nothing takes market links; a browser takes the web listing.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // The web listing is registered with a browser so that this intent resolves once activity
        // checking is on.
        String web = "http://play.google.com/store/apps/details?id=sdm.apps.webvery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A launch with no stored count is expected to leave 2.
        assertEquals(2, (int) prefs().getLaunchCount());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Install Webvery to Stop Interrupting Ads.", shadowOf(offer).getTitle());
        assertFalse(shadowOf(offer).isCancelable());

        // By default Robolectric does not check that a started intent resolves, so the market link
        // is recorded even though nothing takes it.
        tap(offer, AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=sdm.apps.webvery", shadowOf(activity).getNextStartedActivity().getDataString());

        // With checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so the second tap is expected to fall back to the web
        // listing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(offer, AlertDialog.BUTTON_POSITIVE);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void reviewPromptAtTen() {
        prefs().setLaunchCount(10);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At count 10 the review prompt is expected to be the first dialog shown, and showing it
        // is expected to leave the count unchanged.
        AlertDialog review = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Do you love to do Search ?", shadowOf(review).getTitle());
        assertEquals(10, (int) prefs().getLaunchCount());

        // Declining the review is expected to reset the count to 1; accepting it is expected to
        // set 20 and open the store page.
        tap(review, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, (int) prefs().getLaunchCount());
        tap(review, AlertDialog.BUTTON_POSITIVE);
        assertEquals(20, (int) prefs().getLaunchCount());
        assertEquals("market://details?id=sdm.apps.search", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sharePromptAtThirty() {
        prefs().setLaunchCount(30);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog share = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Do you love to share Search with others ?", shadowOf(share).getTitle());

        // Declining the share prompt is expected to set 20; accepting it is expected to set 0 and
        // share SHARE_BODY.
        tap(share, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(20, (int) prefs().getLaunchCount());
        tap(share, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, (int) prefs().getLaunchCount());
        assertEquals(SHARE_BODY, sharedText(shadowOf(activity)));
    }

    @Test
    public void tapsOpenResultAndAboutAndReturnClearsTheBox() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        // The box, the search icon and the background layout are each expected to open Result, and
        // the footer to open About.
        activity.editTextUrl.performClick();
        assertEquals(Result.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.imageViewSearch.performClick();
        assertEquals(Result.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.baselayout.performClick();
        assertEquals(Result.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.textViewFooter.performClick();
        assertEquals(About.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.editTextUrl.setText("left over");
        // Pausing and resuming is expected to clear the leftover text.
        controller.pause().resume();
        assertEquals("", activity.editTextUrl.getText().toString());
    }

    @Test
    public void backShowsTheAdAndAsksToExit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Read by field name through reflection; after setup the ad is expected to be loaded, and
        // a back press is expected to use it up.
        InterstitialAd ad = ReflectionHelpers.getField(activity, "mInterstitialAd");
        assertTrue(ad.isLoaded());

        activity.onBackPressed();
        assertFalse(ad.isLoaded());
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.do_exit), shadowOf(exit).getTitle());
        // Declining is expected to keep the activity running; accepting is expected to finish it.
        tap(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        tap(exit, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
