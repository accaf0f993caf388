/*
 * Lists the font asset paths in one public static ArrayList, so any code may change the list and
 * every reader sees the change.
 */
package brarotra.pubj.selfiewithpubj.model;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asset paths of the fonts offered for text stickers; the first is the default.
 */
public class FontAssets {

    public static ArrayList<String> fontPaths = new ArrayList<>(Arrays.asList(
            "fonts/DejaVuSans.ttf",
            "fonts/DejaVuSerif.ttf",
            "fonts/DejaVuSansMono.ttf",
            "fonts/DejaVuSans-Bold.ttf"));
}
