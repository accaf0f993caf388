// Stands in for the Android support library class android.support.v7.widget.RecyclerView, handing on
// to the framework classes FrameLayout, ScrollView, HorizontalScrollView and LinearLayout: every item
// the adapter gives is laid out at once, in the layout manager's rows or columns, and scrolls.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null)
            this.adapter.attachedView = null;
        this.adapter = adapter;
        if (adapter != null)
            adapter.attachedView = this;
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    // Creates and binds a holder for every item. Vertical: rows of span cells in a ScrollView;
    // horizontal: columns of span cells, filled top to bottom, in a HorizontalScrollView.
    void rebuild() {
        removeAllViews();
        holders.clear();
        // Any layout manager other than LinearLayoutManager or its subclasses leaves the view
        // empty, where the library lays out with any manager.
        if (adapter == null || !(layoutManager instanceof LinearLayoutManager))
            return;
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        boolean vertical = manager.orientation == LinearLayoutManager.VERTICAL;
        // A span below 1 is taken as 1 here; the library's GridLayoutManager throws for it.
        int span = Math.max(1, manager.spanCount());
        Context context = getContext();

        FrameLayout scroller = vertical ? new ScrollView(context) : new HorizontalScrollView(context);
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        scroller.addView(lines, vertical
                ? new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout line = null;
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            if (i % span == 0) {
                line = new LinearLayout(context);
                if (vertical) {
                    line.setOrientation(LinearLayout.HORIZONTAL);
                    line.setWeightSum(span);
                    lines.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                } else {
                    line.setOrientation(LinearLayout.VERTICAL);
                    lines.addView(line, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                }
            }
            FrameLayout itemParent = new FrameLayout(context);
            line.addView(itemParent, vertical
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The view type is always 0, as this Adapter has no getItemViewType; the library
            // passes the adapter's type for each position.
            ViewHolder holder = adapter.onCreateViewHolder(itemParent, 0);
            itemParent.addView(holder.itemView);
            holders.add(holder);
            bind(i);
        }
    }

    // Binds the holder shown at position again.
    void bind(int position) {
        if (position < 0 || position >= holders.size())
            return;
        ViewHolder holder = holders.get(position);
        holder.adapterPosition = position;
        adapter.onBindViewHolder(holder, position);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView attachedView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            if (attachedView != null)
                attachedView.rebuild();
        }

        public final void notifyItemChanged(int position) {
            if (attachedView != null)
                attachedView.bind(position);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private int adapterPosition = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return adapterPosition;
        }
    }

    public abstract static class LayoutManager {
    }
}
