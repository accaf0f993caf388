/*
 * Builds MainActivity in a Robolectric test against a local app-list server on a free port. It
 * writes that server's address to the applist.url system property before the activity is built,
 * then pumps the main looper for a fixed time so the results of background work are shown. After
 * that it walks the window's view tree for texts, draws the tree into a bitmap, and stops the
 * server in a finally block, even if any step fails.
 */
package brarotra.pubj.selfiewithpubj;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import applist.AppListServer;
import brarotra.pubj.selfiewithpubj.ui.MainActivity;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the app-list server stand-in on
 * localhost, launches MainActivity with the manifest's GirlFriendApp, prints the texts the home
 * screen shows and writes the screen to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; the served folder comes from the applist.folder
        // system property, and new File throws NullPointerException when that property is not set.
        HttpServer server = AppListServer.start(new File(System.getProperty("applist.folder")), 0);
        System.setProperty("applist.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The list and its icons arrive from background threads: let their results run.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Title: " + activity.getActionBar().getTitle());
            printTexts(root);
            // The qualifiers give a 360 by 640 dp screen at xhdpi, which is 2 pixels per dp, so a
            // full-screen decor view is 720 by 1280 pixels; createBitmap throws if the view was
            // never laid out and has zero size.
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            // The path is relative to the working directory, and FileOutputStream fails if the
            // target folder does not exist there.
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        } finally {
            // A delay of 0 stops the server without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    /**
     * Depth first, in child order; a view that is not VISIBLE hides its whole subtree, and empty
     * texts are skipped. Buttons print too, being TextViews.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
