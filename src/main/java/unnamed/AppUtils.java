/*
 * Static helpers for an image resource and a linear string search.
 */
package unnamed;

import android.widget.ImageView;

public class AppUtils {

    public static void loadImage(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    /**
     * Index of value in array, or -1 when absent.
     */
    public static int indexOf(String[] array, String value, boolean ignoreCase) {
        // A null array yields -1. value is the receiver of equals, so it must not be null once the
        // array has an element.
        for (int i = 0; array != null && i < array.length; i++) {
            if (ignoreCase ? value.equalsIgnoreCase(array[i]) : value.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }
}
