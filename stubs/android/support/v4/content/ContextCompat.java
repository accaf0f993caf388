// Stands in for the Android support library class android.support.v4.content.ContextCompat, handing
// on to the framework class android.content.Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
