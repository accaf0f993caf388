/*
 * Runs a photo editing screen: a picked photo is decoded into an unfiltered source bitmap and a
 * displayed working copy, then the user can lay image and text stickers over it, recolor and
 * restyle text, and run colour filters on a background AsyncTask. The fields sourceBitmap,
 * photoBitmap, textMode, fontPath and viewSize are the state shared by the click handler, the
 * inner listener classes and FilterTask. Call order matters: onCreate sets imageSaver, handler and
 * screenWidth; onCreateView binds the views; onViewCreated wires adapters and listeners and may
 * call loadImage, which needs all of them. saveAndPublish captures the composed flMain view to a
 * file and passes the saved path to DoneFragment.
 */
package brarotra.pubj.selfiewithpubj.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.j;

import java.io.IOException;
import java.io.InputStream;

import org.a.s;

import brarotra.pubj.selfiewithpubj.GirlFriendApp;
import brarotra.pubj.selfiewithpubj.R;
import brarotra.pubj.selfiewithpubj.base.HostActivity;
import brarotra.pubj.selfiewithpubj.adapter.FontListAdapter;
import brarotra.pubj.selfiewithpubj.adapter.ImageListAdapter;
import brarotra.pubj.selfiewithpubj.adapter.PageAdapter;
import brarotra.pubj.selfiewithpubj.adapter.ResourceListAdapter;
import brarotra.pubj.selfiewithpubj.model.FilterHelper;
import brarotra.pubj.selfiewithpubj.model.FontAssets;
import brarotra.pubj.selfiewithpubj.model.PhotoTouchListener;
import brarotra.pubj.selfiewithpubj.utils.AppPrefs;
import brarotra.pubj.selfiewithpubj.utils.FilterSelectListener;
import brarotra.pubj.selfiewithpubj.utils.FontSelectListener;
import brarotra.pubj.selfiewithpubj.utils.ImageFileManager;
import brarotra.pubj.selfiewithpubj.utils.NetworkUtils;

