/*
 * Robolectric tests that drive MainActivity's editor screen end to end. Each test launches through
 * TestSupport and taps Start to reach the photo-source dialog. It then either feeds gallery,
 * camera or path results back through the shadow activity, or opens the text, sticker or girls
 * panel and checks what lands in the sticker view. Photos is registered as a content provider
 * under test authorities, so result Uris resolve to files that photo() writes. Native graphics
 * mode makes views draw real pixels, which the helpers sample, count or compare against decoded
 * assets. The activity field is set by launch() and read by view() and every helper built on it,
 * so a test must launch before looking anything up.
 */
package brarotra.pubj.selfiewithpubj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.d;
import com.xiaopo.flying.sticker.j;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import brarotra.pubj.selfiewithpubj.model.FontAssets;
import brarotra.pubj.selfiewithpubj.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /** Answers every query with one row whose _data is path, or none without a path; inserts get row 7. */
    public static class Photos extends ContentProvider {
        /**
         * query reads this on every call and a test sets it after registration, so changing it
         * between two results changes what the next lookup returns.
         */
        String path;
        /**
         * Holds the values of the most recent insert, so a test can check the title the activity
         * wrote before starting the camera.
         */
        ContentValues inserted;

        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The cursor has only the DATA column. With path null it has no rows, which is how a
            // test makes a Uri resolve to no file.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (path != null)
                cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri uri) { return "image/jpeg"; }
        public Uri insert(Uri uri, ContentValues values) { inserted = values; return Uri.withAppendedPath(uri, "7"); }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private MainActivity activity;

    /**
     * Grants permissions before launching so the home buttons run their features instead of
     * asking. Stores the activity that view() and the other helpers read.
     */
    private MainActivity launch() throws Exception {
        TestSupport.grantPermissions();
        return activity = TestSupport.launch();
    }

    /** Launches, taps Start and returns the photo-source dialog. */
    private Dialog startEditor() throws Exception {
        TestSupport.tap(launch().findViewById(R.id.btnStart));
        // Takes the latest dialog shown by anything, so this relies on the Start tap being the
        // last code to show one.
        return ShadowDialog.getLatestDialog();
    }

    /** Starts the editor, closes the source dialog and opens a panel with its button. */
    private void openPanel(int button) throws Exception {
        startEditor().dismiss();
        TestSupport.tap(view(button));
    }

    /**
     * Unchecked cast: a wrong T surfaces only as a ClassCastException where the caller uses the
     * result.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private String photo(String name, int color) throws Exception {
        // Writes a 1280-pixel square filled with one colour into the app cache directory, as PNG
        // for .png names and as JPEG at quality 100 otherwise. JPEG may shift colours slightly,
        // which assertColor tolerates.
        Bitmap bitmap = Bitmap.createBitmap(1280, 1280, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    private void assertShowsPhoto(int color) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) view(R.id.imageView)).getDrawable()).getBitmap();
        // The shown bitmap must be scaled to the display width; its height is not checked.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, shown.getWidth());
        // Only the centre pixel is sampled, since the whole photo is one colour.
        assertColor(color, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    private static void assertColor(int expected, int actual) {
        // Each RGB channel must differ by less than 8, and alpha is ignored. For example, expected
        // (200,30,40) passes for (205,27,40) but fails for (208,30,40). The failure message is the
        // actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    private static Bitmap shot(View view) {
        // Draws the view at its laid-out size. The view must already have a nonzero width and
        // height, because createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Counts only exact ARGB matches over every pixel, with no tolerance, so blended edge pixels
     * never count; callers only ask for more than 20.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color)
                    n++;
        return n;
    }

    private static void touch(View view, float x, float y) {
        // Down and up share the down time t and the same point, 50 ms apart, which makes a tap.
        // The 100 ms idle lets handlers posted by the view run before the caller checks.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idleFor(100);
    }

    private List<?> stickers() {
        // Reads the sticker view's private stickers field by reflection, so it depends on that
        // field name.
        return ReflectionHelpers.getField(view(R.id.stickerView), "stickers");
    }

    private j currentText() {
        // Casts the current sticker to j. It throws ClassCastException if a sticker of another
        // type is current.
        return (j) ((StickerView) view(R.id.stickerView)).getCurrentSticker();
    }

    /**
     * Confirms text the way a user does: fill the field, then tap done.
     */
    private void type(String text) {
        ((EditText) view(R.id.textSelected)).setText(text);
        TestSupport.tap(view(R.id.done));
    }

    /** The grid's item views (layout_item1 rows) in order. */
    private static List<View> items(View v, List<View> found) {
        // Stops descending once a view matches, so parentmain views nested inside an item are not
        // counted twice. The walk is depth-first in child order, giving items in the order the
        // grid holds them.
        if (v.getId() == R.id.parentmain)
            found.add(v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                items(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    /** Asserts the grid shows folder's images in order and returns its items. */
    private List<View> assertShows(View grid, String folder, List<String> names) throws Exception {
        // Only attached item views are found, so every expected item must be laid out on screen
        // for the size check to pass.
        List<View> items = items(grid, new ArrayList<>());
        assertEquals(names.size(), items.size());
        for (int i = 0; i < names.size(); i++)
            assertTrue(asset(folder + "/" + names.get(i)).sameAs(((BitmapDrawable) ((ImageView) items.get(i)
                    .findViewById(R.id.item_name)).getDrawable()).getBitmap()));
        return items;
    }

    /** Taps the item and checks a drawable sticker showing that asset now sits in the sticker view's centre. */
    private void assertTapAdds(View item, String path) throws Exception {
        StickerView stickers = view(R.id.stickerView);
        TestSupport.tap(item);
        // d is checked only by type. The colour check then compares the asset's centre pixel with
        // the pixel at the sticker view's centre, which assumes the new sticker is placed centred.
        assertTrue(stickers.getCurrentSticker() instanceof d);
        Bitmap added = asset(path);
        assertColor(added.getPixel(added.getWidth() / 2, added.getHeight() / 2),
                shot(stickers).getPixel(stickers.getWidth() / 2, stickers.getHeight() / 2));
    }

    /**
     * Paths are relative to the app's assets, as folder/name.
     */
    private Bitmap asset(String path) throws Exception {
        try (InputStream in = activity.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private ColorSeekBar slide(float at) {
        ColorSeekBar bar = view(R.id.colorSlider);
        // Taps at a fraction of the bar's width on its vertical middle; for example, at 0.3 on a
        // 1000-pixel bar the tap lands at x=300. The bar's colour after the tap is the colour
        // tests expect the text to take.
        touch(bar, bar.getWidth() * at, bar.getHeight() / 2f);
        return bar;
    }

    private void pickFont(int n) {
        // Font rows are found by a tag equal to their asset path, so the adapter must tag row n
        // with FontAssets.fontPaths entry n.
        TestSupport.tap(((View) view(R.id.rvFonts)).findViewWithTag(FontAssets.fontPaths.get(n)));
    }

    private int widthIn(String font, String text) {
        // The expected width comes from a fresh j given the same text and typeface through its a
        // overloads. The test therefore compares against the library's own result rather than a
        // fixed number.
        return new j(activity).a(text).a(Typeface.createFromAsset(activity.getAssets(), font)).getWidth();
    }

    @Test
    public void galleryPickShowsThePhotoAtScreenWidth() throws Exception {
        Dialog dialog = startEditor();
        assertTrue(dialog.isShowing());
        // Registered under authority photos.test, matching the content Uris returned below.
        Photos photos = Robolectric.setupContentProvider(Photos.class, "photos.test");
        photos.path = photo("picked.png", Color.rgb(200, 30, 40));

        // The gallery button must start a chooser wrapping an image ACTION_GET_CONTENT, under
        // request code 601, and close the dialog.
        dialog.findViewById(R.id.gallery).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertEquals(601, started.requestCode);
        assertFalse(dialog.isShowing());

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos.test/1")));
        assertShowsPhoto(Color.rgb(200, 30, 40));
        // With path null the second Uri resolves to no row, and the photo already shown must stay
        // rather than be cleared.
        photos.path = null;
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos.test/2")));
        assertShowsPhoto(Color.rgb(200, 30, 40));
    }

    @Test
    public void cameraCapturesIntoANewMediaStoreRowAndLoadsItAndARecreateKeepsItsUri() throws Exception {
        Dialog dialog = startEditor();
        // Registered under authority media, so the external-images Uri the activity inserts into
        // lands here and gets row 7.
        Photos media = Robolectric.setupContentProvider(Photos.class, "media");
        media.path = photo("captured.jpg", Color.rgb(20, 160, 60));

        dialog.findViewById(R.id.camera).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(202, started.requestCode);
        // Before the capture intent starts, a row titled New_Picture is inserted and its Uri is
        // passed as EXTRA_OUTPUT.
        assertEquals("New_Picture", media.inserted.getAsString(MediaStore.Images.Media.TITLE));
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"),
                started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // A cancelled result leaves the image empty. An OK result with null data still loads the
        // photo, because it is read through the saved output Uri rather than the result intent.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertNull(((ImageView) view(R.id.imageView)).getDrawable());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertShowsPhoto(Color.rgb(20, 160, 60));
        // After recreate the same result code is delivered again; the test only requires it to
        // return normally with the home Start button still shown.
        activity = TestSupport.controller.recreate().get();
        shadowOf(activity).callOnActivityResult(202, Activity.RESULT_OK, null);
        assertTrue(view(R.id.btnStart).isShown());
    }

    @Test
    public void pathResultOpensTheEditorWithThatPhotoAndNoDialog() throws Exception {
        launch();
        String path = photo("saved.png", Color.BLUE);
        // Request code 1001 with a path extra opens the editor on that file. The 500 ms idle lets
        // posted work finish before the image is checked.
        shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("path", path));
        TestSupport.idleFor(500);

        assertShowsPhoto(Color.BLUE);
        // This path must not show the photo-source dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void textDoneAddsAStickerInTheBarColourAndPickedFont() throws Exception {
        openPanel(R.id.text);
        assertEquals(View.VISIBLE, view(R.id.bottomSelectedLayout).getVisibility());
        ColorSeekBar bar = slide(0.3f);
        // The colour and font are chosen before typing, so done must apply the current bar colour
        // and font 2 to the new sticker.
        pickFont(2);

        type("iiii");
        j sticker = currentText();
        assertEquals("iiii", sticker.a());
        assertEquals(widthIn(FontAssets.fontPaths.get(2), "iiii"), sticker.getWidth());
        // More than 20 pixels in the exact bar colour show the text was drawn in it. Blended glyph
        // edges never match exactly, which is why the threshold is small.
        assertTrue(count(shot(view(R.id.stickerView)), bar.getColor()) > 20);
        assertEquals(View.GONE, view(R.id.bottomSelectedLayout).getVisibility());
    }

    @Test
    public void selectedTextStickerIsRestyledAndEditedInPlace() throws Exception {
        openPanel(R.id.text);
        type("one");
        j sticker = currentText();
        // Tapping the text button again and then the sticker at the view centre selects the
        // existing sticker and loads its text back into the field.
        TestSupport.tap(view(R.id.text));
        StickerView stickers = view(R.id.stickerView);
        touch(stickers, stickers.getWidth() / 2f, stickers.getHeight() / 2f);
        assertEquals("one", ((EditText) view(R.id.textSelected)).getText().toString());

        pickFont(2);
        assertEquals(widthIn(FontAssets.fontPaths.get(2), "one"), sticker.getWidth());
        ColorSeekBar bar = slide(0.6f);
        assertTrue(count(shot(stickers), bar.getColor()) > 20);

        type("two");
        // done edits the selected sticker in place: the same object gets the new text, and the
        // view still holds one sticker.
        assertSame(sticker, currentText());
        assertEquals("two", sticker.a());
        assertEquals(1, stickers().size());
    }

    @Test
    public void emptyTextShowsTheErrorAndCancelClosesThePanel() throws Exception {
        openPanel(R.id.text);
        ColorSeekBar bar = slide(0.6f);
        EditText field = view(R.id.textSelected);
        // The field's text colour follows the bar even before any sticker exists.
        assertEquals(bar.getColor(), field.getCurrentTextColor());

        // Empty input sets the error, keeps the panel open and adds no sticker.
        type("");
        assertEquals("please enter text!!", field.getError().toString());
        assertEquals(View.VISIBLE, view(R.id.bottomSelectedLayout).getVisibility());
        assertTrue(stickers().isEmpty());
        TestSupport.tap(view(R.id.cancel));
        assertEquals(View.GONE, view(R.id.bottomSelectedLayout).getVisibility());
    }

    @Test
    public void stickerTabsSwitchPagesAndATapAddsTheSticker() throws Exception {
        openPanel(R.id.sticker);
        TabLayout tabs = view(R.id.sliding_tabs);
        View pages = view(R.id.stickerview);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(View.VISIBLE, pages.getVisibility());
        GirlFriendApp app = (GirlFriendApp) activity.getApplication();
        // There is one tab per entry in app.drawables, five here, and each tab's icon is the same
        // Drawable instance.
        assertEquals(5, tabs.getChildCount());
        for (int i = 0; i < 5; i++)
            assertSame(app.drawables.get(i), ((ImageView) tabs.getChildAt(i).findViewById(android.R.id.icon)).getDrawable());
        View page = pages.findViewById(R.id.rvstickers);
        // Each item's parent cell is a quarter of the page width, i.e. four columns; for example,
        // a 1080-pixel page gives 270-pixel cells.
        assertEquals(page.getWidth() / 4, ((View) items(page, new ArrayList<>()).get(0).getParent()).getWidth());
        assertShows(page, "0", app.allFileLists.get(0));

        // Tab 2 swaps the page to folder 2's list. Tapping its second item adds that asset and
        // hides the pages.
        TestSupport.tap(tabs.getChildAt(2));
        List<View> items = assertShows(pages.findViewById(R.id.rvstickers), "2", app.allFileLists.get(2));
        assertTapAdds(items.get(1), "2/" + app.allFileLists.get(2).get(1));
        assertEquals(View.GONE, pages.getVisibility());
    }

    @Test
    public void aTapOnAGirlAddsHerAsAStickerAndHidesTheGrid() throws Exception {
        openPanel(R.id.girls);
        View grid = view(R.id.girlsrecycle);
        assertEquals(View.VISIBLE, grid.getVisibility());
        List<String> girls = ((GirlFriendApp) activity.getApplication()).girlFiles;
        // The grid must list every girl file in order; tapping the third adds it and hides the
        // grid.
        assertTapAdds(assertShows(grid, "girl", girls).get(2), "girl/" + girls.get(2));
        assertEquals(View.GONE, grid.getVisibility());
    }
}
