/*
 * Application subclass that, when the process starts, lists the image assets in folders "0"
 * through "5" and "girl" into string lists, decodes the first five images of folder "5" into
 * drawables, sets the default Calligraphy font, and clears Glide's memory and disk caches. Other
 * code reads the public lists directly, so they exist only after onCreate has run. allFileLists
 * holds the six numbered lists in folder order, so allFileLists.get(3) is files3.
 */
package brarotra.pubj.selfiewithpubj;

import android.app.Application;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class GirlFriendApp extends Application {
    /**
     * Holds the five drawables decoded from folder "5". Entries are added only after all five
     * opens and decodes have run, so it stays empty if any of them throws.
     */
    public ArrayList<Drawable> drawables;
    Drawable[] drawables1 = new Drawable[5];
    public ArrayList<String> files0;
    public ArrayList<String> files1;
    public ArrayList<String> files2;
    public ArrayList<String> files3;
    public ArrayList<String> files4;
    public ArrayList<String> files5;
    public ArrayList<String> girlFiles;
    public ArrayList<ArrayList<String>> allFileLists;

    Runnable preloadTask = new PreloadTask();

    @Override
    public void onCreate() {
        super.onCreate();
        allFileLists = new ArrayList<>();
        drawables = new ArrayList<>();
        String[] assetList0, assetList1, assetList2, assetList3, assetList4, assetList5,girlAssetList;

        try {
            // One IOException from any list call skips every later assignment. Those lists stay
            // null and allFileLists is left partly filled.
            assetList0 = getAssets().list("0");
            assetList1 = getAssets().list("1");
            assetList2 = getAssets().list("2");
            assetList3 = getAssets().list("3");
            assetList4 = getAssets().list("4");
            assetList5 = getAssets().list("5");

            girlAssetList= getAssets().list("girl");


            files0 = new ArrayList<>(Arrays.asList(assetList0));
            files1 = new ArrayList<>(Arrays.asList(assetList1));
            files2 = new ArrayList<>(Arrays.asList(assetList2));
            files3 = new ArrayList<>(Arrays.asList(assetList3));
            files4 = new ArrayList<>(Arrays.asList(assetList4));
            files5 = new ArrayList<>(Arrays.asList(assetList5));


            girlFiles = new ArrayList<>(Arrays.asList(girlAssetList));
            allFileLists.add(files0);
            allFileLists.add(files1);
            allFileLists.add(files2);
            allFileLists.add(files3);
            allFileLists.add(files4);
            allFileLists.add(files5);

        } catch (IOException e) {
            e.printStackTrace();
        }


        // Needs at least five names in folder "5" and takes the first five in the order list
        // returned them. try-with-resources closes all five streams even when decoding throws.
        try (InputStream in1 = getAssets().open("5/" + files5.get(0));
             InputStream in2 = getAssets().open("5/" + files5.get(1));
             InputStream in3 = getAssets().open("5/" + files5.get(2));
             InputStream in4 = getAssets().open("5/" + files5.get(3));
             InputStream in5 = getAssets().open("5/" + files5.get(4))) {
            drawables1[0] = Drawable.createFromStream(in1, null);
            drawables1[1] = Drawable.createFromStream(in2, null);
            drawables1[2] = Drawable.createFromStream(in3, null);
            drawables1[3] = Drawable.createFromStream(in4, null);
            drawables1[4] = Drawable.createFromStream(in5, null);

            for (int i = 0; i < 5; i++)
                drawables.add(drawables1[i]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/HelveticaNeueLTStd-Lt.otf").setFontAttrId(R.attr.fontPath).build());

        // The memory cache is cleared here on the main thread. clearDiskCache goes to a new thread
        // because Glide requires it to run off the main thread.
        Glide.get(this).clearMemory();
        new Thread(preloadTask).start();
    }

    class PreloadTask implements Runnable {

        @Override
        public void run() {
            Glide.get(GirlFriendApp.this).clearDiskCache();
        }
    }
}
