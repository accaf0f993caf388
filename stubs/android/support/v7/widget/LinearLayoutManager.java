// Stands in for the Android support library class android.support.v7.widget.LinearLayoutManager:
// one item per row (vertical) or per column (horizontal) of the RecyclerView stand-in.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final int orientation;

    /**
     * reverseLayout is ignored; the library would lay items out reversed.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    // Items per row (vertical) or per column (horizontal).
    int spanCount() {
        return 1;
    }
}
