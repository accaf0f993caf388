/*
 * b returns a fixed count of five, a builds PageFragment.newInstance with the given position, and
 * c gives each position an empty string as its title.
 */
package brarotra.pubj.selfiewithpubj.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.m;
import android.support.v4.app.q;

import brarotra.pubj.selfiewithpubj.ui.PageFragment;

public class PageAdapter extends q {
    final int pageCount = 5;
    private String[] titles = new String[]{"", "", "", "", ""};
    private Context context;

    public PageAdapter(m fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int b() {
        return pageCount;
    }

    @Override
    public Fragment a(int position) {
        return PageFragment.newInstance(position);
    }

    @Override
    public CharSequence c(int position) {
    // Positions must be 0 to 4. Any other position throws ArrayIndexOutOfBoundsException.
    return titles[position];
    }

}
