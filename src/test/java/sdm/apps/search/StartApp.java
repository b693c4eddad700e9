package sdm.apps.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app on Robolectric, the phone's stand-in: MainActivity goes through its lifecycle,
 * then what its screen and the dialogs on top of it show is printed. Not a test; the README's
 * start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + activity.getTitle());
        System.out.println(activity.textViewSearch.getText());
        System.out.println(activity.textViewTagline.getText());
        System.out.println("[" + activity.editTextUrl.getHint() + "] (" + activity.imageViewSearch.getContentDescription() + ")");
        System.out.println(activity.textViewFooter.getText());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            AlertDialog dialog = (AlertDialog) shown;
            System.out.println("== Dialog: " + shadowOf(dialog).getTitle());
            System.out.println(shadowOf(dialog).getMessage());
            System.out.println("[" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "] ["
                    + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
        }
    }
}
