/*
 * One callback that serves both font choices and finished click animations.
 */
package brarotra.pubj.selfiewithpubj.utils;

/**
 * Callback for a picked font path, and for EditorHelper.animateClick once its animation ends.
 */
public interface FontSelectListener {

    void onFontSelected(Object value);
}
