/*
 * Builds the home screen: three buttons and a top banner whose taps pass through clickGuard's
 * click animation, and a horizontal list of other apps fetched as JSON over HTTP when the device
 * is online. onCreateView inflates and binds the views, then setupRecyclerView starts loadAppList,
 * whose success callback parses the response and installs an AppAdapter. appUrlPrefix is shared:
 * loadAppList fills it and uses it for the list request, and the adapter reuses it to build icon
 * URLs. MainActivity sends back presses to confirmExit, which uses backPressed, a Handler and a
 * delayed reset task so that a second press within two seconds calls g().b().
 */
package brarotra.pubj.selfiewithpubj.ui;

import cz.msebera.android.httpclient.Header;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.util.List;

import brarotra.pubj.selfiewithpubj.R;
import brarotra.pubj.selfiewithpubj.base.HostActivity;
import brarotra.pubj.selfiewithpubj.model.AppItem;
import brarotra.pubj.selfiewithpubj.model.AppListResponse;
import brarotra.pubj.selfiewithpubj.utils.EditorHelper;
import brarotra.pubj.selfiewithpubj.utils.FontSelectListener;
import brarotra.pubj.selfiewithpubj.utils.NetworkUtils;
import brarotra.pubj.selfiewithpubj.utils.UrlDecoder;

public class HomeFrag extends Fragment {

    /**
     * Set from the parsed response and handed to the adapter; null until a response with status 1
     * arrives.
     */
    List<AppItem> apps;
    /**
     * Base URL decoded in loadAppList, used for the list request and again in onBindViewHolder as
     * the prefix of each icon path; stays null if decoding throws.
     */
    String appUrlPrefix = null;
    /**
     * True between a first back press and the reset task; a press while it is true takes the other
     * branch of confirmExit.
     */
    private boolean backPressed;
    private Toast exitToast;

    @BindView(R.id.btnFolder)
    View btnFolder;
    @BindView(R.id.btnRate)
    View btnRate;
    @BindView(R.id.btnStart)
    View btnStart;
    /**
     * Its isAnimating flag gates onClick, and its animateClick and animateButton drive the button
     * feedback.
     */
    private EditorHelper clickGuard;

    private Handler handler;
    /**
     * One instance is reused for every postDelayed call in confirmExit.
     */
    private Runnable resetBackFlagTask = new ResetBackFlagRunnable();

    HomeFrag.AppAdapter adapter;
    RecyclerView recyclerView;

