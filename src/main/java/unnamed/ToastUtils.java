/*
 * Shows short toasts through MyApplication's context, so they need no Activity but do need
 * MyApplication.onCreate to have run; showRes resolves the string resource first.
 */
package unnamed;

import android.widget.Toast;

import com.prinolia.videoeffects.vlogstar.application.MyApplication;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(MyApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showRes(int resId) {
        show(MyApplication.getAppContext().getString(resId));
    }
}
