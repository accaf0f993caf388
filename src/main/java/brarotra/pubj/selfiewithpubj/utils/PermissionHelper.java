/*
 * Checks the storage and camera permissions and requests only the missing ones. A false return
 * means a request is pending and its outcome arrives later through the activity.
 */
package brarotra.pubj.selfiewithpubj.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class PermissionHelper {

    /**
     * All three must be granted for checkPermissions to return true.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    private static PermissionHelper instance;

    public static synchronized PermissionHelper getInstance() {
        if (instance == null)
            instance = new PermissionHelper();
        return instance;
    }

    /**
     * True when every permission is granted. Otherwise the missing ones are requested with code
     * 101 (the answer reaches the activity's onRequestPermissionsResult) and false is returned.
     */
    public boolean checkPermissions(Activity activity) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // checkSelfPermission and requestPermissions on Activity exist from API 23 on.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty())
            return true;

        activity.requestPermissions(missing.toArray(new String[0]), 101);
        return false;
    }
}
