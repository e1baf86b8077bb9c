/*
 * Shows each Scheme as a row with its name, a favourite marker, the category icon named by the
 * last_cate_draw preference and, at some positions, an ad. Favourites are kept in one preference
 * string, favs_scheme, made of joined tokens. Tapping the image container toggles the row's token
 * in that string, the item's fav flag and the marker together. Tapping elsewhere on the row opens
 * DetailActivity's scheme dialog with the item and the whole list, but only while online. The
 * constructor sets up the ImageLoader singleton when the loaded_img_lib flag is unset.
 */
package com.renrenix.memesfunny.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenix.memesfunny.DetailActivity;
import com.renrenix.memesfunny.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class AdapterScheme extends ArrayAdapter<Scheme> {

	Typeface custom_font;

	ArrayList<Scheme> items = new ArrayList<>();

	private final Activity context;
	Bitmap bmp;

	// True if device has internet connection.
	boolean connected = false;

	public AdapterScheme(Activity context, ArrayList<Scheme> items) {
		super(context, R.layout.list_letras, items);
		this.context = context;
        custom_font = DetailActivity.getAwesomeTypeface(context);
		this.items = items;
		
		sp = PreferenceManager.getDefaultSharedPreferences(context);

		// Once the loaded_img_lib preference has been written as true, later adapters skip
		// building and applying an ImageLoader configuration.
		if(!sp.getBoolean("loaded_img_lib",false))
		{
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
	        ImageLoader.getInstance().init(config);
	        sp.edit().putBoolean("loaded_img_lib", true).commit();
		}

		connected = PathsAndUtils.isOnline(context);
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A fresh row is inflated on every call and the recycled view is ignored, so the marker
		// and listeners start from the layout's defaults for each position.
		View rowView = inflater.inflate(R.layout.list_letras, null, true);

        ((TextView) rowView.findViewById(R.id.tv_letra)).setTypeface(custom_font);
        ((TextView) rowView.findViewById(R.id.tv_letra)).setText(String.valueOf(items.get(position).name));

        if(items.get(position).fav)
        {
            items.get(position).fav = true;
            rowView.findViewById(R.id.img_fav).setVisibility(View.VISIBLE);
        }

        rowView.findViewById(R.id.layout_imgs_container).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    String favs = sp.getString("favs_scheme", "");

                    // Each favourite token is a fixed prefix, then the category key, then the item
                    // id, then "--". For example, key_cate "cats" with id 5 gives "a00acats5--",
                    // and favs_scheme is these tokens joined.
                    String curr_fav = "a00a" + items.get(position).key_cate + items.get(position).id + "--";

                    // Whether the token is present decides the toggle: if it is found it is
                    // removed, otherwise it is appended; each branch stores the new string with a
                    // synchronous commit().
                    if(favs.contains(curr_fav))
                    {
                        // remove fav
                        Log.d(CallPhpServer.tag, "Removing fav");
                        favs = favs.replaceAll(curr_fav, "");
                        sp.edit().putString("favs_scheme", favs).commit();

                        items.get(position).fav = false;
                        // The marker on this row is updated in place, so the change shows without
                        // the list being rebuilt.
                        rowView.findViewById(R.id.img_fav).setVisibility(View.GONE);
                        rowView.invalidate();
                    }
                    else
                    {
                        // add fav
                        Log.d(CallPhpServer.tag, "Adding fav");
                        favs = favs + curr_fav;
                        sp.edit().putString("favs_scheme", favs).commit();

                        items.get(position).fav = true;
                        rowView.findViewById(R.id.img_fav).setVisibility(View.VISIBLE);
                        rowView.invalidate();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.d(CallPhpServer.tag,"Exception fav: " + e.getMessage());
                }

            }
        });
	    
	    // The icon name is the one AdapterRace stores when a race row is tapped. An empty or
	    // unknown name makes getIdentifier return 0, getDrawable then throws, and the row keeps
	    // its layout's default icon.
	    try {
			((ImageView) rowView.findViewById(R.id.img_icon)).setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier(sp.getString("last_cate_draw", ""), "drawable", 
							context.getPackageName())));
		} 
		catch (Exception e) 
		{

		}
	    
		rowView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The scheme dialog receives the full items list along with the tapped item, and
				// it is opened only if the device is online at tap time.
				if(PathsAndUtils.isOnline(context))
                {
                    ((DetailActivity) context).showDialogScheme(
                            items.get(position)
                            , items);
                }
                else
                {
                    DetailActivity.showMessage(context.getResources().getString(R.string.no_connection_message),context);
                }
				
			}
		});

		// Traced for 200 items: rows 4, 63 and 126 get square ads here, and rows 21, 42, 84, 105,
		// 147 and 168 take the next branch. Row 189 gets no ad because it is not below 200 − 15 =
		// 185, and row 4 is not checked against the list size.
		if(position == 4 || (position > 0 && position % 63 == 0 && position < items.size() - 15))
		{
			// ad_type is set to "square" before the ad loads; the other ad branches leave it
			// unchanged.
			sp.edit().putString("ad_type", "square").commit();
			
				LinearLayout layout = (LinearLayout) rowView
				.findViewById(R.id.ad_container);
		 layout.setVisibility(View.VISIBLE);

		 ((DetailActivity)context).load_square_ad(context, layout);

		}
		else if(position % 21 == 0 && position > 0 && position < items.size() - 15)
		{
				// ad_position is set to 1 before the second square ad loads; the last-row branch
				// sets the same value.
				PreferenceManager.getDefaultSharedPreferences(context)
						.edit().putInt("ad_position", 1).commit();

				LinearLayout layout = (LinearLayout) rowView
						.findViewById(R.id.ad_container);
				layout.setVisibility(View.VISIBLE);

                ((DetailActivity)context).load_square_ad2(context, layout);
		}
        else if(position == items.size() - 1)
        {
			// When neither earlier branch matches, the last row (position size − 1) hosts an ad
			// loaded through showAdDuhnn.
			PreferenceManager.getDefaultSharedPreferences(context)
					.edit().putInt("ad_position", 1).commit();

            LinearLayout layout = (LinearLayout) rowView
                    .findViewById(R.id.ad_container);
            layout.setVisibility(View.VISIBLE);

            ((DetailActivity) context).showAdDuhnn(
                    null, layout);
        }

		// The slight transparency lets the background behind the list show through each row.
		rowView.setAlpha(0.92f);
		return rowView;
	};

	public void replace_bitmaps()
	{
	}
	
	public SharedPreferences sp;
	AdapterScheme adapter = this;

}
