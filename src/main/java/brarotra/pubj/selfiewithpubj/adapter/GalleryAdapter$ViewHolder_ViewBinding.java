/*
 * Generated ButterKnife binder for a GalleryAdapter.ViewHolder. The constructor fills the holder's
 * cont, imageView and viewAlpha fields from the row. It also wires a debounced click and a long
 * click on cont to the holder's methods, and unbind clears the fields and both listeners.
 */
package brarotra.pubj.selfiewithpubj.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import brarotra.pubj.selfiewithpubj.R;

/**
 * GalleryAdapter Binding
 */
public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryAdapter.ViewHolder target;

  private View contView;

  public GalleryAdapter$ViewHolder_ViewBinding(final GalleryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.cont, "field 'cont', method 'onClick', and method 'onLongClick'");
    target.cont = view;
    contView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The holder's result tells Android whether the long press was consumed. GalleryAdapter's
        // onLongClick always returns true, so no click follows it.
        return target.onLongClick(v);
      }
    });
    target.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.viewAlpha = butterknife.internal.Utils.findRequiredView(source, R.id.view_alpha, "field 'viewAlpha'");
  }

  public void unbind() {
    GalleryAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.cont = null;
    target.imageView = null;
    target.viewAlpha = null;
    contView.setOnClickListener(null);
    contView.setOnLongClickListener(null);
    contView = null;
  }
}
