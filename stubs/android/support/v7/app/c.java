// Stands in for the Android support library class android.support.v7.app.AppCompatActivity
// (obfuscated c), handing on to the framework class android.app.Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.m;
import android.support.v7.widget.Toolbar;

public class c extends Activity {

    // getSupportFragmentManager
    public m g() {
        return new m(getFragmentManager());
    }

    // getSupportActionBar
    public a h() {
        // Never null here; with no action bar, the library returns null instead.
        return new a(getActionBar());
    }

    // setSupportActionBar
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // finish
    public void b() {
        finish();
    }
}
