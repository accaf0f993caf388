/*
 * RecyclerView adapter that shows images stored under one assets folder, one per name in
 * assetNames. Each bind opens folder/name, decodes it into a Drawable on the calling thread and
 * sets it on the row's ImageView. The static holder keeps a reference to its adapter so it can
 * read useFixedSize and context. Through that reference it also reaches the optional
 * OnItemClickListener, which receives the holder and its adapter position.
 */
package brarotra.pubj.selfiewithpubj.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import brarotra.pubj.selfiewithpubj.R;

public class ImageListAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    Context context;
    ArrayList<String> assetNames;
    String folder;
    private OnItemClickListener itemClickListener;
    /**
     * When true, each new holder sizes its ImageView from the R.dimen.width and R.dimen.height
     * dimensions. When false, the layout's own sizes stand.
     */
    boolean useFixedSize = false;

    public ImageListAdapter(Context context, ArrayList<String> assetNames, String folder, boolean useFixedSize) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.assetNames = assetNames;
        this.folder = folder;
        this.useFixedSize = useFixedSize;
    }


    //HOLDER CLASS
    public static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        InputStream in = null;
        Drawable drawable;
        LinearLayout parentLayout;

        private ImageListAdapter adapter;


        public ImageViewHolder(View itemView, ImageListAdapter imgadapter) {
            super(itemView);
            itemView.setOnClickListener(this);
            adapter = imgadapter;
            imageView = (ImageView) itemView.findViewById(R.id.item_name);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentmain);
            // The row always fills the parent's width, whatever the inflated layout set.
            parentLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (adapter.useFixedSize) {
                // getDimension returns pixels as a float and the cast truncates, so 96.75 becomes
                // 96.
                imageView.getLayoutParams().height = (int) adapter.context.getResources().getDimension(R.dimen.height);

                imageView.getLayoutParams().width = (int) adapter.context.getResources().getDimension(R.dimen.width);
            }

        }

        public void loadImage(Context context, String folder, String assetName) {
            //Loads image as drawable from  assets folder
            try {
                in = context.getAssets().open(folder + "/" + assetName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            drawable = Drawable.createFromStream(in, null);
            try {
                // The stream is closed only after createFromStream has read from it.
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            imageView.setImageDrawable(drawable);

        }

        @Override
        public void onClick(View view) {
            OnItemClickListener listener = adapter.getItemClickListener();
            // Clicks do nothing until setItemClickListener supplies a listener. getAdapterPosition
            // can be RecyclerView.NO_POSITION when the item's position is not yet known.
            if (listener != null)
                listener.onItemClick(this, getAdapterPosition());

        }
    }

    //HOLDER CLASS


    @Override
    public int getItemCount() {
        return assetNames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ImageViewHolder) holder, position);
    }

    public void bindItem(ImageViewHolder holder, int position) {
        // Decoding happens on every bind, so scrolling back to a row decodes its asset again.
        holder.loadImage(context, folder, assetNames.get(position));
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


    public interface OnItemClickListener {
        public void onItemClick(ImageViewHolder holder, int position);
    }

    public ImageViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.layout_item1, parent, false), this);
    }

    public ImageListAdapter.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }
}
