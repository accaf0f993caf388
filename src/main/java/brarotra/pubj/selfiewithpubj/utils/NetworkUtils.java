/*
 * Reports whether the device has a connected active network. isConnected also returns false when
 * the system reports no active network at all.
 */
package brarotra.pubj.selfiewithpubj.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    // Set to 1 when the photo is picked from the gallery.
    public static int pickMode;

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
