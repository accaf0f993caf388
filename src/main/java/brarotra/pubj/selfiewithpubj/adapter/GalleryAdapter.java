/*
 * RecyclerView adapter for a grid of GalleryItem thumbnails loaded with Glide, with a tap-to-open
 * mode and a multi-select mode. A long press toggles an item's selected flag, shows or hides its
 * viewAlpha overlay, and adds the item to or removes it from selectedItems. While selectedItems is
 * non-empty, a plain tap toggles instead of opening. Every change is reported to the
 * GallerySelectListener, and the row's cont tag carries the GalleryItem from binding to the click
 * handlers.
 */
package brarotra.pubj.selfiewithpubj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import brarotra.pubj.selfiewithpubj.R;
import brarotra.pubj.selfiewithpubj.model.GalleryItem;
import brarotra.pubj.selfiewithpubj.utils.AppPrefs;
import brarotra.pubj.selfiewithpubj.utils.GallerySelectListener;

public class GalleryAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<GalleryItem> items;
    public GallerySelectListener listener;
    /**
     * Null until the first long press creates it.
     */
    public ArrayList<GalleryItem> selectedItems;

    public int itemSize;

    public GalleryAdapter(Context context, ArrayList<GalleryItem> items, GallerySelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

        DisplayMetrics dm = AppPrefs.getInstance().getDisplayMetrics(context);
        // A third of the screen width in whole pixels. A width of 1080 gives 360, and 1081 also
        // gives 360 because integer division drops the remainder.
        itemSize = dm.widthPixels / 3;

    }

    //HOLDER CLASS
    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cont)
        View cont;
        @BindView(R.id.img)
        ImageView imageView;
        @BindView(R.id.view_alpha)
        View viewAlpha;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            cont.getLayoutParams().height = itemSize;
            cont.getLayoutParams().width = itemSize;
        }

        @OnClick
        protected void onClick(View view) {
            // Any selected item puts the grid in selection mode, so the tap is handled as a
            // toggle.
            if (selectedItems != null && selectedItems.size() > 0) {
                onLongClick(view);
                return;
            }

            listener.onItemClick(view.getTag());

        }

        @OnLongClick
        protected boolean onLongClick(View view) {
            GalleryItem item = (GalleryItem) view.getTag();
            if (item.selected)
                item.selected = false;
            else
                item.selected = true;
            updateAlpha(item, viewAlpha);
            if (selectedItems == null)
                selectedItems = new ArrayList<>();

            // Keeps selectedItems in step with each item's selected flag. remove drops the first
            // element equal to item.
            if (item.selected)
                selectedItems.add(item);
            else
                selectedItems.remove(item);


            listener.onSelectionChanged(view.getTag());

            return true;
        }
    }
    //HOLDER CLASS


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {

        GalleryItem item = items.get(position);

        Glide.with(context).load(item.getPath()).into(holder.imageView);
        holder.cont.setTag(item);

        // Recycled holders keep the overlay state of their previous item, so the overlay is reset
        // from this item's flag on every bind.
        updateAlpha(item, holder.viewAlpha);
    }

    public void updateAlpha(GalleryItem item, View view) {
        view.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
    }

    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery, parent, false));
    }
}
