/*
 * Connects HomeFrag's views to its fields and click handler. The constructor looks up btnFolder,
 * btnStart and btnRate, stores them in HomeFrag, and gives each of them, plus top_banner, a
 * debouncing listener that forwards to HomeFrag.onClick. It keeps its own references to all four
 * views so that unbind can detach their listeners and clear HomeFrag's fields.
 */
package brarotra.pubj.selfiewithpubj.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import brarotra.pubj.selfiewithpubj.R;

public class HomeFrag_ViewBinding implements Unbinder {
    private HomeFrag target;
    private View folderButton;
    private View startButton;
    private View rateButton;
    private View topBannerView;

    public HomeFrag_ViewBinding(final HomeFrag target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws if the id is missing from source; the quoted text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.btnFolder, "field 'btnFolder' and method 'onClick'");
        target.btnFolder = view;
        folderButton = view;
        // DebouncingOnClickListener ignores a click that follows another before clicks are
        // re-enabled on the main thread, and passes the rest to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onClick'");
        target.btnStart = view;
        startButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRate, "field 'btnRate' and method 'onClick'");
        target.btnRate = view;
        rateButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // top_banner has no field, only the handler, so HomeFrag sees it only through view.getId()
        // in dispatchClick.
        view = Utils.findRequiredView(source, R.id.top_banner, "method 'onClick'");
        topBannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because the first one set target to null.
     */
    public void unbind() {
        HomeFrag target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.btnFolder = null;
        target.btnStart = null;
        target.btnRate = null;
        // Removing the listeners means the views no longer hold a reference to HomeFrag through
        // them.
        folderButton.setOnClickListener(null);
        folderButton = null;
        startButton.setOnClickListener(null);
        startButton = null;
        rateButton.setOnClickListener(null);
        rateButton = null;
        topBannerView.setOnClickListener(null);
        topBannerView = null;
    }
}
