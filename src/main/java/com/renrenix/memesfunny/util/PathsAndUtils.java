/*
 * Static helpers for the app: build the list of audio paths for a folder chosen by index, check
 * connectivity, and test whether a remote URL answers a HEAD request with 200. An instance also
 * keeps the activity and reads the stored "uid" from the default shared preferences, or an empty
 * string if none is stored.
 */
package com.renrenix.memesfunny.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.renrenix.memesfunny.DetailActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PathsAndUtils {
    String uid;
    public final static String adUnitBanner = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    final static int amount_3x4 = 12;
    String tag = DetailActivity.tag;
    Activity activity;
    SharedPreferences sp;

    public PathsAndUtils(Activity ac) {
        activity = ac;

        sp = PreferenceManager.getDefaultSharedPreferences(ac);
        uid = sp.getString("uid", "");
    }

    /**
     * option indexes DetailActivity.folder_names; spaces are removed from the chosen name, and
     * numbered .m4a paths are built under it. For example, a name of "Rock Songs" with option 0
     * gives "RockSongs/1.m4a" through "RockSongs/10.m4a".
     */
    public static ArrayList<String> loadAllFiles(int option) {
        ArrayList<String> allplayList = new ArrayList<>();
        String[] files;
        String genre = DetailActivity.folder_names[option];
        String genreClean = genre.replace(" ", "");

        // Option 2 yields 25 tracks and every other option yields 10; the array is used only for
        // its length.
        if (option == 2) {
            files = new String[25];
        } else {
            files = new String[10];

        }
        for (int j = 0; j < files.length; j++) {
            allplayList.add(genreClean + File.separator + (j + 1) + ".m4a");
        }


        return allplayList;
    }

    public static boolean isOnline(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, which counts as offline.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Makes a blocking network request, so on Android it must run off the main thread. Any
     * exception, including a bad URL, returns false.
     */
    public static boolean check_remote_file_exists(String URLName) {
        try {
            // This static setting applies to every HttpURLConnection in the process, so any
            // redirect response here counts as not existing.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con =
                    (HttpURLConnection) new URL(URLName).openConnection();
            con.setRequestMethod("HEAD");

            int responsecode = con.getResponseCode();
            con.disconnect();
            if (responsecode == HttpURLConnection.HTTP_OK)
                return true;
            else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
