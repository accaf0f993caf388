/*
 * Robolectric tests of the done screen, opened as other screens open it: SubActivity with
 * DoneFragment's class name as the action and a freshly saved red picture as the argument. They
 * cover the shown picture, the chooser, targeted shares and the store links, the home button, the
 * pulsing watch-video label with its wait dialog, and the banners with and without a network.
 * NATIVE graphics mode gives real pixel data for the colour checks.
 */
package brarotra.pubj.selfiewithpubj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brarotra.pubj.selfiewithpubj.ui.DoneFragment;
import brarotra.pubj.selfiewithpubj.ui.MainActivity;
import brarotra.pubj.selfiewithpubj.ui.SubActivity;
import brarotra.pubj.selfiewithpubj.utils.ImageFileManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoneTest {

    /**
     * The app id that the store links must carry.
     */
    private static final String PACKAGE = "brarotra.pubj.selfiewithpubj";
    private String path;
    private SubActivity activity;
    /**
     * Kept so a test can drive the screen through pause, stop and destroy.
     */
    private ActivityController<SubActivity> done;

    private void openDone() {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // A null name gives a time-stamped JPEG in the picture folder.
        path = ImageFileManager.getInstance().saveBitmap(picture, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(DoneFragment.class.getName()).putExtras(DoneFragment.createArguments(path));
        // setup runs create, start and resume, then makes the activity visible.
        activity = (done = Robolectric.buildActivity(SubActivity.class, intent).setup()).get();
    }

    private Intent tap(int id) {
        TestSupport.tap(activity.findViewById(id));
        // Returns and consumes the next activity the tap started, or null when it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent shareIntent(String target) {
        // Uses the same action, type and package that shareToApp sets, so install can register a
        // handler that shareToApp's lookup finds. The stream extra is left out because extras take
        // no part in intent matching.
        return new Intent(Intent.ACTION_SEND).setType("image/*").setPackage(target);
    }

    private void install(Intent intent, String target) {
        // A fake activity in the target package, with the package name filled in both places a
        // ResolveInfo carries it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = target;
        info.activityInfo.name = target + ".Handler";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = target;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void doneScreenShowsPictureSharesAndRunsItsButtons() {
        openDone();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        // JPEG loss allows small drift, so only near-pure red is required at the centre.
        int pixel = shown.getPixel(20, 15);
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);

        // The plain share button goes through the chooser, which carries the real send intent
        // inside it.
        Intent chooser = tap(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));

        Intent home = tap(R.id.fabHome);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // fabHome returns to MainActivity and clears the screens above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // fabBack opens the store page for this app id.
        assertEquals("market://details?id=" + PACKAGE, tap(R.id.fabBack).getDataString());

        tap(R.id.tv_watch_video);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        // The tap created the wait dialog, but it is no longer showing once the tap's work has
        // run.
        assertFalse(wait.isShowing());
    }

    @Test
    public void targetedSharesNeedTheAppAndRateFallsBackToWebStore() {
        openDone();
        int[] buttons = {R.id.shareFacebook, R.id.shareInsta, R.id.sharewhatsapp};
        String[] targets = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};
        for (int i = 0; i < 3; i++) {
            // Reset so that the latest toast can only come from this tap.
            ShadowToast.reset();
            // With no handler yet, nothing starts and the not-installed message shows.
            assertNull(tap(buttons[i]));
            assertEquals(activity.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
            install(shareIntent(targets[i]), targets[i]);
            Intent sent = tap(buttons[i]);
            assertEquals(targets[i], sent.getPackage());
            assertEquals(Uri.fromFile(new File(path)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // From here on, startActivity fails for intents that no activity takes. The store-app link
        // therefore cannot resolve, and the rate button must fall back to the web store page
        // registered next.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE));
        install(web, "com.android.browser");
        assertEquals(web.getData(), tap(R.id.fabBack).getData());
    }

    private static void idleFrameByFrame(int ms) {
        // Advances the clock in 20 ms steps so that a paused choreographer delivers each frame in
        // turn. 100 ms means five steps.
        for (int t = 0; t < ms; t += 20)
            TestSupport.idleFor(20);
    }

    /**
     * Checks 26 windows of 100 ms, 2.6 s in all. It counts the windows that start fully opaque and
     * end faded, which is one count per start of a fade.
     */
    private static int fades(View label) {
        int fades = 0;
        for (int i = 0; i < 26; i++) {
            boolean still = label.getAlpha() == 1f;
            idleFrameByFrame(100);
            if (still && label.getAlpha() < 1f)
                fades++;
        }
        return fades;
    }

    @Test
    public void watchVideoLabelPulsesEveryTwoSecondsUntilLeftAndClicksWaitForAnimation() {
        // While paused, frames only advance with the test clock, so animations move step by step.
        ShadowChoreographer.setPaused(true);
        openDone();
        View label = activity.findViewById(R.id.tv_watch_video);
        // Two fade starts in 2.6 s fit one pulse every two seconds.
        assertEquals(2, fades(label));

        activity.findViewById(R.id.share).performClick();
        idleFrameByFrame(60);
        // This tap comes 60 ms into the share button's 180 ms press, while isAnimating is still
        // set.
        activity.findViewById(R.id.fabHome).performClick();
        idleFrameByFrame(500);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // Only the chooser started, because the home tap during the press was dropped.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After the screen is destroyed, the label no longer pulses.
        done.pause().stop().destroy();
        assertEquals(0, fades(label));
    }

    @Test
    public void bannersShowOnlineAndAreGoneOfflineWhereTheVideoWaitEnds() throws Exception {
        openDone();
        // Opens the gallery screen as well, so both banners can be checked.
        MainActivity gallery = GalleryTest.openGallery(0, new ArrayList<>());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.adView).getVisibility());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkUtils.isConnected returns false for the screens opened
        // next.
        shadowOf(network).setActiveNetworkInfo(null);
        openDone();
        gallery = GalleryTest.openGallery(0, new ArrayList<>());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.adView).getVisibility());
        tap(R.id.tv_watch_video);
        // Offline, the video wait dialog is not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
