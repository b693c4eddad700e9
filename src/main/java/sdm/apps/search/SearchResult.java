package sdm.apps.search;

/**
 * One link of a search answer: its text and its absolute URL.
 */
public class SearchResult {
    private String dec;
    private String url;

    public SearchResult(String dec, String url) {
        this.dec = dec;
        this.url = url;
    }

    public String getDec() {
        return dec;
    }

    public String getUrl() {
        return url;
    }
}
