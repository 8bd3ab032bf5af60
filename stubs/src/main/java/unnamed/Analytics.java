package unnamed;

import android.util.Log;

/**
 * Stand-in for the analytics service: events go to the log under the tag "Analytics".
 */
public class Analytics {

    public static void logEvent(String category, String action) {
        Log.i("Analytics", category + ": " + action);
    }
}
