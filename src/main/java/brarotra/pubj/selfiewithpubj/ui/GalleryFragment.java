/*
 * Lists the image files in ImageFileManager's directory on a worker thread, sorts them newest
 * first, and shows them in a three-column grid, or shows the empty text when there are none. The
 * one photos list is shared with GalleryAdapter, so refilling it and calling notifyDataSetChanged
 * is how new data reaches the grid. A tap opens DoneFragment with the photo's path. Selection
 * lives in adapter.selectedItems and drives the delete action through
 * MainActivity.setDeleteVisible. Confirming delete removes the files, the list entries and the
 * media store entries, and back clears any selection first.
 */
package brarotra.pubj.selfiewithpubj.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c;
import com.google.android.gms.ads.g;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import brarotra.pubj.selfiewithpubj.R;
import brarotra.pubj.selfiewithpubj.adapter.GalleryAdapter;
import brarotra.pubj.selfiewithpubj.base.HostActivity;
import brarotra.pubj.selfiewithpubj.model.GalleryItem;
import brarotra.pubj.selfiewithpubj.utils.GallerySelectListener;
import brarotra.pubj.selfiewithpubj.utils.ImageFileManager;
import brarotra.pubj.selfiewithpubj.utils.NetworkUtils;

public class GalleryFragment extends Fragment {

    /**
     * Matches by path rather than by object identity; if no path matches, the result is 0, so the
     * first item is used.
     */
    private int indexOfPhoto(GalleryItem photo) {
        for (int i = 0; i < photos.size(); i++)
            if (photos.get(i).getPath().equals(photo.getPath()))
                return i;
        return 0;
    }

    private Handler handler;
    /**
     * The same instance is handed to GalleryAdapter, so LoadPhotosTask clears and refills it in
     * place instead of replacing it.
     */
    private ArrayList<GalleryItem> photos;

