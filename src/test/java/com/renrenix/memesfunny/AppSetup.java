/*
 * Sets up the test fixture shared by the screen and server tests. Before each test a local server
 * is started over a temporary videos JSON file and a media directory, and both server preferences
 * are pointed at it. That happens before launch(), so the activity reads them from its first
 * create. The helpers give tests the started activity, fresh row views of its list, a way to drop
 * the network, and a wait for asynchronous results.
 */
package com.renrenix.memesfunny;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;


import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * Starts the server replacement, points the app's settings at it, and launches DetailActivity.
 */
public abstract class AppSetup {

    MemesServer server;
    Path videos;
    Path media;
    DetailActivity activity;

    @Before
    public void startServer() throws Exception {
        // Two videos, where only the first has a Spanish name, so tests can check both the
        // localised name and the default.
        videos = Files.createTempFile("videos", ".json");
        Files.writeString(videos, "{\"videos\":[{\"vid_id\":\"vid1\",\"vid_name\":\"First\",\"vid_name_es\":\"Primero\"},{\"vid_id\":\"vid2\",\"vid_name\":\"Second\"}]}");
        media = Files.createTempDirectory("media");
        Files.createDirectories(media.resolve("cats"));
        // Only the first cat picture exists, three bytes long, so downloading picture 2 fails
        // while picture 1 succeeds.
        Files.write(media.resolve("cats/cat1.jpg"), new byte[] {1, 2, 3});
        server = new MemesServer(0, videos, media);
        // Setting "media_url" makes loadSchemes rewrite picture addresses to this server.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", server.url()).putString("media_url", server.url()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    DetailActivity launch() {
        // setup() takes the activity through create, start and resume, so onCreate's categories
        // list is already in place.
        activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        return activity;
    }

    View row(int position) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Builds a new row from the adapter each time, so tests read the current data and click
        // through the adapter's own listeners.
        return list.getAdapter().getView(position, null, list);
    }

    static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network the app's connectivity checks report offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the background work has done what is asked. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds. Each round runs the main-thread work
        // that is queued, such as an AsyncTask's onPostExecute, and the assertion fails if the
        // condition still does not hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
