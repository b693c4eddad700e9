package sdm.apps.search;

/**
 * One suggestion for the text in Result's search box.
 */
public class Hint {
    private String hint;

    public Hint(String hint) {
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }
}
