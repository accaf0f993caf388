/*
 * Reads display metrics and starts image shares through one shared instance. Every share builds
 * the same ACTION_SEND intent carrying a file URI of the picture. shareImage targets one package
 * or opens a chooser. The three app-specific methods go through shareToApp, which first checks
 * that the package can take the intent.
 */
package brarotra.pubj.selfiewithpubj.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import brarotra.pubj.selfiewithpubj.R;

/**
 * Screen metrics and sharing of a saved picture.
 */
public class AppPrefs {

    private static AppPrefs instance;

    /**
     * The instance is created on the first call. synchronized stops two threads from each creating
     * one.
     */
    public static synchronized AppPrefs getInstance() {
        if (instance == null)
            instance = new AppPrefs();
        return instance;
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Sends the image to packageName, or through a chooser when packageName is null.
     */
    public void shareImage(Context context, String path, String packageName) {
        Intent intent = shareIntent(path);
        if (packageName == null) {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
        } else {
            intent.setPackage(packageName);
            context.startActivity(intent);
        }
    }

    public void shareToFacebook(Context context, String path, View view) {
        // Each of these three methods only fixes the package name it passes to shareToApp.
        shareToApp(context, path, "com.facebook.katana", view);
    }

    public void shareToInstagram(Context context, String path, View view) {
        shareToApp(context, path, "com.instagram.android", view);
    }

    public void shareToWhatsapp(Context context, String path, View view) {
        shareToApp(context, path, "com.whatsapp", view);
    }

    private Intent shareIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The picture goes as a file URI built from the given path, and the path is not checked
        // for existence.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        return intent;
    }

    // When no activity of the package takes the share, a message is shown instead.
    private void shareToApp(Context context, String path, String packageName, View view) {
        Intent intent = shareIntent(path);
        intent.setPackage(packageName);
        // startActivity throws ActivityNotFoundException when no activity matches, so the lookup
        // comes first. DoneTest checks both the message and the share that follows once a handler
        // is added.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(view.getContext(), R.string.app_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(intent);
    }
}
