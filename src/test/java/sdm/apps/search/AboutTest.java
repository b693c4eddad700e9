/*
 * Robolectric tests for the About screen and MyWeb. The review and share links are expected to
 * start the store and share intents and to set the launch count. Each legal link is expected to
 * open MyWeb on an asset page.
 */
package sdm.apps.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void reviewAndShareSetTheCounter() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        ShadowActivity shadow = shadowOf(about);
        about.textViewReview.performClick();
        // Review is expected to set the count to 20, the value that accepting the review prompt in
        // MainActivityTest also expects.
        assertEquals(20, (int) MainActivityTest.prefs().getLaunchCount());
        assertEquals("market://details?id=sdm.apps.search", shadow.getNextStartedActivity().getDataString());

        about.textViewShare.performClick();
        assertEquals(0, (int) MainActivityTest.prefs().getLaunchCount());
        assertEquals(MainActivityTest.SHARE_BODY, MainActivityTest.sharedText(shadow));
    }

    @Test
    public void legalPagesOpenInMyWeb() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        TextView[] links = {about.textViewPrivacy, about.textViewTerms, about.textViewLicenses};
        String[] pages = {"privacy.html", "terms.html", "about.html"};
        // Links and pages are paired by index; each click's intent is replayed into a new MyWeb to
        // see which asset it loads.
        for (int i = 0; i < links.length; i++) {
            links[i].performClick();
            Intent in = shadowOf(about).getNextStartedActivity();
            assertEquals(MyWeb.class.getName(), in.getComponent().getClassName());
            MyWeb web = Robolectric.buildActivity(MyWeb.class, in).setup().get();
            WebView view = web.findViewById(R.id.webview);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(view).getLastLoadedUrl());
        }
    }

    @Test
    public void myWebStartsWithoutUrl() {
        MyWeb web = Robolectric.buildActivity(MyWeb.class).setup().get();
        // An intent with no extras is expected to load nothing.
        assertEquals(null, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
