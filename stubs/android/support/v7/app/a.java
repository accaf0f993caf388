// Stands in for the Android support library class android.support.v7.app.ActionBar (obfuscated a),
// handing on to the framework class android.app.ActionBar.
package android.support.v7.app;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a {
    private final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void b() {
        actionBar.show();
    }

    public void c() {
        actionBar.hide();
    }

    public void a(int titleId) {
        actionBar.setTitle(titleId);
    }

    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void a(Drawable indicator) {
        actionBar.setHomeAsUpIndicator(indicator);
    }
}
