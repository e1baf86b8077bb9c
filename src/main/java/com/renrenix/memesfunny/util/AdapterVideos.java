/*
 * Builds each row of a video list for DetailActivity. A row shows the video name, a favourite
 * toggle saved as a "--"-joined id string under "favs", a play counter per video under
 * "views_<id>", and ad containers placed at fixed row positions. Tapping the preview icon calls
 * reveal_img, which loads the thumbnail, shows the option buttons and hands the row, list and
 * position to the activity; later taps go to showScheme. Tapping the list image starts
 * YoutubeActivity with the video's id. The context must be a DetailActivity, because the click
 * handlers, ad loading and reveal_img all cast it to one.
 */
package com.renrenix.memesfunny.util;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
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
import com.renrenix.memesfunny.YoutubeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Random;

public class AdapterVideos extends ArrayAdapter<Video>{

    private final Activity context;
    ImageLoader imageLoader;
    Typeface custom_font;

    public SharedPreferences sp;

    ArrayList<Video> items = new ArrayList<Video>();
    boolean ad_placed = false;
    int selected_pos = 4;
    boolean connected = false;
    int img_dimen = 0;
    boolean type_ad = false;
    /**
     * Base spacing, in rows, for ad slots in getView; update_orientation overwrites it.
     */
    int ad_position = 21;
    AdapterVideos adapter = this;

    /**
     * Network state and the random type_ad are read once here, so they keep their
     * construction-time values until something reassigns them.
     */
    public AdapterVideos(Activity context, ArrayList<Video> items) {

        super(context, R.layout.list_letras2, items);
        this.context = context;
        custom_font = DetailActivity.getDefaultTypeface(context);
        this.items = items;
        this.img_dimen = context.getResources().getDimensionPixelOffset(R.dimen.icon_dimen);
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        connected = PathsAndUtils.isOnline(context);
        type_ad = new Random().nextBoolean();
        imageLoader = ImageLoader.getInstance();
        update_orientation();

    }

