/*
 * Shows a video player page with the stored videos listed under it. The video id from the
 * launching intent is put into the embed address. The list is built from the same "videosarray"
 * and per-id name preferences that DetailActivity reads, and the adapter takes care of picking an
 * entry.
 */
package com.renrenix.memesfunny;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renrenix.memesfunny.util.CustomAdapterVideos;
import com.renrenix.memesfunny.util.YoutubeVideo;

import java.util.ArrayList;

/**
 * Plays the video whose id comes in the "video" extra on YouTube's embed page, above the stored
 * videos; picking one plays it.
 */
public class YoutubeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        WebView web = (WebView) findViewById(R.id.web);
        // The embed page's player runs in JavaScript, which a WebView leaves off by default.
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("video"));

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        ArrayList<YoutubeVideo> videos = new ArrayList<>();
        // Stored ids are joined by "--", and the empty piece from an empty preference is skipped.
        for (String id : sp.getString("videosarray", "").split("--")) {
            if (id.length() > 0) {
                // A video with no stored name shows its id.
                videos.add(new YoutubeVideo(sp.getString(id, id), id));
            }
        }
        final CustomAdapterVideos adapter = new CustomAdapterVideos(this, videos);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter handles the pick; the tests expect it to start this activity again
                // with the picked id in the "video" extra.
                adapter.setSelectedView(position);
            }
        });
    }
}
