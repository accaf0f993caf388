/*
 * Shows one page of stickers as a four-column grid. newInstance stores the page index in the
 * arguments, onCreate reads it back, and onViewCreated builds an ImageListAdapter from that page's
 * file list, held by the GirlFriendApp application. A tap on a sticker builds its asset path as
 * page + "/" + file name, passes it to the parent EditFrag, and then asks the parent to hide the
 * sticker view, so the parent fragment must be an EditFrag.
 */
package brarotra.pubj.selfiewithpubj.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import brarotra.pubj.selfiewithpubj.GirlFriendApp;
import brarotra.pubj.selfiewithpubj.R;
import brarotra.pubj.selfiewithpubj.adapter.ImageListAdapter;

public class PageFragment extends Fragment {
    /**
     * Index into allFileLists, set in onCreate before any view callback runs.
     */
    int page;
    int selectedIndex;
    @BindView(R.id.rvstickers)
    RecyclerView rvstickers;

    /**
     * The page is stored under "ARG_PAGE" and read back in onCreate, so it lives in the arguments
     * rather than only in the field.
     */
    public static PageFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", page);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        rvstickers.setLayoutManager(new GridLayoutManager(g(), 4));
        // The page number is also passed as a string, so page 2 gives "2".
        ImageListAdapter adapter = new ImageListAdapter(g(), ((GirlFriendApp) getParentFragment().getActivity().getApplication()).allFileLists.get(page), "" + page, false);
        adapter.setItemClickListener(new StickerSelectListener());
        rvstickers.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("ARG_PAGE");
    }

    class StickerSelectListener implements ImageListAdapter.OnItemClickListener {
        StickerSelectListener() {
        }

        /**
         * Example: on page 2, the file "a.png" at the tapped position gives the asset path
         * "2/a.png".
         */
        public void onItemClick(ImageListAdapter.ImageViewHolder holder, int position) {
            selectedIndex = position;
            ((EditFrag) getParentFragment()).addAssetSticker(page + "/" + ((GirlFriendApp) getParentFragment().getActivity().getApplication()).allFileLists.get(page).get(selectedIndex));
            ((EditFrag) getParentFragment()).hideStickerView();
        }
    }
}
