/*
 * Lets the filter list report which thumbnail position was tapped.
 */
package brarotra.pubj.selfiewithpubj.utils;

/**
 * Callback for a tapped filter thumbnail; position indexes the filter lists.
 */
public interface FilterSelectListener {

    void onFilterSelected(int position);
}
