/*
 * Builds one list row per Lyric, showing its title in the icon typeface and an icon that marks it
 * as errata or as a lyric. Tapping the row image sends errata entries to DetailActivity's PDF
 * viewer while online and opens other entries with showLyric. Connectivity is sampled once in the
 * constructor to decide whether row 3 hosts a square ad, and taps check it again at click time.
 */
package com.renrenix.memesfunny.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenix.memesfunny.DetailActivity;
import com.renrenix.memesfunny.R;

import java.util.ArrayList;

/**
 * Adapter to show a list of lyrics.
 */
public class AdapterLyrics extends ArrayAdapter<Lyric> {

    Typeface custom_font;

    ArrayList<Lyric> items = new ArrayList<>();

    /**
     * True if device has internet connection.
     */
    boolean connected = false;

    private final Activity context;

    /**
     * Constructor of the adapter
     * @param context activity hosting the list
     * @param items to show in the list
     */
    public AdapterLyrics(Activity context, ArrayList<Lyric> items) {
        super(context, R.layout.list_cate, items);
        this.context = context;
        custom_font = DetailActivity.getAwesomeTypeface(context);
        this.items = items;

        sp = PreferenceManager.getDefaultSharedPreferences(context);

        // Resets the shared error_pdf preference to false each time an adapter is built; commit()
        // writes it before the constructor returns.
        sp.edit().putBoolean("error_pdf", false).commit();

        // Device has an internet connection.
        if(PathsAndUtils.isOnline(context))
        {
            connected = true;
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call and the recycled view is ignored, so each row's
        // listener and ad container belong only to its own position.
        View rowView = inflater.inflate(R.layout.list_cate, null, true);

        ((TextView) rowView.findViewById(R.id.tv_cate)).setTypeface(custom_font);
        ((TextView) rowView.findViewById(R.id.tv_cate)).setText(items.get(position).title);

        rowView.findViewById(R.id.list_image).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Errata entries open a URL, so connectivity is checked again here instead of
                // trusting the constructor's connected value, which may be stale when the tap
                // happens.
                if(items.get(position).errata)
                {
                    if(PathsAndUtils.isOnline(context))
                    {
                DetailActivity.showPDF(items.get(position).url,context);
                    }
                    else
                    {
                        DetailActivity.showMessage(context.getResources().getString(R.string.no_connection_message),context);
                    }
                }
                else {
                    DetailActivity.showLyric(items.get(position),context);

                }
            }
        });

        if(items.get(position).errata)
        {
            ((ImageView) rowView.findViewById(R.id.img)).setImageDrawable(context.getResources().getDrawable(R.drawable.err));

        }
        else
        {
            ((ImageView) rowView.findViewById(R.id.img)).setImageDrawable(context.getResources().getDrawable(R.drawable.lyric));

        }

        // show square ad
        if (connected && position == 3) {
            // Only the fourth row (position 3) gets a square ad, and only if the device was online
            // when the adapter was built; the cast requires the host activity to be a
            // DetailActivity.
            LinearLayout layout = (LinearLayout) rowView
                    .findViewById(R.id.layout_container);

            ((DetailActivity) context).load_square_ad(context, layout);
        }

        rowView.setAlpha(0.89f);
        return rowView;
    };

    public SharedPreferences sp;
    AdapterLyrics adapter = this;


}
