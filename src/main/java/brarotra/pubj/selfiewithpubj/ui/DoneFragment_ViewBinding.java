/*
 * Wires a DoneFragment to its inflated layout in the ButterKnife pattern. The constructor fills
 * the fragment's imageView and tv_watch_video fields and routes clicks from seven views to
 * target.onViewClicked. unbind reverses all of this. Each view whose listener is set is kept in
 * its own field so that unbind can detach it without searching the layout again.
 */
package brarotra.pubj.selfiewithpubj.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import brarotra.pubj.selfiewithpubj.R;

public class DoneFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so it also records whether the bindings are still live.
     */
    private DoneFragment target;

    private View viewWatchVideo;

    private View viewFabBack;

    private View viewFabHome;

    private View viewShareInsta;

    private View viewShareWhatsapp;

    private View viewShareFacebook;

    private View viewShare;

    /**
     * Utils.findRequired... throws when an id is missing from source, using the description string
     * in its message, so a layout without any of these ids fails here at bind time. Bindings run
     * in a fixed order, and the first missing id stops the rest.
     */
    public DoneFragment_ViewBinding(final DoneFragment target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        // tv_watch_video is looked up once and serves both as the fragment field and as a click
        // source.
        View view = Utils.findRequiredView(source, R.id.tv_watch_video, "field 'tv_watch_video' and method 'onViewClicked'");
        target.tv_watch_video = Utils.castView(view, R.id.tv_watch_video, "field 'tv_watch_video'", TextView.class);
        viewWatchVideo = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, across every
        // view bound this way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The next six ids are click sources only and set no field on the fragment.
        view = Utils.findRequiredView(source, R.id.fabBack, "method 'onViewClicked'");
        viewFabBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fabHome, "method 'onViewClicked'");
        viewFabHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onViewClicked'");
        viewShareInsta = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onViewClicked'");
        viewShareWhatsapp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onViewClicked'");
        viewShareFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because target is already null. Fields are
     * cleared and listeners detached so the fragment and views no longer hold each other after the
     * view is destroyed.
     */
    public void unbind() {
        DoneFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageView = null;
        target.tv_watch_video = null;
        viewWatchVideo.setOnClickListener(null);
        viewWatchVideo = null;
        viewFabBack.setOnClickListener(null);
        viewFabBack = null;
        viewFabHome.setOnClickListener(null);
        viewFabHome = null;
        viewShareInsta.setOnClickListener(null);
        viewShareInsta = null;
        viewShareWhatsapp.setOnClickListener(null);
        viewShareWhatsapp = null;
        viewShareFacebook.setOnClickListener(null);
        viewShareFacebook = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
