/*
 * Shared launch and wait steps for the Robolectric tests. launch starts one app-list server on
 * first use, keeps it for every later launch and never stops it. serve starts a separate server on
 * each call, which the caller must stop. Both write applist.url, so the last of them to run
 * decides which server the app reaches. idleFor moves the main looper's clock forward, while await
 * waits in real time for background threads.
 */
package brarotra.pubj.selfiewithpubj;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import applist.AppListServer;

import brarotra.pubj.selfiewithpubj.ui.MainActivity;

/**
 * Steps the tests share: launching the app as a user does and letting its queued work run.
 */
public final class TestSupport {

    /**
     * Started by the first launch and reused by every later one, for the rest of the run.
     */
    private static HttpServer appListServer;
    /**
     * Set by every launch, so a test can drive the last launched activity through further
     * lifecycle steps.
     */
    public static ActivityController<MainActivity> controller;

    private TestSupport() {
    }

    /** Serves a folder with the app-list server stand-in on a free port and points the app at it. */
    public static HttpServer serve(File folder) throws IOException {
        // Port 0 picks a free port.
        HttpServer server = AppListServer.start(folder, 0);
        System.setProperty("applist.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Grants what PermissionHelper asks for. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Starts MainActivity with the app-list server stand-in serving stubs/applist. */
    public static MainActivity launch() throws IOException {
        // Only the first launch starts a server; the property is rewritten every time because
        // serve may have pointed it at another server in between.
        if (appListServer == null)
            appListServer = AppListServer.start(new File(System.getProperty("applist.folder")), 0);
        System.setProperty("applist.url", "http://127.0.0.1:" + appListServer.getAddress().getPort() + "/");
        return (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    /** Runs the main looper over ms of clock time: animations, delayed posts. */
    public static void idleFor(long ms) {
        // Runs every task that falls due on the main looper within that span of its clock,
        // including delayed posts; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a view and lets its click animation and what follows run. */
    public static void tap(View view) {
        view.performClick();
        // 500 ms of looper time lets the click's animation and the posts it makes run before the
        // test goes on.
        idleFor(500);
    }

    /** Lets background work (HTTP, image loads, filters, listings) finish and reach the main thread. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds: the sleep lets background threads
        // progress and idle runs what they posted. When time runs out it returns without failing,
        // so the caller's own assertions report what is missing.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
