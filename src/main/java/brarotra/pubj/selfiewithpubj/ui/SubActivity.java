/*
 * Hosts a single fragment, chosen by the intent that started it, inside the main activity layout
 * and its toolbar.
 */
package brarotra.pubj.selfiewithpubj.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import brarotra.pubj.selfiewithpubj.R;
import brarotra.pubj.selfiewithpubj.base.HostActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows one fragment: the intent's action names its class and the intent's extras become its
 * arguments (see HostActivity.openSubActivity).
 */
public class SubActivity extends HostActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured font to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        a((Toolbar) findViewById(R.id.toolbar));
        // The action must be a fragment class name, and the extras become that fragment's
        // arguments. DoneTest builds such an intent with DoneFragment.createArguments.
        replaceFragment(getIntent().getAction(), null, getIntent().getExtras());
    }
}
