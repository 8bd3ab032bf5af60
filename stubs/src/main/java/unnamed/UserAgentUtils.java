package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the media player's user agent helper (not served in this form).
 */
public class UserAgentUtils {

    public static String create(Context context, String applicationName) {
        return applicationName + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
