/*
 * Builds the about screen: loads the layout, applies the Montserrat Light asset font to four
 * labels, and wires five text views to actions. Review opens this app's store listing and Share
 * sends a plain-text promotion through a chooser. Both also write the launch counter in
 * PrefManager, which MainActivity reads on each start to decide whether to prompt for a review or
 * a share. Privacy, Terms and Licenses each open MyWeb with a bundled asset page passed in the
 * "url" extra.
 */
package sdm.apps.search;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class About extends AppCompatActivity {
    TextView textViewTitle, textViewSubTitle, textViewShare, textViewReview,  textViewVersion, textViewDD, textViewPrivacy, textViewTerms, textViewLicenses;
    /**
     * Text sent by the share action; MainActivity keeps an identical string for its share dialog,
     * so an edit belongs in both.
     */
    private final String shareBody = "Find exactly, nothing else." + "\n\nGet Search today from Google Play Store: \n\n" + "https://play.google.com/store/apps/details?id=sdm.apps.search" + "\n";
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        textViewTitle = findViewById(R.id.textViewTitle);
        textViewSubTitle = findViewById(R.id.textViewSubTitle);
        textViewShare = findViewById(R.id.textViewShare);
        textViewReview = findViewById(R.id.textViewReview);
        textViewVersion = findViewById(R.id.textViewVersion);
        textViewDD = findViewById(R.id.textViewDD);
        textViewPrivacy = findViewById(R.id.textViewPrivacy);
        textViewTerms = findViewById(R.id.textViewTerms);
        textViewLicenses = findViewById(R.id.textViewLicenses);
        // Opens the app's private preferences file; the click handlers below write the launch
        // counter through it.
        prefManager= new PrefManager(getApplicationContext());
        // The font is read from the assets folder, and createFromAsset throws if the file is not
        // there.
        Typeface myfont = Typeface.createFromAsset(getApplicationContext().getAssets(), "MontserratLight.ttf");
        textViewTitle.setTypeface(myfont);
        textViewSubTitle.setTypeface(myfont);
        textViewVersion.setTypeface(myfont);
        textViewDD.setTypeface(myfont);
        textViewReview.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Setting 20 moves MainActivity past its review range (10–19). It then counts one
               // per launch and offers the share dialog on the eleventh launch, when the count has
               // reached 30.
               prefManager.setLaunchCount(20);
               // The market: scheme targets an installed store app; the package name is read at
               // runtime, so the link follows the app's own id.
               Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
               Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
               // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
               // MULTIPLE_TASK opens it in a separate task.
               goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                       Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
               try {
                   startActivity(goToMarket);
               } catch (ActivityNotFoundException e) {
                   // When nothing handles market: links, the same listing opens as a web page
                   // instead.
                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
               }

           }
       });

        textViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zero switches off MainActivity's prompts for good, since it only acts on nonzero
                // counts.
                prefManager.setLaunchCount(0);
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Search");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The chooser makes the user pick the target app on every share.
                startActivity(Intent.createChooser(sharingIntent, "Share Via"));
            }
        });

        textViewPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(getApplicationContext(),MyWeb.class);
                in.putExtra("url","file:///android_asset/privacy.html");
                startActivity(in);
            }
        });

        textViewTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(getApplicationContext(),MyWeb.class);
                in.putExtra("url","file:///android_asset/terms.html");
                startActivity(in);
            }
        });

        textViewLicenses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(getApplicationContext(),MyWeb.class);
                in.putExtra("url","file:///android_asset/about.html");
                startActivity(in);
            }
        });
    }
}
