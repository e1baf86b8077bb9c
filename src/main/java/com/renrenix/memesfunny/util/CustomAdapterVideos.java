/*
 * Lists YouTube videos by name and opens the chosen one in YoutubeActivity. getView inflates a
 * fresh list_image2 row for each position and sets its grey text, custom font and 0.84 alpha.
 * Selecting a row goes through setSelectedView, which stores the index and immediately calls
 * playYoutubeVideo. That method reads the video id at that index and passes it to the new activity
 * as the "video" extra.
 */
package com.renrenix.memesfunny.util;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renrenix.memesfunny.R;
import com.renrenix.memesfunny.YoutubeActivity;

import java.util.ArrayList;
import java.util.Set;

public class CustomAdapterVideos extends ArrayAdapter<YoutubeVideo> {

    public SharedPreferences sp;
    CustomAdapterVideos adapter = this;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter and its
     * caller share the same list.
     */
    private ArrayList<YoutubeVideo> items = new ArrayList<>();
    /**
     * Holds -1 until setSelectedView is first called.
     */
    private int selectedView = -1;
    private final Activity context;
    Typeface custom_font;
    ArrayList<String> rawList = null;
    Set<String> starreds = null;
    Set<String> starredsNames = null;
    int numList = 0;

    public CustomAdapterVideos(Activity context, ArrayList<YoutubeVideo> items) {
        // The base class is given list_image, but getView ignores it and inflates list_image2
        // itself.
        super(context, R.layout.list_image, items);
        rawList = new ArrayList<>();
        this.items = items;
        this.context = context;
        custom_font = Typeface.createFromAsset(context.getAssets(), "Targa.ttf");
        sp = PreferenceManager.getDefaultSharedPreferences(context);

    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();

    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated for every position, and the recycled view argument is not reused.
        View rowView = inflater.inflate(R.layout.list_image2, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.listTV);
        txtTitle.setTextColor(context.getResources().getColor(R.color.grey_high));

        txtTitle.setText(items.get(position).vid_name);
        txtTitle.setTypeface(custom_font);

        // The row is drawn slightly transparent, so whatever lies behind the list shows through.
        rowView.setAlpha(0.84f);


        return rowView;
    }


    public int getSelectedView() {
        return selectedView;
    }

    /**
     * Storing the index also starts playback, so calling this always opens YoutubeActivity.
     */
    public void setSelectedView(int selectedView) {
        this.selectedView = selectedView;
        playYoutubeVideo(selectedView);

    }

    /**
     * i must be a valid index into items, otherwise items.get throws before any activity is
     * started.
     */
    public void playYoutubeVideo(int i) {
        Intent intent = new Intent(context, YoutubeActivity.class);
        intent.putExtra("video", items.get(i).vid_id);
        context.startActivity(intent);
    }

}
