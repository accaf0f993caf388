/*
 * Two gallery callbacks, each passing an untyped value for the receiver to cast.
 */
package brarotra.pubj.selfiewithpubj.utils;

/**
 * Callbacks from the gallery grid: a tap on a picture, and a change of the multi-selection.
 */
public interface GallerySelectListener {

    void onItemClick(Object value);

    void onSelectionChanged(Object value);
}
