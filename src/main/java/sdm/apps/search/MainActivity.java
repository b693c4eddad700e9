/*
 * Serves as the home screen. On create it reads the launch counter from PrefManager and may show a
 * review or share prompt, starts loading an interstitial ad, and, when the package
 * sdm.apps.webvery is absent, shows a non-cancelable offer to install it. Taps on the search
 * field, the search icon or the background open Result, and the footer opens About. Back presses
 * call show_ad and then ask before finishing. The counter is shared with About, whose buttons set
 * it to 20 or 0.
 */
package sdm.apps.search;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    TextView textViewSearch, textViewTagline, textViewFooter;
    EditText editTextUrl;
    ImageView imageViewSearch;
    LinearLayout baselayout;
    /**
     * Same promotional text as About's share body; keep the two in step.
     */
    private final String shareBody = "Find exactly, nothing else." + "\n\nGet Search today from Google Play Store: \n\n" + "https://play.google.com/store/apps/details?id=sdm.apps.search" + "\n";
    private PrefManager prefManager;
    private InterstitialAd mInterstitialAd;
    boolean isInstalled = false;
    /**
     * Reused by every dialog only to recolor its buttons; it holds no lasting state.
     */
    private Button dialogButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefManager = new PrefManager(getApplicationContext());
        // Counter rules, starting from PrefManager's default of 1: 0 disables all prompts; 1–9
        // count up by one per launch; 10–19 show the review dialog without counting; 20–29 count
        // up again; 30 and above show the share dialog. Example: a fresh install goes 1→2 on its
        // first launch, reaches 10 after its ninth, and is asked to review on its tenth.
        Integer launch_count = prefManager.getLaunchCount();
        if(launch_count!=0){
            if (launch_count<10){
                prefManager.setLaunchCount(launch_count+1);
            }
            else if(launch_count<20){
                // Its buttons set the counter to 1 or 20; closing it without a button leaves the
                // count in this range, so it shows again next launch.
                show_review_dialog();
            }
            else if(launch_count<30){
                prefManager.setLaunchCount(launch_count+1);
            }
            else{
                // The share buttons set 20, restarting the climb to 30, or 0, ending prompts.
                show_share_dialog();
            }
        }

        textViewSearch = findViewById(R.id.textViewSearch);
        textViewTagline = findViewById(R.id.textViewTagline);
        textViewFooter = findViewById(R.id.textViewFooter);
        editTextUrl = findViewById(R.id.editTextUrl);
        imageViewSearch = findViewById(R.id.imageViewSearch);
        baselayout = findViewById(R.id.base_layout);

        // Same asset font as About; createFromAsset throws if the file is missing.
        Typeface myfont = Typeface.createFromAsset(getApplicationContext().getAssets(), "MontserratLight.ttf");
        textViewSearch.setTypeface(myfont);
        textViewTagline.setTypeface(myfont);
        textViewFooter.setTypeface(myfont);

        // The ad unit id comes from string resources; loading starts here so an ad may be ready by
        // the first back press.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.unit_id));
        load_interstitial_ad();

        // The result decides whether the install offer below is shown.
        isInstalled = isAppInstalled(getApplicationContext(), "sdm.apps.webvery");
        if (!isInstalled) {
            AlertDialog.Builder dialog_interstitial = new AlertDialog.Builder(MainActivity.this);
            dialog_interstitial.setTitle("Install Webvery to Stop Interrupting Ads.");
            dialog_interstitial.setMessage("Now you can stop interrupting ads on this app by installing Webvery App.");
            dialog_interstitial.setNegativeButton("CONTINUE WITH ADS", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog_interstitial.setPositiveButton("INSTALL NOW", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Uri uri = Uri.parse("market://details?id=sdm.apps.webvery");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=sdm.apps.webvery")));
                    }
                }
            });

            AlertDialog interstitial_dialog = dialog_interstitial.create();
            // Non-cancelable, so back or an outside tap cannot close it; the user has to pick one
            // of the two buttons.
            interstitial_dialog.setCancelable(false);
            interstitial_dialog.show();

            // getButton is called only after show(), since the buttons exist once the dialog is
            // shown; BUTTON2 is the negative and BUTTON1 the positive button, and both get the
            // same blue.
            dialogButton = interstitial_dialog.getButton(AlertDialog.BUTTON2);
            int myColor = Color.rgb(0, 176, 255);
            dialogButton.setTextColor(myColor);
            dialogButton = interstitial_dialog.getButton(AlertDialog.BUTTON1);
            dialogButton.setTextColor(myColor);

        }

        // The field, the icon and the background all open Result the same way, with no extras.
        editTextUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(MainActivity.this, Result.class);
                startActivity(in);
            }
        });

        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(MainActivity.this, Result.class);
                startActivity(in);
            }
        });

        // The background is a search trigger too, so a tap on empty space also leads to Result.
        baselayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(MainActivity.this, Result.class);
                startActivity(in);
            }
        });

        textViewFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(MainActivity.this, About.class);
                startActivity(in);
            }
        });
    }
    /**
     * Shows the interstitial only if one has loaded; otherwise it starts a new load and shows
     * nothing on this call.
     */
    private void show_ad(){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            load_interstitial_ad();
        }
    }
    private void load_interstitial_ad(){
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Unlike the install offer this dialog stays cancelable; closing it without a button leaves
     * the count at 30 or more, so it returns next launch.
     */
    private void show_share_dialog() {
        AlertDialog.Builder dialog_share = new AlertDialog.Builder(MainActivity.this);
        dialog_share.setTitle("Do you love to share Search with others ?");
        dialog_share.setMessage("If Yes, Then show your love with sharing.");
        dialog_share.setNegativeButton("SHARE LATER", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // From 20 the counter climbs one per launch, and the share prompt returns on the
                // eleventh launch, at 30.
                prefManager.setLaunchCount(20);
                dialog.dismiss();
            }
        });
        dialog_share.setPositiveButton("SHARE NOW", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 0 stops all later prompts, since onCreate acts only on nonzero counts.
                prefManager.setLaunchCount(0);
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Search");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(Intent.createChooser(sharingIntent, "Share Via"));
            }
        });
        AlertDialog share_dialog = dialog_share.create();
        share_dialog.show();
        dialogButton = share_dialog.getButton(AlertDialog.BUTTON2);
        int myColor = Color.rgb(0, 176, 255);
        dialogButton.setTextColor(myColor);
        dialogButton = share_dialog.getButton(AlertDialog.BUTTON1);
        dialogButton.setTextColor(myColor);
    }

    private void show_review_dialog() {
        AlertDialog.Builder dialog_review = new AlertDialog.Builder(MainActivity.this);
        dialog_review.setTitle("Do you love to do Search ?");
        dialog_review.setMessage("If Yes, Then show your love with review.");
        dialog_review.setNegativeButton("REVIEW LATER", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Restarting at 1 brings the review prompt back on the tenth launch: nine launches
                // raise it to 10.
                prefManager.setLaunchCount(1);
                dialog.dismiss();
            }
        });
        dialog_review.setPositiveButton("REVIEW NOW", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 20 skips the review range, and counting resumes toward the share prompt at 30.
                prefManager.setLaunchCount(20);
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });
        AlertDialog review_dialog = dialog_review.create();
        review_dialog.show();
        dialogButton = review_dialog.getButton(AlertDialog.BUTTON2);
        int myColor = Color.rgb(0, 176, 255);
        dialogButton.setTextColor(myColor);
        dialogButton = review_dialog.getButton(AlertDialog.BUTTON1);
        dialogButton.setTextColor(myColor);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the search field each time this screen comes back to the front, for example on
        // returning from Result.
        editTextUrl.setText("");

    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * this turns into false; flag 0 asks for no extra metadata.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; exit_from_app asks first.
        exit_from_app();
    }
    private void exit_from_app(){
        // show_ad runs on every back press, before the dialog and whether or not the user then
        // confirms the exit.
        show_ad();
        AlertDialog.Builder dialog_exit = new AlertDialog.Builder(this);
        dialog_exit.setTitle(R.string.do_exit);
        dialog_exit.setMessage(R.string.want_exit);
        dialog_exit.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog_exit.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only the Yes button finishes the activity; after No, the next back press repeats
                // the whole flow.
                finish();
            }
        });

    AlertDialog exitdialog = dialog_exit.create();
        exitdialog.show();
    dialogButton = exitdialog.getButton(AlertDialog.BUTTON2);
    // The exit dialog uses a different blue from the other dialogs.
    int myColor = Color.rgb(30, 136, 229);
        dialogButton.setTextColor(myColor);
    dialogButton = exitdialog.getButton(AlertDialog.BUTTON1);
        dialogButton.setTextColor(myColor);
}
}
