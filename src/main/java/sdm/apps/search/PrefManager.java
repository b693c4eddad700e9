/*
 * Wraps the app's private preferences file to store two integers, a coin balance and a launch
 * counter, each saved with commit().
 */
package sdm.apps.search;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    private static final String PREF_NAME = "Pref-SEARCH";
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String COINS = "COINS";
    /**
     * The launch counter is stored under the key "id".
     */
    private static final String LAUNCH_COUNT = "id";

    public PrefManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    public Integer getCoins(){
        // Returns 10 until a value has been saved.
        return pref.getInt(COINS,10);
    }
    public void setCoins(Integer coins) {
        editor.putInt(COINS, coins);
        // commit() writes synchronously, so the value is stored before the method returns.
        editor.commit();
    }
    public Integer getLaunchCount(){
        // The default of 1 makes a fresh install start counting instead of hitting MainActivity's
        // "0 means off" case.
        return pref.getInt(LAUNCH_COUNT,1);
    }
    public void setLaunchCount(Integer launchCount) {
        editor.putInt(LAUNCH_COUNT, launchCount);
        editor.commit();
    }

}
