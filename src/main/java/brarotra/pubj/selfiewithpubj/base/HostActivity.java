/*
 * Activity base holding helpers the app's screens share. These crop a bitmap to its non-zero
 * pixels, start SubActivity with an action and extras, instantiate a fragment from a class-name
 * tag for R.id.content_main, and drive the done and delete menu items. onCreateOptionsMenu finds
 * those two items, and until it runs the visibility and icon setters do nothing. The done item
 * goes to a visible EditFrag's saveAndPublish, delete goes to a visible GalleryFragment's
 * onDeleteRequested, and home goes to onBackPressed.
 */
package brarotra.pubj.selfiewithpubj.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.c;
import android.view.Menu;
import android.view.MenuItem;

import brarotra.pubj.selfiewithpubj.R;
import brarotra.pubj.selfiewithpubj.ui.EditFrag;
import brarotra.pubj.selfiewithpubj.ui.GalleryFragment;
import brarotra.pubj.selfiewithpubj.ui.SubActivity;
import brarotra.pubj.selfiewithpubj.utils.EditorHelper;

public class HostActivity extends c {

    protected MenuItem doneItem;
    protected MenuItem deleteItem;
    public EditorHelper helper;




    /**
     * Static, so one value is shared by every HostActivity instance in the process.
     */
    public static int sharedCount = 0;

   /**
    * Crops to the bounding box of pixels whose value is not 0. -1 means "edge not found yet"
    * for all four bounds.
    */
   public static Bitmap cropToContent(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int top = -1;
        int left = -1;
        int right = -1;
        int bottom = -1;

        // Each of the four scans starts from one edge and stops at the first line holding a
        // non-zero pixel, so content near the edges is found after few reads. An all-zero bitmap
        // has every pixel read four times.
        for (int x = 0; x < w && left == -1; x++) {
            for (int y = 0; y < h; y++) {
                // Any non-zero ARGB value counts, so a pixel with zero alpha but some color still
                // counts as content.
                if (bitmap.getPixel(x, y) != 0) {
                    left = x;
                    break;
                }
            }
        }

        for (int x = w - 1; x >= 0 && right == -1; x--) {
            for (int y = 0; y < h; y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    right = x;
                    break;
                }
            }
        }

        for (int y = 0; y < h && top == -1; y++) {
            for (int x = 0; x < w; x++) {
                if (bitmap.getPixel(x, y) != 0) {
                    top = y;
                    break;
                }
            }
        }

        for (int y = h - 1; y >= 0 && bottom == -1; y--) {
            for (int x = 0; x < w; x++) {
                if (bitmap.getPixel(x, y) != 0) {
                    bottom = y;
                    break;
                }
            }
        }

        // The bounds are inclusive. For example, content in columns 10 to 20 gives a crop 11
        // pixels wide starting at column 10. If every pixel is 0, left is -1 and createBitmap
        // throws.
        bitmap = Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
        return bitmap;
    }

    public void openSubActivity(String action, Bundle bundle) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(action);
        // bundle may be null, in which case the intent carries only the action.
        if (bundle != null)
            intent.putExtras(bundle);

        startActivity(intent);
    }

    public void replaceFragment(String tag, String bsName, Bundle bundle) {
        // The tag doubles as the class name passed to Fragment.instantiate, so it must be a fully
        // qualified Fragment class name.
        Fragment lastFrag = g().a(tag);
        if (lastFrag != null)
            g().a().a(lastFrag).c();

        Fragment frag = Fragment.instantiate(this, tag, bundle);
        // The two branches differ only by the extra a(bsName) call made when bsName is given.
        if (bsName != null)
            g().a().a(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).b(R.id.content_main, frag, tag).a(bsName).d();
        else
            g().a().a(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).b(R.id.content_main, frag, tag).d();
    }

    public void setDoneVisible(boolean visible) {
        if (doneItem != null)
            doneItem.setVisible(visible);
    }

    public void setDeleteVisible(boolean visible) {
        if (deleteItem != null)
            deleteItem.setVisible(visible);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept so the setters below can change these items later. Both stay null until the menu is
        // created.
        doneItem = menu.findItem(R.id.action_done);
        deleteItem = menu.findItem(R.id.action_delete);
        return true;
    }

    public void setDoneIcon(boolean isSave) {
        if (doneItem == null)
            return;

        if (isSave)
            doneItem.setIcon(R.drawable.selector_ic_save);
        else
            doneItem.setIcon(R.drawable.selector_ic_done);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                // Fragments are looked up by class name, which matches the tag replaceFragment
                // uses.
                EditFrag editFrag = (EditFrag) g().a(EditFrag.class.getName());
                if (editFrag != null) {
                    // When it is not visible, the click is consumed with no action.
                    if (!editFrag.isVisible())
                        return true;

                    editFrag.saveAndPublish();
                }
                return true;

            case R.id.action_delete:
                GalleryFragment galleryFragment = (GalleryFragment) g().a(GalleryFragment.class.getName());
                if (galleryFragment != null) {
                    if (!galleryFragment.isVisible())
                        return true;

                    galleryFragment.onDeleteRequested();
                }
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
