// Stands in for the Android support library class android.support.v7.widget.GridLayoutManager:
// span items per row (vertical) or per column (horizontal) of the RecyclerView stand-in.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int span;

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        span = spanCount;
    }

    @Override
    int spanCount() {
        return span;
    }
}
