package com.renrenix.memesfunny.util;

import android.support.annotation.NonNull;

/**
 * Describes a YouTube video with a type, id, names and a favourite flag, and orders favourites
 * first.
 */
public class Video implements Comparable<Video> {
    public String name = "";
    public String name_es = "";
    public String type = "";
    public String youtube_id = "";
    public boolean fav = false;

    public Video(String type, String youtube_id, String name) {
        this.name = name;
        this.youtube_id = youtube_id;
        this.type = type;
    }

    public Video(String type, String youtube_id, String name, String name_es) {
        this.name = name;
        this.youtube_id = youtube_id;
        this.type = type;
        this.name_es = name_es;
    }

    public Video(String type, String youtube_id, String name, boolean fav) {
        this.name = name;
        this.youtube_id = youtube_id;
        this.type = type;
        this.fav = fav;
    }


    // Favourites first
    @Override
    public int compareTo(@NonNull Video a) {

        // Only the fav flag is compared, so items with the same flag are equal. With a stable sort
        // such as Collections.sort, they keep their original order: for example, [a, B*, c, D*]
        // becomes [B*, D*, a, c].
        if (a.fav == fav) {
            return 0;
        } else {
            if (fav) {
                return -1;
            } else {
                return 1;
            }
        }
    }
}
