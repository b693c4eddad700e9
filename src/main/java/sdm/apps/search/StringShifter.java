/*
 * Moves every character of a string by a fixed amount, forward or back; shiftBack with the same
 * amount undoes shiftForward. Example: "ab" shifted forward by 1 gives "bc".
 */
package sdm.apps.search;

class StringShifter {

    public String shiftBack(String shifted, int amount){
        StringBuilder result = new StringBuilder();

        for (int i=0; i < shifted.length(); i++) {
            // The char cast wraps modulo 65536, so values that would go below 0 or above 65535
            // wrap around instead of failing.
            result.append((char) (shifted.charAt(i) - amount));
        }

        return result.toString();
    }

    public String shiftForward(String text, int amount){
        StringBuilder result = new StringBuilder();

        for (int i=0; i < text.length(); i++) {
            result.append((char) (text.charAt(i) + amount));
        }

        return result.toString();
    }

}
