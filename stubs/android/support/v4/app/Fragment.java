// Stands in for the Android support library class android.support.v4.app.Fragment, handing on to
// the framework class android.app.Fragment.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    // instantiate
    public static Fragment a(Context context, String className, Bundle args) {
        return (Fragment) instantiate(context, className, args);
    }

    // getActivity
    public android.support.v7.app.c g() {
        return (android.support.v7.app.c) getActivity();
    }

    // getResources
    public Resources h() {
        return getResources();
    }

    // getArguments
    public Bundle c() {
        return getArguments();
    }

    // setArguments
    public void b(Bundle args) {
        setArguments(args);
    }

    // getChildFragmentManager
    public m j() {
        return new m(getChildFragmentManager());
    }

    // getParentFragment
    public Fragment l() {
        return (Fragment) getParentFragment();
    }

    // isVisible
    public boolean n() {
        return isVisible();
    }

    // getString
    public String a(int resId) {
        return getString(resId);
    }

    // startActivity
    public void a(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        r();
    }

    @Override
    public void onPause() {
        super.onPause();
        u();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        v();
    }

    // Hooks called from onCreate, onResume, onPause and onDestroy.
    public void f(Bundle savedInstanceState) {
    }

    public void r() {
    }

    public void u() {
    }

    public void v() {
    }
}
