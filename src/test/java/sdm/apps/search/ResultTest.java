/*
 * End-to-end tests of Result against a local HTTP server that answers from a pages file. setUp
 * starts the server on the port of the search_host resource and opens Result from the intent that
 * MainActivity starts. The helpers type and search set the box and idle the main looper so that
 * task results reach the lists, and rows reads the texts of the shown rows. tearDown stops the
 * server so the next setUp can bind the same port.
 */
package sdm.apps.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import search.SearchServer;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    private HttpServer server;
    private Result result;

    @Before
    public void setUp() throws Exception {
        // Background work runs as it is handed over, so each step has its answer when it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The resource must name a port; getPort gives -1 when it has none.
        URI host = URI.create(RuntimeEnvironment.getApplication().getString(R.string.search_host));
        server = SearchServer.start(host.getPort(), Paths.get("stubs/search/pages.txt"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.editTextUrl.performClick();
        Intent in = shadowOf(main).getNextStartedActivity();
        // Built from the intent MainActivity starts, as a tap in the app would do.
        result = Robolectric.buildActivity(Result.class, in).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The texts of the view with this id in each row that the list shows. */
    private List<String> rows(RecyclerView list, int id) {
        // Idling lets the RecyclerView lay out its rows; only attached child views are read, so
        // rows that are not laid out are missed.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private void type(String text) {
        result.editTextSearch.setText(text);
        // Setting the text fires afterTextChanged; with the inline executor, HintTask's fetch runs
        // at once and its onPostExecute waits on the main looper until this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void search(String text) {
        type(text);
        // This calls the editor-action listener directly, as the keyboard's search key would.
        result.editTextSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingListsHints() {
        // Upper-case text still finds suggestions because the server compares in lower case;
        // suggestions come in the file's order.
        type("ANDROID");
        assertEquals(Arrays.asList("Android developer guide", "Java tests for Android"),
                rows(result.recyclerViewHint, R.id.textViewHint));
        type("");
        assertEquals(0, result.recyclerViewHint.getAdapter().getItemCount());
    }

    @Test
    public void tappedHintSearchesAndSpendsACoin() {
        type("robo");
        // Tapping the first suggestion is expected to run a search, clear the hints and take the
        // balance from 10 to 9.
        result.recyclerViewHint.getChildAt(0).performClick();
        assertEquals(Arrays.asList("https://robolectric.org/"), rows(result.recyclerViewResult, R.id.textViewUrl));
        assertEquals(0, result.recyclerViewHint.getAdapter().getItemCount());
        assertEquals(9, (int) result.prefManager.getCoins());
    }

    @Test
    public void searchActionListsExactPhraseOnly() {
        search("android unit tests");
        assertEquals(Arrays.asList("Robolectric", "https://example.org/notes"),
                rows(result.recyclerViewResult, R.id.textViewDec));
        // The words occur, but not as one phrase, so the list gets an adapter with no rows rather
        // than no adapter.
        search("tests for apps in Java");
        assertEquals(0, result.recyclerViewResult.getAdapter().getItemCount());
        // The empty search costs nothing: two paid searches take 10 to 8.
        search("");
        assertEquals(8, (int) result.prefManager.getCoins());
    }

    @Test
    public void untitledPageShowsItsUrlAndTapOpensCustomTab() {
        search("no title");
        // A page with no title is expected to show its URL as the description as well.
        assertEquals(Arrays.asList("https://example.org/notes"), rows(result.recyclerViewResult, R.id.textViewDec));
        assertEquals(Arrays.asList("https://example.org/notes"), rows(result.recyclerViewResult, R.id.textViewUrl));
        result.recyclerViewResult.getChildAt(0).performClick();
        Intent tab = shadowOf(result).getNextStartedActivity();
        // A tap is expected to open the URL in a custom tab aimed at that browser package.
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals("https://example.org/notes", tab.getDataString());
    }

    @Test
    public void emptyBalanceRefusesSearchAndShowsAd() {
        // With no coins the search is refused, so no adapter is set, the loaded ad is used up and
        // the balance returns to 10.
        result.prefManager.setCoins(0);
        search("Robolectric");
        assertNull(result.recyclerViewResult.getAdapter());
        assertFalse(result.mInterstitialAd.isLoaded());
        assertEquals(10, (int) result.prefManager.getCoins());
    }

    @Test
    public void failedRequestShowsToast() {
        // With the server stopped, typing's HintTask and the search both fail, which gives the two
        // toasts.
        server.stop(0);
        search("Robolectric");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(result.getString(R.string.search_failed), ShadowToast.getTextOfLatestToast());
        assertNull(result.recyclerViewResult.getAdapter());
    }
}
