/*
 * RecyclerView adapter that shows one image per drawable id in resourceIds, each inside a card.
 * Tapping a card stores its position as selectedPosition, asks the RecyclerView to rebind the old
 * and new positions, and passes the position to the FilterSelectListener.
 */
package brarotra.pubj.selfiewithpubj.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import brarotra.pubj.selfiewithpubj.R;
import brarotra.pubj.selfiewithpubj.utils.FilterSelectListener;

public class ResourceListAdapter extends RecyclerView.Adapter {
    private Context context;
    private int[] resourceIds;

    FilterSelectListener listener;
    /**
     * Starts at 0, so the first tap always refreshes position 0 as the previous selection.
     */
    int selectedPosition = 0;
    int []extraIds;

    public ResourceListAdapter(Context context,int[] extraIds, int[] resourceIds, FilterSelectListener 
            mfilterSelectListener) {
        this.context = context;
        this.resourceIds = resourceIds;
        this.listener = mfilterSelectListener;
        this.extraIds=extraIds;
    }

    public static class ResourceViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CardView cardView;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
        }
    }

    @Override
    public int getItemCount() {
        //return total number of resources
        return resourceIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindResource((ResourceListAdapter.ResourceViewHolder) holder, position);
    }

    public void bindResource(final ResourceListAdapter.ResourceViewHolder holder, final int position) {
        holder.imageView.setImageResource(resourceIds[position]);

        //handling onclick listener from cardview
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //refresh the previously and the newly selected item
                notifyItemChanged(selectedPosition);
                // The old position must be notified before it is overwritten. Moving from 2 to 5
                // notifies 2, then 5, and tapping the selected item notifies the same position
                // twice.
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
                listener.onFilterSelected(position);
            }
        });
    }

    public ResourceListAdapter.ResourceViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflates bottomview_item3 with the adapter's context rather than the parent's.
        return new ResourceListAdapter.ResourceViewHolder(
                LayoutInflater.from(context).inflate(R.layout.bottomview_item3, parent, false));
    }
}
