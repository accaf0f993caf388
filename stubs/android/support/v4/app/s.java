// Stands in for the Android support library class android.support.v4.app.FragmentTransaction,
// handing on to the framework class android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class s {
    private final FragmentTransaction transaction;

    public s(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    // remove
    public s a(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    // setCustomAnimations
    public s a(int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    // replace
    public s b(int containerId, Fragment fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    // addToBackStack
    public s a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    // commit
    public int c() {
        return transaction.commit();
    }

    // commitAllowingStateLoss
    public int d() {
        return transaction.commitAllowingStateLoss();
    }
}
