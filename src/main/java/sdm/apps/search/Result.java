/*
 * Search screen: every edit of the box starts a background request for suggestions that replaces
 * the hint list, and the search action starts a request for the quoted phrase that replaces the
 * result list. Both requests run as AsyncTasks: doInBackground fetches the data with Jsoup and
 * builds Hint or SearchResult objects, and onPostExecute, back on the main thread, either sets a
 * new adapter or shows a toast when it gets null. Before the search action runs a search,
 * check_coin spends a coin from the balance that PrefManager keeps. The interstitial ad is loaded
 * in onCreate, so check_coin can show it when the balance is empty.
 */
package sdm.apps.search;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Search screen. Typing lists suggestions from the search service. The search action on the box,
 * or a tapped suggestion, lists the links found for that exact phrase, one coin a search.
 */
public class Result extends AppCompatActivity {
    EditText editTextSearch;
    RecyclerView recyclerViewHint, recyclerViewResult;
    PrefManager prefManager;
    InterstitialAd mInterstitialAd;
    /**
     * Base address of the search service, read from resources; both tasks append their path and
     * query to it.
     */
    String host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        editTextSearch = findViewById(R.id.editTextSearch);
        recyclerViewHint = findViewById(R.id.recyclerViewHint);
        recyclerViewResult = findViewById(R.id.recyclerViewResult);
        recyclerViewHint.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewResult.setLayoutManager(new LinearLayoutManager(this));
        prefManager = new PrefManager(getApplicationContext());
        host = getString(R.string.search_host);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.unit_id));
        // Loading here lets the first empty-balance check show an ad instead of only starting a
        // load.
        load_interstitial_ad();

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // An empty box clears the suggestions without a request; any other text starts a
                // new HintTask, one per change, and each task that succeeds replaces the list when
                // it finishes.
                if (text.equals("")) {
                    show_hints(new ArrayList<Hint>());
                } else {
                    new HintTask().execute(text);
                }
            }
        });

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Returning false for any other action leaves that action unconsumed, so the
                // system handles it as usual.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                String text = editTextSearch.getText().toString();
                // Empty text short-circuits, so it costs no coin; otherwise check_coin spends one
                // and returns false, which lets getEx run. True is returned either way, so the
                // search key is consumed even when nothing runs.
                if (!text.equals("") && !check_coin()) {
                    getEx(text);
                }
                return true;
            }
        });
    }

    /**
     * Pays for one search. Returns false when a coin was spent. With none left it returns true, so
     * the search does not run, shows the ad (or loads one) and refills the balance to 10.
     */
    public boolean check_coin() {
        // With 3 coins the stored balance becomes 2 and the search runs; with 0, an ad is shown or
        // loaded, 10 is stored and this search is refused, so the next search leaves 9.
        Integer coins = prefManager.getCoins();
        if (coins > 0) {
            prefManager.setCoins(coins - 1);
            return false;
        }
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            load_interstitial_ad();
        }
        // The balance is refilled whether or not an ad was actually shown.
        prefManager.setCoins(10);
        return true;
    }

    public void getEx(String text) {
        // Clears the suggestions first, so they are gone while the results load.
        show_hints(new ArrayList<Hint>());
        new SearchTask().execute(text);
    }

    private void show_hints(List<Hint> hints) {
        recyclerViewHint.setAdapter(new HintResultAdapter(hints, this, this));
    }

    private void load_interstitial_ad() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Suggestions come as a JSON array: [text, [suggestion, ...]]. A failed request leaves the
     * list as it was.
     */
    private class HintTask extends AsyncTask<String, Void, List<Hint>> {
        @Override
        protected List<Hint> doInBackground(String... text) {
            try {
                // ignoreContentType is needed because Jsoup's execute rejects responses that are
                // not HTML or XML, and this answer is JSON.
                String body = Jsoup.connect(host + "/complete/search?client=firefox&q=" + URLEncoder.encode(text[0], "UTF-8"))
                        .ignoreContentType(true).execute().body();
                // Index 0 echoes the query and index 1 holds the suggestions, so
                // ["and",["android","android studio"]] gives two Hints.
                JSONArray suggestions = new JSONArray(body).getJSONArray(1);
                List<Hint> hints = new ArrayList<>();
                for (int i = 0; i < suggestions.length(); i++) {
                    hints.add(new Hint(suggestions.getString(i)));
                }
                return hints;
            } catch (IOException | JSONException e) {
                // Network and parse failures both become null, which onPostExecute turns into a
                // toast.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Hint> hints) {
            if (hints == null) {
                Toast.makeText(Result.this, R.string.search_failed, Toast.LENGTH_SHORT).show();
            } else {
                show_hints(hints);
            }
        }
    }

    /**
     * Asks for the text as an exact phrase and lists every link of the answer page.
     */
    private class SearchTask extends AsyncTask<String, Void, List<SearchResult>> {
        @Override
        protected List<SearchResult> doInBackground(String... text) {
            try {
                // The quotes are added before encoding, so android tests is sent as
                // q=%22android+tests%22.
                Document page = Jsoup.connect(host + "/search?q=" + URLEncoder.encode("\"" + text[0] + "\"", "UTF-8")).get();
                List<SearchResult> results = new ArrayList<>();
                // Every anchor with an href becomes a result; absUrl resolves relative links
                // against the page address.
                for (Element link : page.select("a[href]")) {
                    results.add(new SearchResult(link.text(), link.absUrl("href")));
                }
                return results;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<SearchResult> results) {
            if (results == null) {
                Toast.makeText(Result.this, R.string.search_failed, Toast.LENGTH_SHORT).show();
            } else {
                // A successful search with no links still sets an adapter, just an empty one; the
                // result list stays without an adapter only until a search succeeds.
                recyclerViewResult.setAdapter(new SearchResultAdapter(results, Result.this));
            }
        }
    }
}
