/*
 * Checks that shiftForward moves each character by the given amount and that shiftBack with the
 * same amount restores the text, punctuation and accented letters included.
 */
package sdm.apps.search;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringShifterTest {

    @Test
    public void shiftingBackUndoesShiftingForward() {
        StringShifter shifter = new StringShifter();
        assertEquals("bcd", shifter.shiftForward("abc", 1));
        assertEquals("abc", shifter.shiftBack("bcd", 1));
        assertEquals("Find it, \u00e9!", shifter.shiftBack(shifter.shiftForward("Find it, \u00e9!", 7), 7));
    }
}
