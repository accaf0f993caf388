// Stands in for the Android support library class android.support.v4.app.Fragment, handing on to
// the framework class android.app.Fragment.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    public static Fragment instantiate(Context context, String className, Bundle args) {
        return (Fragment) android.app.Fragment.instantiate(context, className, args);
    }

    // getActivity
    public android.support.v7.app.c g() {
        return (android.support.v7.app.c) getActivity();
    }

    // getChildFragmentManager
    public m j() {
        // A new m on every call, where the library returns the same manager each time.
        return new m(getChildFragmentManager());
    }
}
