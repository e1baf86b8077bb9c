/*
 * Shows a list of folder names, one row per string, each with the same icon, blue-grey text and a
 * font loaded once from the app assets. The constructor loads the font, and getView builds each
 * row from the list passed in.
 */
package com.renrenix.memesfunny.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrenix.memesfunny.R;

import java.util.ArrayList;

public class CustomAdapterFolder extends ArrayAdapter<String> {

    /**
     * Supplies the layout inflater and the resources used for each row.
     */
    private final Activity context;
    private final ArrayList<String> items;
    private final Integer imageId;
    Typeface custom_font;

    /**
     * imageId is a drawable resource id that is set on every row's ImageView, so all rows show the
     * same picture.
     */
    public CustomAdapterFolder(Activity context, ArrayList<String> items, Integer imageId) {
        super(context, R.layout.list_image, items);

        this.context = context;
        this.items = items;
        this.imageId = imageId;

        // The font is loaded once here and shared by every row, rather than being read from the
        // assets on each getView call.
        custom_font = Typeface.createFromAsset(context.getAssets(), "galileo.ttf");

    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call, and the recycled view argument is ignored.
        View rowView = inflater.inflate(R.layout.list_image, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.listTV);
        txtTitle.setTextColor(context.getResources().getColor(R.color.blue_grey));

        ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
        txtTitle.setText(items.get(position));
        txtTitle.setTypeface(custom_font);
        imageView.setImageResource(imageId);

        return rowView;
    }

}
