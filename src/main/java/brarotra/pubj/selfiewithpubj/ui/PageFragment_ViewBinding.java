/*
 * Binds PageFragment's rvstickers to R.id.rvstickers and clears the field on unbind; a second
 * unbind throws IllegalStateException.
 */
package brarotra.pubj.selfiewithpubj.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import brarotra.pubj.selfiewithpubj.R;

public class PageFragment_ViewBinding implements Unbinder {
    private PageFragment target;

    public PageFragment_ViewBinding(PageFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RecyclerView.
        target.rvstickers = Utils.findRequiredViewAsType(source, R.id.rvstickers, "field 'rvstickers'", RecyclerView.class);
    }

    public void unbind() {
        PageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvstickers = null;
    }
}
