// Stands in for the Android support library class android.support.v4.view.ViewPager, handing on to
// the framework class android.widget.FrameLayout: it shows the adapter's current page, one at a time.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.q;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private q adapter;
    private int currentItem;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(q adapter) {
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null && adapter.b() > 0)
            adapter.instantiateItem(this, 0);
    }

    public q getAdapter() {
        return adapter;
    }

    // The page shows once the manager runs the transaction (after the main looper idles).
    public void setCurrentItem(int item) {
        // An item out of range is ignored here, where the library's ViewPager moves to the nearest
        // page.
        if (adapter == null || item == currentItem || item < 0 || item >= adapter.b())
            return;
        currentItem = item;
        adapter.instantiateItem(this, item);
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
