/*
 * Hosts the app's fragments and turns feature names into actions: startFeature calls
 * replaceFragment for the edit or gallery fragment, or launches camera capture or an image picker,
 * once PermissionHelper approves. Results from those launches come back through onActivityResult,
 * which resolves a file path with getRealPathFromUri or getFilePath and passes it to a visible
 * EditFrag. lastAction carries the requested feature across a permission prompt, and
 * cameraImageUri carries the capture target across recreation through the saved state. The static
 * helpers map document, content and file Uris to filesystem paths by querying the _data column.
 * Back presses go to whichever of three fragments is visible, and a temporary folder is emptied at
 * start and when finishing.
 */
package brarotra.pubj.selfiewithpubj.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;

import brarotra.pubj.selfiewithpubj.R;
import brarotra.pubj.selfiewithpubj.base.HostActivity;
import brarotra.pubj.selfiewithpubj.utils.AppPrefs;
import brarotra.pubj.selfiewithpubj.utils.EditorHelper;
import brarotra.pubj.selfiewithpubj.utils.ImageFileManager;
import brarotra.pubj.selfiewithpubj.utils.NetworkUtils;
import brarotra.pubj.selfiewithpubj.utils.PermissionHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends HostActivity {
    /**
     * The MediaStore row that the camera writes into; it is read back for request 202 and saved
     * across recreation.
     */
    Uri cameraImageUri;
    /**
     * The most recent name passed to startFeature, kept even when a permission check stops it, so
     * it can be replayed after a grant.
     */
    private String lastAction;
    private AppPrefs prefs;
    private ImageFileManager tempDirProvider;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Request code for the image picker, compared against in onActivityResult.
     */
    public int pickRequestCode = 601;

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getFilePath(final Context context, final Uri contentUri) {
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, contentUri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(contentUri)) {
                final String docId = DocumentsContract.getDocumentId(contentUri);
                // Example: document id "primary:DCIM/a.jpg" splits into "primary" and
                // "DCIM/a.jpg", which gives the external storage directory + "/DCIM/a.jpg". Other
                // volumes fall through to null.
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(contentUri)) {
                final String id = DocumentsContract.getDocumentId(contentUri);
                final Uri downloadsUri = Uri.parse("content://downloads/public_downloads");
                final Uri documentUri = ContentUris.withAppendedId(downloadsUri, Long.valueOf(id));
                final String selection = null;
                final String[] selectionArgs = null;
                return getDataColumn(context, documentUri, selection, selectionArgs);
            } else if (isMediaDocument(contentUri)) {

                final String docId = DocumentsContract.getDocumentId(contentUri);
                final String[] split = docId.split(":");
                // Example: "image:42" selects the Images table, and the query below becomes
                // _id=42.
                final String type = split[0];
                Uri mediaUri = null;
                if ("image".equals(type)) {
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};
                return getDataColumn(context, mediaUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            if (isGooglePhotosUri(contentUri)) {
                // For this authority the last path segment is returned as is, with no query.
                return contentUri.getLastPathSegment();
            }
            final String selection = null;
            final String[] selectionArgs = null;
            return getDataColumn(context, contentUri, selection, selectionArgs);
        } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        // Reached for document Uris from other providers, for non-primary external volumes, and
        // for schemes other than content or file.
        return null;
    }

    /**
     * Reads the _data column of the first matching row and returns null when there is no cursor or
     * no row. The finally block closes the cursor even when getColumnIndexOrThrow throws for a
     * missing column.
     */
    public static String getDataColumn(final Context context, final Uri uri, final String selection,
                                       final String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static boolean isExternalStorageDocument(final Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(final Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(final Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(final Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * Runs only when PermissionHelper approves. It deletes each entry directly inside the temp
     * folder and then the folder itself, and prints any exception rather than letting it
     * propagate.
     */
    private void clearTempFiles() {
        if (PermissionHelper.getInstance().checkPermissions(this)) {
            try {
                File tempDir = this.tempDirProvider.getTempDir();
                if (tempDir.exists()) {
                    if (tempDir.isDirectory()) {
                        File[] files = tempDir.listFiles();
                        for (File file : files) {
                            file.delete();
                        }
                    }
                    // File.delete reports failure by returning false, not by throwing, and these
                    // results are ignored.
                    tempDir.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the DATA column of the first row. It returns null when the query yields no cursor or
     * no row. The cursor is closed even if getColumnIndexOrThrow throws.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() ? cursor.getString(column_index) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * A null name is ignored. lastAction is recorded before any permission check, so a name
     * refused for lack of permission can be run again by onRequestPermissionsResult. Names other
     * than the four matched only update lastAction.
     */
    public void startFeature(String featureName) {

        if (featureName == null) {
            return;
        }

        lastAction = featureName;

        Intent intent;

        if (featureName.equals("EDIT")) {
            if (!PermissionHelper.getInstance().checkPermissions(MainActivity.this)) return;
            replaceFragment(EditFrag.class.getName(), HomeFrag.class.getName(), null);
        } else if (featureName.equals("COLLAGE")) {
            if (!PermissionHelper.getInstance().checkPermissions(MainActivity.this)) return;
            replaceFragment(GalleryFragment.class.getName(), HomeFrag.class.getName(), null);
        } else if (featureName.equals("CAMERA")) {
            if (!PermissionHelper.getInstance().checkPermissions(MainActivity.this)) return;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New_Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
            // Inserting a row with a title and a description gives a Uri for the capture;
            // EXTRA_OUTPUT hands it to the camera app, and request 202 reads it back.
            cameraImageUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            try {
                // 202 must match its branch in onActivityResult. With no camera app the exception
                // is printed, and cameraImageUri keeps the new row's Uri.
                startActivityForResult(intent, 202);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (featureName.equals("PIP")) {
            if (!PermissionHelper.getInstance().checkPermissions(this)) {
                return;
            }
            try {
                NetworkUtils.pickMode = 1;
                Intent intent2 = new Intent();
                intent2.setType("image/*");
                intent2.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent2, "Select Picture"), this.pickRequestCode);
            } catch (Exception e2) {
                Log.i("Photos to Frame", e2.getMessage());
            }
        }
    }

    /**
     * A null path does nothing. Otherwise the path reaches EditFrag under "SELECTED_IMAGES", with
     * startWith as replaceFragment's second argument.
     */
    public void openEditor(String imgPath, String startWith) {
        if (imgPath != null) {
            Bundle arg = new Bundle();
            arg.putString("SELECTED_IMAGES", imgPath);
            replaceFragment(EditFrag.class.getName(), startWith, arg);
        }
    }

    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so that inflated views use its configured fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String realPath;
        super.onActivityResult(requestCode, resultCode, data);
        EditFrag editFrag;
        // Picked and captured images reach EditFrag only when their path is found, EditFrag is
        // found and visible. Otherwise the result is dropped.
        if (resultCode == RESULT_OK && requestCode == pickRequestCode) {
            // data.getData() is the Uri the user chose in the picker.
            realPath = getRealPathFromUri(data.getData());
            editFrag = (EditFrag) g().a(EditFrag.class.getName());
            if (realPath != null && editFrag != null && editFrag.isVisible()) {
                editFrag.loadImage(realPath);
            }
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            // Request 1001 carries a ready path in the "path" extra and opens the editor, unlike
            // the other two branches, which load into an EditFrag already shown.
            realPath = data.getStringExtra("path");
            if (realPath != null) {
                openEditor(realPath, HomeFrag.class.getName());
            }
        } else if (resultCode == RESULT_OK && requestCode == 202) {
            // cameraImageUri, possibly restored in onCreate, is resolved with getFilePath and not
            // with getRealPathFromUri.
            realPath = MainActivity.getFilePath(this, cameraImageUri);
            editFrag = (EditFrag) g().a(EditFrag.class.getName());
            if (realPath != null && editFrag != null && editFrag.isVisible()) {
                editFrag.loadImage(realPath);
            }
        }
    }

    /**
     * Priority is EditFrag, then HomeFrag's double-press exit, then
     * GalleryFragment.onBackPressed. Only when none of these applies does the default back run.
     */
    public void onBackPressed() {
        EditFrag editFrag = (EditFrag) g().a(EditFrag.class.getName());
        HomeFrag homeFrag = (HomeFrag) g().a(HomeFrag.class.getName());
        GalleryFragment galleryFragment = (GalleryFragment) g().a(GalleryFragment.class.getName());
        if (editFrag != null && editFrag.isVisible()) {
            editFrag.onBackPressed();
        } else if (homeFrag != null && homeFrag.isVisible()) {
            homeFrag.confirmExit();
        } else if (galleryFragment == null || !galleryFragment.isVisible()) {
            super.onBackPressed();
        } else {
            galleryFragment.onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera may run while this activity is recreated; its Uri comes back from the state.
        if (savedInstanceState != null)
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");

        com.b.a.a.a_2.b_2 builder = new com.b.a.a.a_2.b_2(this, getPackageName());
        builder.e().d(3).f(getString(R.string.emailSupport)).b();

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        a(toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        prefs = AppPrefs.getInstance();
        tempDirProvider = ImageFileManager.getInstance();
        helper = EditorHelper.getInstance();
        // HomeFrag is the first screen, with null for the second argument and for the arguments
        // bundle.
        replaceFragment(HomeFrag.class.getName(), null, null);
        // Temp files left from a previous run are removed at start; onPause removes them again
        // when finishing.
        clearTempFiles();
    }


    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key onCreate reads, so a capture started before recreation can still be
        // resolved for request 202.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    protected void onPause() {
        super.onPause();
        // isFinishing is true only when the activity is going away for good, so rotation or going
        // to the background keeps the temp files.
        if (isFinishing()) {
            clearTempFiles();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 101 and 102 are handled alike. Only the first grant result is checked, and a grant
        // replays lastAction through startFeature.
        switch (requestCode) {
            case 101:
            case 102:
                // Empty results, as from a cancelled request, do nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startFeature(lastAction);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
