/*
 * Robolectric tests of the photo editor inside MainActivity. They cover filters applied from the
 * original photo in the background, the lock that stops dragging, saving the composed picture with
 * a sticker, saving with no photo, and the order in which back closes panels, warns and leaves.
 * Most tests start from an 80x80 photo whose two halves have different colours, so positions in
 * the saved picture can be checked.
 */
package brarotra.pubj.selfiewithpubj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import brarotra.pubj.selfiewithpubj.ui.DoneFragment;
import brarotra.pubj.selfiewithpubj.ui.EditFrag;
import brarotra.pubj.selfiewithpubj.ui.HomeFrag;
import brarotra.pubj.selfiewithpubj.ui.MainActivity;
import brarotra.pubj.selfiewithpubj.ui.SubActivity;
import brarotra.pubj.selfiewithpubj.utils.ImageFileManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActionsTest {

    /**
     * Opaque colours of the photo's top and bottom halves.
     */
    private static final int TOP = 0xFFC85028;
    private static final int BOTTOM = 0xFF2850C8;

    private MainActivity activity;

    /** Launches the app and opens the editor as result 1001 does, with a photo: top half TOP, bottom half BOTTOM. */
    private void openEditorWithPhoto() throws Exception {
        TestSupport.grantPermissions();
        activity = TestSupport.launch();
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BOTTOM);
        // Rows 0 to 39, with stride 80, get TOP, which leaves the lower 40 rows BOTTOM.
        photo.setPixels(filled(80 * 40, TOP), 0, 80, 0, 0, 80, 40);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "photo.png");
        file.getParentFile().mkdirs();
        // PNG keeps the colours of the source photo exact.
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.openEditor(file.getPath(), HomeFrag.class.getName());
        // Gives the editor time to load and show the photo.
        TestSupport.idleFor(1000);
    }

    private static int[] filled(int n, int color) {
        int[] pixels = new int[n];
        Arrays.fill(pixels, color);
        return pixels;
    }

    private Fragment fragment(Class<?> type) {
        // Fragments are found by the class-name tag they are added with.
        return activity.getFragmentManager().findFragmentByTag(type.getName());
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * A depth-first search that collects every view with the id, the root included, since list
     * items share their ids.
     */
    private static List<View> find(View root, int id, List<View> found) {
        if (root.getId() == id)
            found.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                find(((ViewGroup) root).getChildAt(i), id, found);
        return found;
    }

    /**
     * A per-channel tolerance under 12 absorbs JPEG loss and scaling.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
    }

    private void pickFilter(View thumb, View progress) throws Exception {
        thumb.performClick();
        // The progress bar shows at once, so the filtering runs apart from the tap and is awaited
        // until the bar hides.
        assertEquals(View.VISIBLE, progress.getVisibility());
        TestSupport.await(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void filterTapFiltersThePhotoInTheBackgroundFromTheOriginal() throws Exception {
        openEditorWithPhoto();
        ImageView image = activity.findViewById(R.id.imageView);
        View progress = activity.findViewById(R.id.progressBar);
        // A separate copy, so later changes to the shown bitmap cannot alter the reference.
        Bitmap original = shown(image).copy(Bitmap.Config.ARGB_8888, false);

        TestSupport.tap(activity.findViewById(R.id.filter));
        List<View> thumbs = find(activity.findViewById(R.id.filterrecycle), R.id.card_view, new ArrayList<>());
        // One thumbnail per filter, each already showing its preview.
        assertEquals(18, thumbs.size());
        for (View thumb : thumbs)
            assertTrue(thumb.isShown() && ((ImageView) thumb.findViewById(R.id.imageview)).getDrawable() != null);

        // Index 11 is inkwell. Saturation 0 with equal gains and offsets leaves grey pixels whose
        // channels are equal.
        pickFilter(thumbs.get(11), progress);
        Bitmap inkwell = shown(image);
        assertFalse(inkwell.sameAs(original));
        int pixel = inkwell.getPixel(40, 10);
        assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));

        pickFilter(thumbs.get(0), progress);
        // Choosing normal after inkwell gives back the exact original, so each filter starts from
        // the original and not from the last result.
        assertTrue(shown(image).sameAs(original));
    }

    private void drag(View area) {
        long t = SystemClock.uptimeMillis();
        // A down at (40, 40) and a move to (70, 60) make a shift of 30 and 20, as
        // PhotoTouchListener computes it from raw positions.
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 70, 60, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 70, 60, 0));
    }

    @Test
    public void lockButtonTogglesPhotoDragAndItsIcon() throws Exception {
        openEditorWithPhoto();
        View area = activity.findViewById(R.id.flMain);
        ImageView image = activity.findViewById(R.id.imageView);
        ImageView lock = activity.findViewById(R.id.lock);

        drag(area);
        assertEquals(30f, image.getTranslationX(), 0.01f);
        assertEquals(20f, image.getTranslationY(), 0.01f);

        TestSupport.tap(lock);
        // Each call returns a new drawable instance, so the shared constant state identifies the
        // icon.
        assertSame(activity.getDrawable(R.drawable.unlock_photo).getConstantState(), lock.getDrawable().getConstantState());
        drag(area);
        // While unlocked, the drag leaves the photo where it was.
        assertEquals(30f, image.getTranslationX(), 0.01f);

        TestSupport.tap(lock);
        assertSame(activity.getDrawable(R.drawable.lock_photo).getConstantState(), lock.getDrawable().getConstantState());
        drag(area);
        // Locked again, the drag adds another 30.
        assertEquals(60f, image.getTranslationX(), 0.01f);
    }

    @Test
    public void doneSavesThePhotoWithItsStickersAndOpensTheDoneScreen() throws Exception {
        openEditorWithPhoto();
        TestSupport.tap(activity.findViewById(R.id.girls));
        // Adds the first sticker of the list to the photo.
        TestSupport.tap(find(activity.findViewById(R.id.girlsrecycle), R.id.parentmain, new ArrayList<>()).get(0));

        shadowOf(activity).clickMenuItem(R.id.action_done);
        TestSupport.idleFor(500);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(DoneFragment.class.getName(), started.getAction());
        // The done screen receives the saved path through the frameLayout extra.
        File saved = new File(started.getStringExtra("frameLayout"));
        assertEquals(ImageFileManager.getInstance().getImageDirectory(), saved.getParentFile());
        // The saved file was also passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        Bitmap shot = BitmapFactory.decodeFile(saved.getPath());
        int w = shot.getWidth(), h = shot.getHeight();
        assertTrue(near(TOP, shot.getPixel(w / 2, h / 8)));
        assertTrue(near(BOTTOM, shot.getPixel(w / 2, h * 7 / 8)));
        // Just around the middle neither half's colour is seen, so the sticker covers the centre
        // of the saved picture.
        assertFalse(near(TOP, shot.getPixel(w / 2, h / 2 - 4)) || near(BOTTOM, shot.getPixel(w / 2, h / 2 + 4)));
    }

    @Test
    public void doneWithoutPhotoSavesAndOpensNothing() throws Exception {
        TestSupport.grantPermissions();
        activity = TestSupport.launch();
        TestSupport.tap(activity.findViewById(R.id.btnStart));
        TestSupport.idleFor(1000);
        assertTrue(fragment(EditFrag.class).isVisible());
        // A dialog appears when the editor opens without a photo, and it is closed to reach the
        // menu.
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(activity).clickMenuItem(R.id.action_done);
        TestSupport.idleFor(500);

        assertNull(shadowOf(activity).getNextStartedActivity());
        // getImageDirectory creates the folder, so list is not null and an empty array means
        // nothing was saved.
        assertEquals(0, ImageFileManager.getInstance().getImageDirectory().list().length);
    }

    @Test
    public void backClosesPanelsThenAsksThenLeavesWithinTwoSeconds() throws Exception {
        openEditorWithPhoto();
        for (int[] panel : new int[][]{{R.id.filter, R.id.filterrecycle}, {R.id.girls, R.id.girlsrecycle}}) {
            TestSupport.tap(activity.findViewById(panel[0]));
            assertTrue(activity.findViewById(panel[1]).isShown());
            activity.onBackPressed();
            TestSupport.idleFor(500);
            // Back closes whichever panel is open, without showing a toast.
            assertFalse(activity.findViewById(R.id.filterrecycle).isShown() || activity.findViewById(R.id.girlsrecycle).isShown());
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(fragment(EditFrag.class).isVisible());

        activity.onBackPressed();
        // More than two seconds pass, so the next back counts as a first press again.
        TestSupport.idleFor(2100);
        assertEquals(activity.getString(R.string.pressBackAgainToLeaveThisPage), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        TestSupport.idleFor(1000);
        // That press only warned again, and the editor stays.
        assertTrue(fragment(EditFrag.class).isVisible());

        activity.onBackPressed();
        TestSupport.idleFor(1000);
        // A second press within one second of the last one leaves to home and removes the editor.
        assertTrue(fragment(HomeFrag.class).isVisible());
        assertNull(fragment(EditFrag.class));
    }
}
