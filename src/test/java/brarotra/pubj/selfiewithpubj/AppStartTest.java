/*
 * Robolectric test of a cold start of MainActivity. It checks that asset lists are loaded into the
 * application, the default font is configured, the home screen is shown, the temp folder is
 * removed and the launch counter is raised.
 */
package brarotra.pubj.selfiewithpubj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brarotra.pubj.selfiewithpubj.ui.HomeFrag;
import brarotra.pubj.selfiewithpubj.ui.MainActivity;
import brarotra.pubj.selfiewithpubj.utils.ImageFileManager;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startListsAssetsShowsHomeAndClearsTempFolder() throws Exception {
        // PermissionHelper returns false and requests permissions whenever one is missing, so they
        // are granted before launch.
        TestSupport.grantPermissions();
        File temp = ImageFileManager.getInstance().getTempDir();
        temp.mkdirs();
        // createNewFile returns true only for a new file, so this proves the folder really held
        // something before launch.
        assertTrue(new File(temp, "left.jpg").createNewFile());

        MainActivity activity = TestSupport.launch();

        GirlFriendApp app = (GirlFriendApp) activity.getApplication();
        assertEquals(6, app.allFileLists.size());
        assertEquals(3, app.allFileLists.get(0).size());
        assertEquals(5, app.drawables.size());
        assertEquals(4, app.girlFiles.size());
        assertEquals("fonts/HelveticaNeueLTStd-Lt.otf", CalligraphyConfig.get().getFontPath());
        HomeFrag home = (HomeFrag) activity.getFragmentManager().findFragmentByTag(HomeFrag.class.getName());
        assertTrue(home.isVisible());
        assertTrue(activity.getActionBar() != null && activity.findViewById(R.id.btnStart).isShown());
        assertFalse(temp.exists());
        // One launch counts once in the rate_prompt preferences.
        assertEquals(1, activity.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE).getInt("launches", 0));
    }
}
