/*
 * Binds an EditFrag to its layout in the ButterKnife pattern, filling sixteen fields and routing
 * eight clickable views to target.onViewClicked. The constructor looks up every required id in
 * source, checks its type where one is given, and keeps each click source in a private field.
 * unbind nulls the fragment fields and detaches those listeners, and a second call throws.
 */
package brarotra.pubj.selfiewithpubj.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.StickerView;

import brarotra.pubj.selfiewithpubj.R;

public class EditFrag_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses that to detect a repeated call.
     */
    private EditFrag target;

    private View viewLock;

    private View viewText;

    private View viewCancel;

    private View viewDone;

    private View viewAddphoto;

    private View viewGirls;

    private View viewFilter;

    private View viewSticker;

    public EditFrag_ViewBinding(final EditFrag target, View source) {
        this.target = target;

        // bottomActionButtons and flMain are bound as plain View with no type check; the other
        // fields are cast to the class given in the call, which throws if the layout holds another
        // type.
        target.bottomActionButtons = Utils.findRequiredView(source, R.id.bottomActionButtons, "field 'bottomActionButtons'");
        target.colorseek = Utils.findRequiredViewAsType(source, R.id.colorseek, "field 'colorseek'", RelativeLayout.class);
        target.filterrecycle = Utils.findRequiredViewAsType(source, R.id.filterrecycle, "field 'filterrecycle'", RecyclerView.class);
        target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
        // The field girlrecycle is read from the id girlsrecycle; field and id names differ, so a
        // rename must change both sides separately.
        target.girlrecycle = Utils.findRequiredViewAsType(source, R.id.girlsrecycle, "field 'girlrecycle'", RecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        // lock is the one view here that is both a fragment field and a click source.
        View view = Utils.findRequiredView(source, R.id.lock, "field 'lock' and method 'onViewClicked'");
        target.lock = Utils.castView(view, R.id.lock, "field 'lock'", ImageView.class);
        viewLock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field mColorSeekBar comes from R.id.colorSlider, while the field colorseek comes
        // from R.id.colorseek; these are different views.
        target.mColorSeekBar = Utils.findRequiredViewAsType(source, R.id.colorSlider, "field 'mColorSeekBar'", ColorSeekBar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
        target.sliding_tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);
        // stickerView and stickerview are two distinct fields whose ids differ only in case: the
        // first is a StickerView, the second a LinearLayout.
        target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
        target.stickerview = Utils.findRequiredViewAsType(source, R.id.stickerview, "field 'stickerview'", LinearLayout.class);
        target.bottomSelectedLayout = Utils.findRequiredViewAsType(source, R.id.bottomSelectedLayout, "field 'bottomSelectedLayout'", LinearLayout.class);
        target.textSelected = Utils.findRequiredViewAsType(source, R.id.textSelected, "field 'textSelected'", EditText.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // From here on, text, cancel, done, addphoto, girls, filter and sticker are click sources
        // only, with no fragment field.
        view = Utils.findRequiredView(source, R.id.text, "method 'onViewClicked'");
        viewText = view;
        // Each click is wrapped in DebouncingOnClickListener, so a quick second tap on any bound
        // view is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.done, "method 'onViewClicked'");
        viewDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.addphoto, "method 'onViewClicked'");
        viewAddphoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.girls, "method 'onViewClicked'");
        viewGirls = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter, "method 'onViewClicked'");
        viewFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sticker, "method 'onViewClicked'");
        viewSticker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Fields are nulled before the listeners are detached; every view field used here was set in
     * the constructor, so none is null on the first call.
     */
    public void unbind() {
        EditFrag target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.bottomActionButtons = null;
        target.colorseek = null;
        target.filterrecycle = null;
        target.flMain = null;
        target.girlrecycle = null;
        target.imageView = null;
        target.lock = null;
        target.mColorSeekBar = null;
        target.progressBar = null;
        target.rvFonts = null;
        target.sliding_tabs = null;
        target.stickerView = null;
        target.stickerview = null;
        target.bottomSelectedLayout = null;
        target.textSelected = null;
        target.viewpager = null;
        // Each listener is detached before its field is cleared, so the view no longer holds a
        // reference back into target.
        viewLock.setOnClickListener(null);
        viewLock = null;
        viewText.setOnClickListener(null);
        viewText = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewDone.setOnClickListener(null);
        viewDone = null;
        viewAddphoto.setOnClickListener(null);
        viewAddphoto = null;
        viewGirls.setOnClickListener(null);
        viewGirls = null;
        viewFilter.setOnClickListener(null);
        viewFilter = null;
        viewSticker.setOnClickListener(null);
        viewSticker = null;
    }
}
