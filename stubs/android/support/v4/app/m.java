// Stands in for the Android support library class android.support.v4.app.FragmentManager (obfuscated
// m), handing on to the framework class android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class m {
    private final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }

    // findFragmentByTag
    public Fragment a(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }

    // beginTransaction
    public s a() {
        return new s(manager.beginTransaction());
    }

    // popBackStack
    public void b() {
        manager.popBackStack();
    }
}
