// Stands in for the Android support library class android.support.v4.app.FragmentPagerAdapter
// (obfuscated q), handing on to the framework fragment manager wrapped by m.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class q {
    private final m manager;

    public q(m manager) {
        this.manager = manager;
    }

    // getItem
    public abstract Fragment a(int position);

    // getCount
    public abstract int b();

    // getPageTitle
    public CharSequence c(int position) {
        return null;
    }

    // Shows the item at position in the container, in place of the one shown before.
    public Fragment instantiateItem(ViewGroup container, int position) {
        // Calls a(position) every time and replaces the container's fragment, where the library
        // reuses pages it already added.
        Fragment item = a(position);
        manager.a().b(container.getId(), item, null).c();
        return item;
    }
}
