/*
 * Shows one finished image, whose file path comes in through the arguments built by
 * createArguments, and offers share, home, store and watch-video actions, with banner and
 * interstitial ads loaded when the view is created. onCreate must run first: it reads imagePath
 * and fetches the AppPrefs and EditorHelper singletons, which onViewCreated, dispatchClick and the
 * refresher all use. Clicks enter through onViewClicked, pass through clickHandler.animateClick,
 * and reach a switch on the view id. A Runnable posted on handler reschedules itself until
 * onDestroyView removes it. The watch-video path shows a progress dialog until the rewarded load
 * reports back, and on failure it calls loadInterstitialAd.
 */
package brarotra.pubj.selfiewithpubj.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c;
import com.google.android.gms.ads.g;

import brarotra.pubj.selfiewithpubj.R;
import brarotra.pubj.selfiewithpubj.base.HostActivity;
import brarotra.pubj.selfiewithpubj.utils.AppPrefs;
import brarotra.pubj.selfiewithpubj.utils.EditorHelper;
import brarotra.pubj.selfiewithpubj.utils.FontSelectListener;
import brarotra.pubj.selfiewithpubj.utils.ImageFileManager;
import brarotra.pubj.selfiewithpubj.utils.NetworkUtils;

public class DoneFragment extends Fragment {

