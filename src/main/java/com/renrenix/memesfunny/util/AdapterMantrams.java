/*
 * Renders each string as a text row in the default typeface, turning every ":br:" marker into a
 * line break. Some positions also host an ad in the row's layout container, chosen from a fixed
 * spacing of ad_position rows, and the constructor resets the error_pdf preference.
 */
package com.renrenix.memesfunny.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenix.memesfunny.DetailActivity;
import com.renrenix.memesfunny.R;

import java.util.ArrayList;

public class AdapterMantrams extends ArrayAdapter<String> {

	Typeface custom_font;

    ArrayList<String> items = new ArrayList<>();
	private final Activity context;

    /**
     * Ad spacing: multiples of 3 × 15 = 45 get square ads, other multiples of 15 above 15 get one
     * of two other ad kinds, and row 15 + 3 = 18 gets one more square ad.
     */
    int ad_position = 15;

	public AdapterMantrams(Activity context, ArrayList<String> items) {
		super(context, R.layout.list_cate, items);
		this.context = context;
        custom_font = DetailActivity.getDefaultTypeface(context);
		this.items = items;

        sp = PreferenceManager.getDefaultSharedPreferences(context);

        sp.edit().putBoolean("error_pdf", false).commit();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.list_mantrams, null, true);

        // Example: "A:br:B" becomes "A\nB" and is shown on two lines.
        String note = items.get(position).replace(":br:", "\n");

        String note2 = "".replace(":br:", "\n");

        Log.d(CallPhpServer.tag, "Text mantram: " + note);
        Log.d(CallPhpServer.tag, "Text mantram2: " + note2);

        ((TextView) rowView.findViewById(R.id.tv_cate)).setTypeface(custom_font);
        ((TextView) rowView.findViewById(R.id.tv_cate)).setText(note);

        if (note2.length() > 0) {
            rowView.findViewById(R.id.tv_cate2).setVisibility(View.VISIBLE);
            ((TextView) rowView.findViewById(R.id.tv_cate2)).setTypeface(custom_font);
            ((TextView) rowView.findViewById(R.id.tv_cate2)).setText(note2);
        }

        // Traced for 100 items: rows 2, 45 and 90 take this branch; rows 30, 60 and 75 take the
        // next; row 18 takes the last; row 15 takes none because the middle branch needs position
        // > 15.
        if ((position == 2 || position % (ad_position * 3) == 0) && position > 0 && position < items.size() - 3) {
            LinearLayout layout = (LinearLayout) rowView
                    .findViewById(R.id.layout_container);

            ((DetailActivity) context).load_square_ad(context, layout);
        } else if (position % ad_position == 0 && position > ad_position && position < items.size() - 2) {

            LinearLayout layout = (LinearLayout) rowView
                    .findViewById(R.id.layout_container);

            // Even multiples of 15 (for example 30) set from_list before loading the second square
            // ad; odd ones (for example 75) load a banner and leave the preference unchanged.
            if (position % 2 == 0) {
                sp.edit().putBoolean("from_list", true).commit();
                ((DetailActivity) context).load_square_ad2(context, layout);
            }
            else {
                ((DetailActivity) context).loadBannerAd(null, layout);
            }

        } else if (position == ad_position + 3){
            // show square ad
            if (position < items.size() - 3) {
                // Row 18 shows its ad only while at least three more rows follow it.
                LinearLayout layout = (LinearLayout) rowView
                        .findViewById(R.id.layout_container);

                ((DetailActivity) context).load_square_ad(context, layout);
            }


        }

        // The slight transparency lets the background behind the list show through each row.
        rowView.setAlpha(0.94f);
        return rowView;
	};

    public SharedPreferences sp;
    AdapterMantrams adapter = this;

}