    /**
     * The request is asynchronous and its callbacks arrive later, so recyclerView must already be
     * set, which setupRecyclerView does before calling this. A failed request, handled by the
     * empty onFailure, leaves the list with no adapter.
     */
    private void loadAppList() {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        // 120000 ms, that is two minutes.
        client.setTimeout(120000);
        try {
            // The key bytes are read as UTF-8, which every Java platform supports, so the catch
            // only satisfies the checked exception.
            appUrlPrefix = UrlDecoder.decode(UrlDecoder.encodedBaseUrl, new String(UrlDecoder.keyBytes, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The URL is the decoded prefix followed by "fits." and UrlDecoder's extension.
        client.get(this.appUrlPrefix + "fits." + UrlDecoder.extension, new com.loopj.android.http.AsyncHttpResponseHandler() {
            public void onStart() {
            }

            // The body is turned into a String with the platform default charset. Any exception
            // while parsing, such as malformed JSON or a null status, is printed and leaves the
            // list's visibility as it was.
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String str = new String(responseBody);
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Date fields are parsed as month/day/two-digit-year, then 12-hour time (hh)
                    // and an AM/PM marker (a).
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    AppListResponse response = gsonBuilder.create().fromJson(str, AppListResponse.class);
                    // Status 1 shows the list with a fresh adapter; any other status hides it.
                    if (response.getStatus().intValue() == 1) {
                        recyclerView.setVisibility(View.VISIBLE);
                        apps = response.getApps();
                        adapter = new AppAdapter(apps);
                        recyclerView.setAdapter(adapter);
                        return;
                    }
                    recyclerView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * The list scrolls horizontally and is not reversed. The request is only made when
     * NetworkUtils reports a connection; otherwise the list stays empty, with no adapter.
     */
    private void setupRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recentrecyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(g(), LinearLayoutManager.HORIZONTAL, false));
        if (NetworkUtils.isConnected(g())) {
            loadAppList();
        }
    }

    /**
     * clickGuard.animateClick calls back onFontSelected, and the tapped view's id picks the
     * action; the callback's argument is ignored and unknown ids do nothing.
     */
    private void dispatchClick(final View view) {
        this.clickGuard.animateClick(view, new FontSelectListener() {
            public void onFontSelected(Object obj) {
                switch (view.getId()) {
                    case R.id.top_banner:
                        // Opens a fixed store listing through ACTION_VIEW.
                        HomeFrag.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoapp")));
                        return;
                    case R.id.btnStart:
                        ((MainActivity) HomeFrag.this.g()).startFeature("EDIT");
                        return;
                    case R.id.btnFolder:
                        ((MainActivity) HomeFrag.this.g()).startFeature("COLLAGE");
                        return;
                    case R.id.btnRate:
                        // The market: scheme is tried first; when no app handles it, startActivity
                        // throws ActivityNotFoundException and the web listing for this package
                        // opens instead.
                        try {
                            HomeFrag.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + HomeFrag.this.g().getPackageName())));
                            return;
                        } catch (ActivityNotFoundException e) {
                            HomeFrag.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + HomeFrag.this.g().getPackageName())));
                            return;
                        }
                    default:
                        return;
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ((HostActivity) g()).h().c();

        ((HostActivity) g()).h().a(R.string.app_name);
        ((HostActivity) g()).h().a(false);
        ((MainActivity) g()).setDoneVisible(false);
        ((MainActivity) g()).h().a(getResources().getDrawable(R.drawable.ic_arrow_back_white));
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.frag_home, viewGroup, false);
        // The generated HomeFrag_ViewBinding fills btnFolder, btnStart and btnRate here and routes
        // their clicks, and top_banner's, to onClick; onResume's btnStart.post needs this done
        // first.
        ButterKnife.bind(this, inflate);
        // Finds recyclerView in the new view and may start the network load.
        setupRecyclerView(inflate);
        return inflate;
    }

    /**
     * Each call shows the same toast, created on first use. Trace: a press at 0 ms sets
     * backPressed and posts a reset for 2000 ms; a press at 1500 ms finds it true and calls
     * g().b(); a press at 2500 ms finds the flag cleared and starts over.
     */
    public void confirmExit() {
        if (this.exitToast == null) {
            this.exitToast = Toast.makeText(g(), R.string.pressBackAgainToExit, Toast.LENGTH_SHORT);
        }
        this.exitToast.show();
        if (this.backPressed) {
            g().b();
        } else {
            this.backPressed = true;
        }
        this.handler.postDelayed(this.resetBackFlagTask, 2000);
    }

    /**
     * clickGuard and handler are created here. onClick, onResume and confirmExit dereference both.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.clickGuard = EditorHelper.getInstance();
        // A Handler made with no arguments uses the looper of the thread running onCreate, the
        // main thread, so the reset task runs there.
        this.handler = new Handler();
    }

    /**
     * No ids are given here; HomeFrag_ViewBinding wires btnFolder, btnStart, btnRate and
     * top_banner to this method.
     */
    @OnClick
    void onClick(View view) {
        // Taps are ignored while clickGuard reports an animation in progress.
        if (!this.clickGuard.isAnimating) {
            dispatchClick(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // View.post defers the work until btnStart is attached and queued messages run, so the
        // three buttons animate after layout.
        this.btnStart.post(new ButtonAnimationRunnable());
        // Cleared on every resume so that a flag left true when leaving the screen does not block
        // later taps.
        this.clickGuard.isAnimating = false;
    }

    /**
     * Shows one row per AppItem. It keeps the list it was given, not a copy, and getItemCount
     * needs that list to be non-null.
     */
    public class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<AppItem> apps;

        public AppAdapter(List<AppItem> appList) {
            apps = appList;
        }

        @Override
        public int getItemCount() {
            return this.apps.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Every view type gets the same item_appstore row; the viewType argument i is ignored.
            return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_appstore, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            final AppViewHolder appViewHolder = (AppViewHolder) holder;
            // Position i indexes the list passed to the constructor.
            final AppItem app = apps.get(i);
            appViewHolder.name.setText(app.getName());
            // The whole row is the click target, and the item's link is opened as given through
            // ACTION_VIEW.
            appViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    HomeFrag.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
                }
            });
            // The icon URL is appUrlPrefix plus the item's icon value, so icons resolve against
            // the same base as the list file.
            Glide.with(HomeFrag.this.g()).load(appUrlPrefix + app.getIcon()).listener(new RequestListener<Drawable>() {
                public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                    appViewHolder.icon.setImageResource(R.mipmap.icon);
                    // true keeps the loader from clearing the fallback icon.
                    return true;
                }

                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // false lets Glide put the loaded drawable into the icon view itself.
                    return false;
                }
            }).into(appViewHolder.icon);
        }


        /**
         * Finds the child views once per row, so each rebind reuses them; layout is the row's root
         * view.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {
            protected ImageView icon;
            protected TextView name;
            protected View layout;
            protected ProgressBar progressBar;

            public AppViewHolder(View view) {
                super(view);
                layout = view;
                icon = (ImageView) view.findViewById(R.id.img);
                name = (TextView) view.findViewById(R.id.name);
                progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            }
        }
    }

    /**
     * Posted from onResume; runs the button animation on each of the three bound buttons.
     */
    class ButtonAnimationRunnable implements Runnable {
        public void run() {
            HomeFrag.this.clickGuard.animateButton(HomeFrag.this.btnStart);
            HomeFrag.this.clickGuard.animateButton(HomeFrag.this.btnFolder);
            HomeFrag.this.clickGuard.animateButton(HomeFrag.this.btnRate);
        }
    }

    /**
     * Posted by confirmExit 2000 ms after each call; clears the flag so the next press counts as a
     * first press.
     */
    class ResetBackFlagRunnable implements Runnable {
        public void run() {
            HomeFrag.this.backPressed = false;
        }
    }

}
