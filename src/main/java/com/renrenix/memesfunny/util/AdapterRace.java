/*
 * Lists races with a bold name and an icon looked up by the race's image name among the app's
 * drawable resources. A tap while online writes the race's folder, icon name, picture limit, name
 * and key to default preferences. It then has DetailActivity open either an image view or a list
 * for that key, depending on the stored list_type, and sets the title to the race name. Offline
 * taps only show the no-connection message, and the stored last_cate_draw value is read back by
 * AdapterScheme for its row icons.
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
import android.widget.TextView;

import com.renrenix.memesfunny.DetailActivity;
import com.renrenix.memesfunny.R;

import java.util.ArrayList;

/**
 * Adapter to show races.
 */
public class AdapterRace extends ArrayAdapter<Race> {

    Typeface custom_font;

    ArrayList<Race> items = new ArrayList<>();
    boolean connected = false;

    private final Activity context;

    /**
     * Constructor of the adapter
     * @param context activity hosting the list
     * @param items to show in the list
     */
    public AdapterRace(Activity context, ArrayList<Race> items) {
        super(context, R.layout.list_letras, items);
        this.context = context;
        custom_font = DetailActivity.getAwesomeTypeface(context);
        this.items = items;

        sp = PreferenceManager.getDefaultSharedPreferences(context);

        // Check if device has internet connection.
        connected = PathsAndUtils.isOnline(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Each call inflates a new row and ignores the recycled view, so each row's click listener
        // is bound to its own position.
        View rowView = inflater.inflate(R.layout.list_races, null, true);

        ((TextView) rowView.findViewById(R.id.tv_cate)).setTypeface(custom_font, Typeface.BOLD);
        ((TextView) rowView.findViewById(R.id.tv_cate)).setText(String.valueOf(items.get(position).name));

        // If image exists
        try {
            ((ImageView) rowView.findViewById(R.id.img)).setImageDrawable(context.getResources()
                    .getDrawable(context.getResources().getIdentifier(items.get(position).img_name, "drawable", context.getPackageName())));
        }
        catch (Exception e)
        {
            // No image will be set.
        }

        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Connectivity is checked when the tap happens instead of relying on the value
                // sampled in the constructor.
                if(PathsAndUtils.isOnline(context))
                {
                    // The chosen race's folder, icon, picture limit, name and key are stored before
                    // the list or image view opens, so the opened screen can read them from
                    // preferences; each commit() writes synchronously.
                    sp.edit()
                            .putString("last_source", items.get(position).folder)
                            .putString("last_cate_draw", items.get(position).img_name)
                            .commit();


                    sp.edit()
                            .putInt("last_img_limit", items.get(position).num_pics)
                            .commit();

                    sp.edit()
                            .putString("last_race", items.get(position).name)
                            .commit();

                    sp.edit()
                            .putString("last_race_key", items.get(position).key_name)
                            .commit();

                    // A list_type of 0, which is also the default when the key is unset, opens the
                    // image view for the race key; any other value opens the list view.
                    if (sp.getInt("list_type", 0) == 0) {
                        ((DetailActivity) context).showImgs(context, items.get(position).key_name);
                    } else {
                        DetailActivity.setList(items.get(position).key_name, context);
                    }
                    // Both branches end by setting the screen title to the tapped race's name.
                    DetailActivity.setTitle(items.get(position).name, context);

                }
                else
                {
                    DetailActivity.showMessage(context.getResources().getString(R.string.no_connection_message),context);
                }


            }
        });

        // The slight transparency lets the background behind the list show through each row.
        rowView.setAlpha(0.92f);
        return rowView;
    };

    public SharedPreferences sp;
    AdapterRace adapter = this;
}
