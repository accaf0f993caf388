/*
 * Checks two static helpers: MainActivity.getFilePath, which turns a URI into a file path by its
 * document provider or its scheme, and HostActivity.cropToContent. Before each test, setUp
 * registers DataProvider under three authorities and lists the three document authorities as
 * answering DocumentsContract.PROVIDER_INTERFACE. DataProvider answers every query with at most
 * one row, built from the URI's last segment, and records the URI, selection and arguments in
 * static fields. The tests read those fields right after the path call they check. The two path
 * helpers build or parse a URI and pass it to getFilePath with the application context.
 */
package brarotra.pubj.selfiewithpubj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import brarotra.pubj.selfiewithpubj.base.HostActivity;
import brarotra.pubj.selfiewithpubj.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PathsTest {

    /**
     * Authorities the document URIs are built with; setUp adds a resolve entry for each of them
     * under the DocumentsContract.PROVIDER_INTERFACE intent.
     */
    private static final String STORAGE = "com.android.externalstorage.documents";
    private static final String DOWNLOADS = "com.android.providers.downloads.documents";
    private static final String MEDIA = "com.android.providers.media.documents";
    /**
     * Written by every DataProvider.query and never reset, so an assertion on them must follow the
     * path call it checks; static so the test sees them whichever of the three registered provider
     * instances answered.
     */
    private static Uri queried;
    private static String selection;
    private static String[] selectionArgs;
    private Context context;

    public static class DataProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            queried = uri;
            selection = where;
            selectionArgs = args;
            MatrixCursor cursor = new MatrixCursor(projection);
            // A last segment of "empty" gives a cursor with no rows, which the scheme test uses to
            // get a null path.
            if (!"empty".equals(uri.getLastPathSegment()))
                cursor.addRow(new Object[]{"/data/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // "downloads" and "media" are the authorities of the URIs that getFilePath queries for
        // download and media documents; "brarotra.test" serves the plain content URIs of the
        // scheme test.
        for (String authority : new String[]{"downloads", "media", "brarotra.test"})
            Robolectric.setupContentProvider(DataProvider.class, authority);
        // One resolve entry per document authority, each added for the same PROVIDER_INTERFACE
        // intent, so the package manager lists all three for it.
        for (String authority : new String[]{STORAGE, DOWNLOADS, MEDIA}) {
            ResolveInfo info = new ResolveInfo();
            info.providerInfo = new ProviderInfo();
            info.providerInfo.authority = authority;
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                    new Intent(DocumentsContract.PROVIDER_INTERFACE), info);
        }
    }

    /**
     * Builds a document URI from an authority and a document id, as a document picker returns
     * them.
     */
    private String path(String authority, String documentId) {
        return MainActivity.getFilePath(context, DocumentsContract.buildDocumentUri(authority, documentId));
    }

    /**
     * Parses a plain URI string, for the cases that are not document URIs.
     */
    private String path(String uri) {
        return MainActivity.getFilePath(context, Uri.parse(uri));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropToContentCutsToTheContentByItsEdgeRules() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 10; x <= 20; x++)
            for (int y = 5; y <= 15; y++)
                bitmap.setPixel(x, y, x == 10 && y == 5 ? Color.BLUE : Color.RED);
        // The green corner pixel is content too, so the crop keeps columns 0 to 20 and rows 0 to
        // 15: 21 by 16 pixels, with the blue pixel still at (10, 5) and the block's far corner at
        // (20, 15).
        bitmap.setPixel(0, 0, Color.GREEN);
        Bitmap cropped = HostActivity.cropToContent(bitmap);
        assertEquals(21, cropped.getWidth());
        assertEquals(16, cropped.getHeight());
        assertEquals(Color.GREEN, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(10, 5));
        assertEquals(Color.RED, cropped.getPixel(20, 15));
        // A new ARGB_8888 bitmap is all transparent, and cropping it is expected to throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> HostActivity.cropToContent(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void documentUrisResolveByTheirProvider() {
        // Only the "primary" volume maps to the external storage directory plus the part after the
        // colon; any other volume id gives null.
        assertEquals(Environment.getExternalStorageDirectory() + "/DCIM/a.jpg",
                path(STORAGE, "primary:DCIM/a.jpg"));
        assertNull(path(STORAGE, "1234-5678:DCIM/a.jpg"));

        assertEquals("/data/7.jpg", path(DOWNLOADS, "7"));
        assertEquals(Uri.parse("content://downloads/public_downloads/7"), queried);
        // The id "raw:/a.jpg" is read as a number, and the NumberFormatException reaches the
        // caller instead of giving null.
        assertThrows(NumberFormatException.class, () -> path(DOWNLOADS, "raw:/a.jpg"));

        // For "image:42", the type before the colon picks the external images URI, and the id
        // after it becomes the one argument of the "_id=?" selection.
        assertEquals("/data/media.jpg", path(MEDIA, "image:42"));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, queried);
        assertEquals("_id=?", selection);
        assertArrayEquals(new String[]{"42"}, selectionArgs);
    }

    @Test
    public void otherUrisResolveByTheirScheme() {
        // A plain content URI is queried as it stands; the null selection shows this query passed
        // no where clause.
        assertEquals("/data/3.jpg", path("content://brarotra.test/files/3"));
        assertNull(selection);
        assertNull(path("content://brarotra.test/files/empty"));
        // For this authority the path is the URI's last segment.
        assertEquals("b.jpg", path("content://com.google.android.apps.photos.content/0/b.jpg"));
        // A file URI gives its path; a scheme that is neither content nor file gives null.
        assertEquals("/sdcard/c.jpg", path("file:///sdcard/c.jpg"));
        assertNull(path("https://example.com/d.jpg"));
    }
}
