/*
 * Binds GalleryFragment's recyclerView and txtEmpty from the inflated layout, throwing when either
 * id is missing or has the wrong type, and clears them on unbind.
 */
package brarotra.pubj.selfiewithpubj.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import brarotra.pubj.selfiewithpubj.R;

public class GalleryFragment_ViewBinding implements Unbinder {
    private GalleryFragment target;

    public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException, because target is already null.
     */
    public void unbind() {
        GalleryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.txtEmpty = null;
    }
}
