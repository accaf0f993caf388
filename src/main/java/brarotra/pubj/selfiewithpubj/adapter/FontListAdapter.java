/*
 * RecyclerView adapter that lists the font asset paths held in FontAssets.fontPaths and shows each
 * row's file name in that font. selectedIndex and selectedText track the one highlighted row.
 * bindFont paints the row at selectedIndex in the accent color. A click reports the path to the
 * FontSelectListener, repaints the old selectedText white_alpha and paints the clicked text in the
 * accent color.
 */
package brarotra.pubj.selfiewithpubj.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import brarotra.pubj.selfiewithpubj.R;
import brarotra.pubj.selfiewithpubj.model.FontAssets;
import brarotra.pubj.selfiewithpubj.utils.FontSelectListener;

public class FontListAdapter extends RecyclerView.Adapter {
    public ArrayList<String> fontPaths;
    public Context context;
    public FontSelectListener listener;
    /**
     * Starts at 0, so the first font is highlighted until the user picks another.
     */
    public int selectedIndex=0;
    public TextView selectedText;

    public FontListAdapter(Context context, FontSelectListener listener) {
        this.context = context;
        fontPaths = FontAssets.fontPaths;
        this.listener = listener;
    }


    //HOLDER Class
    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cont)
        View cont;
        @BindView(R.id.txt)
        TextView txt;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @OnClick
        protected void onClick(View view) {
            // The plain tag is the full font path set in bindFont. The position is stored under
            // the separate key R.string.action_settings.
            listener.onFontSelected(view.getTag());
            if (selectedText != null)
                selectedText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.white_alpha));

            selectedIndex = (int) view.getTag(R.string.action_settings);
            txt.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorAccent));
            selectedText = txt;
        }
    }
    //HOLDER CLASS


    @Override
    public int getItemCount() {
        return fontPaths.size();
    }

    @Override
    //creating ViewHolder
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    //bindViewHolder
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFont((ViewHolder) holder, position);
    }

    public void bindFont(ViewHolder holder, int position) {

        // font name: the asset path without folder and extension
        holder.txt.setText(fontPaths.get(position).substring(fontPaths.get(position).lastIndexOf("/")+1,fontPaths.get(position).lastIndexOf(".")));
        // Typeface.createFromAsset loads the font file again on every bind.
        holder.txt.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths.get(position)));
        // selectedText is repointed whenever the selected position binds, so the next click resets
        // the view that currently shows that row.
        if (selectedIndex == position) {
            holder.txt.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorAccent));
            selectedText = holder.txt;
        } else {
            holder.txt.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.white_alpha));
        }

        holder.cont.setTag(fontPaths.get(position));
        holder.cont.setTag(R.string.action_settings, position);
    }


    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text, parent, false));
    }
}
