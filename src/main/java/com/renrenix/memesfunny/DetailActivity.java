/*
 * Runs the app's main screen, a single ListView whose adapter is swapped for each content type.
 * onCreate gives the device a random uid once, registers it with the server while that has not
 * succeeded, sets up the shared image loader and banner, and shows the categories. The menu then
 * replaces the adapter, and it first clears any item-click listener so that a handler for one list
 * never runs on the next. Favourites and downloaded content live in the default SharedPreferences.
 * showVideos and loadSchemes rebuild their lists from those entries, and the background tasks post
 * their results back as a refreshed list or a toast. The static helpers cast the Context they
 * receive, so callers must pass this activity.
 */
package com.renrenix.memesfunny;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renrenix.memesfunny.util.AdapterLyrics;
import com.renrenix.memesfunny.util.AdapterMantrams;
import com.renrenix.memesfunny.util.AdapterRace;
import com.renrenix.memesfunny.util.AdapterScheme;
import com.renrenix.memesfunny.util.AdapterVideos;
import com.renrenix.memesfunny.util.AsynkTasks;
import com.renrenix.memesfunny.util.CallPhpServer;
import com.renrenix.memesfunny.util.CustomAdapterFolder;
import com.renrenix.memesfunny.util.DuhnnApps;
import com.renrenix.memesfunny.util.Lyric;
import com.renrenix.memesfunny.util.PathsAndUtils;
import com.renrenix.memesfunny.util.Race;
import com.renrenix.memesfunny.util.Scheme;
import com.renrenix.memesfunny.util.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Launcher activity: opens on the categories list; the options menu switches to the other lists.
 */
public class DetailActivity extends Activity {

    public static final String tag = "com.renrenix.memesfunny";
    public static final boolean PRO_MODE = false;
    /**
     * Display names of the sound folders; an item's position in this array is the index later
     * passed to PathsAndUtils.loadAllFiles.
     */
    public static String[] folder_names = {"Funny Sounds", "Cartoon Sounds", "Meme Sounds"};
    /**
     * Default media prefix; loadSchemes swaps it for the "media_url" preference when that is set,
     * so picture addresses can point at another host.
     */
    static final String mediaUrl = "https://media-bucket.example/";
    static final DuhnnApps duhnnApp = new DuhnnApps("Funny Sounds Board", "Tablero de Sonidos", "com.renrenix.soundsboard", "duhnn");

