// Stands in for the design support library class android.support.design.widget.TabLayout, handing on
// to the framework class android.widget.LinearLayout: a row of tabs, one per ViewPager page.
package android.support.design.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.q;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabSelectedListener listener;
    private int selectedIndex;

    public TabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    // One tab per adapter page, titled by the adapter; the pager's current page is selected.
    public void setupWithViewPager(ViewPager viewPager) {
        // No listener is put on the pager, so a page change made through the pager itself leaves
        // the selected tab as it was; the library's TabLayout follows the pager's page.
        this.viewPager = viewPager;
        removeAllViews();
        tabs.clear();
        q adapter = viewPager.getAdapter();
        if (adapter == null)
            return;
        selectedIndex = viewPager.getCurrentItem();
        for (int i = 0; i < adapter.b(); i++) {
            Tab tab = new Tab(i, adapter.c(i));
            tabs.add(tab);
            addView(tab.tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tab.tabView.setSelected(i == selectedIndex);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Only the last listener added is kept, unlike the library's TabLayout, which calls every
        // listener added.
        this.listener = listener;
    }

    public Tab getTabAt(int index) {
        if (index < 0 || index >= tabs.size())
            return null;
        return tabs.get(index);
    }

    // A tap on a tab: reselected, or unselect the old one, show the page and select the new one.
    void select(Tab tab) {
        if (tab.index == selectedIndex) {
            if (listener != null)
                listener.onTabReselected(tab);
            return;
        }
        Tab old = getTabAt(selectedIndex);
        if (old != null)
            old.tabView.setSelected(false);
        selectedIndex = tab.index;
        tab.tabView.setSelected(true);
        viewPager.setCurrentItem(tab.index);
        if (listener != null) {
            if (old != null)
                listener.onTabUnselected(old);
            listener.onTabSelected(tab);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    // Tab: its view holds an @android:id/icon ImageView and a title, or a custom view.
    public class Tab {
        private final int index;
        private final FrameLayout tabView;
        private Drawable icon;

        Tab(int index, CharSequence title) {
            this.index = index;
            Context context = getContext();
            tabView = new FrameLayout(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            ImageView iconView = new ImageView(context);
            iconView.setId(android.R.id.icon);
            content.addView(iconView);
            TextView titleView = new TextView(context);
            titleView.setId(android.R.id.text1);
            titleView.setText(title);
            content.addView(titleView);
            tabView.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(Tab.this);
                }
            });
        }

        public Tab setIcon(Drawable icon) {
            this.icon = icon;
            showIcon();
            return this;
        }

        // The layout is inflated into the tab in place of its content.
        public Tab setCustomView(int layoutResId) {
            tabView.removeAllViews();
            tabView.addView(LayoutInflater.from(getContext()).inflate(layoutResId, tabView, false));
            showIcon();
            return this;
        }

        private void showIcon() {
            ImageView iconView = (ImageView) tabView.findViewById(android.R.id.icon);
            if (iconView != null)
                iconView.setImageDrawable(icon);
        }
    }
}
