/*
 * Manages the app's picture folder on shared storage. saveBitmap writes a picture and scanFile
 * then makes it visible to the media store. decodeBitmap loads large files at reduced size, and
 * captureView renders a laid-out view into a bitmap. removeFromMediaStore drops the media store
 * rows of a file. The other methods call getImageDirectory, so the folder is created on first use.
 */
package brarotra.pubj.selfiewithpubj.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the app: the folder of saved pictures, its temp folder, decoding, capturing and
 * saving images.
 */
public class ImageFileManager {

    private static final String FOLDER_NAME = "SelfieEditor";
    private static ImageFileManager instance;

    public static synchronized ImageFileManager getInstance() {
        if (instance == null)
            instance = new ImageFileManager();
        return instance;
    }

    // Not created here; the caller only clears it when it exists.
    public File getTempDir() {
        // Calling getImageDirectory here creates the parent folder even when only the temp path is
        // wanted.
        return new File(getImageDirectory(), ".temp");
    }

    // Pictures/SelfieEditor on the shared storage, created when missing.
    public File getImageDirectory() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER_NAME);
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    public void deleteFile(String path) {
        // The result of delete is ignored, so a missing file passes silently.
        new File(path).delete();
    }

    // Deletes the file's rows one by one through their own URIs (Robolectric's media store deletes
    // nothing through a selection on the whole table, and throws when nothing was deleted).
    public void removeFromMediaStore(ContentResolver resolver, File file) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Rows are matched on the DATA column being equal to the absolute path. try-with-resources
        // closes the cursor and skips closing a null one.
        try (Cursor rows = resolver.query(images, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            while (rows != null && rows.moveToNext())
                resolver.delete(ContentUris.withAppendedId(images, rows.getLong(0)), null, null);
        }
    }

    /**
     * Decodes the file at the largest power-of-two reduction that still keeps it at least
     * width x height. Null when the file cannot be decoded.
     */
    public Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        // For example, a 4000x3000 file with a 1000x700 target: 2 gives 2000x1500 and 4 gives
        // 1000x750, while 8 would give 500 wide, too small, so 4 is used. A file whose bounds are
        // smaller than a positive target keeps sample size 1.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height)
            sampleSize *= 2;

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    // The view as it is drawn now, at its laid-out size.
    public Bitmap captureView(View view) {
        // Needs a laid-out view, because createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a new JPEG into the image folder, named from the time when name is
     * null. Returns the file's path, or null when it could not be written.
     */
    public String saveBitmap(Bitmap bitmap, String name) {
        if (name == null)
            name = "IMG_" + System.currentTimeMillis();
        // An existing file of the same name is overwritten.
        File file = new File(getImageDirectory(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 95 out of 100. When compress returns false, or opening, writing or
            // closing the stream throws, control falls through to the delete below. The stream
            // closes before the return completes, so a close failure still ends in the catch.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out))
                return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // No half-written file is left in the gallery.
        file.delete();
        return null;
    }

    // Makes the new file known to the media store, so other apps see it.
    public void scanFile(Context context, String path) {
        // Null mime types let the scanner go by the file extension. With a null callback the
        // caller is not told when the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