    public View curr_rowview;
    public ArrayList<Video> curr_list;
    public int curr_pos;
    SharedPreferences sp;
    ListView list;
    /**
     * The picture dialog currently open, if any; showDialogScheme dismisses it before building the
     * next one.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each open path below reads from this ListView and these preferences, so both must be set
        // before anything else runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        list = (ListView) findViewById(R.id.list);
        sp = PreferenceManager.getDefaultSharedPreferences(this);

        // The uid is made only once per install; commit() writes synchronously, so the
        // registration task started next already finds it.
        if (sp.getString("uid", "").length() == 0) {
            sp.edit().putString("uid", UUID.randomUUID().toString()).commit();
        }
        // Registration is retried at each start until "usersaved" is true, and it is skipped when
        // offline.
        if (!sp.getBoolean("usersaved", false) && PathsAndUtils.isOnline(this)) {
            new AsynkTasks.insertNewUser(this).execute();
        }
        // ImageLoader is a process-wide singleton, so a recreated activity finds it already set up
        // and must not initialise it twice.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        loadBannerAd(this, (LinearLayout) findViewById(R.id.ad_banner));
        showRaces();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the folders view sets a click listener, so clearing it here stops the folder
        // handler from acting on whichever list comes next.
        list.setOnItemClickListener(null);
        switch (item.getItemId()) {
            case R.id.menu_categories:
                showRaces();
                return true;
            case R.id.menu_list_type:
                // Flips the stored list type, 0 becoming 1 and any other value becoming 0; the
                // list on screen is left unchanged.
                sp.edit().putInt("list_type", sp.getInt("list_type", 0) == 0 ? 1 : 0).commit();
                return true;
            case R.id.menu_videos:
                // When online the stored videos are first refreshed from the server, and
                // DownloadVideos then shows them whatever the result; when offline the last stored
                // set is shown directly.
                if (PathsAndUtils.isOnline(this)) {
                    new DownloadVideos().execute();
                } else {
                    showVideos();
                }
                return true;
            case R.id.menu_lyrics:
                ArrayList<Lyric> lyrics = new ArrayList<>();
                for (String entry : getResources().getStringArray(R.array.lyrics)) {
                    // Each lyric entry is "|"-separated with two or three fields; an entry with
                    // fewer than two fields would make parts[1] throw.
                    String[] parts = entry.split("\\|");
                    lyrics.add(parts.length == 3 ? new Lyric(parts[0], parts[1], parts[2]) : new Lyric(parts[0], parts[1]));
                }
                list.setAdapter(new AdapterLyrics(this, lyrics));
                return true;
            case R.id.menu_mantrams:
                list.setAdapter(new AdapterMantrams(this, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.mantrams)))));
                return true;
            case R.id.menu_folders:
                list.setAdapter(new CustomAdapterFolder(this, new ArrayList<>(Arrays.asList(folder_names)), R.drawable.folder));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the top folder level is clickable: the listener is removed before
                        // the folder's sound files are shown.
                        list.setOnItemClickListener(null);
                        list.setAdapter(new CustomAdapterFolder(DetailActivity.this, PathsAndUtils.loadAllFiles(position), R.drawable.sound));
                    }
                });
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void showRaces() {
        ArrayList<Race> races = new ArrayList<>();
        for (String entry : getResources().getStringArray(R.array.races)) {
            // Each category entry needs five "|"-separated fields, and the first must be an
            // integer, or parseInt or the array access throws.
            String[] parts = entry.split("\\|");
            races.add(new Race(Integer.parseInt(parts[0]), parts[1], parts[2], parts[3], parts[4]));
        }
        list.setAdapter(new AdapterRace(this, races));
        setTitle(getString(R.string.app_name));
    }

    /**
     * The stored videos ("videosarray" ids, names under each id), favourites first.
     */
    void showVideos() {
        ArrayList<Video> videos = new ArrayList<>();
        String favs = sp.getString("favs", "");
        // "videosarray" holds ids joined by "--", such as "vid1--vid2". An empty preference splits
        // to one empty string, and that is skipped below.
        for (String id : sp.getString("videosarray", "").split("--")) {
            if (id.length() > 0) {
                // The name is stored under the id itself and falls back to the id. For the
                // favourite check, favs "vid2--" becomes "--vid2--", which contains "--vid2--" but
                // not "--vid1--". Putting "--" in front lets the first favourite match the same
                // way as the others.
                videos.add(new Video("youtube", id, sp.getString(id, id), ("--" + favs).contains("--" + id + "--")));
            }
        }
        Collections.sort(videos);
        list.setAdapter(new AdapterVideos(this, videos));
    }

    /**
     * The pictures of the category that AdapterRace stored, favourites restored from "favs_scheme".
     */
    static ArrayList<Scheme> loadSchemes(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<Scheme> schemes = new ArrayList<>();
        // The number of pictures is "last_img_limit". When it is 0 or missing the result is empty,
        // and showImgs then opens nothing.
        for (int id = 1; id <= sp.getInt("last_img_limit", 0); id++) {
            // Names are the stored category name plus the number, so category "Cats" gives "Cats
            // 1", "Cats 2" and so on.
            Scheme scheme = new Scheme(id, sp.getString("last_race", "") + " " + id, key, sp.getString("last_source", ""), key);
            // Only the default mediaUrl prefix is replaced; with no "media_url" stored the address
            // stays as the Scheme built it.
            scheme.file_name = scheme.file_name.replace(mediaUrl, sp.getString("media_url", mediaUrl));
            // For key "cat" and id 2 this looks for "a00acat2--". The trailing "--" keeps id 1
            // from matching an entry for id 11.
            scheme.fav = sp.getString("favs_scheme", "").contains("a00a" + key + id + "--");
            schemes.add(scheme);
        }
        return schemes;
    }

    /**
     * The Context must be a DetailActivity, or the cast throws; the pictures then replace the
     * current list.
     */
    public static void setList(String key, Context context) {
        ((DetailActivity) context).list.setAdapter(new AdapterScheme((Activity) context, loadSchemes(context, key)));
    }

    /**
     * Opens the dialog on the first picture of the category, with the whole list available for
     * previous and next.
     */
    public void showImgs(Context context, String key) {
        ArrayList<Scheme> schemes = loadSchemes(context, key);
        if (schemes.size() > 0) {
            showDialogScheme(schemes.get(0), schemes);
        }
    }