    View rootView;
    /**
     * Kept in a field so onDestroyView can pass this same instance to removeCallbacks; a different
     * Runnable would not cancel the loop.
     */
    Runnable videoRefresher;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the fragment.
     */
    final Handler handler = new Handler();
    private String imagePath;
    private AppPrefs shareHelper;
    private EditorHelper clickHandler;
    /**
     * Stored in a field because the anonymous listener reads it inside its load callback.
     */
    com.google.android.gms.ads.reward.b rewardedAd;
    /**
     * Each of the listener callbacks a(), d() and a(int) checks it for null and for isShowing
     * before dismissing, so any of them may fire first, or none.
     */
    ProgressDialog progressDialog;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_watch_video)
    TextView tv_watch_video;

    /**
     * The listener is attached before the load request further down, so it is in place when
     * rewardedAd.a(id, request) is issued. Every call creates and shows a new dialog and replaces
     * rewardedAd.
     */
    private void showRewardedVideo() {
        progressDialog = new ProgressDialog(g());
        progressDialog.setMessage("please wait...");
        progressDialog.show();
        rewardedAd = com.google.android.gms.ads.h.a(g());
        rewardedAd.a(new com.google.android.gms.ads.reward.c() {

            @Override
            public void a() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Show the rewarded video once loaded, otherwise fall back to an interstitial
                if (rewardedAd.a()) {
                    rewardedAd.b();
                } else {
                    loadInterstitialAd();
                }
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
            }

            // Only ends the wait, with no interstitial fallback, unlike a() and a(int).
            @Override
            public void d() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void e() {
            }

            @Override
            public void f() {
            }

            // The reward argument is ignored, so nothing is granted here.
            @Override
            public void a(com.google.android.gms.ads.reward.a reward) {

            }

            @Override
            public void a(int i) {
                // When the load fails with code i, end the wait and fall back to an interstitial.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                loadInterstitialAd();

            }

        });
        rewardedAd.a("ca-app-pub-3940256099942544/5224354917",
                new c.a().a());
    }

    /**
     * The key "frameLayout" must match the one read in onCreate. The value is the image file
     * path, not a layout.
     */
    public static Bundle createArguments(String path) {
        Bundle args = new Bundle();
        args.putString("frameLayout", path);
        return args;
    }

    /**
     * When NetworkUtils reports no connection, adView is hidden and no request is made. Otherwise
     * the view keeps its layout visibility until the listener shows it on a() or hides it on
     * a(int).
     */
    private void loadBannerAd(View rootView) {
        final AdView adView = (AdView) rootView.findViewById(R.id.adView);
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
            public void a(int errorCode) {
                adView.setVisibility(View.GONE);
                super.a(errorCode);
            }

        });
        adView.a(adRequest);
    }

    /**
     * The action runs only when clickHandler calls back onFontSelected; the value argument is
     * ignored and the branch is chosen by view.getId(). For example, a tap on R.id.share calls
     * shareImage with a null view, while the three other share branches pass the tapped view.
     */
    private void dispatchClick(final View view) {
        clickHandler.animateClick(view, new FontSelectListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onFontSelected(Object value) {
                switch (view.getId()) {
                    case R.id.share:
                        shareHelper.shareImage(g(), imagePath, null);
                        break;
                    case R.id.shareFacebook:
                        shareHelper.shareToFacebook(g(), imagePath, view);
                        break;
                    case R.id.shareInsta:
                        shareHelper.shareToInstagram(g(), imagePath, view);
                        break;
                    case R.id.sharewhatsapp:
                        shareHelper.shareToWhatsapp(g(), imagePath, view);
                        break;
                    case R.id.fabHome: {
                        Intent home = new Intent(g(), MainActivity.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task,
                        // the activities above it are finished rather than a second copy being
                        // stacked.
                        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        g().startActivity(home);
                        break;
                    }
                    case R.id.fabBack: {
                        // The store scheme is tried first; if no activity handles it,
                        // ActivityNotFoundException sends the same package id to the web address
                        // instead.
                        try {
                            Uri uri = Uri.parse("market://details?id=" + g().getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException anfe) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + g().getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }
                        break;
                    }
                    case R.id.tv_watch_video:
                        showRewardedVideo();
                        break;

                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ((HostActivity) g()).h().c();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.frag_done, container, false);
        // Must follow the inflate, since imageView and tv_watch_video are looked up in rootView;
        // the refresher below depends on tv_watch_video.
        ButterKnife.bind(this, rootView);
        loadInterstitialAd();
        loadBannerAd(rootView);

        // Refreshes the watch-video label every two seconds until the view is destroyed
        videoRefresher = new Runnable() {
            @Override public void run() {
                // Any exception from refreshView is swallowed, and finally reschedules the
                // Runnable regardless, so one failure does not stop the loop.
                try {
                    clickHandler.refreshView(tv_watch_video);
                } catch (Exception e) {
                }
                finally {
                    handler.postDelayed(this, 2000);
                }
            }
        };

        // The first run happens as soon as the Looper reaches it; later runs follow every 2000 ms.
        handler.post(videoRefresher);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super means no pending run reaches tv_watch_video after the view is
        // torn down.
        handler.removeCallbacks(videoRefresher);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageFileManager imageFileManager = ImageFileManager.getInstance();
        // imagePath was set in onCreate, which the fragment lifecycle runs before onViewCreated.
        imageView.setImageBitmap(imageFileManager.decodeBitmap(imagePath, 500, 500));
    }

    /**
     * Each call builds a new instance, so one call from onCreateView plus one per failed rewarded
     * load can each show an interstitial. In a(), b() is called only when interstitialAd.a()
     * returns true.
     */
    public void loadInterstitialAd() {
        final g interstitialAd = new g(g());
        // The unit id comes from the R.string.ad_full_id resource rather than from a literal.
        interstitialAd.a(g().getResources().getString(R.string.ad_full_id));
        interstitialAd.a(new com.google.android.gms.ads.a() {
            @Override
            public void a() {
                super.a();
                if (interstitialAd.a()) {
                    interstitialAd.b();
                }
            }

            @Override
            public void a(int errorCode) {
                super.a(errorCode);
            }

            @Override
            public void c() {
                super.c();
            }
        });
        c adRequest = new c.a().a();
        interstitialAd.a(adRequest);
    }

    /**
     * getArguments() is null unless arguments were set, so this fragment must be created with
     * createArguments(path) or a Bundle that uses the same key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getArguments().getString("frameLayout");
        shareHelper = AppPrefs.getInstance();
        clickHandler = EditorHelper.getInstance();
    }

    /**
     * All seven ids reach this method through DoneFragment_ViewBinding, which wraps each in a
     * DebouncingOnClickListener.
     */
    @OnClick({R.id.tv_watch_video, R.id.fabBack, R.id.fabHome, R.id.shareInsta, R.id.sharewhatsapp,
            R.id.shareFacebook, R.id.share})
    public void onViewClicked(View view) {
        // Clicks are dropped while clickHandler.isAnimating is set.
        if (!clickHandler.isAnimating)
            dispatchClick(view);
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
