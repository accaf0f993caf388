/*
 * Robolectric tests for MainActivity's home screen. They cover the buttons that open the editor
 * and gallery fragments or store pages, and permission denial that holds a feature back until a
 * grant. They also check that a second tap during the click animation is dropped, that the
 * more-apps list loads from a server, and that back must be pressed twice within two seconds to
 * leave. Fragments are looked up by tags equal to their class names. The list reads its URL and
 * icon folder from the applist.url and applist.folder system properties, and one test serves it
 * from a loopback HttpServer whose executor only queues handlers. tearDown unpauses the
 * choreographer and stops that server so state does not leak between tests.
 */
package brarotra.pubj.selfiewithpubj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

import brarotra.pubj.selfiewithpubj.ui.EditFrag;
import brarotra.pubj.selfiewithpubj.ui.GalleryFragment;
import brarotra.pubj.selfiewithpubj.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Passed as the permission list of every simulated permission result.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private MainActivity activity;
    private HttpServer server;

    private void launch() throws Exception {
        TestSupport.grantPermissions();
        activity = TestSupport.launch();
        // The long idle lets launch-time animations and posted work settle before any tap.
        TestSupport.idleFor(1000);
    }

    private boolean shown(Class<?> fragment) {
        Fragment found = activity.getFragmentManager().findFragmentByTag(fragment.getName());
        // The lookup uses the class name as tag, so a fragment added under any other tag reads as
        // not shown.
        return found != null && found.isVisible();
    }

    private Intent tapAndGetStarted(int id) {
        TestSupport.tap(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    private void back() {
        // Pops the fragment back stack directly, without going through onBackPressed.
        activity.getFragmentManager().popBackStackImmediate();
        TestSupport.idleFor(1000);
    }

    @After
    public void tearDown() {
        // Runs even after a failed assertion, so a test that paused frames cannot leave them
        // paused.
        ShadowChoreographer.setPaused(false);
        if (server != null)
            server.stop(0);
    }

    @Test
    public void homeButtonsOpenEditorGalleryAndStorePages() throws Exception {
        launch();
        TestSupport.tap(activity.findViewById(R.id.btnStart));
        assertTrue(shown(EditFrag.class));
        back();
        TestSupport.tap(activity.findViewById(R.id.btnFolder));
        assertTrue(shown(GalleryFragment.class));
        back();
        Intent rate = tapAndGetStarted(R.id.btnRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate first tries a market Uri for this app's own package.
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promoapp",
                tapAndGetStarted(R.id.top_banner).getDataString());
    }

    @Test
    public void deniedPermissionsAreAskedAndAGrantRerunsTheFeature() throws Exception {
        launch();
        // Permissions are denied after launch, so the Start tap requests them with code 101
        // instead of opening the editor.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        TestSupport.tap(activity.findViewById(R.id.btnStart));
        assertFalse(shown(EditFrag.class));
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        // An empty result array and a denial both leave the editor closed. Neither triggers a new
        // request, so the last request stays the same object.
        for (int[] refused : new int[][]{{}, {PackageManager.PERMISSION_DENIED}}) {
            activity.onRequestPermissionsResult(101, PERMISSIONS, refused);
            TestSupport.idleFor(1000);
            assertFalse(shown(EditFrag.class));
            assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        }
        TestSupport.grantPermissions();
        // A granted result alone reruns the pending Start action; no second tap is needed.
        activity.onRequestPermissionsResult(101, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.idleFor(1000);
        assertTrue(shown(EditFrag.class));
    }

    @Test
    public void rateFallsBackToTheWebStoreWithoutAMarketApp() throws Exception {
        launch();
        // checkActivities makes starting an intent that nothing resolves fail. Only the web Uri
        // has a resolver, so the market attempt fails and exactly one activity, the web page, is
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)),
                ShadowResolveInfo.newResolveInfo("Browser", "com.example.browser"));
        assertEquals(web, tapAndGetStarted(R.id.btnRate).getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSecondTapDuringTheClickAnimationIsDropped() throws Exception {
        launch();
        // With frames paused the Start click's animation cannot finish, so the Folder click lands
        // while it runs and must be ignored. After unpausing only the editor shows.
        ShadowChoreographer.setPaused(true);
        activity.findViewById(R.id.btnStart).performClick();
        TestSupport.idleFor(50);
        activity.findViewById(R.id.btnFolder).performClick();
        ShadowChoreographer.setPaused(false);
        TestSupport.idleFor(1000);
        assertTrue(shown(EditFrag.class));
        assertFalse(shown(GalleryFragment.class));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void moreAppsListShowsServedAppsWithIconsAndOpensLinks() throws Exception {
        launch();
        RecyclerView list = activity.findViewById(R.id.recentrecyclerview);
        // Waits until all three named entries show icons, because the list fills in after a
        // network load.
        TestSupport.await(() -> icon(list, "Sunny Frames") != null && icon(list, "Blue Collage") != null
                && icon(list, "Sketch Booth") != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(icon(list, "Sunny Frames").sameAs(served("icon1.png")));
        assertTrue(icon(list, "Blue Collage").sameAs(served("icon2.png")));
        // Sketch Booth must show the app's own mipmap icon rather than a served file.
        assertTrue(icon(list, "Sketch Booth").sameAs(((BitmapDrawable) activity.getDrawable(R.mipmap.icon)).getBitmap()));
        item(list, "Blue Collage").performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/apps/blue-collage", link.getDataString());
    }

    private static View item(RecyclerView list, String name) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        // The match is the text view itself; its parent is taken as the row that holds the img
        // icon.
        return found.isEmpty() ? null : (View) found.get(0).getParent();
    }

    private static Bitmap served(String icon) throws Exception {
        // Reads the same icon files the server offers from the folder named by applist.folder.
        byte[] png = Files.readAllBytes(new File(System.getProperty("applist.folder"), icon).toPath());
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    private static Bitmap icon(RecyclerView list, String name) {
        View item = item(list, name);
        ImageView icon = item == null ? null : item.findViewById(R.id.img);
        return icon == null || icon.getDrawable() == null ? null : ((BitmapDrawable) icon.getDrawable()).getBitmap();
    }

    @Test
    public void anotherStatusHidesTheListAndNoNetworkMakesNoRequest() throws Exception {
        // The executor queues handlers in held instead of running them, so the test can count
        // requests and decide when a reply is sent.
        List<Runnable> held = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(held::add);
        server.createContext("/", exchange -> {
            // The reply is well-formed, but its status is one the app must not list apps for: the
            // list ends GONE with no adapter.
            byte[] body = "{\"status\":0,\"apps\":[]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("applist.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, building an activity must send no request and leave the list
        // hidden with no adapter. The 300 ms sleep gives any request time to reach the server.
        shadowOf(network).setActiveNetworkInfo(null);
        RecyclerView offline = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recentrecyclerview);
        Thread.sleep(300);
        assertEquals(0, held.size());
        assertEquals(View.GONE, offline.getVisibility());
        assertNull(offline.getAdapter());

        shadowOf(network).setActiveNetworkInfo(online);
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recentrecyclerview);
        TestSupport.await(() -> held.size() == 1);
        // Made visible first, so that hiding it after the reply is observable.
        list.setVisibility(View.VISIBLE);
        // Runs the queued handler on the test thread, which sends the reply.
        held.get(0).run();
        TestSupport.await(() -> list.getVisibility() == View.GONE);
        assertEquals(View.GONE, list.getVisibility());
        assertNull(list.getAdapter());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        launch();
        // The first back shows the toast. After 2100 ms the window has passed, so the second back
        // only shows another toast. A third back 1500 ms later falls within two seconds and
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.pressBackAgainToExit), ShadowToast.getTextOfLatestToast());
        TestSupport.idleFor(2100);
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        TestSupport.idleFor(1500);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