    /**
     * The adapter is built once and attached on the first non-empty load; later calls only notify
     * it, since it already holds photos.
     */
    private void refreshList() {
        if (photos != null && photos.size() > 0) {
            txtEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null)
                adapter = new GalleryAdapter(g(), photos, itemListener);
            if (recyclerView.getAdapter() == null)
                recyclerView.setAdapter(adapter);
            else
                adapter.notifyDataSetChanged();
        } else {
            txtEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The negative button has no listener, so it only closes the dialog; files are deleted only
     * from the positive button.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(g());
        alertDialogBuilder.setTitle(getString(R.string.do_you_want_to_delete));
        alertDialogBuilder.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), null);
        alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DeleteConfirmListener());
        alertDialogBuilder.show();
    }


    class DeleteConfirmListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // For each selected item, the file is deleted, the entry is removed from photos, the
            // grid is notified, and the media store row for the same path is removed.
            for (GalleryItem selected : adapter.selectedItems) {
                ImageFileManager.getInstance().deleteFile(selected.getPath());
                photos.remove(selected);
                adapter.notifyDataSetChanged();
                ImageFileManager.getInstance().removeFromMediaStore(
                        g().getContentResolver(),
                        new File(selected.getPath()));
            }
            // Clearing the selection and then calling onSelectionChanged hides the delete action,
            // because that method reads an empty adapter.selectedItems.
            adapter.selectedItems.clear();
            itemListener.onSelectionChanged(null);
        }
    }

    class PhotoClickListener implements GallerySelectListener {

        @Override
        public void onItemClick(Object value) {
            GalleryItem photo = (GalleryItem) value;
            Bundle arguments = new Bundle();
            // The item is looked up again in photos by path, so the path passed on comes from the
            // current list entry.
            GalleryItem ph = photos.get(indexOfPhoto(photo));
            String phPath = ph.getPath();
            arguments.putParcelableArrayList("list", photos);
            // Only the path reaches DoneFragment, through createArguments, and the call is skipped
            // when that path is null.
            if (phPath != null) {
                ((HostActivity) g()).openSubActivity(DoneFragment.class.getName(), DoneFragment.createArguments(phPath));
            }
        }

        @Override
        public void onSelectionChanged(Object value) {
            // The value argument is ignored; visibility depends only on whether
            // adapter.selectedItems is null or empty.
            if (adapter.selectedItems == null || adapter.selectedItems.size() == 0)
                ((MainActivity) g()).setDeleteVisible(false);
            else
                ((MainActivity) g()).setDeleteVisible(true);

        }

    }

    /**
     * One instance serves the adapter, the delete confirmation and onBackPressed, so all selection
     * changes update the delete action the same way.
     */
    private GallerySelectListener itemListener = new PhotoClickListener();
    private GalleryAdapter adapter;
    boolean busy = false;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;
    private Runnable loadTask = new LoadPhotosTask();
    private Runnable resetBusyTask = new ResetBusyTask();
    private Runnable refreshTask = new RefreshListTask();

    class ResetBusyTask implements Runnable {
        public void run() {
            GalleryFragment.this.busy = false;
        }
    }

    /**
     * Skips refreshList when g() returns null, which covers the worker finishing after the
     * fragment has lost its host.
     */
    class RefreshListTask implements Runnable {
        public void run() {
            if (g() != null)
                refreshList();
        }
    }

    class LoadPhotosTask implements Runnable {

        /**
         * Runs on the worker thread started in onViewCreated. Only the file listing and list
         * building happen here; view work is handed to refreshTask.
         */
        public void run() {
            File imageDirectory = ImageFileManager.getInstance().getImageDirectory();
            // File.listFiles returns null when the path is not a readable directory; the null
            // check below then leaves photos empty, and the empty text is shown.
            File files[] = imageDirectory.listFiles();
            if (photos == null) {
                photos = new ArrayList<GalleryItem>();
            } else {
                photos.clear();
            }

            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    String filename = files[i].toString();
                    // The id i is the position in listFiles order, not the position after sorting.
                    GalleryItem galleryItem = new GalleryItem(i, files[i].lastModified(), filename);
                    photos.add(galleryItem);
                    // Sorting after each add keeps the list ordered as it grows; the final order
                    // is the same as one sort at the end.
                    Collections.sort(photos, new DateComparator());

                }
            }
            // View work is handed to g().runOnUiThread so that refreshList touches the views on
            // the UI thread.
            if (GalleryFragment.this.g() != null)
                GalleryFragment.this.g().runOnUiThread(refreshTask);
        }
    }

    // Orders items newest first
    private class DateComparator implements Comparator {

        /**
         * The sign of the time difference sets the order: with f1 at 2000 and f2 at 1000, diff is
         * 1000, the result is -1, and f1 comes first.
         */
        public int compareByDate(GalleryItem f1, GalleryItem f2) {
            long diff = f1.getLastModified() - f2.getLastModified();
            if (diff > 0)
                return -1;
            else if (diff < 0)
                return 1;
            else
                return 0;
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            return compareByDate((GalleryItem) arg0, (GalleryItem) arg1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both the done and delete actions start hidden; delete reappears only when
        // onSelectionChanged sees a selection.
        View rootView = inflater.inflate(R.layout.frag_gallery, container, false);
        ButterKnife.bind(this, rootView);
        ((HostActivity) g()).h().b();
        ((HostActivity) g()).h().a(R.string.folder);
        ((HostActivity) g()).h().a(true);
        ((MainActivity) g()).setDoneVisible(false);
        ((MainActivity) g()).setDeleteVisible(false);
        loadInterstitialAd();
        loadBannerAd(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is set here, before the worker starts, because refreshList attaches
        // only the adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(g(), 3));
        // A new thread starts each time the view is created, so returning to this fragment relists
        // the directory.
        new Thread(loadTask).start();
    }

    /**
     * Same as in DoneFragment: hidden with no request when offline; otherwise shown on a() and
     * hidden on a(int).
     */
    private void loadBannerAd(View rootView) {
        final AdView adView = (AdView) rootView.findViewById(R.id.adView);
        if (!NetworkUtils.isConnected(g())) {
            adView.setVisibility(View.GONE);
            return;
        }
        c adRequest = new c.a().a();
        adView.setAdListener(new com.google.android.gms.ads.a() {
            @Override
            public void a() {
                adView.setVisibility(View.VISIBLE);
                super.a();
            }

            @Override
            public void a(int errorCode) {
                adView.setVisibility(View.GONE);
                super.a(errorCode);
            }

        });
        adView.a(adRequest);
    }

    /**
     * Called from every onCreateView, and each call creates and loads a new instance; b() runs
     * only when a() returns true after the load.
     */
    public void loadInterstitialAd() {
        final g interstitialAd = new g(g());
        interstitialAd.a(g().getResources().getString(R.string.ad_full_id));
        interstitialAd.a(new com.google.android.gms.ads.a() {
            @Override
            public void a() {
                super.a();
                if (interstitialAd.a()) {
                    interstitialAd.b();
                }
            }

            @Override
            public void a(int errorCode) {
                super.a(errorCode);
            }

            @Override
            public void c() {
                super.c();
            }
        });
        c adRequest = new c.a().a();
        interstitialAd.a(adRequest);
    }

    /**
     * When items are selected, back clears their selected flags and the selection set, refreshes
     * the grid and hides delete, without leaving the screen; only with no selection is g().g().b()
     * called.
     */
    public void onBackPressed() {
        if (adapter != null && adapter.selectedItems != null && adapter.selectedItems.size() > 0) {
            if (adapter != null) {
                for (GalleryItem item : adapter.selectedItems)
                    item.selected = false;
                adapter.selectedItems.clear();
                adapter.notifyDataSetChanged();
                itemListener.onSelectionChanged(null);
            }
        } else {
            g().g().b();
        }
    }

    /**
     * Opens the confirmation dialog only; deletion waits for the positive button.
     */
    public void onDeleteRequested() {
        showDeleteDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

}
