/*
 * Generated ButterKnife binder for a FontListAdapter.ViewHolder. The constructor copies the cont
 * and txt views from the row into the holder and sends clicks on cont to the holder's onClick, and
 * unbind undoes each of these.
 */
package brarotra.pubj.selfiewithpubj.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import brarotra.pubj.selfiewithpubj.R;

/**
 * Binding
 */
public class FontListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FontListAdapter.ViewHolder target;

  private View contView;

  public FontListAdapter$ViewHolder_ViewBinding(final FontListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    contView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
  }

  public void unbind() {
    FontListAdapter.ViewHolder target = this.target;
    // unbind works only once. target is set to null before the fields are cleared, so a second
    // call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.cont = null;
    target.txt = null;
    contView.setOnClickListener(null);
    contView = null;
  }
}
