package b.a.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the overscroll-decor helper (obfuscated as b.a.a.a.a.g): turns on the list's
 * over-scroll effect.
 */
public class g {

    public static void a(RecyclerView recyclerView, int orientation) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