    /**
     * Picks ad_position from the screen orientation; both orientations give 21, so ad spacing is
     * the same after a rotation.
     */
    public void update_orientation() {
        int orientation = context.getResources().getConfiguration().orientation;
        switch (orientation){

            case Configuration.ORIENTATION_PORTRAIT:
                ad_position = 21;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                ad_position = 21;
                break;

        }

    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        final View rowView = inflater.inflate(R.layout.list_letras2, null, true);

        ((TextView)rowView.findViewById(R.id.tv_letra)).setTypeface(custom_font);
        ((TextView)rowView.findViewById(R.id.tv_letra)).setText(String.valueOf(items.get(position).name));

        final TextView tv_letra_views = (TextView)rowView.findViewById(R.id.tv_letra_views);
        tv_letra_views.setTypeface(custom_font);

        // Favourite rows get the filled icon on a white background; other rows get the plain icon
        // on the light blue colour.
        if (items.get(position).fav) {
            items.get(position).fav = true;
            ((ImageView)rowView.findViewById(R.id.img_icon)).setImageDrawable(context.getResources().getDrawable(R.drawable.fav2));
            rowView.findViewById(R.id.layout_main).setBackgroundColor(Color.WHITE);
        }
        else {
            ((ImageView)rowView.findViewById(R.id.img_icon)).setImageDrawable(context.getResources().getDrawable(R.drawable.fav));
            rowView.findViewById(R.id.layout_main).setBackgroundColor(context.getResources().getColor(R.color.blue_light));
        }

        // Toggles the favourite in both the stored "favs" string and the item; if anything throws,
        // the exception is swallowed and the row keeps its old look.
        rowView.findViewById(R.id.img_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String favs = sp.getString("favs", "");
                    // Ids are matched as whole entries, so an id inside a longer stored id is
                    // neither found nor removed.
                    if (("--" + favs).contains("--" + items.get(position).youtube_id + "--")) {
                        // Example: favs "a--b--", removing "a": "--a--b--" becomes "--b--", and
                        // substring(2) leaves "b--".
                        String new_favs = ("--" + favs).replace("--" + items.get(position).youtube_id + "--", "--").substring(2);
                        sp.edit().putString("favs",new_favs).commit();
                        items.get(position).fav = false;
                        ((ImageView)rowView.findViewById(R.id.img_icon)).setImageDrawable(context.getResources().getDrawable(R.drawable.fav));
                        rowView.findViewById(R.id.layout_main).setBackgroundColor(context.getResources().getColor(R.color.blue_light));
                    }
                    else {
                        // Each id is stored with a trailing "--", so adding "c" to "b--" gives
                        // "b--c--".
                        String new_favs = favs + items.get(position).youtube_id + "--";
                        sp.edit().putString("favs",new_favs).commit();
                        items.get(position).fav = true;
                        ((ImageView) rowView.findViewById(R.id.img_icon)).setImageDrawable(context.getResources().getDrawable(R.drawable.fav2));
                        rowView.findViewById(R.id.layout_main).setBackgroundColor(Color.WHITE);
                    }
                } catch (Exception e) {

                }
            }
        });

        // Only items with a non-empty id get the preview and play listeners, so rows without an id
        // do not respond to taps on those views.
        if (items.get(position).youtube_id.length() > 0) {

            rowView.findViewById(R.id.img_prev).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The connection is checked on every tap, not taken from the connected field
                    // read in the constructor.
                    if (CallPhpServer.isOnline(context)) {
                        reveal_img(rowView, position);
                    } else {
                        DetailActivity.showMessage(context.getResources().getString(R.string.no_connection_message),context);
                    }
                }
            });

            rowView.findViewById(R.id.list_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CallPhpServer.isOnline(context)) {
                        // A "curr_page" value containing "dialog_" means a dialog is open, so it
                        // is hidden before the video starts.
                        if (sp.getString("curr_page", "").contains("dialog_"))
                            ((DetailActivity) context).hideDialog();
                        Intent intent = new Intent(getContext(), YoutubeActivity.class);
                        intent.putExtra("video", items.get(position).youtube_id);
                        context.startActivity(intent);
                        ((DetailActivity) context).hideAd();
                        connected = true;
                        // The play counter is increased after the activity starts, then read back
                        // for display; a first play stores 1 and shows the eye icon with "1".
                        sp.edit().putInt("views_" + items.get(position).youtube_id, sp.getInt("views_" + items.get(position).youtube_id, 0) + 1).commit();
                        tv_letra_views.setVisibility(View.VISIBLE);
                        tv_letra_views.setText(String.valueOf(sp.getInt("views_" + items.get(position).youtube_id, 0)));
                        rowView.findViewById(R.id.img_eye).setVisibility(View.VISIBLE);
                    }
                    else {
                        DetailActivity.showMessage(context.getResources().getString(R.string.no_connection_message),context);
                    }
                }
            });
        }

        // Restores the stored play count when the row is built, so counts survive scrolling and
        // restarts.
        if (sp.getInt("views_" + items.get(position).youtube_id, 0) > 0) {
            tv_letra_views.setVisibility(View.VISIBLE);
            tv_letra_views.setText(String.valueOf(sp.getInt("views_" + items.get(position).youtube_id, 0)));
            rowView.findViewById(R.id.img_eye).setVisibility(View.VISIBLE);
        }

        // Square ad at row 4 and every third ad slot, away from the list's end
        if ((position == 4 || position % (ad_position * 3) == 0) && position > 0 && position < items.size() - 15 ) {
            LinearLayout ll_adcontainer = (LinearLayout) rowView.findViewById(R.id.ad_container);
            ll_adcontainer.setVisibility(View.VISIBLE);
            ((DetailActivity) context).load_square_ad(context, ll_adcontainer);
        }
        else {
            // With "show_brain_list" set, only the square ads from the branch above can appear.
            if (!sp.getBoolean("show_brain_list",false)) {
                LinearLayout ll_adcontainer = (LinearLayout) rowView.findViewById(R.id.ad_container);
                // Example with 100 items and ad_position 21: rows 42 and 84 are even and get
                // load_square_ad2, row 63 already took the square ad above, row 24 (21 + 3) gets
                // load_square_ad2, and row 99, the last, gets showAdDuhnn.
                if (position % ad_position == 0 && position > ad_position && position < items.size() - 15) {
                    ll_adcontainer.setVisibility(View.VISIBLE);
                    if (position % 2 == 0) {
                        ((DetailActivity) context).load_square_ad2(context, ll_adcontainer);
                    } else {
                        ((DetailActivity) context).loadBannerAd(null, ll_adcontainer);
                    }
                } else if (position == ad_position + 3 && position < items.size() - 15) {
                    ll_adcontainer.setVisibility(View.VISIBLE);
                    ((DetailActivity) context).load_square_ad2(context, ll_adcontainer);
                } else if (position == (items.size() - 1)) {
                    // The last row gets an ad only when no earlier condition matched it.
                    ll_adcontainer.setVisibility(View.VISIBLE);
                    ((DetailActivity) context).showAdDuhnn(null, ll_adcontainer);
                }
            }
        }
        // Rows are drawn slightly transparent so the background shows through.
        rowView.setAlpha(0.93f);

        return rowView;
    }

    /**
     * Turns a row's preview icon into the video thumbnail and wires the option buttons. It stores
     * the row, list and position in the activity's fields so the activity can act on the revealed
     * row.
     */
    public void reveal_img(final View curr_rowview,final int position) {

        // The thumbnail URL is built from the item's YouTube id.
        final String file_name = "https://i.ytimg.com/vi/" + items.get(position).youtube_id + "/hqdefault.jpg";
        final ImageView imgPrev = ((ImageView)curr_rowview.findViewById(R.id.img_prev));
        try {
            // Width comes from the height_ad dimension, and the loading drawable stays visible
            // until ImageLoader finishes; a failure here is ignored and the options are still
            // shown.
            int height = context.getResources().getDimensionPixelOffset(R.dimen.height_ad);
            imgPrev.setLayoutParams(new LinearLayout.LayoutParams(height, LinearLayout.LayoutParams.WRAP_CONTENT));
            imgPrev.setPadding(0,0,0,0);
            imgPrev.setImageDrawable(context.getResources().getDrawable(R.drawable.loading));
            imageLoader.displayImage(file_name, imgPrev);
        }
        catch (Exception e) {

        }
        ((DetailActivity)context).curr_rowview = curr_rowview;
        ((DetailActivity)context).curr_list = items;
        ((DetailActivity)context).curr_pos = position;
        curr_rowview.findViewById(R.id.linear_options).setVisibility(View.VISIBLE);
        // Replaces the reveal listener set in getView, so later taps on the preview open the
        // scheme dialog instead of reloading the image.
        curr_rowview.findViewById(R.id.img_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showScheme(position,file_name);
            }
        });
        curr_rowview.findViewById(R.id.img_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showScheme(position,file_name);
            }
        });
        // Sharing passes only the YouTube id to the activity.
        curr_rowview			.findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {

                                     public void onClick(View v) {

            ((DetailActivity)context).share_vid(items.get(position).youtube_id);

        }
                                 }
        );
    }

    /**
     * Opens the activity's scheme dialog for one video, carrying its name and the thumbnail URL in
     * a Scheme.
     */
    public void showScheme(int position,String file_name) {

        // Remembers the last opened video id before the dialog is shown.
        sp.edit().putString("last_yout_vid", items.get(position).youtube_id).commit();

        Scheme scheme = new Scheme(0,String.valueOf(items.get(position).name),"");

        scheme.file_name = file_name;
        ((DetailActivity) context).showDialogScheme(scheme, null);
    }


}
