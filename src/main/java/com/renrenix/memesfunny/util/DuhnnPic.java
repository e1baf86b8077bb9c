/*
 * Pairs a picture path with a creation time, and sorts newest first.
 */
package com.renrenix.memesfunny.util;

import android.support.annotation.NonNull;

public class DuhnnPic implements Comparable<DuhnnPic>{
    public String pic_path ="";
    public long creation_date = 0;

    public DuhnnPic(String pic_path, long  creation_date){
        this.pic_path = pic_path;
        this.creation_date = creation_date;
    }

    // Newest first
    @Override
    public int compareTo(@NonNull DuhnnPic duhnnPic) {
        // The arguments are swapped, so a larger creation_date sorts earlier; for example, 200
        // comes before 100.
        return Long.compare(duhnnPic.creation_date, this.creation_date);
    }
}