    /**
     * Picture dialog; previous and next move through the list when there is one.
     */
    public void showDialogScheme(final Scheme scheme, final ArrayList<Scheme> list) {
        // Only one picture dialog is kept open: the previous one is dismissed before this one
        // replaces it in the field.
        hideDialog();
        sp.edit().putString("curr_page", "dialog_scheme").commit();
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_scheme);
        ((TextView) dialog.findViewById(R.id.tv_name)).setText(scheme.name);
        // The image address is kept as the content description, so the shown picture's source can
        // be read back from the view.
        dialog.findViewById(R.id.img_scheme).setContentDescription(scheme.file_name);
        ImageLoader.getInstance().displayImage(scheme.file_name, (ImageView) dialog.findViewById(R.id.img_scheme));
        dialog.findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DownloadImage().execute(scheme.file_name);
            }
        });
        dialog.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(scheme.file_name);
            }
        });
        // With no list, as when a single picture is shown, previous and next are hidden.
        if (list == null) {
            dialog.findViewById(R.id.btn_prev).setVisibility(View.GONE);
            dialog.findViewById(R.id.btn_next).setVisibility(View.GONE);
        } else {
            // Previous and next wrap around. With 12 pictures, previous from index 0 gives (0 + 12
            // - 1) % 12 = 11, and next from index 11 gives 0. Each tap rebuilds the dialog through
            // this same method.
            final int position = list.indexOf(scheme);
            dialog.findViewById(R.id.btn_prev).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogScheme(list.get((position + list.size() - 1) % list.size()), list);
                }
            });
            dialog.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogScheme(list.get((position + 1) % list.size()), list);
                }
            });
        }
        dialog.show();
    }

    public void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void addImageToGallery(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[] {path}, new String[] {"image/jpeg"}, null);
    }

    void share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
        // The chooser is started first and the share is then reported to the server in the
        // background, whether or not the user picks a target.
        new AsynkTasks.NotifySharedDream(this).execute();
    }

    public void share_vid(String youtube_id) {
        share("https://www.youtube.com/watch?v=" + youtube_id);
    }

    public static Typeface getDefaultTypeface(Context context) {
        // createFromAsset builds a new Typeface on every call.
        return Typeface.createFromAsset(context.getAssets(), "galileo.ttf");
    }

    public static Typeface getAwesomeTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Targa.ttf");
    }

    public static void showMessage(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void setTitle(String title, Context context) {
        ((Activity) context).setTitle(title);
    }

    public static void showLyric(Lyric lyric, Context context) {
        // The two lyric parts are separated by one blank line.
        new AlertDialog.Builder(context).setTitle(lyric.title).setMessage(lyric.part1 + "\n\n" + lyric.part2).show();
    }

    public static void showPDF(String url, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    void addAd(LinearLayout layout, AdSize adSize) {
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId(PathsAndUtils.adUnitBanner);
        // Clearing the container lets a later call replace the ad instead of stacking a second
        // one.
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void load_square_ad(Context context, LinearLayout layout) {
        addAd(layout, AdSize.MEDIUM_RECTANGLE);
    }

    public void load_square_ad2(Context context, LinearLayout layout) {
        addAd(layout, AdSize.MEDIUM_RECTANGLE);
    }

    public void loadBannerAd(Context context, LinearLayout layout) {
        addAd(layout, AdSize.BANNER);
    }

    public void hideAd() {
        findViewById(R.id.ad_banner).setVisibility(View.GONE);
    }

    /**
     * House ad for one of the maker's apps: a tap records a click and opens its store page.
     */
    public void showAdDuhnn(Context context, LinearLayout layout) {
        View adView = getLayoutInflater().inflate(R.layout.list_image, layout, false);
        ((TextView) adView.findViewById(R.id.listTV)).setText(Locale.getDefault().getLanguage().startsWith("es") ? duhnnApp.app_name_es : duhnnApp.app_name);
        ((ImageView) adView.findViewById(R.id.img)).setImageResource(getResources().getIdentifier(duhnnApp.drawable_name, "drawable", getPackageName()));
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded in the background, and the store page opens without
                // waiting for it.
                new AsynkTasks.InsertClick(DetailActivity.this).execute();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + duhnnApp.package_name)));
            }
        });
        layout.removeAllViews();
        layout.addView(adView);
    }

    class DownloadImage extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... urls) {
            return new CallPhpServer(DetailActivity.this).downloadImage(urls[0]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Only a result of 1 counts as success; any other value shows the error message.
            showMessage(getString(result == 1 ? R.string.download_ok : R.string.download_error), DetailActivity.this);
        }
    }

    class DownloadVideos extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... none) {
            return new CallPhpServer(DetailActivity.this).downloadVideos();
        }

        @Override
        protected void onPostExecute(String result) {
            // The list is rebuilt from preferences even when the download failed, so the
            // previously stored videos still appear.
            showVideos();
        }
    }
}
