/*
 * Sets the given window's status bar color directly.
 */
package unnamed;

import android.view.Window;

public class WindowUtils {

    public static void setBarColor(Window window, int color) {
        window.setStatusBarColor(color);
    }
}
