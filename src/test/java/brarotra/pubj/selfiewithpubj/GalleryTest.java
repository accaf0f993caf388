/*
 * Robolectric tests for the gallery fragment opened by home's Folder button. openGallery writes
 * tiny JPEGs into ImageFileManager's image directory with rising modification times and records
 * their paths newest first. It then launches and waits until either the empty text shows or every
 * picture has a cell. Cells are the views with id cont, each tagged with its GalleryItem, so tests
 * read paths and selection marks straight from the views. Selection, the toolbar delete action and
 * back navigation are driven by clicks, long clicks, the menu shadow and onBackPressed.
 */
package brarotra.pubj.selfiewithpubj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import brarotra.pubj.selfiewithpubj.model.GalleryItem;
import brarotra.pubj.selfiewithpubj.ui.DoneFragment;
import brarotra.pubj.selfiewithpubj.ui.GalleryFragment;
import brarotra.pubj.selfiewithpubj.ui.HomeFrag;
import brarotra.pubj.selfiewithpubj.ui.MainActivity;
import brarotra.pubj.selfiewithpubj.ui.SubActivity;
import brarotra.pubj.selfiewithpubj.utils.ImageFileManager;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Filled by openGallery newest first, so index 0 is the first cell the grid should show.
     */
    private final List<String> paths = new ArrayList<>();

    /** Saves pictures p0..p(n-1), each newer than the last, and opens the gallery from home. */
    static MainActivity openGallery(int pictures, List<String> paths) throws Exception {
        TestSupport.grantPermissions();
        File dir = ImageFileManager.getInstance().getImageDirectory();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < pictures; i++) {
            File file = new File(dir, "p" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Modification times are one minute apart: p0 at 1_600_000_000_000 ms and each later
            // file 60_000 ms newer, so ordering by time is unambiguous. The assert catches a file
            // system that ignores setLastModified.
            assertTrue(file.setLastModified(1_600_000_000_000L + i * 60_000L));
            // Inserting at index 0 reverses write order; for 3 pictures the list reads p2, p1, p0.
            paths.add(0, file.getAbsolutePath());
        }
        MainActivity activity = TestSupport.launch();
        TestSupport.tap(activity.findViewById(R.id.btnFolder));
        // Either condition ends the wait because the cells appear only after loading. With 0
        // pictures only the empty text can satisfy it.
        TestSupport.await(() -> activity.findViewById(R.id.txtEmpty).isShown() || cells(activity).size() == pictures);
        TestSupport.idleFor(100);
        return activity;
    }

    private static List<View> cells(MainActivity activity) {
        List<View> found = new ArrayList<>();
        collect(activity.findViewById(R.id.recycler_view), found);
        return found;
    }

    private static void collect(View view, List<View> found) {
        // Stops at a cont view, so its descendants are not searched.
        if (view.getId() == R.id.cont)
            found.add(view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), found);
    }

    private static String[] shownPaths(MainActivity activity) {
        // Every cell's tag must be a GalleryItem; a cell without one makes this throw.
        return cells(activity).stream().map(v -> ((GalleryItem) v.getTag()).getPath()).toArray(String[]::new);
    }

    private static boolean marked(View cell) {
        return cell.findViewById(R.id.view_alpha).getVisibility() == View.VISIBLE;
    }

    private static boolean deleteShown(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete).isVisible();
    }

    private static void click(View view) {
        view.performClick();
        TestSupport.idleFor(100);
    }

    @Test
    public void galleryShowsNewestFirstInThreeColumnsAndTapOpensDoneScreen() throws Exception {
        MainActivity activity = openGallery(4, paths);

        assertArrayEquals(paths.toArray(), shownPaths(activity));
        List<View> cells = cells(activity);
        int[][] at = new int[4][2];
        for (int i = 0; i < 4; i++)
            cells.get(i).getLocationInWindow(at[i]);
        // Three cells share a row from left to right, and the fourth starts a new row below the
        // first, so the grid has three columns.
        assertTrue(at[0][0] < at[1][0] && at[1][0] < at[2][0]);
        assertTrue(at[0][1] == at[1][1] && at[1][1] == at[2][1]);
        assertTrue(at[3][0] == at[0][0] && at[3][1] > at[0][1]);

        click(cells.get(1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), started.getComponent().getClassName());
        // The fragment to show travels as the intent action, and the tapped picture's path travels
        // in extra frameLayout.
        assertEquals(DoneFragment.class.getName(), started.getAction());
        assertEquals(paths.get(1), started.getStringExtra("frameLayout"));
    }

    @Test
    public void emptyFolderShowsNoPicturesText() throws Exception {
        MainActivity activity = openGallery(0, paths);

        assertTrue(activity.findViewById(R.id.txtEmpty).isShown());
        assertFalse(activity.findViewById(R.id.recycler_view).isShown());
    }

    @Test
    public void selectionTogglesOnTapsAndBackClearsItThenReturnsHome() throws Exception {
        MainActivity activity = openGallery(3, paths);
        List<View> cells = cells(activity);
        assertFalse(deleteShown(activity));

        // A long click enters selection mode, marking the cell and showing delete. In that mode a
        // tap toggles a cell's mark instead of opening it, so no activity starts.
        assertTrue(cells.get(0).performLongClick());
        TestSupport.idleFor(100);
        assertTrue(marked(cells.get(0)) && deleteShown(activity));
        click(cells.get(1));
        assertTrue(marked(cells.get(1)));
        click(cells.get(1));
        assertFalse(marked(cells.get(1)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The first back only clears the selection and keeps the grid. The second back removes the
        // gallery fragment and shows home.
        activity.onBackPressed();
        TestSupport.idleFor(500);
        assertFalse(marked(cells(activity).get(0)) || deleteShown(activity));
        assertTrue(activity.findViewById(R.id.recycler_view).isShown());

        activity.onBackPressed();
        TestSupport.idleFor(500);
        assertNull(activity.getFragmentManager().findFragmentByTag(GalleryFragment.class.getName()));
        assertTrue(activity.getFragmentManager().findFragmentByTag(HomeFrag.class.getName()).isVisible());
    }

    @Test
    public void deleteAsksThenRemovesSelectedFiles() throws Exception {
        MainActivity activity = openGallery(3, paths);
        // Marks the first and third cells, i.e. paths 0 and 2.
        cells(activity).get(0).performLongClick();
        click(cells(activity).get(2));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_delete));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Nothing is deleted until the dialog's positive button is pressed.
        assertTrue(dialog.isShowing() && new File(paths.get(0)).exists());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);

        // Both selected files are gone from disk, only the middle cell remains, and leaving
        // selection mode hides delete.
        assertFalse(new File(paths.get(0)).exists() || new File(paths.get(2)).exists());
        assertArrayEquals(new String[] {paths.get(1)}, shownPaths(activity));
        assertFalse(deleteShown(activity));
    }
}