public class EditFrag extends android.support.v4.app.Fragment {
    /**
     * The view fields below are injected by ButterKnife.bind in onCreateView, so they stay null
     * before that call and must not be used from onCreate.
     */
    @BindView(R.id.girlsrecycle)
    RecyclerView girlrecycle;
    @BindView(R.id.bottomSelectedLayout)
    LinearLayout bottomSelectedLayout;
    @BindView(R.id.filterrecycle)
    RecyclerView filterrecycle;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.colorSlider)
    ColorSeekBar mColorSeekBar;
    @BindView(R.id.stickerView)
    StickerView stickerView;
    @BindView(R.id.colorseek)
    RelativeLayout colorseek;
    @BindView(R.id.stickerview)
    LinearLayout stickerview;
    @BindView(R.id.textSelected)
    EditText textSelected;
    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.flMain)
    View flMain;
    @BindView(R.id.rvFonts)
    RecyclerView rvFonts;
    @BindView(R.id.lock)
    ImageView lock;
    @BindView(R.id.bottomActionButtons)
    View bottomActionButtons;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    /**
     * Taken from ImageFileManager.getInstance in onCreate; used to decode the photo, capture
     * flMain, save the bitmap and scan the saved file.
     */
    ImageFileManager imageSaver;
    /**
     * Unfiltered decode of the current photo; every FilterTask starts from it, so filters replace
     * one another instead of stacking, and saveAndPublish treats null here as no photo loaded.
     */
    Bitmap sourceBitmap;
    String imagePath;
    /**
     * screenWidth and screenHeight come from the display metrics in onCreate; girlIndex holds the
     * last tapped position in the girl grid.
     */
    int screenHeight, screenWidth, girlIndex;
    jp.co.cyberagent.android.gpuimage.a_2 gpuImage;
    /**
     * Bitmap shown in imageView: a mutable copy of sourceBitmap after loadImage, or the output of
     * the latest FilterTask that finished for the same photo.
     */
    Bitmap photoBitmap;
    ResourceListAdapter filterAdapter;
    /**
     * Set by the first back press that passes the panel check; resetBackFlag clears it 2000 ms
     * later.
     */
    boolean backPressed = false;
    /**
     * While true, loadImage and the lock button attach a PhotoTouchListener to imageView; the lock
     * button flips it and removes the listener when it becomes false.
     */
    boolean photoLocked = true;
    AppPrefs appPrefs;
    com.google.android.gms.ads.g interstitialAd;
    /**
     * Parallel to filterDrawableIds: the same index gives a filter label and its preview, and the
     * position reported to FilterSelectedListener becomes FilterTask's filterIndex. Both arrays
     * hold 18 entries and must keep the same length and order.
     */
    private final int[] filterNameIds = new int[]{
            R.string.filter_normal,
            R.string.filter_amaro,
            R.string.filter_rise,
            R.string.filter_hudson,
            R.string.filter_xproii,
            R.string.filter_sierra,
            R.string.filter_lomo,
            R.string.filter_earlybird,
            R.string.filter_sutro,
            R.string.filter_toaster,
            R.string.filter_brannan,
            R.string.filter_inkwell,
            R.string.filter_walden,
            R.string.filter_hefe,
            R.string.filter_valencia,
            R.string.filter_nashville,
            R.string.filter_1977,
            R.string.filter_lordkelvin};
    private final int[] filterDrawableIds = new int[]{
            R.drawable.filter0,
            R.drawable.filter1,
            R.drawable.filter2,
            R.drawable.filter3,
            R.drawable.filter4,
            R.drawable.filter5,
            R.drawable.filter6,
            R.drawable.filter7,
            R.drawable.filter8,
            R.drawable.filter9,
            R.drawable.filter10,
            R.drawable.filter11,
            R.drawable.filter12,
            R.drawable.filter13,
            R.drawable.filter14,
            R.drawable.filter15,
            R.drawable.filter16,
            R.drawable.filter17};
    /**
     * Built lazily on the first back press and reused, so repeated presses show the same Toast
     * instead of a new one each time.
     */
    private Toast toast;
    /**
     * Posted by onBackPressed so the second press only counts within the delay window.
     */
    private Runnable resetBackFlag = new Runnable() {
        @Override
        public void run() {
            backPressed = false;
        }
    };
    /**
     * Created in onCreate, so it posts to the thread that ran onCreate.
     */
    private Handler handler;
    /**
     * True after the Text button, so Done adds a new text sticker; StickerListener sets it false
     * when a text sticker is reported, so Done then edits the current sticker instead.
     */
    private boolean textMode;
    /**
     * Null until the first layout pass measures a view; once set, updateViewSizes resizes at once
     * instead of waiting for layout.
     */
    private Point viewSize;
    private StickerView.a_2 stickerListener = new StickerListener();

    /**
     * Each option passes its feature key to MainActivity.startFeature and closes the dialog, so
     * the fragment must be hosted by a MainActivity or the casts fail.
     */
    private void showSourceDialog() {
        final Dialog dialog = new Dialog(g());
        dialog.setContentView(R.layout.dialogview);
        TextView camera = (TextView) dialog.findViewById(R.id.camera);
        TextView gallery = (TextView) dialog.findViewById(R.id.gallery);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) g()).startFeature("CAMERA");
                dialog.dismiss();
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) g()).startFeature("PIP");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * apply text to sticker
     */
    private void applyTextToSticker() {
        // In text mode the trimmed input becomes a new sticker; otherwise only the current
        // sticker's text is replaced, and only when it is a j instance, so no sticker or another
        // sticker kind is left alone.
        if (textMode) {
            addTextSticker(textSelected.getText().toString().trim());
        } else {
            com.xiaopo.flying.sticker.g currentSticker = stickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof j) {
                j textSticker = ((j) currentSticker);
                textSticker.a(textSelected.getText().toString().trim());
                textSticker.b();
                stickerView.c(textSticker);
                stickerView.invalidate();
            }
        }
    }

    /**
     * With no connection the banner is hidden and no request is sent; otherwise the listener shows
     * it when its a() callback fires and hides it when a(int) fires.
     */
    private void setupAdView(View view) {
        final AdView adView = (AdView) view.findViewById(R.id.adView);

        if (!NetworkUtils.isConnected(g())) {
            adView.setVisibility(View.GONE);
            return;
        }
        c adRequest = new c.a().a();
        adView.setAdListener(new com.google.android.gms.ads.a() {
            @Override
            public void a() {
                adView.setVisibility(View.VISIBLE);
                super.a();
            }

            @Override
            public void a(int i) {
                adView.setVisibility(View.GONE);
                super.a(i);
            }
        });
        adView.a(adRequest);
    }

    /**
     * Resizing waits until the view has been laid out, because getWidth and getHeight are 0 before
     * that. The listener removes itself first so it runs once; the JELLY_BEAN branch only picks
     * the API name that exists on the device. All three views write the shared viewSize, so the
     * last one laid out decides the size used later.
     */
    private void resizeOnLayout(final View view) {
        if (view == null) {
            return;
        }
        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    viewSize = new Point(view.getWidth(), view.getHeight());
                    resizeView(view);
                }
            });
        }
    }

    /**
     * Fits a square of screenWidth into viewSize: screenWidth 1080 with viewSize 1080x900 gives a
     * 900x900 view.
     */
    private void resizeView(View view) {
        Point size = fitSize(new Point(screenWidth, screenWidth), viewSize);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size.x;
        params.height = size.y;
        view.setLayoutParams(params);
    }

    /**
     * Null or empty text adds nothing. A new sticker starts black, centred and in the first font
     * of FontAssets.fontPaths, which must not be empty; Done may then apply the picked colour and
     * font.
     */
    private void addTextSticker(String text) {
        if (!TextUtils.isEmpty(text)) {
            j sticker = new j(g());
            sticker.a(text);
            sticker.a(Color.BLACK);
            sticker.b();
            sticker.a(Typeface.createFromAsset(g().getAssets(), FontAssets.fontPaths.get(0)));
            sticker.a(Layout.Alignment.ALIGN_CENTER);
            stickerView.e(sticker);
        }
    }

    /**
     * Covers these five panels only; the caller decides when every panel is closed together.
     */
    private void setBottomPanelVisible(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        bottomSelectedLayout.setVisibility(vis);
        sliding_tabs.setVisibility(vis);
        filterrecycle.setVisibility(vis);
        girlrecycle.setVisibility(vis);
        stickerview.setVisibility(vis);
    }

    /**
     * Keeps the aspect ratio of size: width is tried at maxSize.x and, if the height overflows,
     * the height is capped and the width scaled down. Size 1080x1080 with max 1080x1600 gives
     * 1080x1080; with max 1080x900 the height 1080 overflows, so the result is 900x900. The
     * results are truncated to int.
     */
    public Point fitSize(Point size, Point maxSize) {
        float ratio = (float) size.x / size.y;
        float width = maxSize.x;
        float height = width / ratio;
        if (height > maxSize.y) {
            height = maxSize.y;
            width = height * ratio;
        }
        return new Point((int) width, (int) height);
    }

    /**
     * Sets up the bar and the done and delete buttons through HostActivity and MainActivity before
     * inflating; a new interstitial is loaded on every view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HostActivity) g()).h().b();
        ((HostActivity) g()).h().a(R.string.edit);
        ((HostActivity) g()).h().a(true);
        ((MainActivity) g()).setDoneVisible(true);
        ((MainActivity) g()).setDeleteVisible(false);
        ((MainActivity) g()).setDoneIcon(true);

        View view = inflater.inflate(R.layout.editfrag, container, false);
        ButterKnife.bind(this, view);
        loadFullAd();
        setupAdView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewpager.setAdapter(new PageAdapter(j(), g()));
        sliding_tabs.setupWithViewPager(viewpager);
        sliding_tabs.addOnTabSelectedListener(new TabChangeListener());


        // Sets icons from the application's drawables list on the first five tabs, so the pager
        // and that list must supply at least five entries each.
        for (int i = 0; i < 5; i++) {
            sliding_tabs.getTabAt(i).setIcon(((GirlFriendApp) g().getApplication()).drawables.get(i));
            TabLayout.Tab tab = sliding_tabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tabl);
            }
        }

        // On first creation viewSize is null, so the three views are resized after layout; a later
        // view for the same fragment reuses the cached size.
        updateViewSizes();

        stickerView.a(stickerListener);
        stickerView.setOnTouchListener(new StickerTouchListener());

        // Three-column grid of the app's girl files; a tap adds the matching asset as a sticker.
        girlrecycle.setLayoutManager(new GridLayoutManager(g(), 3));
        ImageListAdapter girlAdapter = new ImageListAdapter(g(), ((GirlFriendApp) g().getApplication()).girlFiles, "girl", true);
        girlAdapter.setItemClickListener(new GirlSelectedListener());
        girlrecycle.setAdapter(girlAdapter);
        // One GPU image object is shared by every FilterTask started from the filter list.
        gpuImage = new jp.co.cyberagent.android.gpuimage.a_2(g());
        filterrecycle.setLayoutManager(new LinearLayoutManager(g(), LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new ResourceListAdapter(g(),
                filterNameIds, filterDrawableIds,
                new FilterSelectedListener());

        filterrecycle.setAdapter(filterAdapter);


        rvFonts.setLayoutManager(new GridLayoutManager(g(), 2, GridLayoutManager.HORIZONTAL,
                false));
        rvFonts.setAdapter(new FontListAdapter(g(),
                new FontSelectedListener()));

        b.a.a.a.a.g.a(filterrecycle, 1);
        b.a.a.a.a.g.a(rvFonts, 1);

        // Colour bar positions run from 0 to 100, starting at 0.
        mColorSeekBar.setMaxPosition(100);
        mColorSeekBar.setColorBarPosition(0);


        mColorSeekBar.setOnColorChangeListener(new ColorChangeListener());

        // A photo handed over under "SELECTED_IMAGES" is shown at once; without one the source
        // dialog opens so an image is chosen before editing.
        String path = getArguments() != null ? getArguments().getString("SELECTED_IMAGES") : null;
        if (path != null)
            loadImage(path);
        else
            showSourceDialog();
    }

    /**
     * Public so the size can be reapplied from outside once views exist; before the first layout
     * it only registers listeners.
     */
    public void updateViewSizes() {
        if (viewSize == null) {
            resizeOnLayout(imageView);
            resizeOnLayout(stickerView);
            resizeOnLayout(flMain);
        } else {
            resizeView(imageView);
            resizeView(stickerView);
            resizeView(flMain);
        }
    }

    /**
     * An open panel is closed first and counts as the whole back press; stickerview is not part of
     * this check, only of the closing.
     */
    public void onBackPressed() {
        if (sliding_tabs.getVisibility() == View.VISIBLE || filterrecycle.getVisibility() == View.VISIBLE || girlrecycle.getVisibility() == View.VISIBLE || bottomSelectedLayout.getVisibility() == View.VISIBLE) {
            setBottomPanelVisible(false);
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(g(), R.string.pressBackAgainToLeaveThisPage,
                    Toast.LENGTH_SHORT);
        }
        toast.show();

        // A second back press within two seconds leaves the page
        if (backPressed) {
            g().g().b();
        } else {
            backPressed = true;
        }
        // Posted on every press that gets here, so the flag is cleared two seconds after a press.
        handler.postDelayed(resetBackFlag, 2000);
    }

    /**
     * Returns when no photo is loaded or when the progress bar is already visible, which serves as
     * the busy marker against a second save.
     */
    public void saveAndPublish() {
        stickerView.a(true);
        stickerView.b(false);
        if (sourceBitmap == null || progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        stickerView.b(false);
        // The capture and save run on the calling thread before the runnable; the runnable only
        // updates the UI with the result.
        final Bitmap bitmap = imageSaver.captureView(flMain);
        final String path = imageSaver.saveBitmap(bitmap, null);
        // The captured bitmap is only needed to write the file; the saved path is what is passed
        // on.
        bitmap.recycle();
        g().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                // A null path means saving failed: the progress bar is hidden and nothing else
                // happens. Otherwise the file is scanned, DoneFragment opens with the path, and
                // b() is called on interstitialAd when its a() returns true.
                if (path != null) {
                    imageSaver.scanFile(g(), path);
                    ((HostActivity) g()).openSubActivity(DoneFragment.class.getName(), DoneFragment.createArguments(path));
                    if (interstitialAd.a()) {
                        interstitialAd.b();
                    }
                }
            }
        });
    }

    /**
     * Hides only the sticker pager; the tabs keep their visibility.
     */
    public void hideStickerView() {
        stickerview.setVisibility(View.GONE);
    }

    /**
     * Loads an interstitial and shows it as soon as it is loaded.
     */
    public void loadFullAd() {
        final com.google.android.gms.ads.g interstitial = new com.google.android.gms.ads.g(g());
        interstitial.a(g().getResources().getString(R.string.ad_full_id));
        interstitial.a(new com.google.android.gms.ads.a() {
            @Override
            public void a() {
                super.a();

                if (interstitial.a()) {
                    interstitial.b();
                }
            }

            @Override
            public void a(int i) {
                super.a(i);
            }

            @Override
            public void c() {
                super.c();

            }
        });
        c adRequest = new c.a().a();
        interstitial.a(adRequest);

    }

    /**
     * The stream is closed right after Drawable.createFromStream has decoded it; the panels are
     * then hidden so the new sticker is not covered.
     */
    public void addAssetSticker(String assetPath) {
        InputStream inputStream = null;
        try {
            inputStream = g().getAssets().open(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        com.xiaopo.flying.sticker.d sticker = new com.xiaopo.flying.sticker.d(Drawable.createFromStream(inputStream, null));
        try {
            if (inputStream != null)
                inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        stickerView.e(sticker);
        bottomSelectedLayout.setVisibility(View.GONE);
        filterrecycle.setVisibility(View.GONE);
        girlrecycle.setVisibility(View.GONE);

    }

    /**
     * Needs onCreate to have run, since it uses imageSaver and screenWidth. Old bitmaps are
     * recycled before the new decode, and replacing sourceBitmap makes any running FilterTask's
     * source stale so its result is dropped. The displayed copy is made with isMutable true.
     */
    public void loadImage(String imagePath) {
        this.imagePath = imagePath;
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        if (photoBitmap != null && !photoBitmap.isRecycled()) {
            photoBitmap.recycle();
        }
        sourceBitmap = imageSaver.decodeBitmap(imagePath, screenWidth, screenWidth);
        photoBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        imageView.setImageBitmap(photoBitmap);
        imageView.setOnTouchListener(photoLocked ? new PhotoTouchListener() : null);
    }

    /**
     * Runs before onViewCreated, which may call loadImage, so these fields must be ready here.
     * screenWidth serves both as decode bound and as the square side for resizeView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageSaver = ImageFileManager.getInstance();
        handler = new Handler();
        appPrefs = AppPrefs.getInstance();
        DisplayMetrics metrics = new DisplayMetrics();
        g().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // Prepare the interstitial Ad
        interstitialAd = new com.google.android.gms.ads.g(g());
        interstitialAd.a(getResources().getString(R.string.ad_full_id));
        c adRequest = new c.a().a();
        interstitialAd.a(adRequest);

    }

    /**
     * Each panel button hides the other panels and then toggles its own; addphoto hides all of
     * them and reopens the source dialog.
     */
    @OnClick({R.id.addphoto, R.id.text, R.id.sticker, R.id.filter, R.id.girls, R.id.lock, R.id.done, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addphoto:
                girlrecycle.setVisibility(View.GONE);
                bottomSelectedLayout.setVisibility(View.GONE);
                filterrecycle.setVisibility(View.GONE);
                sliding_tabs.setVisibility(View.GONE);
                stickerview.setVisibility(View.GONE);
                showSourceDialog();
                break;
            case R.id.text:
                girlrecycle.setVisibility(View.GONE);
                filterrecycle.setVisibility(View.GONE);
                sliding_tabs.setVisibility(View.GONE);
                stickerview.setVisibility(View.GONE);
                // Starting text mode clears the input, so Done adds a fresh sticker instead of
                // editing the selected one.
                textMode = true;
                textSelected.setText("");
                textSelected.setHint(g().getResources().getString(R.string.publish_comment));
                if (bottomSelectedLayout.getVisibility() == View.VISIBLE) {
                    bottomSelectedLayout.setVisibility(View.GONE);
                } else {
                    bottomSelectedLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.sticker:
                girlrecycle.setVisibility(View.GONE);
                filterrecycle.setVisibility(View.GONE);
                bottomSelectedLayout.setVisibility(View.GONE);
                if (sliding_tabs.getVisibility() == View.VISIBLE) {
                    sliding_tabs.setVisibility(View.GONE);
                    stickerview.setVisibility(View.GONE);
                } else {
                    sliding_tabs.setVisibility(View.VISIBLE);
                    stickerview.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.filter:
                girlrecycle.setVisibility(View.GONE);
                bottomSelectedLayout.setVisibility(View.GONE);
                sliding_tabs.setVisibility(View.GONE);
                stickerview.setVisibility(View.GONE);
                if (filterrecycle.getVisibility() == View.VISIBLE) {
                    filterrecycle.setVisibility(View.GONE);
                } else {
                    filterrecycle.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.girls:
                bottomSelectedLayout.setVisibility(View.GONE);
                filterrecycle.setVisibility(View.GONE);
                sliding_tabs.setVisibility(View.GONE);
                stickerview.setVisibility(View.GONE);
                if (girlrecycle.getVisibility() == View.VISIBLE) {
                    girlrecycle.setVisibility(View.GONE);
                } else {
                    girlrecycle.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.lock:
                if (photoLocked) {
                    photoLocked = false;
                    lock.setImageResource(R.drawable.unlock_photo);
                    imageView.setOnTouchListener(null);
                } else {
                    photoLocked = true;
                    lock.setImageResource(R.drawable.lock_photo);
                    imageView.setOnTouchListener(new PhotoTouchListener());
                }
                break;
            case R.id.done:
                // The check uses the untrimmed text: input of only spaces passes it, and in text
                // mode addTextSticker then gets an empty string and adds nothing.
                if (!textSelected.getText().toString().equals("")) {
                    applyTextToSticker();
                    com.xiaopo.flying.sticker.g currentSticker = stickerView.getCurrentSticker();
                    if (currentSticker != null) {
                        if (currentSticker instanceof j) {
                            j textSticker = (j) currentSticker;
                            textSticker.a(mColorSeekBar.getColor());
                            // fontPath stays null until a font is picked; when set, it is
                            // reapplied here because a new text sticker always starts in the first
                            // font.
                            if (fontPath != null) {
                                textSticker.a(Typeface.createFromAsset(g().getAssets(), (String) fontPath));
                            }
                        }
                        // Updated and redrawn for any current sticker, text or not.
                        stickerView.c(currentSticker);
                        stickerView.invalidate();
                    }
                    bottomSelectedLayout.setVisibility(View.GONE);
                } else {
                    textSelected.setError("please enter text!!");
                }
                break;
            case R.id.cancel:
                bottomSelectedLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        stickerView.a(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The isRecycled checks avoid recycling a bitmap twice, for example one that loadImage has
     * already recycled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        if (photoBitmap != null && !photoBitmap.isRecycled()) {
            photoBitmap.recycle();
        }
    }

    /**
     * Last font asset path picked, stored as Object and cast to String when used; null means no
     * font picked yet.
     */
    Object fontPath = null;

    /**
     * Recolours a current text sticker live as the bar moves; a current sticker of another kind is
     * only redrawn. With no current sticker the input text takes the colour instead.
     */
    class ColorChangeListener implements ColorSeekBar.OnColorChangeListener {

        @Override
        public void onColorChangeListener(int color, int barPosition, int fractionBarPosition) {
            com.xiaopo.flying.sticker.g currentSticker = stickerView.getCurrentSticker();
            if (currentSticker != null) {
                if (currentSticker instanceof j) {
                    ((j) currentSticker).a(mColorSeekBar.getColor());
                }
                stickerView.c(currentSticker);
                stickerView.invalidate();
            } else {
                textSelected.setTextColor(mColorSeekBar.getColor());
            }
        }
    }

    /**
     * Only g reacts; the other callbacks are left empty.
     */
    class StickerListener implements StickerView.a_2 {
        @Override
        public void a(com.xiaopo.flying.sticker.g sticker) {
        }

        @Override
        public void b(com.xiaopo.flying.sticker.g sticker) {
        }

        @Override
        public void c(com.xiaopo.flying.sticker.g sticker) {
        }

        @Override
        public void d(com.xiaopo.flying.sticker.g sticker) {
        }

        @Override
        public void e(com.xiaopo.flying.sticker.g sticker) {
        }

        @Override
        public void f(com.xiaopo.flying.sticker.g sticker) {

        }

        /**
         * Switches Done to edit mode and loads the sticker's text into the input with the cursor
         * at its end.
         */
        @Override
        public void g(com.xiaopo.flying.sticker.g sticker) {
            if (sticker != null && sticker instanceof j) {
                textMode = false;
                String text = ((j) sticker).a();
                textSelected.setText(text);
                textSelected.setSelection(text.length());
            }
        }
    }

    /**
     * Every touch hides the sticker panel; returning false leaves the event unconsumed, so the
     * sticker view still handles its own dragging.
     */
    class StickerTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            stickerView.b(false);
            stickerview.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Remembers the path for Done and applies the font at once, to the current text sticker if
     * there is one, otherwise to the input field.
     */
    class FontSelectedListener implements FontSelectListener {
        @Override
        public void onFontSelected(Object path) {
            fontPath = path;
            com.xiaopo.flying.sticker.g currentSticker = stickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof j) {
                ((j) currentSticker).a(Typeface.createFromAsset(g().getAssets(), (String) path));
                stickerView.c(currentSticker);
                stickerView.invalidate();
            } else {
                textSelected.setTypeface(Typeface.createFromAsset(g().getAssets(), (String) path));
            }
        }
    }

    /**
     * Selecting or reselecting a tab always reopens the sticker pager.
     */
    class TabChangeListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            stickerview.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            stickerview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The position picks the file name, and the asset path is "girl/" plus that name, for example
     * the third file for position 2.
     */
    class GirlSelectedListener implements ImageListAdapter.OnItemClickListener {
        @Override
        public void onItemClick(ImageListAdapter.ImageViewHolder holder, int position) {
            girlIndex = position;
            addAssetSticker("girl/" + ((GirlFriendApp) g().getApplication()).girlFiles.get(girlIndex));

        }
    }

    /**
     * Each tap starts a new task. With AsyncTask.execute on the default serial executor the tasks
     * run in tap order, and the last one to finish sets the picture.
     */
    class FilterSelectedListener implements FilterSelectListener {
        @Override
        public void onFilterSelected(int position) {
            new FilterTask(position, progressBar, gpuImage, imageView).execute();
        }
    }

    /**
     * Filters a copy of the photo off the UI thread and shows it when done, keeping the result
     * only if the same photo is still loaded.
     */
    private class FilterTask extends AsyncTask<Void, Void, Void> {
        int filterIndex;
        jp.co.cyberagent.android.gpuimage.a_2 gpuImage;
        AVLoadingIndicatorView loadingView;
        ImageView targetView;
        // Read on the UI thread when the task is made; the result is kept only for this photo.
        Bitmap source = sourceBitmap, filtered;
        /**
         * The views and the GPU image object come in as arguments, so the task draws only on what
         * it was given.
         */
        public FilterTask(int filterIndex, AVLoadingIndicatorView loadingView, jp.co.cyberagent.android.gpuimage.a_2 gpuImage, ImageView target) {
            super();
            this.filterIndex = filterIndex;
            this.loadingView = loadingView;
            this.gpuImage = gpuImage;
            this.targetView = target;
        }

        /**
         * Runs on the background thread. filtered written here becomes photoBitmap on the UI
         * thread when the task finishes, unless another photo was loaded meanwhile.
         */
        protected Void applyFilter(Void... params) {
            // With no photo nothing runs and filtered stays null, so showResult just shows the
            // current photoBitmap again.
            if (source != null) {
                try {
                    s gpuImageFilter = FilterHelper.createFilter(g()
                            , filterIndex);
                    // Only a copy of source is given to gpuImage, so sourceBitmap itself never
                    // goes in and stays unfiltered for the next filter.
                    gpuImage.a(source.copy(source.getConfig(), false));
                    // A null filter, or any Throwable caught below, leaves filtered null and the
                    // displayed picture unchanged.
                    if (gpuImageFilter != null) {
                        gpuImage.a(gpuImageFilter);
                        filtered = gpuImage.b();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Delegates to applyFilter so the work lives in one named method.
            return applyFilter();
        }

        /**
         * Called from onPostExecute on the UI thread. The reference check keeps a late result from
         * replacing the picture after loadImage has swapped in another photo.
         */
        protected void showResult(Void result) {
            super.onPostExecute(result);
            loadingView.a();
            if (filtered != null && source == sourceBitmap)
                photoBitmap = filtered;
            targetView.setImageBitmap(photoBitmap);
        }

        @Override
        protected void onPostExecute(Void result) {
            showResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.b();
        }
    }
}
