/*
 * Drives each screen reachable from the options menu and checks what it shows and starts. Videos
 * come from the test server, and the list is awaited because the download finishes on the main
 * looper. A favourite moves to the top, and playing starts YoutubeActivity. The player is also
 * started on its own with preferences written directly. Lyrics open a dialog and one row needs a
 * connection; mantrams keep their line breaks; a sound folder lists its files.
 */
package com.renrenix.memesfunny;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenix.memesfunny.util.AdapterVideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppSetup {

    ListView list() {
        return (ListView) activity.findViewById(R.id.list);
    }

    String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    void openVideos() throws Exception {
        // The old adapter is kept so the wait can tell when DownloadVideos has put its new one in
        // place.
        ListAdapter before = list().getAdapter();
        shadowOf(activity).clickMenuItem(R.id.menu_videos);
        await(() -> list().getAdapter() != before);
    }

    @Test
    public void videosFavouritesFirstAndPlay() throws Exception {
        launch();
        openVideos();
        assertEquals(AdapterVideos.class, list().getAdapter().getClass());
        // With no favourites the videos keep the server's order.
        assertEquals("First", text(0, R.id.tv_letra));
        assertEquals("Second", text(1, R.id.tv_letra));

        // Tapping the icon marks "Second" as a favourite; after reloading it sorts first.
        row(1).findViewById(R.id.img_icon).performClick();
        openVideos();
        assertEquals("Second", text(0, R.id.tv_letra));

        View row = row(0);
        // Playing starts YoutubeActivity with the row's id and raises the shown view count to 1.
        row.findViewById(R.id.list_image).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("vid2", intent.getStringExtra("video"));
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_letra_views)).getText().toString());
    }

    @Test
    public void playerLoadsVideoAndPlaysPicked() {
        // The videos are written straight to preferences so the player's list does not depend on
        // the server.
        PreferenceManager.getDefaultSharedPreferences(launch()).edit()
                .putString("videosarray", "vid1--vid2").putString("vid1", "First").putString("vid2", "Second").commit();
        YoutubeActivity player = Robolectric.buildActivity(YoutubeActivity.class,
                new Intent().putExtra("video", "vid1")).setup().get();
        assertEquals("https://www.youtube.com/embed/vid1", shadowOf((WebView) player.findViewById(R.id.web)).getLastLoadedUrl());

        ListView videos = (ListView) player.findViewById(R.id.list);
        assertEquals("Second", ((TextView) videos.getAdapter().getView(1, null, videos).findViewById(R.id.listTV)).getText().toString());
        // Picking row 1 starts the player again with that row's id.
        videos.performItemClick(null, 1, 1);
        assertEquals("vid2", shadowOf(player).getNextStartedActivity().getStringExtra("video"));
    }

    @Test
    public void lyricsShowDialogAndErrataNeedsConnection() {
        launch();
        shadowOf(activity).clickMenuItem(R.id.menu_lyrics);
        row(0).findViewById(R.id.list_image).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The Meme Song", shadowOf(dialog).getTitle().toString());
        // The two lyric parts are joined by a blank line.
        assertEquals("Never gonna give this meme up\n\nNever gonna let this meme down", shadowOf(dialog).getMessage().toString());

        offline();
        // Row 3 needs a connection, so when offline it shows the no-connection toast.
        row(3).findViewById(R.id.list_image).performClick();
        assertEquals(activity.getString(R.string.no_connection_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mantramsBreakLines() {
        launch();
        shadowOf(activity).clickMenuItem(R.id.menu_mantrams);
        // The mantram's stored text is shown across two lines.
        assertEquals("Laugh every day\nand memes will find you", text(1, R.id.tv_cate));
    }

    @Test
    public void soundFolderListsItsFiles() {
        launch();
        shadowOf(activity).clickMenuItem(R.id.menu_folders);
        assertEquals("Meme Sounds", text(2, R.id.listTV));
        // Opening folder 2 ("Meme Sounds") lists its 25 files, each named with the folder as
        // prefix.
        list().performItemClick(row(2), 2, 2);
        assertEquals(25, list().getAdapter().getCount());
        assertEquals("MemeSounds/1.m4a", text(0, R.id.listTV));
    }
}
