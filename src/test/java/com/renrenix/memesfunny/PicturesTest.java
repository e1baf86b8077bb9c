/*
 * Checks the picture paths that start at the categories list. Tapping a category either opens the
 * picture dialog or, after the list type is toggled, lists the category's pictures. Favourites
 * survive a reload through DetailActivity.setList, and going offline stops a category with a
 * no-connection toast.
 */
package com.renrenix.memesfunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenix.memesfunny.util.AdapterScheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PicturesTest extends AppSetup {

    /**
     * Reads the picture name the dialog shows.
     */
    static String name(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void categoryOpensPictureDialog() {
        launch();
        row(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cats 1", name(dialog));
        // The address comes from the test server because "media_url" points there.
        assertEquals(server.url() + "cats/cat1.jpg", dialog.findViewById(R.id.img_scheme).getContentDescription());
        assertEquals("Cats", activity.getTitle());
        // Next moves to the second picture by rebuilding the dialog.
        dialog.findViewById(R.id.btn_next).performClick();
        assertEquals("Cats 2", name(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void categoryOfflineSaysNoConnection() {
        launch();
        // The network is dropped only after launch, so the categories are already shown.
        offline();
        row(1).performClick();
        assertEquals(activity.getString(R.string.no_connection_message), ShadowToast.getTextOfLatestToast());
        // Nothing opened a dialog when the network was missing.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void listViewKeepsFavouritesAndOpensPicture() {
        launch();
        // Toggles the list type before choosing a category, so the category opens as a list
        // instead of a dialog.
        shadowOf(activity).clickMenuItem(R.id.menu_list_type);
        row(0).performClick();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The category has twelve pictures.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals(AdapterScheme.class, list.getAdapter().getClass());
        View row = row(1);
        assertEquals("Cats 2", ((TextView) row.findViewById(R.id.tv_letra)).getText().toString());
        assertEquals(activity.getDrawable(R.drawable.cate_cats).getConstantState(),
                ((ImageView) row.findViewById(R.id.img_icon)).getDrawable().getConstantState());

        // Tapping the picture area marks picture 2 as a favourite, and setList then reloads the
        // category so loadSchemes reads the stored favourites again.
        row.findViewById(R.id.layout_imgs_container).performClick();
        DetailActivity.setList("cat", activity);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.img_fav).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.img_fav).getVisibility());

        // In the list view a row tap still opens that picture's dialog.
        row(1).performClick();
        assertEquals("Cats 2", name(ShadowDialog.getLatestDialog()));
    }
}
