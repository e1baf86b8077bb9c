/*
 * Exercises the app's server calls against the local test server. These cover registration at
 * start, picture download to the gallery, counted shares and house-ad clicks, and video download
 * with localised names and a reply that is not JSON. Some calls go through the activity and are
 * awaited on the main looper; others call CallPhpServer directly on the test thread. The last test
 * checks the round trips of the encryption helper and the text transforms.
 */
package com.renrenix.memesfunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.renrenix.memesfunny.util.CallPhpServer;
import com.renrenix.memesfunny.util.MCrypt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ServerTest extends AppSetup {

    @Test
    public void startRegistersUser() throws Exception {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(launch());
        // Registration runs in the background at start, so the test waits for the flag it sets.
        await(() -> sp.getBoolean("usersaved", false));
        assertTrue(server.users.containsKey(sp.getString("uid", "")));

        // Without a uid the code can't be made and the server answers "error".
        sp.edit().putBoolean("usersaved", false).remove("uid").commit();
        // Called directly, so the result is known without waiting.
        new CallPhpServer(activity).insertNewUser();
        assertFalse(sp.getBoolean("usersaved", false));
    }

    @Test
    public void downloadFromDialogSavesToGallery() throws Exception {
        launch();
        // Opens the dialog for the first cat picture.
        row(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_download).performClick();
        await(() -> activity.getString(R.string.download_ok).equals(ShadowToast.getTextOfLatestToast()));
        // The picture is saved under "memesfunny" in external storage with its three bytes, and
        // its path is handed to the media scanner.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "memesfunny").listFiles();
        assertEquals(1, saved.length);
        assertEquals(3, saved[0].length());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));

        // The second picture is not on the server.
        dialog.findViewById(R.id.btn_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();
        await(() -> activity.getString(R.string.download_error).equals(ShadowToast.getTextOfLatestToast()));
        // The failed download left no extra file behind.
        assertEquals(1, saved[0].getParentFile().listFiles().length);
    }

    @Test
    public void shareAndHouseAdAreCounted() throws Exception {
        launch();
        String uid = PreferenceManager.getDefaultSharedPreferences(activity).getString("uid", "");
        row(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the share intent, whose text is the picture's address.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("cats/cat1.jpg"));
        // The server counts the share under this device's uid.
        await(() -> server.shares.getOrDefault(uid, 0) == 1);

        LinearLayout layout = new LinearLayout(activity);
        // A null Context is accepted here because the method uses the activity's own inflater and
        // resources.
        activity.showAdDuhnn(null, layout);
        layout.getChildAt(0).performClick();
        assertEquals("market://details?id=com.renrenix.soundsboard", shadowOf(activity).getNextStartedActivity().getDataString());
        // The click is sent in the background, so the count is polled until the server reports
        // one.
        await(() -> "1".equals(new CallPhpServer(activity).checkUserClicks()));
    }

    @Test
    public void downloadVideosStoresIdsAndNames() throws Exception {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(launch());
        // Ids are stored joined by "--", and each name is stored under its id.
        assertEquals("ok", new CallPhpServer(activity).downloadVideos());
        assertEquals("vid1--vid2", sp.getString("videosarray", ""));
        assertEquals("First", sp.getString("vid1", ""));

        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("es"));
            new CallPhpServer(activity).downloadVideos();
            // Under a Spanish locale the Spanish name replaces the stored one, and the id list is
            // unchanged.
            assertEquals("Primero", sp.getString("vid1", ""));
            assertEquals("vid1--vid2", sp.getString("videosarray", ""));
        } finally {
            Locale.setDefault(locale);
        }

        // A reply that is not JSON makes downloadVideos return null.
        Files.writeString(videos, "<html>not json</html>");
        assertNull(new CallPhpServer(activity).downloadVideos());
    }

    @Test
    public void encryptionAndTextTransforms() throws Exception {
        MCrypt mcrypt = new MCrypt();
        // Encrypts, turns the result into hex, then decrypts it back to the same text.
        assertEquals("some-uid", new String(mcrypt.decrypt(MCrypt.bytesToHex(mcrypt.encrypt("some-uid"))), "UTF-8"));
        try {
            mcrypt.encrypt("");
            throw new AssertionError("no exception");
        } catch (Exception e) {
            assertEquals("Empty string", e.getMessage());
        }
        String text = "rock 'n' roll & memes";
        // Quotes and an ampersand come through transformText and transformTextBack unchanged.
        assertEquals(text, CallPhpServer.transformTextBack(new CallPhpServer(launch()).transformText(text)));
    }
}
